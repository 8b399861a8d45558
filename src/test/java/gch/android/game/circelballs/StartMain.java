package gch.android.game.circelballs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric, its host here: the launcher activity main, as README's
 * start command runs it (`mvn test -Dtest=StartMain`), printing the menu it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		Activity m = MainMenuTest.launch();
		StringBuilder menu = new StringBuilder("main started, menu:");
		for (int id : new int[] { R.id.start, R.id.setting, R.id.help, R.id.exit }) {
			View b = m.findViewById(id);
			assertTrue(b.isShown());
			menu.append(" [").append(((Button) b).getText()).append(']');
		}
		System.out.println(menu);
	}
}
