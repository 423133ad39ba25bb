package learner.bridges;

import javafx.scene.web.WebEngine;

/**
 * Le pont entre une page HTML et Java.
 */
public interface IBridgeWeb
{
	/**
	 * Conserve le moteur dont le document HTML vient d'être chargé.
	 */
	public void setWebDocument(WebEngine webEngine);
}
