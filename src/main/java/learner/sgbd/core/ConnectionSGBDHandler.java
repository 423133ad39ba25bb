/*
 * Holds the one database connection handler, created when the class loads, and the directory where
 * databases are stored. That directory is null until changeDatabasesDirectory is called; at start
 * the application sets it to tempDirectory, as the tests check.
 */
package learner.sgbd.core;

/**
 * Le gestionnaire unique des connexions aux bases de données.
 * Il conserve le répertoire où les bases de données sont stockées.
 */
public class ConnectionSGBDHandler
{
	// L'unique gestionnaire
	private static ConnectionSGBDHandler connectionSGBDHandler = new ConnectionSGBDHandler();
	public static ConnectionSGBDHandler getConnectionSGBDHandler()
	{
		return connectionSGBDHandler;
	}

	// Le répertoire de stockage des bases de données
	private String databasesDirectory = null;
	public String getDatabasesDirectory()
	{
		return databasesDirectory;
	}

	/**
	 * Change le répertoire de stockage des bases de données.
	 */
	public void changeDatabasesDirectory(String directory)
	{
		databasesDirectory = directory;
	}
}
