/*
 * Plays the game under Robolectric, starting from the menu's Start button and going into
 * GameActivity. It drives the game by dispatching touch events to its GameView and by advancing
 * the main looper a whole number of engine ticks at a time. start() fills the game, view and
 * engine fields that every test and helper reads, so it must run first; a second call replaces
 * them. Tests often set ball positions, velocities, times or levels straight on the engine. They
 * then assert on its score, state, clock and tool counters after a counted number of ticks.
 */
package gch.android.game.circelballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 5-11: the game, from main's Start button, with touches sent to the game's own views. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Set by start(); null before it runs.
	 */
	GameActivity game;
	GameView view;
	/**
	 * Taken from the view once in start(), so tests that later call loadLevel or collide keep
	 * working on this same engine object.
	 */
	GameEngine engine;

	@Before
	public void setUp() {
		// Gives every data source that a shadow MediaPlayer opens a duration of 1000 ms and no
		// preparation delay, so the shadow player can load the game's music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** main's Start button, then the GameActivity it asks for. */
	void start() {
		main m = MainMenuTest.launch();
		m.findViewById(R.id.start).performClick();
		// getNextStartedActivity takes the intent main recorded on the click. Building
		// GameActivity from that intent passes along whatever extras main put into it.
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views exist for the
		// lookups below.
		game = Robolectric.buildActivity(GameActivity.class, i).setup().get();
		view = (GameView) game.findViewById(R.id.gameView);
		engine = view.engine;
	}

	/** Starts the game with the level-1 help already seen. */
	void startPlaying() {
		// commit() writes synchronously, so the GameActivity created right after already reads the
		// level-1 help as seen. Without it the help panel holds the clock, as the help test shows.
		MainMenuTest.prefs().edit().putBoolean("isHelp1", false).commit();
		start();
	}

	static void ticks(int n) {
		// Under Robolectric the main looper is paused, so nothing ticks until this call advances
		// its clock by RATE × n ms and runs every tick posted in that span. The cast makes the
		// product a long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) GameEngine.RATE * n));
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Both the down time and the event time are now, with no modifier keys. Dispatching
		// through the view runs its own touch handling, as a real finger would.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * A closed loop of radius r around (cx, cy), drawn with the finger, its corners at 7 + 10k
	 * degrees. Centred on a ball it holds the ball whatever float rounding does where
	 * isBallInCircel's lines meet a corner.
	 */
	static void ring(View v, float cx, float cy, float r) {
		// Thirty-six points at 7, 17, ... 357 degrees: the first is sent as a press and the rest
		// as moves.
		for (int a = 7; a < 360; a += 10)
			touch(v, a == 7 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cx + r * (float) Math.cos(Math.toRadians(a)), cy + r * (float) Math.sin(Math.toRadians(a)));
		// Releases one pixel below the first point, so the stroke ends right next to where it
		// began.
		touch(v, MotionEvent.ACTION_UP, cx + r * (float) Math.cos(Math.toRadians(7)), cy + r * (float) Math.sin(Math.toRadians(7)) + 1);
	}

	/** A ring around where the ball stands on the next tick, when the loop tests it. */
	static void ring(View v, FaceBall b) {
		// For example, a ball at (100, 200) moving by (2, -1) gets a ring of radius 60 around
		// (102, 199).
		ring(v, b.x + b.vX, b.y + b.vY, 60);
	}

	@Test
	public void aLoopAroundTheRedBallClearsItAndAStrokeThroughItScoresNothing() {
		startPlaying();
		assertEquals(0, engine.mCurLevel);
		FaceBall red = engine.mBall[0];
		assertEquals(Ball.RED, red.mColor);
		// Five ticks let the ball move until the assert can check that it lies wholly inside the
		// active area.
		ticks(5);
		assertTrue(red.x - red.mRadius >= engine.mActiveLeft && red.x + red.mRadius <= engine.mActiveRight);

		// An 80-pixel horizontal stroke through the ball's centre that never closes.
		touch(view, MotionEvent.ACTION_DOWN, red.x - 40, red.y);
		touch(view, MotionEvent.ACTION_MOVE, red.x, red.y);
		touch(view, MotionEvent.ACTION_UP, red.x + 40, red.y);
		// One tick lets the loop judge the stroke: the ball is only surprised, and nothing is
		// scored or cleared.
		ticks(1);
		assertEquals(FaceBall.EXPRESSION_SURPRISE, red.mExpression);
		assertEquals(0, engine.mScore);
		assertEquals(Ball.EXIST, red.mState);

		ring(view, red);
		ticks(1);
		assertEquals(Ball.DISAPPEAR, red.mState);
		assertEquals(10, engine.mScore);
		// The high score is already saved in the preferences after this single tick.
		assertEquals(10, MainMenuTest.prefs().getInt("highScore", 0));
		// A single floating score entry carries the 10 points.
		assertEquals(1, engine.mListScore.size());
		assertEquals(10, engine.mListScore.get(0).mValue);
	}

	@Test
	public void aClearedLevelShowsTheScoreAndATapLoadsTheNext() {
		startPlaying();
		ring(view, engine.mBall[0]);
		// Sixty ticks after the only ball is cleared, the engine reaches STATE_OVER with its
		// overlay up.
		ticks(60);
		assertEquals(GameEngine.STATE_OVER, engine.mState);
		assertTrue(engine.mOverDlg.isShow);
		assertEquals(10, engine.mOverDlg.mScore);
		// The overlay shows level 1 while mCurLevel is still 0.
		assertEquals(1, engine.mOverDlg.mLevel);
		// The total adds the level's 10 points to the time left, which must be above zero.
		assertEquals(10 + engine.mOverDlg.mTime, engine.mTotalScore);
		assertTrue(engine.mOverDlg.mTime > 0);

		// A tap on the overlay starts level index 1, which holds three balls and a fresh score.
		tap(view, 240, 300);
		assertEquals(GameEngine.STATE_PLAYING, engine.mState);
		assertEquals(1, engine.mCurLevel);
		assertEquals(3, engine.mBallCount);
		assertEquals(0, engine.mScore);
		assertFalse(engine.mOverDlg.isShow);

		// On the last level, a tap in STATE_OVER shows the end panel instead of loading another
		// level.
		engine.loadLevel(Level.MAX_LEVEL - 1);
		engine.mState = GameEngine.STATE_OVER;
		tap(view, 240, 300);
		assertEquals(View.VISIBLE, game.findViewById(R.id.submitScoreView).getVisibility());
	}

	@Test
	public void runningOutOfTimeShowsTheEndPanel() {
		// The saved name and country let the end panel prefill both fields.
		MainMenuTest.prefs().edit().putString("name", "Ann").putString("country", "fr").commit();
		startPlaying();
		GameEndView panel = (GameEndView) game.findViewById(R.id.submitScoreView);
		assertEquals(View.GONE, panel.getVisibility());
		// Runs five ticks more than the clock's maximum, so the time runs out.
		ticks(engine.mTimeMax + 5);
		assertEquals(GameEngine.STATE_END, engine.mState);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Nothing was cleared, so the panel's score reads 0.
		assertEquals("0", panel.mTextScore.getText().toString());
		assertEquals("Ann", panel.mEditName.getText().toString());
		// assertSame: the panel shows the very Drawable that DrawableManager holds for the saved
		// country.
		assertSame(DrawableManager.getInstance().getBitmap("fr"), panel.mCountryImage.getDrawable());
	}

	@Test
	public void aCutBubbleFallsToItsSlotAndTheToolsWork() {
		startPlaying();
		// Adds one gain-time tool inside a bubble; the loop below watches the bubble rise.
		engine.generateTool(Tool.TYPE_GAIN_TIME);
		Tool tool = engine.mToolList.get(0);
		// Waits until tool.y is at most 502. The last test shows that a tool at y 510 refuses even
		// a stroke straight across it.
		while (tool.y - 42 > 460)
			ticks(1);
		// 27 pixels above the centre: the same offset as the stroke at 273 that the last test
		// accepts for a tool at 300.
		float cutY = tool.y - 27;
		touch(view, MotionEvent.ACTION_DOWN, tool.x - 40, cutY);
		touch(view, MotionEvent.ACTION_MOVE, tool.x + 40, cutY);
		touch(view, MotionEvent.ACTION_UP, tool.x + 80, cutY);
		// The cut happens inside the touch handler itself, so the tool is TOOL_DOWN before any
		// tick.
		assertEquals(Tool.TOOL_DOWN, tool.mState);
		// Fifteen ticks take the tool to its slot at (33, 491) and raise the gain-time count to 2.
		ticks(15);
		assertEquals(Tool.TOOL_CAN_USE, tool.mState);
		assertEquals(33, (int) tool.x);
		assertEquals(491, (int) tool.y);
		assertEquals(2, engine.mToolTimeCount);
		// The freed bubble drifts off the top, and the tool, now counted in its slot, is dropped.
		ticks(30);
		assertTrue(tool.mABY < 0 && tool.mABX > 0);
		assertTrue(engine.mToolList.isEmpty());

		// Setting both clock values to 50 makes the effect of each use measurable.
		engine.mTime = engine.mAddTime = 50;
		// A tap on the gain-time slot uses one tool: 50 + 120 = 170, and one tool is left.
		tap(view, 33, 490);
		assertEquals(50 + 120, engine.mAddTime);
		assertEquals(1, engine.mToolTimeCount);
		// A second use would reach 290; the assert expects the target to stop at mTimeMax instead.
		tap(view, 33, 490);
		assertEquals(engine.mTimeMax, engine.mAddTime);
		// Over the next ticks mTime moves toward the raised target, never past mTimeMax.
		ticks(40);
		assertTrue(engine.mTime > 50 && engine.mTime <= engine.mTimeMax);

		FaceBall ball = engine.mBall[0];
		// A 10-pixel drag that starts in the frozen slot at (81, 490) and ends nowhere near a ball
		// keeps the tool and freezes nothing.
		touch(view, MotionEvent.ACTION_DOWN, 81, 490);
		touch(view, MotionEvent.ACTION_MOVE, 81, 480);
		touch(view, MotionEvent.ACTION_UP, 81, 485);
		assertEquals(1, engine.mToolFrozonCount);
		assertFalse(engine.mIsPlayerFrozon);

		// Dragged from the slot to the ball's side, the frozen tool is spent at once. Four ticks
		// later the ball wears the frozen face and then stays at the same x.
		touch(view, MotionEvent.ACTION_DOWN, 81, 490);
		touch(view, MotionEvent.ACTION_MOVE, ball.x + 30, ball.y);
		touch(view, MotionEvent.ACTION_UP, ball.x + 30, ball.y);
		assertEquals(0, engine.mToolFrozonCount);
		ticks(4);
		assertEquals(FaceBall.EXPRESSION_FROZEN, ball.mExpression);
		float x = ball.x;
		ticks(5);
		assertEquals(x, ball.x, 0);
	}

	@Test
	public void thePauseBoxStopsTheClockAndTheSoundBoxSavesSound() {
		startPlaying();
		// Halfway between mHeight and mActiveBottom - 19, plus 15: this is the y of the pause box,
		// whose x is 285.
		float pauseY = (engine.mHeight + engine.mActiveBottom + 11 - 30) / 2 + 15;
		tap(view, 285, pauseY);
		assertEquals(GameEngine.STATE_PAUSE, engine.mState);
		int time = engine.mTime;
		// Twenty ticks while paused leave the clock unchanged; twenty ticks after the second tap
		// lower it.
		ticks(20);
		assertEquals(time, engine.mTime);
		tap(view, 285, pauseY);
		assertEquals(GameEngine.STATE_PLAYING, engine.mState);
		ticks(20);
		assertTrue(engine.mTime < time);

		assertTrue(engine.mIsSoundOn);
		// The box at (295, 25) flips sound and writes enableSound at once, in both directions.
		tap(view, 295, 25);
		assertFalse(engine.mIsSoundOn);
		assertFalse(MainMenuTest.prefs().getBoolean("enableSound", true));
		tap(view, 295, 25);
		assertTrue(engine.mIsSoundOn);
		assertTrue(MainMenuTest.prefs().getBoolean("enableSound", false));
	}

	@Test
	public void theFirstLevelsHelpHoldsTheClockUntilClosedAndShowsOnce() {
		// With no isHelp1 saved, level 1 opens with its help up and the clock held.
		start();
		assertTrue(engine.mHasHelp && engine.mIsHelpShow[0]);
		int time = engine.mTime;
		ticks(20);
		assertEquals(time, engine.mTime);
		HelpCanvas help = engine.mHelpDlg[0];
		// A tap 250 right and 180 down from the help panel's corner closes it.
		tap(view, help.mStartX + 250, help.mStartY + 180);
		assertFalse(engine.mIsHelpShow[0]);
		ticks(20);
		assertTrue(engine.mTime < time);

		// A second start() reads the flag written when the help closed, so the help stays hidden.
		start();
		assertFalse(engine.mIsHelpShow[0]);
	}

	/** Runs level 1 out of time, so the end panel shows. */
	GameEndView endPanel() {
		// The same run-out as in the time test; it returns the panel for the tests that follow.
		startPlaying();
		ticks(engine.mTimeMax + 5);
		return (GameEndView) game.findViewById(R.id.submitScoreView);
	}

	@Test
	public void theEndPanelsFlagBoxAndRetryAndMainMenu() {
		GameEndView panel = endPanel();
		View grid = game.findViewById(R.id.gameCountrySel);
		assertEquals(View.GONE, grid.getVisibility());
		// The flag box opens the country grid. Idling then lays the grid out, so tapFlag has a
		// width to divide.
		panel.mSelCountryBk.performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		int jp = DrawableManager.getInstance().getBitmapIndex("jp");
		MainMenuTest.tapFlag((CountrySelectView) game.findViewById(R.id.selCountryView), jp);
		assertEquals("jp", panel.mLocale);
		assertSame(DrawableManager.getInstance().mCountryDrawable[jp], panel.mCountryImage.getDrawable());

		// Ten ticks after a pick the grid is gone. When it is opened and closed by two clicks, it
		// is gone too.
		ticks(10);
		assertEquals(View.GONE, grid.getVisibility());
		panel.mSelCountryBk.performClick();
		panel.mSelCountryBk.performClick();
		ticks(10);
		assertEquals(View.GONE, grid.getVisibility());

		// A non-zero total, so Retry's reset to 0 is visible.
		engine.mTotalScore = 50;
		MediaPlayer music = engine.mMediaPlayer;
		panel.mRetryBtn.performClick();
		// Retry releases the old music player, which the shadow reports as END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		// After ten ticks, level index 0 is playing again, with the panel hidden and the clock
		// running.
		ticks(10);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(GameEngine.STATE_PLAYING, engine.mState);
		assertEquals(0, engine.mCurLevel);
		assertEquals(0, engine.mTotalScore);
		int time = engine.mTime;
		ticks(10);
		assertTrue(engine.mTime < time);

		// Main Menu finishes GameActivity.
		panel.mMainMenu.performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void theEndPanelsSendSavesTheNameAndOpensTheRanking() {
		MainMenuTest.prefs().edit().putString("name", "Ann").putString("country", "fr").commit();
		GameEndView panel = endPanel();
		// Set directly, so the intent's score extra has a known value.
		engine.mTotalScore = 70;
		panel.mEditName.setText("Zed");
		panel.mLocale = "jp";
		// Send saves the typed name and the chosen flag as the new defaults. It then starts
		// GameScoreActivity with name, score and country, and finishes the game.
		panel.mSendBtn.performClick();
		assertEquals("Zed", MainMenuTest.prefs().getString("name", null));
		assertEquals("jp", MainMenuTest.prefs().getString("country", null));
		Intent i = shadowOf(game).getNextStartedActivity();
		assertEquals(GameScoreActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("Zed", i.getStringExtra("name"));
		assertEquals(70, i.getIntExtra("score", 0));
		assertEquals("jp", i.getStringExtra("country"));
		assertTrue(game.isFinishing());
	}

	/**
	 * Writes position and velocity without any bounds check; tests use it to stage exact layouts.
	 */
	static void place(FaceBall b, float x, float y, float vX, float vY) {
		b.x = x;
		b.y = y;
		b.vX = vX;
		b.vY = vY;
	}

	@Test
	public void isBallInCircelWantsTheStrokeOnEverySideOfTheBall() {
		startPlaying();
		FaceBall b = engine.mBall[0];
		// A stationary ball at (200, 250), the centre of the arc below.
		place(b, 200, 250, 0, 0);
		view.mPtList.clear();
		// A C open at the top: from -53 degrees round the bottom to 232 degrees.
		for (int a = -53; a <= 232; a += 15)
			view.mPtList.add(new PointF(200 + 50 * (float) Math.cos(Math.toRadians(a)), 250 + 50 * (float) Math.sin(Math.toRadians(a))));
		// Read as an open stroke, the same points do not hold the ball; marked as closed, they do.
		view.mIsClose = false;
		assertFalse(view.isBallInCircel(b));
		view.mIsClose = true;
		assertTrue(view.isBallInCircel(b));
		// At 70 pixels from the centre, 20 beyond the arc, the ball is outside. An empty stroke
		// holds nothing.
		place(b, 270, 250, 0, 0);
		assertFalse(view.isBallInCircel(b));
		view.mPtList.clear();
		assertFalse(view.isBallInCircel(b));
	}

	@Test
	public void ringedBallsScoreWithTheComboBonusAndTimeOnlyWhenOfOneColour() {
		startPlaying();
		// In level index 2, ball 0 is red and balls 1 and 2 are green; the others are parked out
		// of the way.
		engine.loadLevel(2);
		FaceBall red = engine.mBall[0], green1 = engine.mBall[1], green2 = engine.mBall[2];
		place(red, 100, 150, 0, 0);
		place(green1, 180, 300, 0, 0);
		place(green2, 220, 300, 0, 0);
		place(engine.mBall[3], 400, 420, 0, 0);
		place(engine.mBall[4], 400, 100, 0, 0);
		engine.mTime = engine.mAddTime = 100;
		// A radius of 60 around (200, 300) holds both greens, each 20 pixels from its centre, and
		// nothing else.
		ring(view, 200, 300, 60);
		ticks(1);
		// Two balls at 10 points each, plus a 10-point combo.
		assertEquals(2 * 10 + 10, engine.mScore);
		// One tick's loss, 10 for each of the two balls, and 30 more for the combo.
		assertEquals(100 - 1 + 2 * 10 + 30, engine.mAddTime);
		assertEquals(Ball.DISAPPEAR, green1.mState);

		// Ball 3 is moved 50 pixels below red's centre, so one ring of radius 80 around (100, 200)
		// holds both. They are only surprised, and the score stays at 30.
		place(engine.mBall[3], 100, 250, 0, 0);
		ring(view, 100, 200, 80);
		ticks(1);
		assertEquals(30, engine.mScore);
		assertEquals(FaceBall.EXPRESSION_SURPRISE, red.mExpression);
		assertEquals(FaceBall.EXPRESSION_SURPRISE, engine.mBall[3].mExpression);
		assertEquals(Ball.EXIST, red.mState);

		// Five under the cap, a single red ball adds 10 points but lifts the target only to
		// mTimeMax.
		engine.mAddTime = engine.mTimeMax - 5;
		ring(view, 100, 150, 40);
		ticks(1);
		assertEquals(40, engine.mScore);
		assertEquals(engine.mTimeMax, engine.mAddTime);

		// A stroke through twenty balls of the last level surprises them all and scores nothing.
		engine.loadLevel(Level.MAX_LEVEL - 1);
		// Twenty balls per row, 21 pixels apart starting at x 40, with rows 100 apart starting at
		// y 100. So ball 19 sits at (439, 100), and ball 20 starts the next row at (40, 200).
		for (int i = 0; i < engine.mBallCount; i++)
			place(engine.mBall[i], 40 + i % 20 * 21, 100 + i / 20 * 100, 0, 0);
		// A straight stroke along y 100, from x 30 to 450, crosses the whole first row.
		touch(view, MotionEvent.ACTION_DOWN, 30, 100);
		for (int x = 40; x < 450; x += 10)
			touch(view, MotionEvent.ACTION_MOVE, x, 100);
		touch(view, MotionEvent.ACTION_UP, 450, 100);
		ticks(1);
		assertEquals(FaceBall.EXPRESSION_SURPRISE, engine.mBall[19].mExpression);
		assertEquals(40, engine.mScore);
	}

	@Test
	public void aColourfulBallTurnsDizzyFirstThenScoresDouble() {
		startPlaying();
		// Level index 6, whose ball 12 is colourful.
		engine.loadLevel(6);
		FaceBall colourful = engine.mBall[12];
		assertEquals(Ball.COLORFUL, colourful.mColor);
		for (int i = 0; i < engine.mBallCount; i++)
			place(engine.mBall[i], 40 + i * 30, 100, 0, 0);
		place(colourful, 300, 350, 0, 0);
		ring(view, 300, 350, 50);
		ticks(1);
		// The first ring only makes it dizzy: it is not cleared and scores no points.
		assertEquals(FaceBall.EXPRESSION_DIZZY, colourful.mExpression);
		assertEquals(Ball.EXIST, colourful.mState);
		assertEquals(0, engine.mScore);
		ring(view, 300, 350, 50);
		ticks(1);
		assertEquals(Ball.DISAPPEAR, colourful.mState);
		// The second ring clears it for 20, twice a red ball's 10.
		assertEquals(20, engine.mScore);
	}

	@Test
	@Config(qualifiers = "mdpi-320x480")
	public void onALowDensityScreenTheColourfulBallDrawsWithItsGlassesDizzyAndFrozen() {
		startPlaying();
		engine.loadLevel(6);
		FaceBall colourful = engine.mBall[12];
		// Draws at mdpi on a 320x480 canvas once for each of the three faces; the test passes if
		// no draw call throws.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		colourful.changeExpression(FaceBall.EXPRESSION_FROZEN);
		view.draw(canvas);
		colourful.changeExpression(FaceBall.EXPRESSION_DIZZY);
		view.draw(canvas);
	}

	/** Two balls and one tick of the engine's loop. */
	void collide(FaceBall a, FaceBall b) {
		// Replaces the level's balls with just these two, then runs one pass of the loop.
		engine.mBall = new FaceBall[] { a, b };
		engine.mBallCount = 2;
		engine.loop(0);
	}

	FaceBall ball(int color, float x, float y, float vX, float vY) {
		FaceBall b = new FaceBall(game);
		b.mColor = color;
		// With a radius of 16, two balls touch when their centres are less than 32 apart.
		b.mRadius = 16;
		b.mState = Ball.EXIST;
		place(b, x, y, vX, vY);
		return b;
	}

	@Test
	public void ballsBounceOffEachOtherAndTheWalls() {
		startPlaying();
		// The centres are 22 and 10 apart, about 24.2 pixels, so the balls overlap while closing.
		// The bounce swaps their velocities, and ball a laughs.
		FaceBall a = ball(Ball.RED, 101, 195, -1, 0.5f), b = ball(Ball.GREEN, 79, 205, 1, -0.5f);
		collide(a, b);
		assertEquals(1, a.vX, 0);
		assertEquals(-1, b.vX, 0);
		assertEquals(-0.5f, a.vY, 0);
		assertEquals(FaceBall.EXPRESSION_LAUGH, a.mExpression);
		// Now moving apart, they do not swap back.
		collide(a, b);
		assertEquals(1, a.vX, 0);

		FaceBall dizzy = ball(Ball.COLORFUL, 200, 300, 0, 0);
		dizzy.changeExpression(FaceBall.EXPRESSION_DIZZY);
		// Ball c starts 20 pixels from the dizzy ball. It reverses both velocity components and is
		// surprised, while the dizzy ball does not move.
		FaceBall c = ball(Ball.BLUE, 180, 300, 1, 1);
		collide(dizzy, c);
		assertEquals(-1, c.vX, 0);
		assertEquals(-1, c.vY, 0);
		assertEquals(FaceBall.EXPRESSION_SURPRISE, c.mExpression);
		assertEquals(200, dizzy.x, 0);

		// Each ball overlaps a wall by 6 pixels. The left one, heading into its wall, turns
		// around; the bottom one, already heading up, keeps vY -1.
		FaceBall left = ball(Ball.RED, engine.mActiveLeft + 10, 300, -1, 0);
		FaceBall bottom = ball(Ball.BLUE, 300, engine.mActiveBottom - 10, 0, -1);
		collide(left, bottom);
		assertEquals(1, left.vX, 0);
		assertEquals(-1, bottom.vY, 0);
	}

	@Test
	public void expressionsRevertToASmileOnTheirTimers() {
		startPlaying();
		FaceBall b = ball(Ball.RED, 200, 200, 1, 0);
		b.changeExpression(FaceBall.EXPRESSION_SURPRISE);
		// Surprise lasts 50 moves: the face is still surprised after 49, and smiles on the 50th.
		for (int i = 0; i < 49; i++)
			b.move(0);
		assertEquals(FaceBall.EXPRESSION_SURPRISE, b.mExpression);
		b.move(0);
		assertEquals(FaceBall.EXPRESSION_SMILE, b.mExpression);

		// A frozen face ignores a later surprise and keeps the ball still for 119 moves; the 120th
		// move brings the smile back.
		b.changeExpression(FaceBall.EXPRESSION_FROZEN);
		b.changeExpression(FaceBall.EXPRESSION_SURPRISE);
		assertEquals(FaceBall.EXPRESSION_FROZEN, b.mExpression);
		float x = b.x;
		for (int i = 0; i < 119; i++)
			b.move(0);
		assertEquals(x, b.x, 0);
		b.move(0);
		assertEquals(FaceBall.EXPRESSION_SMILE, b.mExpression);

		FaceBall c = ball(Ball.COLORFUL, 200, 200, 1, 0);
		// A dizzy face ignores a laugh; after 80 moves the smile returns and the glasses come off.
		c.changeExpression(FaceBall.EXPRESSION_DIZZY);
		c.changeExpression(FaceBall.EXPRESSION_LAUGH);
		assertEquals(FaceBall.EXPRESSION_DIZZY, c.mExpression);
		for (int i = 0; i < 80; i++)
			c.move(0);
		assertEquals(FaceBall.EXPRESSION_SMILE, c.mExpression);
		assertFalse(c.mIsGlassOn);
	}

	@Test
	public void aToolIsCutOnlyAcrossItsBubbleWhileUp() {
		startPlaying();
		Tool t = new Tool(game, Tool.TYPE_FROZON);
		t.x = 200;
		t.y = 300;
		ArrayList<PointF> stroke = new ArrayList<PointF>();
		// A single point can't cut.
		stroke.add(new PointF(150, 270));
		assertFalse(t.IsCut(stroke));
		// Two points averaging y 273, 27 above the centre, do cut; the test expects 273 - 300 + 42
		// + 44 = 59 in mCutHeight.
		stroke.add(new PointF(250, 276));
		assertTrue(t.IsCut(stroke));
		assertEquals(273 - 300 + 42 + 44, t.mCutHeight);
		// Strokes 50 pixels and 5 pixels above the centre miss.
		stroke.set(1, new PointF(250, 250));
		stroke.set(0, new PointF(150, 250));
		assertFalse(t.IsCut(stroke));
		stroke.set(1, new PointF(250, 295));
		stroke.set(0, new PointF(150, 295));
		assertFalse(t.IsCut(stroke));
		// At y 510 the tool refuses a stroke 20 pixels above its centre.
		t.y = 510;
		stroke.set(0, new PointF(150, 490));
		stroke.set(1, new PointF(250, 490));
		assertFalse(t.IsCut(stroke));
		t.y = 300;
		stroke.set(0, new PointF(150, 280));
		stroke.set(1, new PointF(250, 280));
		// After cutDown, the tool refuses the stroke at y 280 that crosses it.
		t.cutDown(71, 491);
		assertFalse(t.IsCut(stroke));
	}
}
