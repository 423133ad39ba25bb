/*
 * Deletes a directory tree depth first, removing the contents before their directory.
 */
package learner.sgbd.core;

import java.io.File;

/**
 * Utilitaires de la gestion des bases de données.
 */
public class Util
{
	/**
	 * Supprime le répertoire et tout ce qu'il contient (rien à faire s'il n'existe pas).
	 */
	public static void deleteDirectory(File directory)
	{
		// listFiles gives null for a plain file or a missing path, so a file is simply deleted and
		// a missing path does nothing; the results of delete are not checked.
		File[] files = directory.listFiles();
		if(files != null)
		{
			for(File file : files)
				deleteDirectory(file);
		}
		directory.delete();
	}
}
