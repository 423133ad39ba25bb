/*
 * Drives the Défi dialog through the real menu command and checks what it stores, what
 * registration sends and what it prints. Each test opens the dialog with later, because the dialog
 * blocks the call on the FX thread, fills it on the FX thread, then presses a button. The three
 * tests share static state (DefiParameters and Defi's communicator) and run in @Order sequence, so
 * no registration succeeds before test 2 checks "Non inscrit", and test 3's success then gives
 * "Déjà inscrit".
 */
package defi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import learner.FxTestBase;
import learner.LearnerApplication;
import learner.gui.MainMenu;

@TestMethodOrder(OrderAnnotation.class)
public class DefiTest extends FxTestBase
{
	/**
	 * Gives the order of the dialog's text fields in the grid; the team is chosen in a separate
	 * ChoiceBox.
	 */
	private static final String[] KEYS = { "pseudo", "adresseServeurDefi", "portServeurDefi", "portJoueurDefi" };

	@BeforeAll
	public static void start() throws Exception
	{
		startApplication();
	}

	/**
	 * Ouvre la boîte Défi par le menu, vérifie qu'elle est préremplie, saisit "values" (null : rien)
	 * et l'équipe d'indice "equipe", puis choisit "buttonType". Retourne l'état d'inscription affiché.
	 * L'équipe enregistrée doit y être présélectionnée.
	 */
	private static String dialog(String[] values, int equipe, ButtonType buttonType) throws Exception
	{
		// Read before the dialog opens, to check that the saved team is preselected.
		String equipeEnregistree = DefiParameters.getParameter("equipe");
		// realise does not return until the dialog closes and any registration ends, so it runs
		// here without waiting.
		FutureTask<Void> menu = later(() -> LearnerApplication.getApplicationRealisator().realise(MainMenu.DEFI));
		DialogPane pane = dialogPane();
		String inscrit = onFx(() ->
		{
			GridPane grid = (GridPane) pane.getContent();
			List<TextField> fields = grid.getChildren().stream().filter(node -> node instanceof TextField)
					.map(node -> (TextField) node).collect(Collectors.toList());
			for(int i = 0; i < KEYS.length; ++i)
			{
				// The fields must show the current DefiParameters values before anything is typed.
				assertEquals(DefiParameters.getParameter(KEYS[i]), fields.get(i).getText());
				if(values != null)
					fields.get(i).setText(values[i]);
			}
			ChoiceBox<?> choiceBox = (ChoiceBox<?>) grid.getChildren().stream().filter(node -> node instanceof ChoiceBox).findFirst().get();
			if(equipeEnregistree != null)
				assertEquals(equipeEnregistree, choiceBox.getValue());
			// The index is stored as a number one higher: index 0 sends team 1, and index 2 saves
			// "3".
			choiceBox.getSelectionModel().select(equipe);
			// The first grid child is the label with the current registration status, read before
			// the button is pressed.
			return ((Label) grid.getChildren().get(0)).getText();
		});
		press(pane, buttonType);
		// Waits until realise has finished, including the registration that follows YES.
		menu.get(20, TimeUnit.SECONDS);
		return inscrit;
	}

	// S'inscrit par la boîte Défi et retourne ce qui est écrit sur la sortie d'erreur
	private static String register(String adresse, String port) throws Exception
	{
		// Team index 0 and player port 7000 make the line INSCRIPTION;alice;1;7000 whenever the
		// server is reached.
		return printed(true, () -> dialog(new String[] { "alice", adresse, port, "7000" }, 0, ButtonType.YES));
	}

	// Le côté serveur d'une inscription : répond "reponse" et retourne la ligne reçue
	private static CompletableFuture<String> server(ServerSocket serverSocket, String reponse)
	{
		// Runs on another thread so the test thread can drive the dialog while this side waits in
		// accept; it serves only one connection.
		return CompletableFuture.supplyAsync(() ->
		{
			try(Socket socket = serverSocket.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true))
			{
				String line = in.readLine();
				out.println(reponse);
				return line;
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	@Order(1)
	public void dialogStoresTextFieldsOnYesOnly() throws Exception
	{
		for(String key : KEYS)
			DefiParameters.setParameter(key, "avant");
		// NO leaves the text fields unchanged, but the team choice is still saved.
		dialog(new String[] { "bob", "h", "1", "2" }, 2, ButtonType.NO);
		for(String key : KEYS)
			assertEquals("avant", DefiParameters.getParameter(key));
		assertEquals("3", DefiParameters.getParameter("equipe"));

		// YES stores the typed values even though the port "abc" makes the registration fail.
		register("ailleurs", "abc");
		String[] typed = { "alice", "ailleurs", "abc", "7000" };
		for(int i = 0; i < KEYS.length; ++i)
			assertEquals(typed[i], DefiParameters.getParameter(KEYS[i]));
	}

	@Test
	@Order(2)
	public void registrationFailsWhenRefusedNotNumberOrUnreachable() throws Exception
	{
		int closedPort;
		// Port 0 picks a free port, and binding to loopback keeps the test on this machine.
		try(ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			CompletableFuture<String> received = server(serverSocket, "REFUS;équipe complète");
			// A refusal is printed on the error output, with the server's reply in the message.
			assertTrue(register("localhost", "" + serverSocket.getLocalPort()).contains("REFUS;équipe complète"));
			assertEquals("INSCRIPTION;alice;1;7000", received.get(10, TimeUnit.SECONDS));
			// Once the server socket has closed, this port is used to provoke a refused
			// connection.
			closedPort = serverSocket.getLocalPort();
		}
		// The message of NumberFormatException quotes the bad input.
		assertTrue(register("localhost", "abc").contains("abc"));
		assertTrue(register("localhost", "" + closedPort).contains("ConnectException"));
		// Every registration so far has failed, so the dialog still shows no registration;
		// pressing NO sends nothing.
		assertEquals("Non inscrit à un défi !", dialog(null, 0, ButtonType.NO));
	}

	@Test
	@Order(3)
	public void registrationAcceptedByServer() throws Exception
	{
		try(ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			CompletableFuture<String> received = server(serverSocket, "OK");
			// An OK reply prints nothing.
			assertEquals("", register("localhost", "" + serverSocket.getLocalPort()));
			assertEquals("INSCRIPTION;alice;1;7000", received.get(10, TimeUnit.SECONDS));
		}
		// The successful registration is now shown in the dialog.
		assertEquals("Déjà inscrit à un défi !", dialog(null, 0, ButtonType.NO));
	}
}
