/*
 * Holds the application's open tabs, starting with a welcome tab. Keys F1 to F6 act only when the
 * selected tab is a WebTab: F1 to F3 raise, lower or reset its font scale, and F4 to F6 do the
 * same for page zoom. closeAll removes every tab before closing each one.
 */
package learner.gui;

import javafx.event.EventHandler;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import learner.gui.tab.SpecificTab;
import learner.gui.tab.WebTab;
import learner.gui.tab.WelcomeTab;

/**
 * Tous les onglets actifs et leur nom.
 */
public class MainTabPanel extends TabPane
{
public MainTabPanel()
{
	// Un onglet de bienvenue
	open(new WelcomeTab("Bienvenue !"));

	setOnKeyPressed(new EventHandler<KeyEvent>()
	{
		@Override
		public void handle(KeyEvent event)
		{
			if(event.getCode().equals(KeyCode.F1))
			{
				Tab tab = getSelectionModel().getSelectedItem();
				// zoomFont adds 0.25 and wraps back to 1 once past 2, so 2.0 becomes 1.0.
				if(tab instanceof WebTab)
					((WebTab) tab).zoomFont();
			}
			else if(event.getCode().equals(KeyCode.F2))
			{
				Tab tab = getSelectionModel().getSelectedItem();
				// zoomOutFont subtracts 0.25 and resets to 1 below 0.25, so 0.25 becomes 1.
				if(tab instanceof WebTab)
					((WebTab) tab).zoomOutFont();			
			}
			else if(event.getCode().equals(KeyCode.F3))
			{
				Tab tab = getSelectionModel().getSelectedItem();
				if(tab instanceof WebTab)
					((WebTab) tab).zoom1Font();			
			}
			else if(event.getCode().equals(KeyCode.F4))
			{
				Tab tab = getSelectionModel().getSelectedItem();
				if(tab instanceof WebTab)
					((WebTab) tab).zoomAll();			
			}
			else if(event.getCode().equals(KeyCode.F5))
			{
				Tab tab = getSelectionModel().getSelectedItem();
				if(tab instanceof WebTab)
					((WebTab) tab).zoomOutAll();			
			}
			else if(event.getCode().equals(KeyCode.F6))
			{
				Tab tab = getSelectionModel().getSelectedItem();
				if(tab instanceof WebTab)
					((WebTab) tab).zoom1All();			
			}
		}
	});
}

/**
 * Ajoute une liste d'onglets à la liste des onglets actifs
 */
public void open(SpecificTab tabs[])
{		
	// Tabs are appended in array order after any tabs already open.
	for (SpecificTab tab : tabs)
		getTabs().add(tab);
}

/**
 * Ajoute un onglet à la liste des onglets actifs
 */
public void open(SpecificTab tab)
{		
	getTabs().add(tab);
}

/**
 * Ferme tous les onglets actifs.
 */
public void closeAll()
{
	// The array is copied before clear() so each removed tab can still be closed; the cast expects
	// every tab to be a SpecificTab.
	Object[] tabs = getTabs().toArray();
	getTabs().clear();
	for (Object it : tabs)
	{
		((SpecificTab) it).close();
	}
}
}
