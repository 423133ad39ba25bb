/*
 * Stand-in du serveur Défi (un serveur de jeu qui n'est pas livré ici) : un programme d'un seul
 * fichier, lancé par `java stubs/DefiServer.java PORT`, qui écoute sur cette machine.
 * Il lit chaque ligne d'inscription INSCRIPTION;pseudo;equipe;port, garde et affiche les joueurs
 * inscrits, et répond OK, ou REFUS avec sa raison pour une ligne qui n'est pas une inscription.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DefiServer
{
	public static void main(String[] args) throws Exception
	{
		List<String> joueurs = new ArrayList<>();
		try(ServerSocket serverSocket = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress()))
		{
			System.out.println("Serveur Défi en attente sur le port " + serverSocket.getLocalPort());
			while(true)
			{
				try(Socket socket = serverSocket.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8))
				{
					String[] champs = String.valueOf(in.readLine()).split(";", -1);
					if(champs.length == 4 && champs[0].equals("INSCRIPTION"))
					{
						joueurs.add("pseudo " + champs[1] + ", équipe " + champs[2] + ", port " + champs[3]);
						System.out.println("Joueurs inscrits : " + joueurs);
						out.println("OK");
					}
					else
						out.println("REFUS;ligne d'inscription attendue");
				}
			}
		}
	}
}
