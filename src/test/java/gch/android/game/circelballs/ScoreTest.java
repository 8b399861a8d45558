/*
 * Runs the online ranking screen against ScoreServer, an in-memory HTTP server on port 80 that
 * each test starts fresh and stops. send() stores other players' entries first. Then ranking() or
 * the end panel opens GameScoreActivity with name, score and country extras. await() alternates
 * real sleeps with main-looper idling until the rows show the expected rank. The tests then read
 * the five rows of order, name, score and flag views, along with the paging buttons.
 */
package gch.android.game.circelballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import scores.ScoreServer;

/** Jobs 12-13: the online ranking against the score server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	ScoreServer server;

	@Before
	public void startServer() throws Exception {
		server = ScoreServer.start(80);
	}

	@After
	public void stopServer() {
		// stop(0) frees the port at once for the next test.
		server.stop();
	}

	/** Another player's score, sent the way the game sends it. */
	static void send(String name, int score, int state) throws Exception {
		// Name and score go into the URL as they are. Reading the body to the end lets the request
		// complete before the stream closes.
		try (InputStream in = new URL("http://scores.example/scores?action=send&name=" + name + "&score=" + score + "&state=" + state).openStream()) {
			in.readAllBytes();
		}
	}

	/** Lets the activity's request thread finish and its answer reach the main looper. */
	static void await(BooleanSupplier done) throws Exception {
		// Waits up to 10 seconds, ending early once the condition holds. Callers assert
		// afterwards, so a timeout shows up as a failure there.
		long end = System.currentTimeMillis() + 10000;
		do {
			// A real sleep, because the request runs on a real thread that the paused looper does
			// not drive.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
	}

	/** Waits until the first row shows rank what. */
	static void await(GameScoreActivity a, String what) throws Exception {
		await(() -> what.equals(text(a, R.id.scoreViewOrder1)));
		assertEquals(what, text(a, R.id.scoreViewOrder1));
	}

	static String text(GameScoreActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static GameScoreActivity ranking(String name, int score, String country) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameScoreActivity.class);
		i.putExtra("name", name).putExtra("score", score).putExtra("country", country);
		return Robolectric.buildActivity(GameScoreActivity.class, i).setup().get();
	}

	@Test
	public void sendFromTheEndPanelShowsTheRankingWithThePlayersRowInBlue() throws Exception {
		// Earlier entries with flag indexes 3 and 7; the player's score of 0 will rank third,
		// below them.
		send("Bea", 100, 3);
		send("Cid", 50, 7);
		// A fresh GameTest instance lends its helpers. JUnit does not run its @Before here, so
		// setUp is called by hand.
		GameTest game = new GameTest();
		game.setUp();
		GameEndView panel = game.endPanel();
		// A name containing an ampersand and angle brackets must come back unchanged through the
		// request and the XML answer.
		panel.mEditName.setText("Ann & Bo <3>!");
		panel.mLocale = "jp";
		panel.mSendBtn.performClick();
		Intent sent = shadowOf(game.game).getNextStartedActivity();
		GameScoreActivity a = Robolectric.buildActivity(GameScoreActivity.class, sent).setup().get();
		await(a, "1");
		assertEquals("Bea", text(a, R.id.scoreViewName1));
		assertEquals("100", text(a, R.id.scoreViewScore1));
		assertEquals("Cid", text(a, R.id.scoreViewName2));
		assertEquals("3", text(a, R.id.scoreViewOrder3));
		assertEquals("Ann & Bo <3>!", text(a, R.id.scoreViewName3));
		assertEquals("0", text(a, R.id.scoreViewScore3));
		// Only three entries exist, so the fourth row is blank and has no flag.
		assertEquals("", text(a, R.id.scoreViewOrder4));
		DrawableResource flags = DrawableManager.getInstance();
		assertSame(flags.getBitmap("jp"), ((ImageView) a.findViewById(R.id.scoreViewCountry3)).getDrawable());
		assertSame(flags.mCountryDrawable[7], ((ImageView) a.findViewById(R.id.scoreViewCountry2)).getDrawable());
		assertNull(((ImageView) a.findViewById(R.id.scoreViewCountry4)).getDrawable());
		// The row at the server's self rank is blue, and the others are black.
		assertEquals(Color.BLUE, ((TextView) a.findViewById(R.id.scoreViewName3)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.scoreViewName1)).getCurrentTextColor());
		// With only a single page, Next stays disabled.
		assertFalse(a.findViewById(R.id.nextBtn).isEnabled());
	}

	@Test
	public void nextPreviewAndTopPageThroughTheRanking() throws Exception {
		// Scores run from 10 to 60. With 500 on top, page 1 holds ranks 1 to 5 (500, then P6 to
		// P3) and page 2 holds ranks 6 and 7 (P2, P1).
		for (int i = 1; i <= 6; i++)
			send("P" + i, i * 10, i);
		GameScoreActivity a = ranking("Top", 500, "fr");
		await(a, "1");
		assertEquals("Top", text(a, R.id.scoreViewName1));
		View top = a.findViewById(R.id.topBtn), preview = a.findViewById(R.id.previewBtn), next = a.findViewById(R.id.nextBtn);
		assertFalse(top.isEnabled());
		assertFalse(preview.isEnabled());
		assertTrue(next.isEnabled());

		// Previous does nothing on page 1.
		preview.performClick();
		assertEquals(1, a.mPage);
		next.performClick();
		// The first row of page 2 is rank 6.
		await(a, "6");
		assertEquals("P2", text(a, R.id.scoreViewName1));
		assertEquals("P1", text(a, R.id.scoreViewName2));
		assertEquals("", text(a, R.id.scoreViewName3));
		assertTrue(top.isEnabled());
		assertTrue(preview.isEnabled());
		assertFalse(next.isEnabled());
		preview.performClick();
		await(a, "1");
		next.performClick();
		await(a, "6");
		// Top returns to page 1 from whatever page is shown.
		top.performClick();
		await(a, "1");
		assertEquals("P6", text(a, R.id.scoreViewName2));
	}

	@Test
	public void aNameTheUrlCantCarryEndsInTheFailedToast() throws Exception {
		// A tab in the name ends in the failed toast and leaves the rows blank.
		GameScoreActivity a = ranking("Tab\tName", 10, "fr");
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Fialed", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.scoreViewOrder1));
	}

	@Test
	public void backReturnsToTheMenu() throws Exception {
		GameScoreActivity a = ranking("Ann", 10, "fr");
		await(a, "1");
		// Back finishes the ranking and starts main.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theScoreScreenWithoutDataEndsOnBackWithResultOne() throws Exception {
		// getActivityInfo throws if GameScoreDlg is not declared in the manifest.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), GameScoreDlg.class), 0));
		// Built with no extras at all.
		GameScoreDlg d = Robolectric.buildActivity(GameScoreDlg.class).setup().get();
		assertTrue(d.findViewById(R.id.topBtn).isShown());
		// The back key, sent as a key event, finishes the screen with result code 1 and an intent
		// naming main.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isFinishing());
		assertEquals(1, shadowOf(d).getResultCode());
		assertEquals(main.class.getName(), shadowOf(d).getResultIntent().getComponent().getClassName());
	}
}
