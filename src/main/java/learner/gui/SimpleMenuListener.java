/*
 * Forwards a menu choice, by its item text, to the application's ApplicationRealisator. The cast
 * requires this handler to be set on MenuItems only.
 */
package learner.gui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.MenuItem;

import learner.LearnerApplication;

/**
 * Le listener du menu : il transmet chaque item choisi à l'ApplicationRealisator.
 */
public class SimpleMenuListener implements EventHandler<ActionEvent>
{
	@Override
	public void handle(ActionEvent event)
	{
		LearnerApplication.getApplicationRealisator().realise(((MenuItem) event.getSource()).getText());
	}
}
