/*
 * Tests web tabs through the running application: the welcome page's bridge, link clicks, opening
 * pages, and the function keys that scale the selected tab's text and zoom. Before each test a
 * fresh application starts and its first tab, the welcome tab, finishes loading, so every test
 * begins at scale 1.
 */
package learner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import learner.gui.MainTabPanel;
import learner.gui.tab.WebTab;
import learner.parameters.UserParameters;

public class WebTabTest extends FxTestBase
{
	private MainTabPanel mainTabPanel;
	private WebTab welcomeTab;

	@BeforeEach
	public void start() throws Exception
	{
		startApplication();
		mainTabPanel = LearnerApplication.getMainScene().getMainTabPanel();
		welcomeTab = (WebTab) mainTabPanel.getTabs().get(0);
		waitLoaded(welcomeTab);
	}

	private Object script(WebTab webTab, String script) throws Exception
	{
		// executeScript must run on the FX thread; the result is the JavaScript value converted to
		// Java, for example a String for textContent.
		return onFx(() -> webTab.getWebView().getEngine().executeScript(script));
	}

	@Test
	public void welcomeButtonShowsApplicationThroughBridge() throws Exception
	{
		// The button's click handler is expected to call BridgeWeb.showApplication through the
		// page's bridge to Java.
		script(welcomeTab, "document.getElementById('bouton').click()");
		String shown = (String) script(welcomeTab, "document.getElementById('application').textContent");
		for(String key : new String[] { "nameApplication", "nameAuthor", "dateApplication" })
			assertTrue(shown.contains(UserParameters.getParameter(key)), shown);
	}

	@Test
	public void linkClickKeepsPageAndPrintsMessageWithoutBrowser() throws Exception
	{
		String location = onFx(() -> welcomeTab.getWebView().getEngine().getLocation());
		// The link click is expected to be intercepted: with no browser to open it in, a message
		// with the link's href goes to the error output.
		String printed = printed(true, () -> script(welcomeTab, "document.getElementById('lien').click()"));
		assertTrue(printed.contains("Impossible d'ouvrir le lien : " + script(welcomeTab, "document.getElementById('lien').href")));
		// Leaves time for any navigation to begin before checking that the page did not change.
		Thread.sleep(500);
		assertEquals(location, onFx(() -> welcomeTab.getWebView().getEngine().getLocation()));
	}

	@Test
	public void openPageOpensEachFileInItsTabAndCancelOpensNone(@TempDir Path directory) throws Exception
	{
		// Counted after start, so only the two opened pages should add tabs.
		int count = mainTabPanel.getTabs().size();
		for(String name : new String[] { "a", "b" })
		{
			Path page = Files.writeString(directory.resolve(name + ".html"), "<html><body>Page " + name + "</body></html>");
			onFx(() ->
			{
				LearnerApplication.getApplicationRealisator().openPage(page.toFile());
				return null;
			});
			// openPage selects the new tab, so it is the selected item.
			WebTab webTab = (WebTab) mainTabPanel.getSelectionModel().getSelectedItem();
			waitLoaded(webTab);
			assertEquals(name + ".html", webTab.getText());
			assertEquals("Page " + name, script(webTab, "document.body.textContent"));
			// Sans imprimante, l'impression ne fait rien
			MenuItem printItem = webTab.getContextMenu().getItems().get(0);
			assertEquals("Impression ...", printItem.getText());
			onFx(() ->
			{
				printItem.fire();
				return null;
			});
		}
		// A cancelled file choice gives null, which must open no tab.
		onFx(() ->
		{
			LearnerApplication.getApplicationRealisator().openPage(null);
			return null;
		});
		assertEquals(count + 2, mainTabPanel.getTabs().size());
	}

	/**
	 * Sends the key straight to the tab panel, which is expected to act on its selected tab.
	 */
	private void press(KeyCode keyCode) throws Exception
	{
		onFx(() ->
		{
			mainTabPanel.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", keyCode, false, false, false, false));
			return null;
		});
	}

	@Test
	public void functionKeysScaleSelectedWebTabOnly() throws Exception
	{
		WebView webView = welcomeTab.getWebView();
		// F1 and F2 raise and lower the font scale by 0.25 and F3 resets it; F4, F5 and F6 do the
		// same for zoom. Starting from 1: F1 gives 1.25, F1 gives 1.5, F3 gives 1, and F2 gives
		// 0.75.
		KeyCode[] fontKeys = { KeyCode.F1, KeyCode.F1, KeyCode.F3, KeyCode.F2 };
		KeyCode[] zoomKeys = { KeyCode.F4, KeyCode.F4, KeyCode.F6, KeyCode.F5 };
		double[] expected = { 1.25, 1.5, 1, 0.75 };
		for(int i = 0; i < expected.length; ++i)
		{
			press(fontKeys[i]);
			press(zoomKeys[i]);
			assertEquals(expected[i], webView.getFontScale());
			assertEquals(expected[i], webView.getZoom());
		}
		// A plain Tab is not a WebTab, so while it is selected the keys must leave the welcome tab
		// at 0.75.
		onFx(() ->
		{
			Tab tab = new Tab("Autre");
			mainTabPanel.getTabs().add(tab);
			mainTabPanel.getSelectionModel().select(tab);
			return null;
		});
		press(KeyCode.F1);
		press(KeyCode.F4);
		assertEquals(0.75, webView.getFontScale());
		assertEquals(0.75, webView.getZoom());
	}

	@Test
	public void zoomCyclesWrapRound() throws Exception
	{
		WebView webView = welcomeTab.getWebView();
		// Calls the tab's methods directly on the FX thread, to test the wrap-around without going
		// through key events.
		onFx(() ->
		{
			// 1,25 à 2 puis retour à 1 ; 0,75 à 0,25 puis retour à 1
			for(int i = 0; i < 5; ++i)
			{
				welcomeTab.zoomFont();
				welcomeTab.zoomAll();
			}
			assertEquals(1, webView.getFontScale());
			assertEquals(1, webView.getZoom());
			for(int i = 0; i < 4; ++i)
			{
				welcomeTab.zoomOutFont();
				welcomeTab.zoomOutAll();
			}
			assertEquals(1, webView.getFontScale());
			assertEquals(1, webView.getZoom());
			return null;
		});
	}
}
