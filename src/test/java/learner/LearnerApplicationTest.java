/*
 * Tests starting the application: the banner, the window and its layout, the lock file, emptying
 * the temporary database directory, and the close-all menu item. Each test starts a fresh
 * application on a new stage, and the tests rely on LearnerApplication's static getters then
 * referring to that latest start.
 */
package learner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import learner.files.FileTools;
import learner.gui.MainMenu;
import learner.gui.MainTabPanel;
import learner.gui.tab.WebTab;
import learner.parameters.UserParameters;
import learner.sgbd.core.ConnectionSGBDHandler;

public class LearnerApplicationTest extends FxTestBase
{
	@Test
	public void startPrintsBannerAndOpensWindow() throws Exception
	{
		// A one-element array lets the lambda hand the stage out.
		Stage[] stage = new Stage[1];
		String banner = printed(false, () -> stage[0] = startApplication());
		for(String key : new String[] { "nameApplication", "nameAuthor", "dateApplication" })
			assertTrue(banner.contains(UserParameters.getParameter(key)));
		assertTrue(stage[0].isShowing());
		// The window height must equal the height of the primary screen's visual bounds.
		assertEquals(Screen.getPrimary().getVisualBounds().getHeight(), stage[0].getHeight());
		assertEquals(1, stage[0].getIcons().size());
		// The root is expected to be a VBox holding the menu first, then the tab panel.
		VBox root = (VBox) LearnerApplication.getMainScene().getRoot();
		assertInstanceOf(MainMenu.class, root.getChildren().get(0));
		MainTabPanel mainTabPanel = (MainTabPanel) root.getChildren().get(1);
		assertEquals("Bienvenue !", mainTabPanel.getTabs().get(0).getText());
	}

	@Test
	public void startWithoutLockFileCreatesIt() throws Exception
	{
		startApplication();
		assertTrue(new File(UserParameters.getParameter("lockFile")).exists());
	}

	@Test
	public void startWithLockFileAsksAndContinuerGoesOn() throws Exception
	{
		startApplication();
		File lockFile = new File(UserParameters.getParameter("lockFile"));
		assertTrue(lockFile.exists());
		// The second start runs through later, since it blocks on the lock-file question until a
		// button is pressed.
		Stage stage = onFx(() -> new Stage());
		FutureTask<Void> start = later(() -> new LearnerApplication().start(stage));
		DialogPane pane = dialogPane();
		// Picks the button by its label "Continuer"; the start then finishes and shows the window,
		// and the lock file stays.
		press(pane, pane.getButtonTypes().stream().filter(buttonType -> buttonType.getText().equals("Continuer")).findFirst().get());
		start.get(20, TimeUnit.SECONDS);
		assertTrue(onFx(() -> stage.isShowing()));
		assertTrue(lockFile.exists());
	}

	@Test
	public void startEmptiesTempDirectoryForDatabases() throws Exception
	{
		String tempDirectory = UserParameters.getParameter("tempDirectory");
		// Builds tempDirectory/ancien/fichier.txt so that start has something to clear.
		FileTools.createDirectory(new File(tempDirectory, "ancien").toPath());
		FileTools.createEmptyFile(tempDirectory + "/ancien/fichier.txt");
		startApplication();
		// The directory must remain but be empty, and it must become the database directory.
		assertEquals(0, new File(tempDirectory).list().length);
		assertEquals(tempDirectory, ConnectionSGBDHandler.getConnectionSGBDHandler().getDatabasesDirectory());
	}

	@Test
	public void fermerTousLesOngletsClosesEachTab() throws Exception
	{
		startApplication();
		MainTabPanel mainTabPanel = LearnerApplication.getMainScene().getMainTabPanel();
		WebTab welcomeTab = (WebTab) mainTabPanel.getTabs().get(0);
		// Waits for the welcome page so that the later check sees the effect of closing, not of
		// loading.
		waitLoaded(welcomeTab);
		onFx(() ->
		{
			// Fires the item itself, which goes through SimpleMenuListener and
			// ApplicationRealisator just like a user's choice.
			for(Menu menu : LearnerApplication.getMainScene().getMainMenu().getMenus())
				for(MenuItem item : menu.getItems())
					if(item.getText().equals("Fermer tous les onglets"))
						item.fire();
			return null;
		});
		assertTrue(mainTabPanel.getTabs().isEmpty());
		// Closing is expected to replace the page: once the new content has loaded, the welcome
		// page's "bouton" element is gone.
		waitLoaded(welcomeTab);
		assertNull(onFx(() -> welcomeTab.getWebView().getEngine().getDocument().getElementById("bouton")));
	}
}
