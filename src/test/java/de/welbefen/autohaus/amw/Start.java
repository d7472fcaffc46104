package de.welbefen.autohaus.amw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app from its launcher StartScreen as a phone does,
 * prints each screen it reaches and carries out the steps given in -Dstart.steps (separated by ';').
 * -Dstart.keep=true starts with the data that the last run left, as a second start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Phone phone = new Phone(System.out).host(Boolean.getBoolean("start.keep"));
		phone.launch(StartScreen.class).print();
		for (String step : System.getProperty("start.steps", "").split(";")) {
			if (!step.trim().isEmpty()) {
				phone.step(step.trim()).print();
			}
		}
		phone.keepData();
	}
}
