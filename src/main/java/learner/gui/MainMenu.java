/*
 * Builds a menu bar of two menus, Fichier and Défi, and routes every item to one shared listener.
 * The item labels double as commands: ApplicationRealisator switches on these same constants, so
 * renaming a label here changes both.
 */
package learner.gui;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

/**
 * Le menu principal de l'application.
 */
public class MainMenu extends MenuBar
{
	// Les items du menu
	public static final String OUVRIR = "Ouvrir une page…";
	public static final String FERMER_TOUT = "Fermer tous les onglets";
	public static final String QUITTER = "Quitter";
	public static final String DEFI = "Paramètres et inscription…";

	/**
	 * Construit le menu, chaque item choisi est transmis à "listener".
	 */
	public MainMenu(SimpleMenuListener listener)
	{
		Menu fichier = new Menu("Fichier");
		fichier.getItems().addAll(new MenuItem(OUVRIR), new MenuItem(FERMER_TOUT), new MenuItem(QUITTER));
		Menu defi = new Menu("Défi");
		defi.getItems().add(new MenuItem(DEFI));
		getMenus().addAll(fichier, defi);

		// Runs after all menus are filled, so every item gets the listener; an item added later
		// would not.
		for(Menu menu : getMenus())
		{
			for(MenuItem item : menu.getItems())
				item.setOnAction(listener);
		}
	}
}
