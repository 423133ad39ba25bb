/*
 * Loads the application's settings from a resource found beside this class, then serves them by
 * key. Before initParameters runs, every key reads null.
 */
package learner.parameters;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Les paramètres de l'application, lus dans le fichier parameters.properties livré avec elle.
 */
public class UserParameters
{
	// Les paramètres chargés
	private static Properties parameters = new Properties();

	/**
	 * Charge les paramètres de l'application.
	 */
	public static void initParameters()
	{
		// The relative resource name resolves in this class's package. Reading through a UTF-8
		// reader keeps accented values intact, whereas Properties.load with a stream would read
		// them as ISO-8859-1.
		try(Reader reader = new InputStreamReader(UserParameters.class.getResourceAsStream("parameters.properties"), StandardCharsets.UTF_8))
		{
			// A second load adds to the keys already loaded and overwrites any that repeat.
			parameters.load(reader);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Retourne la valeur du paramètre "name" (null s'il n'existe pas).
	 */
	public static String getParameter(String name)
	{
		return parameters.getProperty(name);
	}
}
