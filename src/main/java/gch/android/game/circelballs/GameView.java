/*
 * A custom Android view that runs the ball game: it builds a GameEngine sized to the display,
 * loads level 0 and starts a self-reposting Handler tick. Touch events go to the engine and drive
 * the pause and sound buttons. During play they also record the finger stroke twice: as a smoothed
 * Path for drawing and as a raw point list for hit tests. On the tick after a stroke ends, each
 * live ball is classed as touched by the stroke or enclosed by it. All-same-colour enclosures with
 * nothing touched are popped for score, time and a chance of a tool. Any other stroke only makes
 * the affected balls show surprise.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class GameView extends View {
	/**
	 * Holds balls, tools, state, scores and time; the view reads and writes many of its fields
	 * directly.
	 */
	GameEngine engine;
	Context mContext = null;
	/**
	 * While true, the tick does not repost itself, so the loop stops after the pending run until
	 * onResume posts it again.
	 */
	boolean mIsPause;
	Handler mHandler;
	gameLoopThread MyGameThread;
	OnGameEndListener mListenerGameEnd = null;

	/**
	 * Last accepted stroke point; a move counts only once it is at least 5 px from this point on
	 * either axis.
	 */
	float mY;
	float mX;
	/**
	 * Smoothed curve used only for drawing; hit tests use mPtList, which holds the raw accepted
	 * points.
	 */
	Path mPath;
	Paint mPaint;
	float mStartX;
	float mStartY;
	ArrayList<PointF> mPtList;
	boolean mIsClose;
	/**
	 * Set on ACTION_UP once a stroke exists; the next tick consumes it and clears it, so each
	 * stroke is evaluated once.
	 */
	boolean mIsPath;
	/**
	 * These flags record that a press began inside the button, so a release only toggles when the
	 * whole gesture stayed in the area.
	 */
	boolean mIsPauseDown;
	boolean mIsSoundDown;
	/**
	 * Slope table for the third test in isBallInCircel. It holds 20 rising positive slopes and
	 * their 20 negatives, and contains no zero, so dividing by a slope there cannot divide by
	 * zero.
	 */
	float mTangents[];
	int mInCircelBalls[];
	int mInCircelBallsCount;
	int mOnCircelBalls[]; 
	int mOnCircelBallsCount;
	/**
	 * Ticks left to show the stroke; each touch event sets it to 20 and each tick takes one off.
	 */
	int mPathCount;
	boolean mbDone;
	long mLoopTime;
	long mGCTime;
	/**
	 * Ensures the game-end listener fires only once from the tick when the engine reaches
	 * STATE_END.
	 */
	boolean mIsShow;

	interface OnGameEndListener {
		void onGameEnd();
	}

	/**
	 * The listener is invoked from two places: ACTION_UP on the game-over screen when continueGame
	 * fails, and the tick reaching STATE_END.
	 */
	void setGameEndListener(OnGameEndListener l) {
		mListenerGameEnd = l;
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mContext = context;
		engine = new GameEngine(context, dm.widthPixels, dm.heightPixels);
		engine.loadLevel(0);
		engine.start();
		mIsPause = false;
		MyGameThread = new gameLoopThread();
		mHandler = new Handler();
		// The no-argument Handler binds to the constructing thread's looper. The first run is
		// posted with no delay; later runs repost themselves after GameEngine.RATE.
		mHandler.post(MyGameThread);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setColor(0xFF386FF0);
		mPaint.setStrokeWidth(5);
		mPath = new Path();
		mPtList = new ArrayList<PointF>();
		mIsClose = false;
		mIsPath = false;
		mIsPauseDown = false;
		mIsSoundDown = false;
		// Slopes fill indices 0 to 19 in ascending order, then 20 to 39 mirror them with negative
		// sign.
		mTangents = new float[40];
		mTangents[0] = (float) 0.078;
		mTangents[1] = (float) 0.158;
		mTangents[2] = (float) 0.240;
		mTangents[3] = (float) 0.324;
		mTangents[4] = (float) 0.414;
		mTangents[5] = (float) 0.509;
		mTangents[6] = (float) 0.612;
		mTangents[7] = (float) 0.726;
		mTangents[8] = (float) 0.854;
		mTangents[9] = (float) 1.0;
		mTangents[10] = (float) 1.170;
		mTangents[11] = (float) 1.376;
		mTangents[12] = (float) 1.631;
		mTangents[13] = (float) 1.962;
		mTangents[14] = (float) 2.414;
		mTangents[15] = (float) 3.077;
		mTangents[16] = (float) 4.165;
		mTangents[17] = (float) 6.313;
		mTangents[18] = (float) 12.706;
		mTangents[19] = (float) 127.321;
		mTangents[20] = (float) -127.321;
		mTangents[21] = (float) -12.706;
		mTangents[22] = (float) -6.313;
		mTangents[23] = (float) -4.165;
		mTangents[24] = (float) -3.077;
		mTangents[25] = (float) -2.414;
		mTangents[26] = (float) -1.962;
		mTangents[27] = (float) -1.631;
		mTangents[28] = (float) -1.376;
		mTangents[29] = (float) -1.170;
		mTangents[30] = (float) -1.0;
		mTangents[31] = (float) -0.854;
		mTangents[32] = (float) -0.726;
		mTangents[33] = (float) -0.612;
		mTangents[34] = (float) -0.509;
		mTangents[35] = (float) -0.414;
		mTangents[36] = (float) -0.324;
		mTangents[37] = (float) -0.240;
		mTangents[38] = (float) -0.158;
		mTangents[39] = (float) -0.078;
		// A level holds up to Level.MAX_BALL_COUNT balls, and a touched ball can be recorded
		// twice in mOnCircelBalls.
		mInCircelBalls = new int[Level.MAX_BALL_COUNT];
		mInCircelBallsCount = 0;
		mOnCircelBalls = new int[2 * Level.MAX_BALL_COUNT];
		mOnCircelBallsCount = 0;
		mPathCount = 0;
		mPaint.setStrokeWidth(5);
		mPaint.setColor(0x9F1C64DA);
		mIsShow = false;
	}

	void onPause() {
		mIsPause = true;
	}

	/**
	 * Restarts the tick that stopped reposting itself while mIsPause was true.
	 */
	void onResume() {
		mIsPause = false;
		mHandler.postDelayed(MyGameThread, GameEngine.RATE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The engine draws first so the stroke overlays it. The stroke is hidden while the freeze
		// tool is down or once mPathCount has run out.
		engine.render(canvas);
		if (mPathCount > 0 && engine.mIsFrozonToolDown == false)
			canvas.drawPath(mPath, mPaint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The engine sees every event before the view's own handling, whatever the state.
		engine.onTouchEvent(event);
		// Any touch keeps the stroke visible for 20 more ticks.
		mPathCount = 20;

		if (engine.mState == GameEngine.STATE_OVER) {
			if (MotionEvent.ACTION_UP == event.getAction()) {
				// On the game-over screen a release asks the engine to continue; if it cannot, the
				// end listener is told.
				if (!engine.continueGame()) {
					if (mListenerGameEnd != null) {
						mListenerGameEnd.onGameEnd();
					}
				}
			}
		} else {
			// Pause button area: x 260 to 310. The y band runs from 10 px above to 40 px below the
			// midpoint of (engine.mHeight + engine.mActiveBottom + 11 - 30), so it moves with the
			// engine's layout.
			if (x >= 260
					&& x <= 310
					&& y >= ((engine.mHeight + (engine.mActiveBottom + 11) - 30) / 2) - 10
					&& y <= ((engine.mHeight + (engine.mActiveBottom + 11) - 30) / 2) + 40) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mIsPauseDown = true;
				} else if (MotionEvent.ACTION_UP == event.getAction()
						&& mIsPauseDown == true) {
					// Toggles both the engine state and the view's tick, so pausing also stops
					// reposting.
					if (engine.mState != GameEngine.STATE_PAUSE) {
						engine.pause();
						onPause();
					} else if (engine.mState == GameEngine.STATE_PAUSE) {
						engine.resume();
						onResume();
					}
				}
			} else {
				mIsPauseDown = false;
			}

			// Sound button area at the top: x 280 to 310, y 0 to 49. The new setting is saved
			// under "enableSound" in the "GameSetting" preferences.
			if ((x >= 280) & (x <= 310) && (y >= 0) && (y <= 49)) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mIsSoundDown = true;
				} else if (MotionEvent.ACTION_UP == event.getAction()
						&& mIsSoundDown == true) {
					if (engine.mIsSoundOn == true)
						engine.enableSound(false);
					else {
						engine.enableSound(true);
					}
					// 存储偏好设置
					SharedPreferences setting = mContext.getSharedPreferences(
							"GameSetting", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = setting.edit();
					edit.putBoolean("enableSound", engine.mIsSoundOn);
					edit.commit();
				}
			} else {
				mIsSoundDown = false;
			}

			// While the freeze tool is down the stroke is wiped and the drawing cases below ignore
			// input.
			if (engine.mIsFrozonToolDown == true) {
				if (!mPath.isEmpty()) {
					mPath.reset();
				}
			}

			if (engine.mState == GameEngine.STATE_PLAYING) {
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (engine.mIsFrozonToolDown == false) {
						// A new press discards any previous stroke and starts the point list with
						// the press position.
						mPath.reset();
						mPath.moveTo(x, y);
						mX = x;
						mY = y;
						mStartX = x;
						mStartY = y;
						mPtList.clear();
						PointF pt = new PointF(x, y);
						mPtList.add(pt);
						mIsClose = false;
						mIsPath = false;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (engine.mIsFrozonToolDown == false) {
						float dx = Math.abs(x - mX);
						float dy = Math.abs(y - mY);
						// Small jitters under 5 px on both axes are dropped. Accepted points add a
						// quadratic curve to the midpoint, which smooths the drawn line.
						if (dx >= 5 || dy >= 5) {
							// 获取两者之间的中点
							mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
							mX = x;
							mY = y;
							PointF pt = new PointF(x, y);
							mPtList.add(pt);
						}
						// After each move, every raised tool is tested against the whole point
						// list so far. A cut tool is sent to a fixed position by type and the gain
						// sound plays.
						for (int k = 0; k < engine.mToolList.size(); k++) {
							if (engine.mToolList.get(k).mState == Tool.TOOL_UP
									&& engine.mToolList.get(k).IsCut(mPtList)) {
								if (engine.mToolList.get(k).mType == Tool.TYPE_GAIN_TIME) {
									engine.mToolList.get(k).cutDown(33, 491);
								} else if (engine.mToolList.get(k).mType == Tool.TYPE_FROZON) {
									engine.mToolList.get(k).cutDown(71, 491);
								}
								engine.playSound(GameEngine.SOUND_GAIN);
							}
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					if (engine.mIsFrozonToolDown == false) {
						if (!mPath.isEmpty()) {
							float dx = mStartX - x;
							float dy = mStartY - y;
							// The stroke closes only if it ends less than 50 px from where it
							// began. For example, start (100,100) and end (130,140) give
							// 900+1600=2500, which is not below 2500, so that stroke stays open.
							if ((dx * dx + dy * dy) < 50 * 50) {
								mPath.close();
								PointF pt = new PointF(x, y);
								mPtList.add(pt);
								mIsClose = true;
							} else {
								// An open stroke's end position is drawn but not added to mPtList,
								// so hit tests stop at the last accepted move point.
								mPath.lineTo(x, y);
							}
							// Set only when at least one point made it into the Path; a press with
							// no path evaluates nothing.
							mIsPath = true;
						}
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Decides whether the stroke encloses the ball centre with three tests run in turn; each must
	 * find stroke crossings on both sides of the centre. An empty point list makes the first test
	 * find nothing and return false.
	 */
	boolean isBallInCircel(Ball ball) {
		float fC;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x;
		float y;
		float x3;
		float y3;
		boolean bLeft = false;
		boolean bRight = false;
		// First test: a horizontal line through the centre. The segment from the last point back
		// to the first is always used, closed stroke or not. For the square
		// (0,0),(100,0),(100,100),(0,100) and a ball at (50,50), the vertical sides cross at x=100
		// (right) and x=0 (left).
		for (int i = 0; i < mPtList.size(); i++) {
			if (i != mPtList.size() - 1) {
				x1 = mPtList.get(i).x;
				y1 = mPtList.get(i).y;
				x2 = mPtList.get(i + 1).x;
				y2 = mPtList.get(i + 1).y;
			} else {
				x1 = mPtList.get(i).x;
				y1 = mPtList.get(i).y;
				x2 = mPtList.get(0).x;
				y2 = mPtList.get(0).y;
			}
			if ((y1 >= ball.y && y2 <= ball.y)
					|| (y1 <= ball.y && y2 >= ball.y)) {
				// ball 水平线右侧找焦点,看交点位置
				if (Math.abs(y1 - y2) < 0.00001)
				{
					// A horizontal segment lying on the ball's row counts at its midpoint x.
					fC = (x1 + x2) / 2;
				} else if (Math.abs(x1 - x2) < 0.00001)
				{
					fC = x1;
				} else {
					// fC first holds the segment slope; the intercept y2 - fC*x2 then gives the
					// crossing x, which replaces fC.
					fC = (y1 - y2) / (x1 - x2);
					x = (ball.y - (y2 - fC * x2)) / fC;
					fC = x;
				}
				if (fC < ball.x)
					bLeft = true;
				else if (fC > ball.x)
					bRight = true;
			}
		}
		// Second test: the same idea along a vertical line through the centre, comparing crossing
		// y values with ball.y.
		if (bLeft == true && bRight == true) {
			bLeft = false;
			bRight = false;
			for (int i = 0; i < mPtList.size(); i++) {
				if (i != mPtList.size() - 1) {
					x1 = mPtList.get(i).x;
					y1 = mPtList.get(i).y;
					x2 = mPtList.get(i + 1).x;
					y2 = mPtList.get(i + 1).y;
				} else if (mIsClose) {
					x1 = mPtList.get(i).x;
					y1 = mPtList.get(i).y;
					x2 = mPtList.get(0).x;
					y2 = mPtList.get(0).y;
				}
				if ((x1 <= ball.x && x2 >= ball.x)
						|| (x1 >= ball.x && x2 <= ball.x)) {
					if (Math.abs(y1 - y2) < 0.00001) {
						y = y1;
						x = ball.x;
						fC = y;
					} else if (Math.abs(x1 - x2) < 0.00001) {
						y = (y1 + y2) / 2;
						fC = y;
					} else {
						fC = (y1 - y2) / (x1 - x2);
						x = ball.x;
						y = fC * x + (y1 - fC * x1);
						fC = y;
					}
					if (fC < ball.y)
						bLeft = true;
					else if (fC > ball.y)
						bRight = true;
				}
			}
			// Third test: for each of the 40 slopes, a line through the centre must cross the
			// stroke both left and right. One failing direction rejects the ball.
			if (bLeft == true && bRight == true) {
				for (int k = 0; k < mTangents.length; k++) {
					bLeft = false;
					bRight = false;
					x3 = ball.x;
					y3 = ball.y;
					// line through the ball: y=k2x+h2
					float k2 = mTangents[k];
					float h2 = y3 - k2 * x3;
					for (int i = 0; i < mPtList.size(); i++) {
						if (i != mPtList.size() - 1) {
							x1 = mPtList.get(i).x;
							y1 = mPtList.get(i).y;
							x2 = mPtList.get(i + 1).x;
							y2 = mPtList.get(i + 1).y;
						} else if (mIsClose) {
							x1 = mPtList.get(i).x;
							y1 = mPtList.get(i).y;
							x2 = mPtList.get(0).x;
							y2 = mPtList.get(0).y;
						}
						// For a horizontal segment the crossing is found from the line's y; this
						// relies on no slope in the table being zero.
						if (Math.abs(y1 - y2) < 0.00001) {
							y = y1;
							x = (y - h2) / k2;
						} else if (Math.abs(x1 - x2) < 0.00001) {
							x = x1;
							y = x * k2 + h2;
						} else {
							// 公式为 y=k1x+h1 y=k2x+h2
							float k1 = (y1 - y2) / (x1 - x2);
							float h1 = y1 - k1 * x1;
							// Lines parallel to the segment have no single crossing and are
							// skipped.
							if (Math.abs(k2 - k1) < 0.0000001)
								continue;
							x = (h2 - h1) / (k1 - k2);
							y = k2 * x + h2;
						}
						// A crossing counts only if it falls inside the segment's bounding box,
						// which for a straight segment means on the segment itself.
						if (x <= Math.max(x1, x2) && x >= Math.min(x1, x2)
								&& y <= Math.max(y1, y2)
								&& y >= Math.min(y1, y2)) {
							if (x <= x3)
								bLeft = true;
							else
								bRight = true;
						}
					}
					if (!(bLeft == true && bRight == true))
						return false;
				}
				return true;
			} else
				return false;
		} else
			return false;

	}

	/**
	 * One game tick. It advances the engine, reposts itself, then evaluates any finished stroke
	 * and applies its results before requesting a redraw.
	 */
	class gameLoopThread implements Runnable {

		@Override
		public void run() {

			engine.loop(0);
			// Reaching STATE_END notifies the listener once, guarded by mIsShow.
			if (engine.mState == GameEngine.STATE_END
					&& mListenerGameEnd != null && mIsShow == false) {
				mListenerGameEnd.onGameEnd();
				mIsShow = true;
			}
			if (mIsPause == false)
				mHandler.postDelayed(MyGameThread, GameEngine.RATE);

			// The touched and enclosed lists are rebuilt from zero each tick, so results from an
			// earlier stroke never carry over.
			mInCircelBallsCount = 0;
			mOnCircelBallsCount = 0;

			if (mIsPath) {
				int k, l;
				for (int i = 0; i < engine.mBallCount; i++) {
					if (engine.mBall[i].isAlive() == false)
						continue;
					boolean isOnBall = false;
					// A ball is touched if a stroke point, or a sample along a segment, lies
					// strictly inside its radius. The first hit ends the scan for that ball.
					for (int k1 = 0; k1 < mPtList.size(); k1++) {
						float dx = mPtList.get(k1).x - engine.mBall[i].x;
						float dy = mPtList.get(k1).y - engine.mBall[i].y;
						float dis = dx * dx + dy * dy;
						if (dis < engine.mBall[i].mRadius
								* engine.mBall[i].mRadius) {
							isOnBall = true;
							mOnCircelBalls[mOnCircelBallsCount++] = i;
						}

						// An open stroke tests its last point but does not wrap to the first,
						// unlike a closed one.
						if (mIsClose == false && k1 == mPtList.size() - 1)
							break;
						float x1 = mPtList.get(k1).x;
						float y1 = mPtList.get(k1).y;
						float x2;
						float y2;
						if (k1 != mPtList.size() - 1) {
							x2 = mPtList.get(k1 + 1).x;
							y2 = mPtList.get(k1 + 1).y;
						} else {
							x2 = mPtList.get(0).x;
							y2 = mPtList.get(0).y;
						}

						// m from 1 to 4 samples the segment at its far end, half, third and
						// quarter. A point hit and a sample hit can both record the same ball, so
						// a ball may appear twice.
						for (int m = 1; m < 5; m++) {
							float xx = x1 + (x2 - x1) / m;
							float yy = y1 + (y2 - y1) / m;
							float dxx = xx - engine.mBall[i].x;
							float dyy = yy - engine.mBall[i].y;
							float dis1 = dxx * dxx + dyy * dyy;
							if (dis1 < (engine.mBall[i].mRadius
									* engine.mBall[i].mRadius)) {
								isOnBall = true;
								mOnCircelBalls[mOnCircelBallsCount++] = i;
								break;
							}
						}
						if (isOnBall == false) {
							float xx = x1;
							float yy = y1;
							float dxx = xx - engine.mBall[i].x;
							float dyy = yy - engine.mBall[i].y;
							float dis1 = dxx * dxx + dyy * dyy;
							if (dis1 < (engine.mBall[i].mRadius
									* engine.mBall[i].mRadius)) {
								isOnBall = true;
								mOnCircelBalls[mOnCircelBallsCount++] = i;
							}

						}

						if (isOnBall) {
							break;
						}
					}

					if (isOnBall == false) {
						float length = 0;
						for (k = 0; k < mPtList.size(); k++) {
							for (l = k + 1; l < mPtList.size(); l++) {
								float dx = mPtList.get(k).x
										- mPtList.get(l).x;
								float dy = mPtList.get(l).y
										- mPtList.get(l).y;
								float dis = dx * dx + dy * dy;
								if (length < dis)
									length = dis;
							}
						}
						// Only balls the stroke does not touch are tested for enclosure.
						if (isBallInCircel(engine.mBall[i])) {
							mInCircelBalls[mInCircelBallsCount++] = i;
						}
					}
				}

				mIsPath = false;
			}

			if (mInCircelBallsCount > 0 || mOnCircelBallsCount > 0) {
				boolean isSameColor = true;
				// Enclosed balls all share a colour when every neighbouring pair in the list
				// matches; zero or one enclosed ball counts as same colour.
				for (int i = 0; i < mInCircelBallsCount - 1; i++) {
					if (engine.mBall[mInCircelBalls[i]].mColor != engine.mBall[mInCircelBalls[i + 1]].mColor) {
						isSameColor = false;
						break;
					}
				}

				// Balls are removed only if all enclosed balls share a colour and none was
				// touched; otherwise the else branch only changes faces.
				if (isSameColor && mOnCircelBallsCount == 0) {
					float fChange;
					int iBlackCount = 0;
					boolean isBlack = false;
					for (int i = 0; i < mInCircelBallsCount; i++) {
						// A COLORFUL ball wearing glasses that is not yet dizzy becomes dizzy
						// instead of popping and is counted in iBlackCount. Any other COLORFUL
						// ball pops and sets isBlack.
						if (engine.mBall[mInCircelBalls[i]].mColor != Ball.COLORFUL) {
							engine.mBall[mInCircelBalls[i]].disappear();
						} else {
							if (engine.mBall[mInCircelBalls[i]].mExpression != FaceBall.EXPRESSION_DIZZY
									&& engine.mBall[mInCircelBalls[i]].mIsGlassOn) {
								engine.mBall[mInCircelBalls[i]]
										.changeExpression(FaceBall.EXPRESSION_DIZZY);
								iBlackCount++;
							} else {
								engine.mBall[mInCircelBalls[i]].disappear();
								isBlack = true;
							}
						}
						// This check sits inside the loop, so the pop sound can play once per
						// enclosed ball.
						if (engine.mIsSoundOn
								&& mInCircelBallsCount > iBlackCount)
							engine.playSound(GameEngine.SOUND_POP);
					}
					if ((mInCircelBallsCount - iBlackCount) > 0) {
						int nScore = 0;
						// Example: three COLORFUL balls with one dizzied gives (3-1)*20 = 40 base
						// points. Three plain balls give 3*10 = 30.
						if (isBlack) {
							engine.mScore += (mInCircelBallsCount - iBlackCount) * 20;
							engine.mTotalScore += (mInCircelBallsCount - iBlackCount) * 20;
							nScore += (mInCircelBallsCount - iBlackCount) * 20;
						} else {
							engine.mScore += (mInCircelBallsCount) * 10;
							engine.mTotalScore += (mInCircelBallsCount) * 10;
							nScore += (mInCircelBallsCount) * 10;
						}

						// The combo bonus and tool chance use the full enclosed count, including
						// dizzied balls. Three balls add 20 points (30+20 = 50 for plain balls)
						// and a 0.2 chance of a tool; more than ten add nothing.
						switch (mInCircelBallsCount) {
						case 1:
							fChange = (float) (0.03);
							break;
						case 2:
							engine.mScore += 10;
							engine.mTotalScore += 10;
							nScore += 10;
							fChange = (float) (0.1);
							break;
						case 3:
							engine.mScore += 20;
							engine.mTotalScore += 20;
							nScore += 20;
							fChange = (float) (0.2);
							break;
						case 4:
							engine.mScore += 40;
							engine.mTotalScore += 40;
							nScore += 40;
							fChange = (float) (0.3);
							break;
						case 5:
							engine.mScore += 70;
							engine.mTotalScore += 70;
							nScore += 70;
							fChange = (float) (0.4);
							break;
						case 6:
							engine.mScore += 110;
							engine.mTotalScore += 110;
							nScore += 110;
							fChange = (float) (0.5);
							break;
						case 7:
							engine.mScore += 160;
							engine.mTotalScore += 160;
							nScore += 160;
							fChange = (float) (0.6);
							break;
						case 8:
							engine.mScore += 220;
							engine.mTotalScore += 220;
							nScore += 220;
							fChange = (float) (0.7);
							break;
						case 9:
							engine.mScore += 290;
							engine.mTotalScore += 290;
							nScore += 290;
							fChange = (float) (0.8);
							break;
						case 10:
							engine.mScore += 370;
							engine.mTotalScore += 370;
							nScore += 370;
							fChange = (float) (0.9);
							break;
						default:
							fChange = (float) (0.0);
							break;
						}

						// A new best total is saved at once under "highScore".
						if (engine.mHighScore < engine.mTotalScore) {
							engine.mHighScore = engine.mTotalScore;
							// 存储偏好设置
							SharedPreferences setting = mContext
									.getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = setting.edit();
							edit.putInt("highScore", engine.mHighScore);
							edit.commit();
						}

						// Math.random() > 1 - fChange succeeds with probability fChange. A second
						// random value then picks gain-time above 0.5 and freeze otherwise.
						if (mInCircelBallsCount > 0
								&& Math.random() > (1 - fChange)) {
							fChange = (float) Math.random();
							if (fChange > 0.5)
								engine.generateTool(Tool.TYPE_GAIN_TIME);
							else
								engine.generateTool(Tool.TYPE_FROZON);
							// The help flag is raised only when more non-dead balls exist than
							// were just enclosed.
							if (engine.mIsHelpShow[2]) {
								int nAllCount = 0;
								for (int i = 0; i < engine.mBallCount; i++) {
									if (engine.mBall[i].mState != Ball.DEAD)
										nAllCount++;
								}
								if (nAllCount > mInCircelBallsCount) {
									engine.mShowHelp2 = true;
								}
							}
						}

						engine.extraScore(nScore);
						// Base time per enclosed ball is 20 when a COLORFUL ball popped and 10
						// otherwise, capped at mTimeMax.
						if (isBlack)
							if (engine.mAddTime + mInCircelBallsCount * 20 > engine.mTimeMax) {
								engine.mAddTime = engine.mTimeMax;
							} else
								engine.mAddTime += mInCircelBallsCount * 20;
						else {
							if (engine.mAddTime + mInCircelBallsCount * 10 > engine.mTimeMax) {
								engine.mAddTime = engine.mTimeMax;
							} else
								engine.mAddTime += mInCircelBallsCount * 10;
						}
						// Combo time follows the same count; three plain balls get 30 base plus 50
						// here, each step capped at mTimeMax.
						int iAddTime = 0;

						switch (mInCircelBallsCount) {
						case 1:
							break;
						case 2:
							iAddTime = 30;
							break;
						case 3:
							iAddTime = 50;
							break;
						case 4:
							iAddTime = 80;
							break;
						case 5:
							iAddTime = 120;
							break;
						case 6:
							iAddTime = 160;
							break;
						case 7:
							iAddTime = 210;
							break;
						case 8:
							iAddTime = 260;
							break;
						case 9:
							iAddTime = 320;
							break;
						case 10:
							iAddTime = 380;
							break;
						default:
							break;
						}

						// No combo time is added once the engine has reached STATE_END.
						if (engine.mState != GameEngine.STATE_END) {
							if (engine.mAddTime + iAddTime > engine.mTimeMax) {
								engine.mAddTime = engine.mTimeMax;
							} else
								engine.mAddTime += iAddTime;
						}
					}

				} else {
					// Mixed colours or any touched ball only show surprise on every enclosed and
					// touched ball; nothing is removed or scored.
					for (int i = 0; i < mInCircelBallsCount; i++) {
						engine.mBall[mInCircelBalls[i]]
								.changeExpression(FaceBall.EXPRESSION_SURPRISE);
					}
					for (int i = 0; i < mOnCircelBallsCount; i++) {
						engine.mBall[mOnCircelBalls[i]]
								.changeExpression(FaceBall.EXPRESSION_SURPRISE);
					}
				}
			}
			// Counts down the stroke's display time; at zero the drawn path is cleared.
			mPathCount -= 1;
			if (mPathCount <= 0) {
				mPathCount = 0;
				if (!mPath.isEmpty()) {
					mPath.reset();
				}
			}
			// postInvalidate is used to request the redraw, so onDraw shows this tick's changes.
			postInvalidate();
		}
	}

}
