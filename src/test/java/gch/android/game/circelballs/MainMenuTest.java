/*
 * Checks the main menu under Robolectric through its own buttons. launch() starts main from the
 * package's launcher intent. The tests then click Start, Settings, Help and Exit and inspect the
 * dialogs, started activities and saved preferences that follow. prefs() opens the same
 * preferences file that main reads, so a test can seed settings before launch and check them
 * afterwards. GameTest and ScoreTest reuse launch, prefs and tapFlag.
 */
package gch.android.game.circelballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-4: the main menu, help, settings and exit, each through main's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static SharedPreferences prefs() {
		// Robolectric builds a fresh application for each test, so this file starts empty unless
		// the test writes to it first.
		return RuntimeEnvironment.getApplication().getSharedPreferences(main.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Starts main the way the launcher does: by the manifest's launcher intent. */
	static main launch() {
		Context c = RuntimeEnvironment.getApplication();
		// Null when no activity declares the launcher category; the assert turns that into a clear
		// failure.
		Intent launcher = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		assertNotNull("main is the launcher activity", launcher);
		return Robolectric.buildActivity(main.class, launcher).setup().get();
	}

	@Test
	public void menuStartsAndReadsTheSavedSettings() {
		// Committed before launch, so main's static fields hold these values once it starts.
		prefs().edit().putString("name", "Ann").putString("country", "fr").putBoolean("enableSound", false).commit();
		main m = launch();
		for (int id : new int[] { R.id.start, R.id.setting, R.id.help, R.id.exit })
			assertTrue(m.findViewById(id).isShown());
		assertEquals("Ann", main.mName);
		assertEquals("fr", main.mStrCountry);
		assertFalse(m.mEnableSound);
		// On the default screen no alert appears, unlike the mdpi case below.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	@Config(qualifiers = "de-rDE-hdpi-480x800")
	public void anUnsetCountryIsTheLocalesOwn() {
		// With nothing saved, the country comes from the de-DE locale, the name defaults to
		// "Player", and sound is on.
		main m = launch();
		assertEquals("de", main.mStrCountry);
		assertEquals("Player", main.mName);
		assertTrue(m.mEnableSound);
	}

	@Test
	public void helpShowsTheRulesAndOkClosesThem() {
		main m = launch();
		m.findViewById(R.id.help).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof HelpDialog);
		assertTrue(d.isShowing());
		TextView rules = (TextView) d.findViewById(R.id.rules);
		// The rules text is exactly the help_text resource, and the scroll view holding it is
		// shown.
		assertEquals(m.getString(R.string.help_text), rules.getText().toString());
		assertTrue(d.findViewById(R.id.scroll_view).isShown());
		d.findViewById(R.id.btn_ok).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void settingsPickAFlagAndBackSavesThem() {
		prefs().edit().putString("name", "Ann").putString("country", "fr").commit();
		main m = launch();
		m.findViewById(R.id.setting).performClick();
		// Settings is started for a result, and the same intent builds SettingActivity below.
		Intent sent = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals(SettingActivity.class.getName(), sent.getComponent().getClassName());

		SettingActivity s = Robolectric.buildActivity(SettingActivity.class, sent).setup().get();
		EditText name = (EditText) s.findViewById(R.id.setName);
		assertEquals("Ann", name.getText().toString());
		assertTrue(((CheckBox) s.findViewById(R.id.soundToggle)).isChecked());
		ImageView flag = (ImageView) s.findViewById(R.id.countryFlag);
		// Before any pick, the saved flag is the image's background; after a pick it becomes the
		// image's drawable.
		assertSame(DrawableManager.getInstance().getBitmap("fr"), flag.getBackground());

		View grid = s.findViewById(R.id.myScroll);
		assertEquals(View.GONE, grid.getVisibility());
		// The flag frame opens the grid. Idling then lays the grid out, so tapFlag has a width to
		// work from.
		s.findViewById(R.id.sel_frame).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();

		int de = DrawableManager.getInstance().getBitmapIndex("de");
		tapFlag((CountrySelectView) s.findViewById(R.id.countrySelView), de);
		assertSame(DrawableManager.getInstance().mCountryDrawable[de], flag.getDrawable());

		name.setText("Bob");
		((CheckBox) s.findViewById(R.id.soundToggle)).setChecked(false);
		s.findViewById(R.id.back).performClick();
		assertTrue(s.isFinishing());
		// SettingActivity is finished, but its result reaches main only when it is handed over
		// here, and the preferences are checked after that.
		shadowOf(m).receiveResult(sent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("Bob", prefs().getString("name", null));
		assertEquals("de", prefs().getString("country", null));
		assertFalse(prefs().getBoolean("enableSound", true));
	}

	/** Presses and releases the grid cell of flag index, as CountrySelectView lays the grid out. */
	static void tapFlag(CountrySelectView v, int index) {
		// Cells are 42 pixels square and each row is centred, with 10 pixels above the first row;
		// the tap lands 16 pixels into the cell. For a width of 320 that gives 7 columns and a
		// margin of 13, so index 9 lands at (113, 68).
		int columns = v.getWidth() / 42;
		float x = (v.getWidth() - columns * 42) / 2 + index % columns * 42 + 16;
		float y = 10 + index / columns * 42 + 16;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Released 50 ms later on the same spot, so the view sees a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void exitFinishesTheMenu() {
		main m = launch();
		m.findViewById(R.id.exit).performClick();
		assertTrue(m.isFinishing());
	}

	@Test
	@Config(qualifiers = "mdpi")
	public void aLowResolutionScreenGetsTheExitDialog() {
		// At mdpi, main opens an alert with the resolution_low message as it starts.
		main m = launch();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(m.getString(R.string.resolution_low), shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers its button callback as a message, so the looper must run before
		// main is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m.isFinishing());
	}
}
