/*
 * Shows a blocking two-button confirmation and reduces the user's answer to a boolean.
 */
package learner.gui;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;

/**
 * Les boîtes de dialogue de l'application.
 */
public class Dialog
{
	/**
	 * Affiche une confirmation modale dont les deux boutons portent "firstText" et "secondText".
	 * Retourne true si le premier bouton est choisi.
	 */
	public static boolean alertConfirmation(String title, String header, String content, String firstText, String secondText)
	{
		// YES and NO data let the ButtonBar order the two buttons by platform convention.
		ButtonType first = new ButtonType(firstText, ButtonData.YES);
		ButtonType second = new ButtonType(secondText, ButtonData.NO);
		Alert alert = new Alert(AlertType.CONFIRMATION, content, first, second);
		alert.setTitle(title);
		alert.setHeaderText(header);
		Optional<ButtonType> option = alert.showAndWait();
		// showAndWait gives back the same ButtonType instance that was passed in, so the identity
		// comparison works. An empty result, with no button chosen, counts as false.
		return option.isPresent() && option.get() == first;
	}
}
