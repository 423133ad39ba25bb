package learner.gui.tab;

import java.awt.Desktop;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.print.PrinterJob;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import learner.bridges.IBridgeWeb;

import netscape.javascript.JSObject;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLAnchorElement;

/**
 * A tab that displays a local HTML file in a WebView and can offer a print entry and extra items
 * in its context menu.
 */
public class WebTab extends SpecificTab
{
	// Un WebView est ce qui supporte la majorité des fonctionnalités web dans la plateforme Java FX
	private WebView webView = null;
	public WebView getWebView()
	{
		return webView;
	}

	// Flag indiquant si la tab Web est fermée
	private boolean closed;

	// Le ContextMenu lié à la tab Web
	private ContextMenu contextMenu;

	/**
	 * Ouvre une tab ayant le nom "title" et ouvre l'URL "urlName" dans cette tab
	 */
	public WebTab(String title, String urlName)
	{
		super(title);
		
		// La tab n'est pas fermé
		closed = false;

		// Le webView
		webView = new WebView();

		// Chargement le fichier HTML dans le WebView
		File file = new File(urlName);
		URL url = null;
		try
		{
			url = file.toURI().toURL();
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		webView.getEngine().load(url.toString());

		// La dimension du WebView 
		webView.setPrefSize(800, 1500);
		
		// On place le webView dans la tab
		setContent(webView);

		// Initialiser le menu du contexte
		initContextMenu();
	}

	/**
	 * Ouvre une tab ayant le nom "title" et ouvre l'URL "urlName" dans cette tab
	 * Utilise le bridgeWeb pour communiquer entre html et java
	 */
	public WebTab(String title, String urlName, IBridgeWeb bridgeWeb)
	{
		// In this constructor, closed keeps its default of false.
		super(title);
				
		// Le webView
		webView = new WebView();

		// Le moteur du webView
		WebEngine webEngine = webView.getEngine();
		
		// Ajout d'un listener pour la fin de chargement de la page
		webEngine.getLoadWorker().stateProperty().addListener(
				(observable, oldState, newState) ->
				{	
					// Si la tâche est complétée
					if(newState == Worker.State.SUCCEEDED && !closed)
					{
						// Ajout du bridgeWeb à la fenêtre de la page chargée
						JSObject js = (JSObject) webView.getEngine().executeScript("window");
						// Page scripts reach the bridge as window.java.
						js.setMember("java", bridgeWeb);
						// On conserve le document html dans le bridgeWeb
						bridgeWeb.setWebDocument(webEngine);
						// On récupère le document html
		        		Document document = webEngine.getDocument();
		            	// On extrait la liste des balises de type anchor (lien vers une URL)
		    			NodeList anchors = document.getElementsByTagName("a");
		    			// On ajoute l'action de modification de lien pour chaque anchor
		    			for(int i = 0; i < anchors.getLength(); ++i)
		    			{
		    				// Each completed load attaches a fresh listener to every anchor in the
		    				// new document.
		    				Node node = anchors.item(i);
		    				EventTarget eventTarget = (EventTarget) node;
		    				eventTarget.addEventListener("click", new HyperLinkListener(), false);
		    			}
					}
				});
		
		// Chargement le fichier HTML dans le WebView
		File file = new File(urlName);
		URL url = null;
		try
		{
			url = file.toURI().toURL();
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		webView.getEngine().load(url.toString());

		// Ajout du webView dans la tab
		setContent(webView);

		// Initialiser le menu du contexte
		initContextMenu();
	}

	/**
	 * Classe interne pour modifier un lien hypertexte
	 * En fait, cela ouvre l'URL dans le navigateur par défaut
	 */
	private class HyperLinkListener implements EventListener
	{
		public void handleEvent(Event event)
		{
			// The current target is the anchor carrying the listener, even when the click landed
			// on a child element.
			HTMLAnchorElement anchorElement = (HTMLAnchorElement) event.getCurrentTarget();
			final String href = anchorElement.getHref();
			if (Desktop.isDesktopSupported())
			{
				System.out.println(href);
				// The browser is opened on its own thread, so the JavaFX thread does not wait for
				// it.
				Thread thread = new Thread(() ->
				{
					try
					{
						URI uri = new URI(href);
						Desktop.getDesktop().browse(uri);
					}
					catch(final Throwable e)
					{
						System.err.println("Impossible d'ouvrir le lien : " + href);
					}
				});					
				thread.start();        
			} 
			else
			{
				System.err.println("Impossible d'ouvrir le lien : " + href);
			}        
			// Default navigation is always cancelled, so the WebView never follows the link
			// itself, even when opening fails.
			event.preventDefault();
		}
	}

	/**
	 * Initialise le menu du contexte.
	 */
	private void initContextMenu()
	{
		// Both constructors create the menu, so the add methods below can be called on any
		// instance.
		contextMenu = new ContextMenu();	
		this.setContextMenu(contextMenu);
	}

	/**
	 * Each call adds another print item, so calling it twice shows the entry twice.
	 */
	public void activeDefaultPrintAction()
	{
		// L'item d'impression
		MenuItem printItem = new MenuItem("Impression ...");
		contextMenu.getItems().add(printItem);
		printItem.setOnAction(e ->
		{
			PrinterJob printerJob = PrinterJob.createPrinterJob();
			// createPrinterJob gives null when no printer exists, and showPrintDialog returns
			// false when the user cancels.
			if(printerJob != null && printerJob.showPrintDialog(null))
			{
				printerJob.getJobSettings().setJobName(getText());
				getWebView().getEngine().print(printerJob);
				printerJob.endJob();
			}
	    });
	}

	public void addContextMenuItem(String menuItemName, EventHandler<ActionEvent> value)
	{
		MenuItem menuItem = new MenuItem(menuItemName);
		contextMenu.getItems().add(menuItem);
		menuItem.setOnAction(value);		
	}

	/**
	 * Ferme le webView et rend la main à la tab dans cet état.
	 */
	@Override
	public void close()
	{
		// The flag is set before load(null), so the load listener skips the bridge for that load.
		closed = true;

		// En donnant null comme ressource à load(), la page en cours est effacée
		webView.getEngine().load(null);
	}

	public void zoomAll()
	{
		// The zoom cycles 1, 1.25, 1.5, 1.75, 2, then back to 1, because 2.25 exceeds 2.
		double factor = webView.zoomProperty().get();
		factor += 0.25;
		if(factor > 2)
			factor = 1;	
		webView.setZoom(factor);
	}

	public void zoomFont()
	{
		// The font scale uses the same cycle as zoomAll: 1 up to 2 in steps of 0.25, then back to
		// 1.
		double factor = webView.fontScaleProperty().get();
		factor += 0.25;
		if(factor > 2)
			factor = 1;	
		webView.setFontScale(factor);
	}

	public void zoomOutFont()
	{
		// Zooming out goes 1, 0.75, 0.5, 0.25, then back to 1, because 0 is below 0.25.
		double factor = webView.fontScaleProperty().get();
		factor -= 0.25;
		if(factor < 0.25)
			factor = 1;	
		webView.setFontScale(factor);
	}

	public void zoom1Font()
	{
		webView.setFontScale(1);
	}

	public void zoomOutAll()
	{
		// This follows the same downward cycle as zoomOutFont, but for the page zoom.
		double factor = webView.zoomProperty().get();
		factor -= 0.25;
		if(factor < 0.25)
			factor = 1;	
		webView.setZoom(factor);
	}

	public void zoom1All()
	{
		webView.setZoom(1);
	}
}
