package learner.gui;

import javafx.scene.Scene;
import javafx.scene.layout.VBox;

/**
 * Cette classe est le panneau principal construit lors du lancement de l'application.
 * Il contient le menu et l'ensemble des onglets actifs (bandeau et container des onglets associés).
 */
public class MainScene extends Scene 
{
	// Le TabPane des onglets actifs
	private MainTabPanel mainTabPanel = null;
	/**
	 * This is assigned once in the constructor, so it is non-null after construction.
	 */
	public MainTabPanel getMainTabPanel()
	{
		return mainTabPanel;
	}

	// Le menu
	private MainMenu mainMenu = null;
	public MainMenu getMainMenu()
	{
		return mainMenu;
	}

/**
 * Construit le menu et le panneau des onglets.
 * Le tout est ajouté dans le VBox racine (le menu en haut, les onglets en dessous).
 */
public MainScene()
{
	// Panneau racine de la fenêtre de l'application
	super(new VBox(), 1024, 600);

	// Le VBox est retourné par la méthode getRoot()
	VBox root = (VBox) this.getRoot();

	// Le menu
	mainMenu = new MainMenu(new SimpleMenuListener());
	// VBox stacks children in insertion order, so adding the menu first keeps it above the tabs.
	root.getChildren().add(mainMenu);

	// Le TabPane contenant les onglets actifs
	mainTabPanel = new MainTabPanel();
	root.getChildren().add(mainTabPanel);
}
}
