/*
 * Base for the application's tabs, each of which must say in close how to release its content.
 */
package learner.gui.tab;

import javafx.scene.control.Tab;

/**
 * Un onglet de l'application : un titre et sa fermeture.
 */
public abstract class SpecificTab extends Tab
{
	public SpecificTab(String title)
	{
		super(title);
	}

	/**
	 * Ferme le contenu de l'onglet.
	 */
	public abstract void close();
}
