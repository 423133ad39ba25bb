/*
 * Registers the player with the Défi server in one short TCP exchange made entirely inside the
 * constructor: one request line goes out, one reply line comes back, then the socket is closed.
 * The object keeps no connection or state, so its existence only records that the server answered
 * OK.
 */
package defi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Le communicateur avec le serveur Défi : il y inscrit le joueur par TCP.
 */
public class CommunicatorDefi
{
	/**
	 * Envoie la ligne INSCRIPTION;pseudo;equipe;portJoueur au serveur et lit sa réponse.
	 * Toute réponse autre que OK est un refus, levé avec sa raison.
	 */
	public CommunicatorDefi(String adresseServeur, int portServeur, String pseudo, String equipe, int portJoueur) throws IOException
	{
		try(Socket socket = new Socket(adresseServeur, portServeur);
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)))
		{
			out.println("INSCRIPTION;" + pseudo + ";" + equipe + ";" + portJoueur);
			String reponse = in.readLine();
			// A server that closes without replying gives a null line, so the attempt is refused
			// with the message "refus du serveur : null".
			if(!"OK".equals(reponse))
				throw new IOException("refus du serveur : " + reponse);
		}
	}
}
