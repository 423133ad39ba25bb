/*
 * Holds the Défi settings in a static map shared by the whole program, and the values are lost
 * when it exits. Setting a key again overwrites it, and an unset key reads as null.
 */
package defi;

import java.util.HashMap;

/**
 * Les paramètres Défi, conservés en mémoire le temps de l'exécution.
 * Clés : pseudo, equipe, adresseServeurDefi, portServeurDefi, portJoueurDefi.
 */
public class DefiParameters
{
	// Les paramètres saisis
	private static HashMap<String, String> parameters = new HashMap<>();

	/**
	 * Retourne la valeur du paramètre "name" (null s'il n'a pas été saisi).
	 */
	public static String getParameter(String name)
	{
		return parameters.get(name);
	}

	public static void setParameter(String name, String value)
	{
		parameters.put(name, value);
	}
}
