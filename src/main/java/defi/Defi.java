/*
 * Keeps the result of the last successful registration in a static field. inscription builds a
 * CommunicatorDefi from the values in DefiParameters, and getCommunicatorDefi returns non-null
 * once any attempt has succeeded.
 */
package defi;

import java.io.IOException;

/**
 * L'inscription du joueur à un défi.
 */
public class Defi
{
	// Le communicateur avec le serveur Défi, null tant qu'aucune inscription n'a réussi
	private static CommunicatorDefi communicatorDefi = null;
	public static CommunicatorDefi getCommunicatorDefi()
	{
		return communicatorDefi;
	}

	/**
	 * Inscrit le joueur au serveur Défi avec les paramètres enregistrés.
	 * En cas d'échec, l'état reste inchangé et la raison est affichée sur la sortie d'erreur.
	 */
	public static void inscription()
	{
		try
		{
			communicatorDefi = new CommunicatorDefi(DefiParameters.getParameter("adresseServeurDefi"),
					Integer.parseInt(DefiParameters.getParameter("portServeurDefi")), DefiParameters.getParameter("pseudo"),
					DefiParameters.getParameter("equipe"), Integer.parseInt(DefiParameters.getParameter("portJoueurDefi")));
		}
		catch(IOException | NumberFormatException e)
		{
			System.err.println("Inscription au défi impossible : " + e);
		}
	}
}
