package defi;

import java.util.Arrays;
import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;

import learner.LearnerApplication;

public class DialogDefiParameters
{
	/**
	 * Shows a modal dialog prefilled from DefiParameters and returns true only when Yes is chosen.
	 * The four text fields are stored only on Yes, but the team is stored on every selection
	 * change, even if the dialog is then refused.
	 */
	public static boolean setDefiParametersAndInscription()
	{
		Dialog<ButtonType> dialog = new Dialog<>();
		// The close request from the window's close box is consumed, so closing the window that
		// way leaves the dialog open.
		dialog.getDialogPane().getScene().getWindow().setOnCloseRequest(event -> event.consume());
		dialog.initOwner(LearnerApplication.getApplicationStage());
		dialog.setTitle("Paramétrage des paramètres Défi");
		dialog.setHeaderText("Veuillez saisir les informations suivantes :");
		// The lines below make No the default button, so pressing Enter refuses instead of saving.
		dialog.getDialogPane().getButtonTypes().addAll(ButtonType.NO, ButtonType.YES);
		((Button) dialog.getDialogPane().lookupButton(ButtonType.YES)).setDefaultButton(false);
		((Button) dialog.getDialogPane().lookupButton(ButtonType.NO)).setDefaultButton(true);

		// Grille pour le panneau de la boîte de dialogue
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(10);
		grid.setPadding(new Insets(20, 150, 10, 10));

		// Création des paramètres graphiques
		// Le pseudo du joueur
		TextField pseudo = new TextField();
		pseudo.setText(DefiParameters.getParameter("pseudo"));
		
		// L'équipe du joueur (1 à N)
		String[] choixEquipes = new String[] { "1", "2", "3", "4", "5" };
		ChoiceBox<String> equipe = new ChoiceBox<>(FXCollections.observableArrayList(choixEquipes));
		// This writes the team immediately, not on Yes. The new index maps into choixEquipes; for
		// example, index 0 stores "1" and index 4 stores "5".
		equipe.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue ov, Number value, Number new_value) {
				DefiParameters.setParameter("equipe", choixEquipes[new_value.intValue()]);
			}
		});
		// On présélectionne l'équipe enregistrée (la première si aucune ne l'est) : le listener la
		// réenregistre telle quelle
		equipe.getSelectionModel().select(Math.max(Arrays.asList(choixEquipes).indexOf(DefiParameters.getParameter("equipe")), 0));

		// L'adresse du serveur de défi
		TextField adresseServeurDefi = new TextField();
		adresseServeurDefi.setText(DefiParameters.getParameter("adresseServeurDefi"));

		// Le port du serveur de défi
		TextField portServeurDefi = new TextField();
		portServeurDefi.setText(DefiParameters.getParameter("portServeurDefi"));

		// Le port du joueur
		TextField portJoueurDefi = new TextField();
		portJoueurDefi.setText(DefiParameters.getParameter("portJoueurDefi"));
				
		// Le label savoir si on est inscrit à un défi
		Label inscritLabel = null;
		// The label reflects the registration state only at the moment the dialog is built.
		if(Defi.getCommunicatorDefi() != null)
			inscritLabel = new Label("Déjà inscrit à un défi !");
		else
			inscritLabel = new Label("Non inscrit à un défi !");
		inscritLabel.setTextFill(Color.ORANGE);
		
		// Assemblage et placement des paramètre graphiques sur la grille
		grid.add(inscritLabel, 0, 0);
		// The ranges shown in these labels are not checked here; text is saved exactly as typed.
		grid.add(new Label("Votre pseudo (entre 3 et 20 caractères) :"), 0, 1);
		grid.add(new Label("Votre équipe (entre 1 et 5) :"), 0, 2);
		grid.add(new Label("Adresse IP du serveur Défi :"), 0, 3);
		grid.add(new Label("Port du serveur Défi :"), 0, 4);
		grid.add(new Label("Votre port :"), 0, 5);
		grid.add(pseudo, 1, 1);
		grid.add(equipe, 1, 2);
		grid.add(adresseServeurDefi, 1, 3);
		grid.add(portServeurDefi, 1, 4);
		grid.add(portJoueurDefi, 1, 5);
		dialog.getDialogPane().setContent(grid);

		// On attend la sélection de l'un des boutons
		Optional<ButtonType> option = dialog.showAndWait();
		// get() expects showAndWait to have returned a button.
		if (option.get() == ButtonType.YES)
		{
			// Si le bouton Oui a été sélectionné on enregistre les paramètres
			DefiParameters.setParameter("pseudo", pseudo.getText());
			DefiParameters.setParameter("adresseServeurDefi", adresseServeurDefi.getText());
			DefiParameters.setParameter("portServeurDefi", portServeurDefi.getText());
			DefiParameters.setParameter("portJoueurDefi", portJoueurDefi.getText());

			return true;
		}
		return false;
	}
}
