/*
 * Carries out a menu command given as the chosen item's text: open an HTML page in a new tab,
 * close all tabs, quit, or open the Défi dialog and register. The text must match one of the
 * MainMenu constants exactly; any other text does nothing.
 */
package learner;

import java.io.File;

import javafx.stage.FileChooser;

import defi.Defi;
import defi.DialogDefiParameters;
import learner.gui.MainMenu;
import learner.gui.MainTabPanel;
import learner.gui.tab.WebTab;
import learner.parameters.UserParameters;

/**
 * Réalise ce que le menu demande.
 */
public class ApplicationRealisator
{
	/**
	 * Réalise l'action de l'item de menu "item".
	 */
	public void realise(String item)
	{
		MainTabPanel mainTabPanel = LearnerApplication.getMainScene().getMainTabPanel();
		switch(item)
		{
			case MainMenu.OUVRIR:
				FileChooser fileChooser = new FileChooser();
				// showOpenDialog blocks until the user chooses a file or cancels; a cancel gives
				// null, which openPage ignores.
				fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Pages HTML", "*.html"));
				openPage(fileChooser.showOpenDialog(LearnerApplication.getApplicationStage()));
				break;
			case MainMenu.FERMER_TOUT:
				mainTabPanel.closeAll();
				break;
			case MainMenu.QUITTER:
				// Fermeture des onglets et suppression du fichier de blocage avant de terminer
				mainTabPanel.closeAll();
				// Deleting the lock file lets the next start go on without the lock-file question;
				// System.exit does not return.
				new File(UserParameters.getParameter("lockFile")).delete();
				System.exit(0);
				break;
			case MainMenu.DEFI:
				// Registration runs only when the dialog returns true, that is, when the user
				// confirmed; otherwise nothing is sent.
				if(DialogDefiParameters.setDefiParametersAndInscription())
					Defi.inscription();
				break;
		}
	}

	/**
	 * Ouvre la page "file" dans un nouvel onglet sélectionné (rien si file est null, choix annulé).
	 */
	public void openPage(File file)
	{
		if(file == null)
			return;
		MainTabPanel mainTabPanel = LearnerApplication.getMainScene().getMainTabPanel();
		WebTab webTab = new WebTab(file.getName(), file.getPath());
		// Adds the print entry to the tab's context menu before the tab is shown.
		webTab.activeDefaultPrintAction();
		mainTabPanel.open(webTab);
		// Selecting the new tab makes it the target of the zoom keys, which act on the selected
		// tab only.
		mainTabPanel.getSelectionModel().select(webTab);
	}
}
