/*
 * Lets the welcome page call back into Java. The tab hands over its WebEngine through
 * setWebDocument, and the page then calls showApplication to fill its "application" element from
 * UserParameters.
 */
package learner.bridges;

import javafx.scene.web.WebEngine;

import learner.parameters.UserParameters;

/**
 * Le pont de la page de bienvenue, appelé par la page à travers window.java.
 */
public class BridgeWeb implements IBridgeWeb
{
	// Le moteur du document HTML
	private WebEngine webEngine = null;

	@Override
	public void setWebDocument(WebEngine webEngine)
	{
		this.webEngine = webEngine;
	}

	/**
	 * Écrit le nom, l'auteur et la date de l'application dans l'élément "application" de la page.
	 */
	public void showApplication()
	{
		// Requires setWebDocument to have been called first; a missing parameter is written into
		// the text as "null".
		webEngine.getDocument().getElementById("application").setTextContent(UserParameters.getParameter("nameApplication")
				+ " - " + UserParameters.getParameter("nameAuthor") + " - " + UserParameters.getParameter("dateApplication"));
	}
}
