/*
 * Gives test classes one running JavaFX toolkit, loaded parameters, and helpers to run code on the
 * FX thread, start the application, answer its modal dialogs and capture console output. Code that
 * opens a dialog with showAndWait runs through later; the test thread then finds the dialog with
 * dialogPane and closes it with press. Everything else runs through onFx, which waits for the
 * result. onFx must not be called on the FX thread, since it would wait until the timeout for a
 * task queued behind itself.
 */
package learner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import learner.gui.tab.WebTab;
import learner.parameters.UserParameters;

/**
 * Base des tests : le thread JavaFX, l'application démarrée comme par le système et ses boîtes de dialogue.
 */
public abstract class FxTestBase
{
	@BeforeAll
	public static void startFx()
	{
		try
		{
			// Platform.startup throws IllegalStateException when the toolkit is already running,
			// as when a second test class runs in the same JVM.
			Platform.startup(() -> {});
		}
		catch(IllegalStateException e)
		{
			// JavaFX est déjà démarré par une autre classe de test
		}
		// Keeps the toolkit alive when the last window closes, since later tests open new stages.
		Platform.setImplicitExit(false);
		// Loads the parameters so that lockFile and the other keys resolve.
		UserParameters.initParameters();
	}

	@AfterAll
	public static void deleteLockFile()
	{
		new File(UserParameters.getParameter("lockFile")).delete();
	}

	/**
	 * Exécute "task" sur le thread JavaFX et retourne son résultat.
	 */
	public static <T> T onFx(Callable<T> task) throws Exception
	{
		FutureTask<T> future = new FutureTask<>(task);
		Platform.runLater(future);
		// An exception or failed assertion inside task comes back wrapped in an
		// ExecutionException; a task not done within 20 s gives a TimeoutException.
		return future.get(20, TimeUnit.SECONDS);
	}

	/**
	 * Lance "action" sur le thread JavaFX sans l'attendre, pour répondre à sa boîte de dialogue.
	 */
	public static FutureTask<Void> later(Runnable action)
	{
		FutureTask<Void> future = new FutureTask<>(action, null);
		Platform.runLater(future);
		return future;
	}

	/**
	 * Démarre l'application sur un nouveau stage, sans fichier de blocage.
	 */
	public static Stage startApplication() throws Exception
	{
		// Without the lock file, start goes on without asking, so it can run inside onFx; with the
		// lock file, start would block on its question.
		deleteLockFile();
		return onFx(() ->
		{
			Stage stage = new Stage();
			new LearnerApplication().start(stage);
			return stage;
		});
	}

	/**
	 * Attend la boîte de dialogue ouverte et retourne son DialogPane.
	 */
	public static DialogPane dialogPane() throws Exception
	{
		// Polls up to 200 times, 50 ms apart (about 10 s), for a window whose root is a
		// DialogPane, as an Alert's is.
		for(int i = 0; i < 200; ++i)
		{
			DialogPane pane = onFx(() -> Window.getWindows().stream().filter(w -> w.getScene().getRoot() instanceof DialogPane)
					.map(w -> (DialogPane) w.getScene().getRoot()).findFirst().orElse(null));
			if(pane != null)
				return pane;
			Thread.sleep(50);
		}
		throw new AssertionError("Aucune boîte de dialogue ouverte");
	}

	/**
	 * Choisit le bouton "buttonType" de la boîte de dialogue.
	 */
	public static void press(DialogPane pane, ButtonType buttonType) throws Exception
	{
		// Firing the button closes the dialog, which lets the pending showAndWait return.
		onFx(() ->
		{
			((Button) pane.lookupButton(buttonType)).fire();
			return null;
		});
	}

	/**
	 * Exécute "action" et retourne ce qu'elle écrit sur la sortie d'erreur ("error") ou standard.
	 */
	public static String printed(boolean error, Callable<?> action) throws Exception
	{
		PrintStream saved = error ? System.err : System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(printed, true, "UTF-8");
		// Output from any thread, including the FX thread, is captured while the stream is
		// swapped.
		if(error)
			System.setErr(stream);
		else
			System.setOut(stream);
		try
		{
			action.call();
		}
		finally
		{
			// The stream is restored even when action throws, so later tests print normally.
			if(error)
				System.setErr(saved);
			else
				System.setOut(saved);
		}
		return printed.toString("UTF-8");
	}

	/**
	 * Attend la fin du chargement de la page de "webTab".
	 */
	public static void waitLoaded(WebTab webTab) throws Exception
	{
		// Gives up after 200 polls of 50 ms, about 10 s, without raising an error.
		for(int i = 0; i < 200 && onFx(() -> webTab.getWebView().getEngine().getLoadWorker().getState()) != Worker.State.SUCCEEDED; ++i)
			Thread.sleep(50);
	}
}
