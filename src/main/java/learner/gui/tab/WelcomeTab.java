/*
 * Shows the bundled welcome page with a BridgeWeb, so the page can call showApplication, and adds
 * a print entry.
 */
package learner.gui.tab;

import learner.bridges.BridgeWeb;

/**
 * L'onglet de bienvenue : la page html/welcome.html reliée à Java par un BridgeWeb.
 */
public class WelcomeTab extends WebTab
{
	public WelcomeTab(String title)
	{
		super(title, "html/welcome.html", new BridgeWeb());
		activeDefaultPrintAction();
	}
}
