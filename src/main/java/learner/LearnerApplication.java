package learner;

import java.io.File;
import java.net.URL;

import javafx.application.Application;
import javafx.geometry.Rectangle2D;
import javafx.scene.image.Image;
import javafx.stage.Screen;
import javafx.stage.Stage;

import learner.files.FileTools;
import learner.gui.Dialog;
import learner.gui.MainScene;
import learner.parameters.UserParameters;
import learner.sgbd.core.ConnectionSGBDHandler;
import learner.sgbd.core.Util;

/**
 * Classe mère de l'application.
 */
public class LearnerApplication extends Application
{
	// La stage de l'application
	private static Stage applicationStage = null;
	/**
	 * This is null until start() has run. Other windows, such as the Défi dialog, use it as their
	 * owner.
	 */
	public static Stage getApplicationStage()
	{
		return applicationStage;
	}
	
	// Le ApplicationRealisator de l'application
	private static ApplicationRealisator applicationRealisator = null;
	/**
	 * This is null until near the end of start(), after the temp directory and database location
	 * are set up.
	 */
	public static ApplicationRealisator getApplicationRealisator()
	{
		return applicationRealisator;
	}

	// Le MainScene de l'application
	private static MainScene mainScene = null;
	public static MainScene getMainScene()
	{
		return mainScene;
	}

/**
 * Méthode principale appelée par la classe java Application.
 *
 * @param stage la stage init par le système.
 */
@Override
public void start(Stage stage)
{
	// Création de la scène de l'application
	mainScene = new MainScene();
	
	// Les bornes de l'écran principal.
	Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
	// La stage commence à la limite en Y
	stage.setY(primaryScreenBounds.getMinY());
	// La stage fait la hauteur de l'écran
	stage.setHeight(primaryScreenBounds.getHeight()); 
	// Lors du clic sur la croix de fermeture de la fenêtre
	stage.setOnCloseRequest(event ->
	{
		// On consomme l'événement
		event.consume();		
	});
	// Initialisation de la scène
	stage.setScene(mainScene);
	// Mémorisation de la stage de l'application
	applicationStage = stage;
	// Le logo de l'application
	URL imageURL = getClass().getResource("icon.png");
    // The icon is looked up next to this class. If the resource is absent, getResource gives null
    // and this line throws.
    Image image = new Image(imageURL.toExternalForm());
	stage.getIcons().add(image);

	// Initialisations des paramètres de l'application
	UserParameters.initParameters();
	// This prints only after initParameters, because the banner values come from the loaded
	// parameters.
	System.out.println("***************************************************************");
	System.out.println(UserParameters.getParameter("nameApplication"));
	System.out.println(UserParameters.getParameter("nameAuthor"));
	System.out.println(UserParameters.getParameter("dateApplication"));
	System.out.println("***************************************************************");

	// Si le fichier de blocage existe vérifie avec le user si on doit s'arrêter ou continuer
	File lockFile = new File(UserParameters.getParameter("lockFile"));
	// A lock file left from an earlier run also triggers this question. A false answer exits with
	// status 1 before the lock file is written or the temp directory is touched.
	if(lockFile.exists())
	{
		boolean result = Dialog.alertConfirmation("Problème !", "Une autre instance de l'application est certainement en cours d'exécution !",
				"Si c'est le cas choisissez Arrêter (et fermer l'autre instance avant de relancer) sinon choisissez Continuer.", "Continuer", "Arrêter");
		if(!result)
		{
			System.out.println("Ciao !");
			System.exit(1);
		}
	}

	// Création du fichier de blocage
	FileTools.createEmptyFile(UserParameters.getParameter("lockFile"));

	// Suppression et création du répertoire temporaire
	Util.deleteDirectory(new File(UserParameters.getParameter("tempDirectory")));
	// The temp directory is emptied and recreated before the database directory is pointed at it.
	// Databases therefore start from an empty directory on every launch.
	FileTools.createDirectory(new File(UserParameters.getParameter("tempDirectory")).toPath());
	// Change le répertoire de stockage des databases
	ConnectionSGBDHandler.getConnectionSGBDHandler().changeDatabasesDirectory(UserParameters.getParameter("tempDirectory"));
	// Création et initialisation de l'exécuteur d'application
	applicationRealisator = new ApplicationRealisator();

	// Rend visible l'application lorsque toutes les interfaces sont chargées
	stage.show();
}

/**
 * Méthode principale appelée par la ligne de commande (la machine virtuelle Java).
 *
 * @param args non utilisé.
 */
public static void main(String [] args)
{
	// Appel la méthode start() de la classe mère Application (extended)
	launch();
}
}
