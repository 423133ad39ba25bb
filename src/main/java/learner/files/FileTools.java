/*
 * Wraps two java.nio.file calls so that an IOException is printed rather than thrown, which means
 * callers cannot tell whether the call succeeded.
 */
package learner.files;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Outils de manipulation des fichiers.
 */
public class FileTools
{
	/**
	 * Crée le fichier "fileName" vide (il est vidé s'il existe déjà).
	 */
	public static void createEmptyFile(String fileName)
	{
		try
		{
			// The default options create the file or truncate it; the parent directory must
			// already exist.
			Files.write(Paths.get(fileName), new byte[0]);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Crée le répertoire "directory" et ses parents manquants.
	 */
	public static void createDirectory(Path directory)
	{
		try
		{
			// Does nothing when the directory already exists.
			Files.createDirectories(directory);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
