/*
 * Runs one session of a bouncing-ball game inside a fixed play field. The constructor loads
 * preferences, bitmaps, music and sound effects, and loadLevel then fills the ball array from the
 * Level tables. Each tick, loop advances the timer, balls, collisions, help pages and tools, and
 * render paints the frame in layers. State moves through the STATE_ constants via start, pause,
 * resume, stop, continueGame and restart, and loop only does work while playing. Touch input arms
 * the two tools at the bottom bar; their charge counts, the time target mAddTime and the freeze
 * ring are shared by onTouchEvent, loop and render, while the high score and seen-help flags
 * persist in the GameSetting preferences.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GameEngine {
	/**
	 * States are plain ints, and loop switches on the literal values 0 to 3, so renumbering these
	 * constants would silently change which case runs.
	 */
	public static int STATE_WAIT_FOR_BEGIN = 0;
	public static int STATE_PLAYING = 1;
	public static int STATE_PAUSE = 2;
	public static int STATE_OVER = 3;
	public static int STATE_END=4;
	public static int RATE = 30;
	Context mContext;
	Level mLevel;
	int mCurLevel;
	/**
	 * Sized to mBallCount by loadLevel and null until then; every loop over it is bounded by
	 * mBallCount, which the constructor sets to 0 for that reason.
	 */
	FaceBall[] mBall;
	int mBallCount;
	/**
	 * mTime is the remaining time in ticks and the length of the time bar as a fraction of
	 * mTimeMax.
	 */
	int mTime;
	int mTimeMax;
	/**
	 * Target that mTime eases toward: loop counts it down by one per tick, and when a bonus raises
	 * it above mTime, loop climbs mTime toward it by 5 per tick instead of jumping.
	 */
	int mAddTime;
	/**
	 * Carries across levels and is reset only by restart, while mScore is zeroed at each new level
	 * and reported separately in the game-over dialog.
	 */
	int mTotalScore;
	int mScore;
	/**
	 * Read from preferences at construction and written back by loop whenever a finished level
	 * pushes mTotalScore above it.
	 */
	int mHighScore;
	int mState;
	int mWidth, mHeight;
	Paint mPaintScene, mPaintTime;
	GameOverDlg mOverDlg;
	/**
	 * Play-field bounds in pixels: balls bounce off them, the border art is placed around them,
	 * and the freeze tool only fires when released at or above mActiveBottom.
	 */
	int mActiveLeft, mActiveRight, mActiveTop, mActiveBottom;
	Bitmap mBackDrawable;
	LinearGradient mShader;
	Paint mPaintBack;
	Bitmap mScoreBmp;
	Bitmap mTimeBmp;
	Bitmap mTimeFrameBmp;
	Bitmap mTimeProcessBmp;
	Bitmap mScoreNumberBmp;
	Bitmap mTimeGlassBmp;
	Bitmap mTimeClockBmp;
	Bitmap mBkTopBmp;
	Bitmap mBkBottomBmp;
	Bitmap mBkLeftBmp;
	Bitmap mBkRightBmp;
	Bitmap mPauseBtn;
	Bitmap mResumeBtn;
	Bitmap mSoundOn;
	Bitmap mSoundOff;
	Bitmap mPauseBmp;
	Bitmap mNum2;
	Bitmap mNum3;
	Bitmap mStringLevel;
	Bitmap mPlusBmp;
	Bitmap mLeafBmp;
	Bitmap mVineBmp;
	Bitmap mBottom2Bmp;
	Bitmap mTimeBkBmp;
	Bitmap mToolTimeBmp;
	/**
	 * Set to true by loadLevel for levels 0, 1 and 6 and cleared only when the player taps a help
	 * dialog's close area.
	 */
	boolean mHasHelp;
	Bitmap mToolFrozonBmp;
	/**
	 * When true, loadLevel ignores the Level tables and builds four fixed balls with a 2000-tick
	 * timer.
	 */
	boolean isTest = false;

	/**
	 * Loads everything a session needs up front, so the other methods assume the media player,
	 * sound pool, bitmaps and dialogs are non-null; no level is loaded yet, so loadLevel or
	 * restart must run before play.
	 */
	public GameEngine(Context context, int w, int h) {
		mContext = context;
		mBall = null;
		mBallCount = 0;
		mTime = 0;
		mAddTime = 0;
		mTotalScore = 0;
		mScore = 0;
		mState = STATE_WAIT_FOR_BEGIN;
		mActiveLeft = 0;
		mActiveRight = 0;
		mActiveTop = 0;
		mActiveBottom = 0;
		mPaintScene = new Paint();
		mPaintScene.setColor(0xfff096a1);
		// The same GameSetting file is written by loop for the high score and the help flags, so
		// the keys read here must match those writes.
		SharedPreferences setting = context.getSharedPreferences(
				"GameSetting", Context.MODE_PRIVATE);
		mHighScore = setting.getInt("highScore", 0);
		mIsSoundOn = setting.getBoolean("enableSound", true);
		mWidth = w;
		mHeight = h;
		mPaintTime = new Paint();
		mPaintTime.setAntiAlias(true);
		mPaintTime.setColor(0xff0000aa);
		mOverDlg = new GameOverDlg(context, w, h);
		// All four help dialogs share one centred 300 by 200 box, so on a 320-pixel-wide screen
		// the box starts at x 10. Indexes 0, 1 and 3 belong to levels 0, 1 and 6, and index 2 is
		// driven by mShowHelp2.
		mHelpDlg = new HelpCanvas[4];
		mHelpDlg[0] = new HelpCanvas(context, (w - 300) / 2, (h - 200) / 2,
				300, 200, 0);
		mHelpDlg[1] = new HelpCanvas(context, (w - 300) / 2, (h - 200) / 2,
				300, 200, 1);
		mHelpDlg[2] = new HelpCanvas(context, (w - 300) / 2, (h - 200) / 2,
				300, 200, 2);
		mHelpDlg[3] = new HelpCanvas(context, (w - 300) / 2, (h - 200) / 2,
				300, 200, 3);
		mIsHelpShow = new boolean[4];
		mToolList = new ArrayList<Tool>();
		// Chooses the looping background track: a calendar check selects a dedicated track on two
		// specific days, and otherwise Math.random()*2 > 1 gives each of two other tracks even
		// odds.
		Calendar c = Calendar.getInstance();
		if ((c.get(Calendar.MONTH) == Calendar.DECEMBER && c.get(Calendar.DAY_OF_MONTH) == 24)
				|| (c.get(Calendar.MONTH) == Calendar.DECEMBER && c.get(Calendar.DAY_OF_MONTH) == 25)) {
			mMediaPlayer = MediaPlayer.create(context, R.raw.dingdingdang);
		} else if (Math.random() * 2 > 1)
			mMediaPlayer = MediaPlayer.create(context, R.raw.bgmusic);
		else
			mMediaPlayer = MediaPlayer.create(context, R.raw.bkready);
		mMediaPlayer.setLooping(true);
		// Up to four effects can play at once; load returns pool ids, which are stored under the
		// SOUND_ keys so playSound can look them up.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		mSoundMap = new HashMap<Integer, Integer>();
		mSoundMap.put(SOUND_POP, mSoundPool.load(mContext, R.raw.ball, 1));
		mSoundMap.put(SOUND_READY, mSoundPool.load(mContext, R.raw.ready, 1));
		mSoundMap.put(SOUND_GO, mSoundPool.load(mContext, R.raw.go, 1));
		mSoundMap.put(SOUND_WIN, mSoundPool.load(mContext, R.raw.win, 1));
		mSoundMap.put(SOUND_FIAL, mSoundPool.load(mContext, R.raw.fial, 1));
		mSoundMap.put(SOUND_ICE_RING, mSoundPool.load(mContext, R.raw.ice_ring, 1));
		mSoundMap.put(SOUND_FROZEN, mSoundPool.load(mContext, R.raw.frozen, 1));
		mSoundMap.put(SOUND_GAIN, mSoundPool.load(mContext, R.raw.gain, 1));

		// Each flag defaults to true, so a help page keeps showing until loop writes false for it
		// after it has been displayed.
		mIsHelpShow[0] = setting.getBoolean("isHelp1", true);
		mIsHelpShow[1] = setting.getBoolean("isHelp2", true);
		mIsHelpShow[2] = setting.getBoolean("isHelp3", true);
		mIsHelpShow[3] = setting.getBoolean("isHelp4", true);

		mLevel = new Level();
		mCurLevel = 0;
		mBackDrawable = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.background)).getBitmap();
		// The gradient spans the full view height h, from the top colour to the bottom colour.
		mShader = new LinearGradient(0, 0, 0, h, 0xff2484e6, 0xff1e62a1,
				Shader.TileMode.CLAMP);
		mPaintBack = new Paint();
		mScoreBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.text_score)).getBitmap();
		mTimeBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.text_time)).getBitmap();
		mTimeFrameBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.time_frame)).getBitmap();
		mTimeProcessBmp = ((BitmapDrawable) mContext.getResources()
				.getDrawable(R.drawable.time_process)).getBitmap();
		mScoreNumberBmp = ((BitmapDrawable) mContext.getResources()
				.getDrawable(R.drawable.score_number)).getBitmap();
		mTimeGlassBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.time_glass)).getBitmap();
		mTimeClockBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.time_clock)).getBitmap();
		mBkTopBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.bk_top)).getBitmap();
		mBkBottomBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.bk_bottom)).getBitmap();
		mBkLeftBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.bk_left)).getBitmap();
		mBkRightBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.bk_right)).getBitmap();
		mPauseBtn = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.pause_btn_off)).getBitmap();
		mResumeBtn = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.resume_btn_off)).getBitmap();
		mSoundOn = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.sound_on)).getBitmap();
		mSoundOff = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.sound_off)).getBitmap();
		mPauseBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.string_pause)).getBitmap();
		mNum2 = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.num2)).getBitmap();
		mNum3 = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.num3)).getBitmap();
		mStringLevel = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.string_level)).getBitmap();
		mPlusBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.plus)).getBitmap();
		mLeafBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.leaf)).getBitmap();
		mVineBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.vine)).getBitmap();
		mBottom2Bmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.bk_bottom2)).getBitmap();
		mTimeBkBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.time_bk)).getBitmap();
		mToolTimeBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
				R.drawable.clock)).getBitmap();
		// getDimension returns scaled pixels as a float, which is truncated to whole pixels here.
		mActiveLeft = (int) mContext.getResources().getDimension(
				R.dimen.scene_left);
		mActiveRight = (int) mContext.getResources().getDimension(
				R.dimen.scene_right);
		mActiveTop = (int) mContext.getResources().getDimension(
				R.dimen.scene_top);
		mActiveBottom = (int) mContext.getResources().getDimension(
				R.dimen.scene_bottom);
		mBmpFrozenCircle = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.frozen_circle)).getBitmap();
		mBmpFrozenFrame1 = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.ice_ring1)).getBitmap();
		mBmpFrozenFrame2 = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.ice_ring2)).getBitmap();
		mBmpFrozenFrame3 = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.ice_ring3)).getBitmap();
		mToolFrozonBmp = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.frozen)).getBitmap();
		mBmpFrozenFrame4 = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.ice_ring4)).getBitmap();
		mBmpFrozenFrame5 = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.ice_ring5)).getBitmap();
		mDstRc = new RectF();
		mSrcRc = new Rect();
		mListScore = new ArrayList<ExtraScore>();
		// Each tool starts with one charge, and restart puts both counts back to one.
		mToolTimeCount = 1;
		mToolFrozonCount = 1;
		mIsTimeToolDown = false;
		mIsFrozonToolDown = false;
		mFrozonCircleX = 0;
		mFrozonCircleY = 0;
		mFrozonFrame = 0;
		mIsPlayerFrozon = false;
		// When a time tool reports it was used, this spends a charge and adds 50 ticks directly to
		// mTime, capped at mTimeMax. It bypasses mAddTime, so while mTime sits above that target,
		// loop just counts it down by one per tick; onToolCanUse grants a charge.
		mTimeToolListener = new Tool.ToolListener() {

			@Override
			public void onToolUsed() {
				if (mToolTimeCount > 0) {
					mToolTimeCount--;
					mTime += 50;
					if (mTime > mTimeMax)
						mTime = mTimeMax;
				}

			}

			@Override
			public void onToolCanUse() {
				mToolTimeCount++;
			}

		};
		// This listener only adjusts the charge count; the freeze effect itself is started from
		// onTouchEvent when the icon is dragged onto the field and released.
		mFrozonToolListener = new Tool.ToolListener() {

			@Override
			public void onToolUsed() {
				if (mToolFrozonCount > 0) {
					mToolFrozonCount--;
				}
			}

			@Override
			public void onToolCanUse() {
				mToolFrozonCount++;
			}

		};
		mShowHelp2 = false;
		misPlayedSound = false;
		// Music starts at construction when sound is enabled, before any level is loaded.
		if (mIsSoundOn)
			startMusic();
	}

	/**
	 * STATE_END has no case in loop, so nothing moves afterwards, and render dims the whole screen
	 * for it.
	 */
	void stop() {
		mState = STATE_END;
	}

	/**
	 * Only switches state; music is left alone, so restart starts it separately.
	 */
	void start() {

		mState = STATE_PLAYING;

	}

	/**
	 * Only a running game can pause. Music is paused rather than stopped so that resume can
	 * continue the same track.
	 */
	void pause() {
		if (mState == STATE_PLAYING) {
			mState = STATE_PAUSE;
			if (mMediaPlayer.isPlaying()) {
				pauseMusic();
			}
		}
	}

	/**
	 * Music restarts only when sound is enabled, matching the check in enableSound.
	 */
	void resume() {
		if (mState == STATE_PAUSE) {
			mState = STATE_PLAYING;
			if (mIsSoundOn)
				startMusic();
		}
	}

	/**
	 * A stopped MediaPlayer cannot start again without being prepared, so in this class only
	 * onDestroy calls this, right before release.
	 */
	void stopMusic() {
		mMediaPlayer.stop();
	}

	void startMusic() {
		mMediaPlayer.start();
	}

	void pauseMusic() {
		mMediaPlayer.pause();
	}

	void resetMusic() {
		mMediaPlayer.reset();
	}

	/**
	 * Valid only after a level is cleared (STATE_OVER). mTotalScore is kept. When the next index
	 * reaches Level.MAX_LEVEL, this returns false, but loadLevel has already cleared the tools,
	 * hidden the dialog and stored that index in mCurLevel.
	 */
	boolean continueGame() {
		if (mState != STATE_OVER)
			return false;
		if (!loadLevel(mCurLevel + 1))
			return false;
		start();
		mScore = 0;
		return true;
	}

	/**
	 * Reloads level 0 and resets scores, tool charges, floating scores, tools and freeze state;
	 * mHighScore and the help flags survive.
	 */
	boolean restart() {
		if (!loadLevel(0))
			return false;
		start();
		mTotalScore = 0;
		mScore = 0;
		mToolTimeCount = 1;
		mToolFrozonCount = 1;
		mListScore.clear();
		mToolList.clear();
		mMediaPlayer.release();
		mIsTimeToolDown = false;
		mIsFrozonToolDown = false;
		mIsPlayerFrozon = false;
		mFrozonFrame = 0;
		mFrozonCircleX = 0;
		mFrozonCircleY = 0;
		// release() freed the old player, so a new track is created here.
		if (Math.random() * 2 > 1)
			mMediaPlayer = MediaPlayer.create(mContext, R.raw.bgmusic);
		else
			mMediaPlayer = MediaPlayer.create(mContext, R.raw.bkready);
		if (mIsSoundOn)
			startMusic();
		return true;
	}

	/**
	 * Clears only mShowHelp2, leaving mIsHelpShow[2] as it was, unlike a tap on that dialog's
	 * close area in onTouchEvent.
	 */
	void closeHelp() {
		if (mShowHelp2) {
			mShowHelp2 = false;
		}

	}

	/**
	 * Frees both audio objects, so no music or sound call may follow on this engine.
	 */
	void onDestroy() {
		stopMusic();
		mMediaPlayer.release();
		mSoundPool.release();
	}

	/**
	 * The Level tables are flat arrays with MAX_BALL_COUNT slots per level, so ball i of level L
	 * is at slot MAX_BALL_COUNT*L+i; for example, ball 2 of level 3 is at 3*MAX_BALL_COUNT+2.
	 */
	boolean loadLevel(int level) {
		mToolList.clear();
		mOverDlg.show(false);
		mCurLevel = level;
		// The range check comes after mCurLevel is assigned, so a failed call still leaves the
		// out-of-range index stored.
		if (mCurLevel >= Level.MAX_LEVEL)
			return false;

		if (isTest) {// test
			// The test branch forces the level index to 1 whatever was requested.
			mCurLevel = 1;
			mBallCount = 4;
			mBall = new FaceBall[mBallCount];
			for (int i = 0; i < mBallCount; i++)
				mBall[i] = new FaceBall(mContext);

			mBall[0].x = 160;
			mBall[0].y = 240;
			mBall[0].vX = 1.0f;
			mBall[0].vY = 0.9f;
			mBall[0].mRadius = 16;
			mBall[0].mColor = 0xffff0000;
			mBall[0].mState = Ball.EXIST;

			mBall[1].x = 80;
			mBall[1].y = 70;
			mBall[1].vX = 0.5f;
			mBall[1].vY = -0.75f;
			mBall[1].mRadius = 16;
			mBall[1].mColor = 0xff00ff00;
			mBall[1].mState = Ball.EXIST;

			mBall[2].x = 150;
			mBall[2].y = 100;
			mBall[2].vX = 0.8f;
			mBall[2].vY = -0.9f;
			mBall[2].mRadius = 16;
			mBall[2].mColor = 0xff0000ff;
			mBall[2].mState = Ball.EXIST;

			mBall[3].x = 300;
			mBall[3].y = 200;
			mBall[3].vX = -0.7f;
			mBall[3].vY = 0.95f;
			mBall[3].mRadius = 16;
			mBall[3].mColor = 0xffffff00;
			mBall[3].mState = Ball.EXIST;

			mTimeMax = 2000;
			mTime = 2000;
		} else {
			mBallCount = mLevel.ballCount[mCurLevel];
			mBall = new FaceBall[mBallCount];
			for (int i = 0; i < mBallCount; i++) {

				mBall[i] = new FaceBall(mContext);
				// Table positions are relative to the play field, so the field's left and top
				// offsets are added; velocities are copied unchanged.
				mBall[i].x = mLevel.ballPt[Level.MAX_BALL_COUNT * mCurLevel + i].x
						+ mActiveLeft;
				mBall[i].y = mLevel.ballPt[Level.MAX_BALL_COUNT * mCurLevel + i].y
						+ mActiveTop;
				mBall[i].mColor = mLevel.ballColor[Level.MAX_BALL_COUNT * mCurLevel
						+ i];
				mBall[i].mRadius = 16;
				mBall[i].mState = Ball.EXIST;
				mBall[i].vX = mLevel.ballV[Level.MAX_BALL_COUNT * mCurLevel + i].x;
				mBall[i].vY = mLevel.ballV[Level.MAX_BALL_COUNT * mCurLevel + i].y;
				mBall[i].setDisapearDstPoint(282, 52);
			}
			// mAddTime starts equal to mTime, so the two fall together until a bonus raises the
			// target.
			mTimeMax = mLevel.time[mCurLevel];
			mTime = mTimeMax;
			mAddTime = mTime;
		}
		// This only ever sets the flag to true; a flag left over from an earlier level does no
		// harm, because loop's help switch has no case for other levels.
		if (mCurLevel == 0 || mCurLevel == 1 || mCurLevel == 6) {
			mHasHelp = true;
		}
		return true;
	}

	/**
	 * Advances one tick, and the time argument is passed only to FaceBall.move. The live count is
	 * taken before anything moves, and help dialogs end the tick early. Unless the freeze tool is
	 * being dragged, the timer, win check, movement, collisions and wall bounces run in that
	 * order, and the freeze ring spreads last.
	 */
	void loop(int time) {
		mOverDlg.loop();
		// Any ball in a state other than Ball.DEAD counts, so the level is only won once every
		// ball has reached DEAD.
		int count = 0;
		for (int i = 0; i < mBallCount; i++) {

			if (mBall[i].mState != Ball.DEAD) {
				count += 1;
			}
		}
		// Cases use literal numbers matching the STATE_ constants, and only STATE_PLAYING does
		// work.
		switch (mState) {
		case 0:

			break;
		case 1: {
			// After a removal, i is stepped back so the element that shifted into slot i is not
			// skipped.
			for (int i = 0; i < mListScore.size(); ++i) {
				mListScore.get(i).loop();
				if (mListScore.get(i).mAlpha <= 0) {
					mListScore.remove(i);
					i--;
				}
			}
			// While this level's help page is showing, the tick stops here, so balls and timer
			// stay still; the seen flag is committed to preferences on every such tick, not just
			// once.
			if (mHasHelp) {
				switch (mCurLevel) {
				case 0:
					if (mIsHelpShow[0]) {
						mHelpDlg[0].loop();
						SharedPreferences setting = mContext
								.getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = setting.edit();
						edit.putBoolean("isHelp1", false);
						edit.commit();
						return;
					}
					break;
				case 1:
					if (mIsHelpShow[1]) {
						mHelpDlg[1].loop();
						SharedPreferences setting = mContext
								.getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = setting.edit();
						edit.putBoolean("isHelp2", false);
						edit.commit();
						return;
					}
					break;
				case 6:
					if (mIsHelpShow[3]) {
						mHelpDlg[3].loop();
						SharedPreferences setting = mContext
								.getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = setting.edit();
						edit.putBoolean("isHelp4", false);
						edit.commit();
						return;
					}
					break;

				default:
					break;
				}
			}
			// The second help page also blocks the tick. loop checks only mShowHelp2, while render
			// also requires mIsHelpShow[2].
			if (mShowHelp2) {
				mHelpDlg[2].loop();
				SharedPreferences setting = mContext.getSharedPreferences(
						"GameSetting", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = setting.edit();
				edit.putBoolean("isHelp3", false);
				edit.commit();
				return;
			}
			// Tools always advance by a fixed step of 1, and a tool in TOOL_GONE is dropped with
			// the same index step-back as above.
			for (int i = 0; i < mToolList.size(); i++) {
				mToolList.get(i).loop(1);
				if (mToolList.get(i).mState == Tool.TOOL_GONE) {
					mToolList.remove(i);
					i--;
				}
			}

			// Holding the freeze tool pauses the timer and all ball motion, while tools and the
			// freeze ring keep updating.
			if (!mIsFrozonToolDown) {
				// With mTime 100 and mAddTime raised from 100 to 220 by a bonus, the next tick
				// gives mAddTime 219 and mTime 105. mTime keeps climbing by 5 until it meets the
				// target, is clamped to it, and then both fall by one per tick.
				if (mTime > 0)
					mAddTime--;
				if (mTime < mAddTime) {
					mTime += 5;
					if (mTime > mAddTime)
						mTime = mAddTime;
				} else
					mTime--;

				// Running out of time is checked before the win test, so if time hits zero on the
				// same tick the last ball is cleared, the session ends rather than being won.
				if (mTime <= 0) {
					mState = STATE_END;
					return;
				}
				// Leftover time turns into score at one point per 10 ticks; for example, 437 ticks
				// left adds 43. The high score is saved before the dialog is shown.
				if (count == 0) {

					mState = STATE_OVER;
					mTotalScore += mTime / 10;
					if (mHighScore < mTotalScore) {
						mHighScore = mTotalScore;
						SharedPreferences setting = mContext
								.getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = setting.edit();
						edit.putInt("highScore", mHighScore);
						edit.commit();
					}
					mOverDlg.setData(mScore, mTime / 10, mTotalScore,
							mHighScore, mCurLevel + 1);
					mOverDlg.show(true);
					mListScore.clear();
					return;
				}

				// Every ball gets move regardless of its state, so FaceBall decides what a
				// non-living ball does.
				for (int i = 0; i < mBallCount; i++) {
					mBall[i].move(time);
				}

				// Pairs are visited with j > i, so each pair is tested once per tick, and a pair
				// is skipped if either ball is not alive.
				for (int i = 0; i < mBallCount; i++) {
					if (!mBall[i].isAlive())
						continue;
					for (int j = i + 1; j < mBallCount; j++) {
						if (!mBall[j].isAlive())
							continue;
						// The branches are tried in order. A dizzy COLORFUL ball or a frozen ball
						// acts as a fixed obstacle, and only the other ball reverses both velocity
						// components. If both balls qualify, ball i's condition wins.
						if (mBall[i].collipse(mBall[j])) {
							if (mBall[i].mColor == Ball.COLORFUL
									&& mBall[i].mExpression == FaceBall.EXPRESSION_DIZZY) {
								mBall[j].vX = -mBall[j].vX;
								mBall[j].vY = -mBall[j].vY;
								mBall[j].lookAt(mBall[i].x, mBall[i].y);
								mBall[j]
										.changeExpression(FaceBall.EXPRESSION_SURPRISE);

							} else if (mBall[j].mColor == Ball.COLORFUL
									&& mBall[j].mExpression == FaceBall.EXPRESSION_DIZZY) {
								mBall[i].vX = -mBall[i].vX;
								mBall[i].vY = -mBall[i].vY;
								mBall[i].lookAt(mBall[j].x, mBall[j].y);
								mBall[i]
										.changeExpression(FaceBall.EXPRESSION_LAUGH);

							} else if (mBall[i].mExpression == FaceBall.EXPRESSION_FROZEN) {
								mBall[j].vX = -mBall[j].vX;
								mBall[j].vY = -mBall[j].vY;
								mBall[j].lookAt(mBall[i].x, mBall[i].y);
								mBall[j]
										.changeExpression(FaceBall.EXPRESSION_SURPRISE);

							} else if (mBall[j].mExpression == FaceBall.EXPRESSION_FROZEN) {
								mBall[i].vX = -mBall[i].vX;
								mBall[i].vY = -mBall[i].vY;
								mBall[i].lookAt(mBall[j].x, mBall[j].y);
								mBall[i]
										.changeExpression(FaceBall.EXPRESSION_LAUGH);

							} else {

								// A component is swapped only when the balls approach each other
								// on that axis. For example, i at x 100 with vX -1 and j at x 80
								// with vX 1 swap to 1 and -1, while balls already separating keep
								// their speeds so they do not stick together.
								if ((mBall[i].x > mBall[j].x && mBall[i].vX < mBall[j].vX)
										|| (mBall[i].x < mBall[j].x && mBall[i].vX > mBall[j].vX)) {
									float vx = mBall[i].vX;
									mBall[i].vX = mBall[j].vX;
									mBall[j].vX = vx;
								}

								if ((mBall[i].y > mBall[j].y && mBall[i].vY < mBall[j].vY)
										|| (mBall[i].y < mBall[j].y && mBall[i].vY > mBall[j].vY)) {
									float vy = mBall[i].vY;
									mBall[i].vY = mBall[j].vY;
									mBall[j].vY = vy;
								}

								mBall[i].lookAt(mBall[j].x, mBall[j].y);
								mBall[j].lookAt(mBall[i].x, mBall[i].y);
								mBall[i].changeExpression(FaceBall.EXPRESSION_LAUGH);
								mBall[j].changeExpression(FaceBall.EXPRESSION_LAUGH);
							}

						}
					}
				}
				// Only EXIST balls bounce, and a component flips only while the ball moves
				// outward. A ball still past the wall after a flip is therefore not flipped back
				// on the next tick.
				for (int i = 0; i < mBallCount; i++) {
					if (mBall[i].mState == Ball.EXIST) {
						if ((mBall[i].x - mBall[i].mRadius < mActiveLeft && mBall[i].vX < 0)
								|| (mBall[i].x + mBall[i].mRadius > mActiveRight && mBall[i].vX > 0)) {
							mBall[i].vX = -mBall[i].vX;
						}
						if ((mBall[i].y - mBall[i].mRadius < mActiveTop && mBall[i].vY < 0)
								|| (mBall[i].y + mBall[i].mRadius > mActiveBottom && mBall[i].vY > 0)) {
							mBall[i].vY = -mBall[i].vY;
						}
					}
				}

			}
			// The frame runs 0 to 9, and the ring radius steps up every two frames. On reaching
			// 10, the frame resets to 0 and the effect ends, so that final pass uses the radius
			// for frame 0.
			if (mIsPlayerFrozon) {
				mFrozonFrame++;
				if (mFrozonFrame >= 10) {
					mFrozonFrame = 0;
					mIsPlayerFrozon = false;
				}
				int radius = 0;
				if (mFrozonFrame < 2) {
					radius = 22;
				} else if (mFrozonFrame < 4) {
					radius = 42;
				} else if (mFrozonFrame < 6) {
					radius = 60;
				} else if (mFrozonFrame < 8) {
					radius = 77;
				} else if (mFrozonFrame < 10) {
					radius = 98;
				}
				for (int i = 0; i < mBallCount; i++) {
					if (mBall[i].isAlive()
							&& mBall[i].mState != FaceBall.EXPRESSION_FROZEN) {
						// A ball freezes when its edge is inside the ring. For example, a ball of
						// radius 16 whose centre is 50 pixels away gives 34, which freezes it once
						// the radius is 42 (frames 2 and 3).
						double dis = Math
								.sqrt((mBall[i].x - mFrozonCircleX)
										* (mBall[i].x - mFrozonCircleX)
										+ (mBall[i].y - mFrozonCircleY)
										* (mBall[i].y - mFrozonCircleY));
						if (dis - mBall[i].mRadius < radius) {
							mBall[i]
									.changeExpression(FaceBall.EXPRESSION_FROZEN);
							mBall[i].lookAt(mFrozonCircleX, mFrozonCircleY);
						}
					}
				}

			}
		}
			break;
		case 2:
			break;
		case 3:
			break;
		default:
			break;
		}

	}

	/**
	 * Tools in TOOL_UP are drawn before the frame, so the border covers them. Balls come next,
	 * then tools in TOOL_DOWN and TOOL_CAN_USE above them, with overlays last.
	 */
	void render(Canvas canvas) {
		for (int i = 0; i < mToolList.size(); i++) {
			if (mToolList.get(i).mState == Tool.TOOL_UP)
				mToolList.get(i).draw(canvas);
		}
		// Border pieces are placed around the play-field bounds so they cover the TOOL_UP tools
		// drawn just before.
		mDstRc.set(0, 0, mWidth, 66);
		canvas.drawBitmap(mBkTopBmp, null, mDstRc, mPaintScene);
		mDstRc.set(0, mActiveBottom - 3, mWidth, mActiveBottom + 16 - 3);
		canvas.drawBitmap(mBkBottomBmp, null, mDstRc, mPaintScene);
		mDstRc.set(0, mActiveTop, 22, mActiveBottom);
		canvas.drawBitmap(mBkLeftBmp, null, mDstRc, mPaintScene);
		mDstRc.set(mActiveRight, mActiveTop, mWidth, mActiveBottom);
		canvas.drawBitmap(mBkRightBmp, null, mDstRc, mPaintScene);
		mDstRc.set(0, mActiveBottom + 11, mWidth, mHeight);
		canvas.drawBitmap(mBottom2Bmp, null, mDstRc, mPaintScene);
		mDstRc.set(0, mActiveBottom - 2, mWidth, mActiveBottom + 24 - 2);
		canvas.drawBitmap(mVineBmp, null, mDstRc, mPaintScene);
		mDstRc.set(0, 42, 36, 112);
		canvas.drawBitmap(mLeafBmp, null, mDstRc, mPaintScene);
		mDstRc.set(17, 14, 77, 36);
		canvas.drawBitmap(mTimeBmp, null, mDstRc, mPaintTime);
		mDstRc.set(14, mHeight - 10 - 16, 68, mHeight - 10 + 2);
		canvas.drawBitmap(mStringLevel, null, mDstRc, mPaintScene);
		// The level number is shown 1-based, drawn from the mNum3 digit strip.
		drawNumber(canvas, mNum3, mCurLevel + 1, 68, mHeight - 11 - 16);
		mDstRc.set(114, mHeight - 10 - 16, 174, mHeight - 10 + 2);
		canvas.drawBitmap(mScoreBmp, null, mDstRc, mPaintTime);
		drawNumber(canvas, mScoreNumberBmp, mTotalScore, 174, mHeight - 10 - 16);
		// The 200-pixel ring image is centred on the release point, and its frame image changes on
		// the same two-frame steps loop uses for the radius.
		if (mIsPlayerFrozon) {
			mDstRc.set(mFrozonCircleX - 100, mFrozonCircleY - 100,
					mFrozonCircleX + 100, mFrozonCircleY + 100);
			if (mFrozonFrame < 2) {
				canvas.drawBitmap(mBmpFrozenFrame1, null, mDstRc, mPaintScene);
			} else if (mFrozonFrame < 4) {
				canvas.drawBitmap(mBmpFrozenFrame2, null, mDstRc, mPaintScene);
			} else if (mFrozonFrame < 6) {
				canvas.drawBitmap(mBmpFrozenFrame3, null, mDstRc, mPaintScene);
			} else if (mFrozonFrame < 8) {
				canvas.drawBitmap(mBmpFrozenFrame4, null, mDstRc, mPaintScene);
			} else if (mFrozonFrame < 10) {
				canvas.drawBitmap(mBmpFrozenFrame5, null, mDstRc, mPaintScene);
			}
		}

		for (int i = 0; i < mBallCount; i++) {
			mBall[i].draw(canvas);
		}
		for (int i = 0; i < mToolList.size(); i++) {
			if (mToolList.get(i).mState == Tool.TOOL_DOWN
					|| mToolList.get(i).mState == Tool.TOOL_CAN_USE)
				mToolList.get(i).draw(canvas);
		}

		mDstRc.set(81, 16, 257, 34);
		canvas.drawBitmap(mTimeBkBmp, null, mDstRc, mPaintTime);
		// The source and destination widths both scale with mTime/mTimeMax, so the bar is cropped
		// rather than squashed. At half time with a 180-pixel-wide bitmap, source 0..92 maps to
		// destination 81..169.
		mSrcRc.set(0, 0, (int) (((float) (mTime) / (float) mTimeMax) * (mTimeProcessBmp.getWidth() - 4)) + 4, mTimeProcessBmp.getHeight());
		mDstRc.set(81, 16, (int) (((float) (mTime) / (float) mTimeMax) * (176)) + 81, 34);
		canvas.drawBitmap(mTimeProcessBmp, mSrcRc, mDstRc, mPaintTime);
		mDstRc.set(81, 16, 257, 34);
		canvas.drawBitmap(mTimeFrameBmp, null, mDstRc, mPaintTime);
		mDstRc.set(81, 16, 257, 34);
		canvas.drawBitmap(mTimeGlassBmp, null, mDstRc, mPaintTime);
		// The clock icon is 18 pixels wide and centred on the bar's end; at full time its centre
		// is 81+172+4 = 257, so it spans 248..266.
		mDstRc.set(
				(int) (((float) (mTime) / (float) mTimeMax) * (172) + 4) + 81
						- 9, 16 - 6,
				(int) (((float) (mTime) / (float) mTimeMax) * (172) + 4) + 81
						+ 9, 16 + 24);
		canvas.drawBitmap(mTimeClockBmp, null, mDstRc, mPaintTime);
		for (int i = 0; i < mListScore.size(); i++) {
			mListScore.get(i).draw(canvas);
		}
		// The icon rectangle lines up with the touch area tested in onTouchEvent, so the two must
		// change together.
		if (mToolTimeCount > 0) {
			mDstRc.set(17, 473, 17 + 32, 473 + 35);
			canvas.drawBitmap(mToolTimeBmp, null, mDstRc, mPaintScene);
			// This changes the shared mPaintScene colour for every later draw that uses it in this
			// frame.
			mPaintScene.setColor(0xff000000);
			canvas.drawText(String.valueOf(mToolTimeCount), 33 + 17,
					503, mPaintScene);
		}

		// The pause and resume buttons share one spot in the bottom bar; when paused, a
		// translucent rectangle darkens only the play field.
		if (mState == STATE_PAUSE) {

			mDstRc.set(270, (mHeight + (mActiveBottom + 11) - 30) / 2,
					30 + 270,
					30 + (mHeight + (mActiveBottom + 11) - 30) / 2);
			canvas.drawBitmap(mResumeBtn, null, mDstRc, mPaintScene);
			mPaintScene.setColor(0x3F000000);
			canvas.drawRect(mActiveLeft, mActiveTop, mActiveRight,
					mActiveBottom, mPaintScene);
			mPaintScene.setColor(0xff000000);
			mDstRc.set((mWidth - 140) / 2, 236, (mWidth + 140) / 2, 280);
			canvas.drawBitmap(mPauseBmp, null, mDstRc, mPaintScene);
		} else {
			mDstRc.set(270, (mHeight + (mActiveBottom + 11) - 30) / 2,
					30 + 270,
					30 + (mHeight + (mActiveBottom + 11) - 30) / 2);
			canvas.drawBitmap(mPauseBtn, null, mDstRc, mPaintScene);
		}
		if (mIsSoundOn) {
			mDstRc.set(270, 9, 30 + 270, 30 + 9);
			canvas.drawBitmap(mSoundOn, null, mDstRc, mPaintScene);
		} else {
			mDstRc.set(270, 9, 30 + 270, 30 + 9);
			canvas.drawBitmap(mSoundOff, null, mDstRc, mPaintScene);

		}
		// The game-over dialog sits above the pause controls but below the freeze overlay and the
		// help pages drawn after it.
		if (mState == STATE_OVER) {
			canvas.drawColor(0x2F000000);
			mOverDlg.draw(canvas);
		}

		if (mIsFrozonToolDown) {
			mDstRc.set(mFrozonCircleX - 100, mFrozonCircleY - 100,
					mFrozonCircleX + 100, mFrozonCircleY + 100);
			canvas.drawBitmap(mBmpFrozenCircle, null, mDstRc, mPaintScene);
		}
		if (mToolFrozonCount > 0) {
			mDstRc.set(17 + 48, 473, 17 + 32 + 48, 473 + 35);
			canvas.drawBitmap(mToolFrozonBmp, null, mDstRc, mPaintScene);
			mPaintScene.setColor(0xff000000);
			canvas.drawText(String.valueOf(mToolFrozonCount), 33 + 17 + 48,
					503, mPaintScene);
		}

		// Mirrors loop's help selection, so a level's help page is drawn exactly while loop is
		// blocked on it.
		if (mHasHelp) {
			switch (mCurLevel) {
			case 0:
				if (mIsHelpShow[0]) {
					canvas.drawColor(0x4F000000);
					mHelpDlg[0].draw(canvas);
				}
				break;
			case 1:
				if (mIsHelpShow[1]) {
					canvas.drawColor(0x4F000000);
					mHelpDlg[1].draw(canvas);
				}
				break;
			case 6:
				if (mIsHelpShow[3]) {
					canvas.drawColor(0x4F000000);
					mHelpDlg[3].draw(canvas);
				}
				break;
			default:
				break;
			}
		}

		if (mShowHelp2 && mIsHelpShow[2]) {
			canvas.drawColor(0x4F000000);
			mHelpDlg[2].draw(canvas);
		}
		// Painted last, so the end-of-session dimming covers everything, including the dialogs.
		if (mState == GameEngine.STATE_END)
			canvas.drawColor(0x7F000000);
	}

	// Draws the number digit by digit, cutting each digit from a strip of ten glyphs.
	void drawNumber(Canvas canvas, Bitmap bmp, int number, int x, int y) {
		// Counts the digits first (0 counts as one digit), then peels them off from the left with
		// a shrinking power of ten. For example, 407 gives 3 digits and pow10 100, producing 4, 0
		// and 7. Each glyph is a tenth of the strip's width and is drawn at 1/1.5 scale, side by
		// side from x.
		int digit = 0, tem = number;

		if (number != 0)
			while (tem != 0) {
				tem /= 10;
				digit++;
			}
		else
			digit = 1;
		int pow10 = (int) Math.pow(10, digit - 1);
		int num;
		tem = number;
		for (int i = 0; i < digit; i++) {
			num = tem / pow10;
			tem = tem % pow10;
			pow10 /= 10;
			mSrcRc.set(bmp.getWidth() / 10 * (num), 0, bmp.getWidth() / 10
					* (num + 1), bmp.getHeight());
			mDstRc.set((int) (bmp.getWidth() / 1.5f) / 10 * (i) + x,
					y, x
							+ (int) (bmp.getWidth() / 1.5f) / 10
							* (i + 1), y
							+ (int) (bmp.getHeight() / 1.5f));
			canvas.drawBitmap(bmp, mSrcRc, mDstRc, mPaintScene);
		}
	}

	/**
	 * Applies a 2D rotation given the sine and cosine of the angle: x cos - y sin forward, and x
	 * cos + y sin for the opposite angle when isRevertRotate is set.
	 */
	float rotateX(float x, float y, float sina, float cosa,
			boolean isRevertRotate) {
		float k = 0;

		if (isRevertRotate) {
			k = x * cosa + y * sina;
		} else {
			k = x * cosa - y * sina;
		}

		return k;
	}

	/**
	 * The y counterpart of rotateX: y cos + x sin forward, and y cos - x sin for the reverse
	 * rotation.
	 */
	float rotateY(float x, float y, float sina, float cosa,
			boolean isRevertRotate) {
		float k = 0;

		if (isRevertRotate) {
			k = y * cosa - x * sina;
		} else {
			k = y * cosa + x * sina;
		}

		return k;
	}

	boolean mIsSoundOn;

	/**
	 * Turning sound on starts music only during play; turning it off pauses any playing track. The
	 * flag also gates playSound.
	 */
	void enableSound(boolean isEneble) {
		mIsSoundOn = isEneble;
		if (mIsSoundOn) {
			if (mState == STATE_PLAYING)
				startMusic();
		} else {
			if (mMediaPlayer.isPlaying()) {
				pauseMusic();
			}
		}

	}

	HelpCanvas[] mHelpDlg;
	boolean[] mIsHelpShow;
	List<Tool> mToolList;
	MediaPlayer mMediaPlayer;
	SoundPool mSoundPool;
	HashMap<Integer, Integer> mSoundMap;
	/**
	 * Keys into mSoundMap; each must be distinct, because the constructor stores one pool id per
	 * key.
	 */
	public static final int SOUND_POP = 1;
	public static final int SOUND_READY = 2;
	public static final int SOUND_GO = 3;
	public static final int SOUND_WIN = 4;
	public static final int SOUND_FIAL = 5;
	public static final int SOUND_ICE_RING = 7;
	public static final int SOUND_FROZEN = 6;
	public static final int SOUND_GAIN = 8;

	List<ExtraScore> mListScore;

	/**
	 * Queues a floating bonus number at the screen centre without changing any score. loop fades
	 * it out and drops it at alpha 0, and render draws it above the time bar.
	 */
	void extraScore(int count) {
		ExtraScore es = new ExtraScore(mContext, mWidth / 2, mHeight / 2);
		es.mValue = count;
		mListScore.add(es);

	}

	Rect mSrcRc;
	RectF mDstRc;
	Bitmap mBmpFrozenCircle;
	Bitmap mBmpFrozenFrame1;
	Bitmap mBmpFrozenFrame2;
	Bitmap mBmpFrozenFrame3;
	int mToolTimeCount;
	int mToolFrozonCount;
	boolean mIsTimeToolDown;
	boolean mIsFrozonToolDown;
	int mFrozonCircleX;
	int mFrozonCircleY;
	int mFrozonFrame;
	boolean mIsPlayerFrozon;
	Bitmap mBmpFrozenFrame4;
	Bitmap mBmpFrozenFrame5;

	/**
	 * Launches a tool from below the field's centre, with vX in [-1, 1) and vY in (-4, -2], so it
	 * always rises. Only the frozen and gain-time types get a listener, and those listeners update
	 * the matching charge count.
	 */
	void generateTool(int toolType) {
		Tool t = new Tool(mContext, toolType);
		t.x = mWidth / 2;
		t.y = mActiveBottom + 74;

		t.vX = (float) (Math.random() - 0.5) * 2;

		t.vY = -2 + (float) (-Math.random() * 2);
		if (t.vY == 0)
			t.vY = 0.1f;
		if (toolType == Tool.TYPE_FROZON) {
			t.setToolListener(mFrozonToolListener);
		} else if (toolType == Tool.TYPE_GAIN_TIME) {
			t.setToolListener(mTimeToolListener);

		}
		mToolList.add(t);

	}

	Tool.ToolListener mTimeToolListener;
	Tool.ToolListener mFrozonToolListener;
	boolean mShowHelp2;
	boolean misPlayedSound;

	/**
	 * The music stream's current volume is passed as both the left and right volume, and nothing
	 * plays while sound is off.
	 */
	void playSound(int sound) {
		if (mIsSoundOn) {
			AudioManager am = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			int volumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			mSoundPool.play(mSoundMap.get(sound), volumn, volumn, 1, 0, 1f);
		}
	}

	/**
	 * A tool is armed on down and fires on up. Move keeps the freeze ring under the finger, and
	 * moving off the time icon disarms the time tool. Help dialogs react only to up events.
	 */
	void onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mToolTimeCount > 0)
				if (x >= 17 && x <= 17 + 32 && y >= 472
						&& y <= 505) {
					mIsTimeToolDown = true;
				}
			if (mToolFrozonCount > 0)
				if (x >= 17 + 48 && x <= 17 + 32 + 48
						&& y >= 472
						&& y <= 505) {
					mIsFrozonToolDown = true;
					mFrozonCircleX = x;
					mFrozonCircleY = y;
				}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mToolTimeCount > 0) {
				if (x < 17 || x > 17 + 32 || y < 472
						|| y > 505) {
					mIsTimeToolDown = false;
				}
			}
			if (mToolFrozonCount > 0) {
				if (mIsFrozonToolDown) {
					mFrozonCircleX = x;
					mFrozonCircleY = y;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mToolTimeCount > 0) {
				if (x >= 17 && x <= 17 + 32 && y >= 472
						&& y <= 505) {
					if (mToolTimeCount > 0) {
						mToolTimeCount--;

						// Adding to the target rather than to mTime lets the bar climb gradually
						// in loop(); the target is capped at mTimeMax, as the combo bonus is.
						mAddTime += 120;
						if (mAddTime > mTimeMax)
							mAddTime = mTimeMax;
					}
				}
				mIsTimeToolDown = false;
			}
			if (mToolFrozonCount > 0) {
				if (mIsFrozonToolDown) {
					// Releasing the freeze tool below the play field cancels it without spending a
					// charge.
					if (mFrozonCircleY > mActiveBottom) {
						mIsFrozonToolDown = false;
					} else {
						mIsFrozonToolDown = false;
						mToolFrozonCount--;
						mFrozonFrame = 0;
						// Starts the freeze ring at the last drag point; loop then spreads it over
						// ten frames.
						mIsPlayerFrozon = true;
						playSound(SOUND_ICE_RING);
						misPlayedSound = false;
					}
				}
			}
			// Closing a help dialog also clears mHasHelp, which unblocks loop for the rest of this
			// level.
			if (mHasHelp) {
				switch (mCurLevel) {
				case 0:
					if (mIsHelpShow[0]) {
						if (mHelpDlg[0].isClickClose(x, y)) {
							mIsHelpShow[0] = false;
							mHasHelp = false;
						}
					}
					break;
				case 1:
					if (mIsHelpShow[1]) {
						if (mHelpDlg[1].isClickClose(x, y)) {
							mIsHelpShow[1] = false;
							mHasHelp = false;
						}
					}
					break;
				case 6:
					if (mIsHelpShow[3]) {
						if (mHelpDlg[3].isClickClose(x, y)) {
							mIsHelpShow[3] = false;
							mHasHelp = false;
						}
					}
					break;
				default:
					break;
				}
			}
			if (mShowHelp2)
				if (mHelpDlg[2].isClickClose(x, y)) {
					mShowHelp2 = false;
					mIsHelpShow[2] = false;
				}
		}
	}
}
