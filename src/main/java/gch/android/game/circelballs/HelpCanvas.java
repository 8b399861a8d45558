/*
 * HelpCanvas plays a looping tutorial animation inside a fixed rectangle, with one scripted
 * timeline for each help level 0 to 3. The constructor stores the rectangle and level, then init()
 * loads the bitmaps, the stroke paint and up to three preset balls. Each loop() call advances the
 * shared frame counter. On keyframe ticks it extends mPath and moves the finger position. draw()
 * only renders whatever state loop() last left in mFrame, mPath, mFingerX/mFingerY and the balls,
 * and isClickClose() hit-tests a fixed box relative to the rectangle.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class HelpCanvas {
	Context mContext;
	int mStartX, mStartY;
	int mWidth, mHeight;
	/**
	 * Tick counter advanced once per loop() call. Each level sets it back to 0 when it reaches its
	 * cycle length: with INTEVAL = 2 that is 120 for level 0, 80 for level 1, 40 for level 2 and
	 * 80 for level 3. The reset happens inside loop(), so draw() sees values from 0 up to one
	 * below that length.
	 */
	int mFrame;
	/**
	 * Ticks between consecutive keyframes. Every keyframe and fade threshold in loop() and draw()
	 * is a multiple of it, so changing it stretches or shrinks all timelines together. It is
	 * static and not final, so a change affects every instance.
	 */
	static int INTEVAL = 2;
	FaceBall[] mBall;
	boolean mIsInc;
	float mAlpha;
	/**
	 * Stroke traced so far in the current gesture. loop() resets it at the start of each gesture
	 * and appends one segment per keyframe, and draw() strokes it with mPaint.
	 */
	Path mPath;
	/**
	 * Scratch rectangles shared by every drawBitmap call in draw(). Each call overwrites them just
	 * before use, so a rect must be set again before the next bitmap that needs it.
	 */
	Rect mSrcRc, mDstRc;
	/**
	 * Finger image anchor, kept 3 pixels left of and above the tip of the gesture; draw() shifts
	 * it by a further -3, -6 when placing the bitmap.
	 */
	int mFingerX, mFingerY;
	Bitmap mBmpBk, mBmpFinger, mBmpCorrect, mBmpWrong, mBmpTimeTool, mBmpAirBubble, mBmpColorfulBall;
	Paint mPaint;
	/**
	 * Selects the timeline in init(), draw() and loop(). Any value other than 0 to 3 matches no
	 * case, so no balls are created and draw() and loop() do nothing.
	 */
	int mHelpLevel;
	/**
	 * Coordinates and sizes are in canvas pixels. init() runs at once, so all bitmaps are loaded a
	 * single time, at construction.
	 */
	public HelpCanvas(Context context, int x, int y, int width, int height, int helpLevel)
	{
		mStartX = x;
		mStartY = y;
		mWidth = width;
		mHeight = height;
		mContext = context;
		mHelpLevel = helpLevel;
		init();
	}
	
	/**
	 * Does nothing when mContext is null, which leaves the bitmaps, mPaint and mPath null. Each
	 * resource is cast to BitmapDrawable, so a drawable of another type would throw
	 * ClassCastException. Setting mFrame to 0 here means the first loop() call lands on tick 1.
	 */
	public void init() {
		if (mContext != null) {
			mBmpBk = (((BitmapDrawable) mContext.getResources().getDrawable(
					R.drawable.help_background)).getBitmap());
			mBmpFinger = (((BitmapDrawable) mContext.getResources().getDrawable(
					R.drawable.finger)).getBitmap());
			mBmpCorrect = (((BitmapDrawable) mContext.getResources().getDrawable(
			R.drawable.correct)).getBitmap());
			mBmpWrong = (((BitmapDrawable) mContext.getResources().getDrawable(
			R.drawable.wrong)).getBitmap());
			mBmpTimeTool = (((BitmapDrawable) mContext.getResources().getDrawable(
			R.drawable.clock)).getBitmap());
			mBmpAirBubble = (((BitmapDrawable) mContext.getResources().getDrawable(
			R.drawable.air_bubble)).getBitmap());
			
			
			mPaint = new Paint();
			// Opaque ARGB colour. The 5-pixel STROKE style makes mPath render as a line rather
			// than a filled shape.
			mPaint.setColor(0xffc060d1);
			mPaint.setStrokeWidth(5);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(true);
			
			
			mFrame = 0;
			mAlpha = 0.0f;
			mIsInc = true;
			
			mPath = new Path();
			switch(mHelpLevel)
			{
			case 0:
				mPath.reset();
				break;
			}
			mSrcRc = new Rect();
			mDstRc = new Rect();
			
			// Three slots. Level 0 and level 3 fill only slot 0, level 1 fills all three and level
			// 2 fills none. draw() only touches the slots that its level filled.
			mBall = new FaceBall[3];
			switch(mHelpLevel)
			{
			case 0:
				mBall[0] = new FaceBall(mContext);
				// Ball coordinates are set before draw() applies translate(80, -30). With mStartX
				// = 0, this ball at x 56, 56 above the bottom edge, appears on screen at x 136, 86
				// above the bottom edge.
				mBall[0].x = mStartX + 56;
				mBall[0].y = mStartY + mHeight - 56;
				mBall[0].mColor = Ball.RED;
				mBall[0].mRadius = 16;
				mBall[0].mState = Ball.EXIST;
				mBall[0].vX = 0;
				mBall[0].vY = 0;
				break;
			case 1:
				mBall[0] = new FaceBall(mContext);
				mBall[0].x = mStartX + 56;
				mBall[0].y = mStartY + mHeight - 60;
				mBall[0].mColor = Ball.GREEN;
				mBall[0].mRadius = 16;
				mBall[0].mState = Ball.EXIST;
				mBall[0].vX = 0;
				mBall[0].vY = 0;
				
				mBall[1] = new FaceBall(mContext);
				mBall[1].x = mStartX + 100;
				mBall[1].y = mStartY + mHeight - 26;
				mBall[1].mColor = Ball.GREEN;
				mBall[1].mRadius = 16;
				mBall[1].mState = Ball.EXIST;
				mBall[1].vX = 0;
				mBall[1].vY = 0;
				
				mBall[2] = new FaceBall(mContext);
				mBall[2].x = mStartX + 128;
				mBall[2].y = mStartY + mHeight - 80;
				mBall[2].mColor = Ball.RED;
				mBall[2].mRadius = 16;
				mBall[2].mState = Ball.EXIST;
				mBall[2].vX = 0;
				mBall[2].vY = 0;
				
				break;
			case 3:
				mBall[0] = new FaceBall(mContext);
				mBall[0].x = mStartX + 56;
				mBall[0].y = mStartY + mHeight - 56;
				mBall[0].mColor = Ball.COLORFUL;
				mBall[0].mRadius = 16;
				mBall[0].mState = Ball.EXIST;
				mBall[0].vX = 0;
				mBall[0].vY = 0;
				break;
			}
			
			// Starting finger position; it is not offset by mStartX/mStartY. Levels 0, 1 and 3
			// replace it on the first tick. Level 2 keeps it until tick INTEVAL*1.
			mFingerX = mWidth;
			mFingerY = mHeight;
		}
	}
	
	/**
	 * Paints the background scaled to the rectangle, then the level's balls, path and finger
	 * inside a translated layer. Levels 0 and 1 also draw a correct/wrong badge whose alpha is
	 * derived from mFrame.
	 */
	void draw(Canvas canvas) {
		switch(mHelpLevel)
		{
		case 0:
		{
			// mPaint is shared and the badge code below changes its alpha, so it is set back to
			// opaque before the background is drawn.
			mPaint.setAlpha(255);
			
			// Crops the finger bitmap to 1.5 times the finger's distance from the bottom edge.
			// Example: mStartY = 0, mHeight = 200, mFingerY = 120 gives 80 * 1.5 = 120 source
			// rows. These are drawn into a destination from 114 to 194, which is 80 pixels tall,
			// so the finger is scaled by 2/3.
			mSrcRc.set(0, 0, 
			mBmpFinger.getWidth(), (int)((mStartY + mHeight - mFingerY) * 1.5));
			mDstRc.set(mStartX, mStartY, mStartX + mWidth, mStartY + mHeight);
			canvas.drawBitmap(mBmpBk, null, mDstRc, mPaint);
			// translate(80, -30) moves the balls, path, finger and badge 80 right and 30 up. The
			// badge x values 150 to 190 are absolute rather than based on mStartX. restore() at
			// the end keeps the shift from reaching later drawing on this canvas.
			canvas.save();
			canvas.translate(80, -30);
			mBall[0].draw(canvas);
			canvas.drawPath(mPath, mPaint);
			// The finger is 49 pixels wide and its bottom is pinned 6 pixels above the rectangle's
			// bottom edge, so only its top moves with mFingerY.
			mDstRc.set(mFingerX - 3, mFingerY - 6, mFingerX -3 + 49, mStartY - 6 + mHeight);
			canvas.drawBitmap(mBmpFinger, mSrcRc, mDstRc, mPaint);
			// With INTEVAL = 2, ticks 0 to 21 fade in the correct badge at alpha (f+1)/23*255;
			// tick 10 gives 11/23*255 = 121. Ticks 22 to 40 show it fully. From tick 41 the
			// smaller wrong badge fades in over 24 ticks: (41-40+1)/24*255 = 21, and tick 63
			// reaches 255. It stays full until 83, fades again over ticks 84 to 101 and is full
			// through 119.
			if (mFrame < INTEVAL * 11) {
				mDstRc.set(150, mStartY + mHeight - 47, 190, mStartY + mHeight - 10);
				mPaint.setAlpha((int)(((float)mFrame + 1) / ((float)INTEVAL * 11 + 1) * 255));
				canvas.drawBitmap(mBmpCorrect, null, mDstRc, mPaint);
			} else if (mFrame <= INTEVAL * 20) {
				mDstRc.set(150, mStartY + mHeight - 47, 190, mStartY + mHeight - 10);
				mPaint.setAlpha(255);
				canvas.drawBitmap(mBmpCorrect, null, mDstRc, mPaint);
			} else if (mFrame < INTEVAL * 32) {
				mDstRc.set(150, mStartY + mHeight - 38, 178, mStartY + mHeight - 10);
				mPaint.setAlpha((int)(((float)mFrame - (float)INTEVAL * 20 + 1) / ((float)INTEVAL * 12) * 255));
				canvas.drawBitmap(mBmpWrong, null, mDstRc, mPaint);
			} else if (mFrame < INTEVAL * 42) {
				mDstRc.set(150, mStartY + mHeight - 38, 178, mStartY + mHeight - 10);
				mPaint.setAlpha(255);
				canvas.drawBitmap(mBmpWrong, null, mDstRc, mPaint);
			} else if (mFrame < INTEVAL * 51) {
				mDstRc.set(150, mStartY + mHeight - 38, 178, mStartY + mHeight - 10);
				mPaint.setAlpha((int)(((float)mFrame - (float)INTEVAL * 42 + 1) / ((float)INTEVAL * 9) * 255));
				canvas.drawBitmap(mBmpWrong, null, mDstRc, mPaint);
			} else if (mFrame < INTEVAL * 60) {
				mDstRc.set(150, mStartY + mHeight - 38, 178, mStartY + mHeight - 10);
				mPaint.setAlpha(255);
				canvas.drawBitmap(mBmpWrong, null, mDstRc, mPaint);
			}
			canvas.restore();
			break;
		}
		case 1:
		{
			mPaint.setAlpha(255);
			
			mSrcRc.set(0, 0, 
			mBmpFinger.getWidth(), (int)((mStartY + mHeight - mFingerY) * 1.5));
			mDstRc.set(mStartX, mStartY, mStartX + mWidth, mStartY + mHeight);
			canvas.drawBitmap(mBmpBk, null, mDstRc, mPaint);
			canvas.save();
			canvas.translate(80, -30);
			mBall[0].draw(canvas);
			mBall[1].draw(canvas);
			mBall[2].draw(canvas);
			canvas.drawPath(mPath, mPaint);
			mDstRc.set(mFingerX - 3, mFingerY - 6, mFingerX -3 + 49, mStartY - 6 + mHeight);
			canvas.drawBitmap(mBmpFinger, mSrcRc, mDstRc, mPaint);
			// Level 1 uses a shorter cycle. The correct badge fades in over ticks 0 to 21 and is
			// full through tick 40. The wrong badge fades in over 18 ticks; at tick 41 the alpha
			// is 2/18*255 = 28. It is full from tick 58 until the reset at 80.
			if (mFrame < INTEVAL * 11) {
				mDstRc.set(150, mStartY + mHeight - 47, 190, mStartY + mHeight - 10);
				mPaint.setAlpha((int)(((float)mFrame + 1) / ((float)INTEVAL * 11 + 1) * 255));
				canvas.drawBitmap(mBmpCorrect, null, mDstRc, mPaint);
			} else if (mFrame <= INTEVAL * 20) {
				mDstRc.set(150, mStartY + mHeight - 47, 190, mStartY + mHeight - 10);
				mPaint.setAlpha(255);
				canvas.drawBitmap(mBmpCorrect, null, mDstRc, mPaint);
			} else if (mFrame < INTEVAL * 29) {
				mDstRc.set(150, mStartY + mHeight - 38, 178, mStartY + mHeight - 10);
				mPaint.setAlpha((int)(((float)mFrame - (float)INTEVAL * 20 + 1) / ((float)INTEVAL * 9) * 255));
				canvas.drawBitmap(mBmpWrong, null, mDstRc, mPaint);
			} else if (mFrame < INTEVAL * 40) {
				mDstRc.set(150, mStartY + mHeight - 38, 178, mStartY + mHeight - 10);
				mPaint.setAlpha(255);
				canvas.drawBitmap(mBmpWrong, null, mDstRc, mPaint);
			}
			canvas.restore();
			break;
		}
		case 2:
		{			
			mPaint.setAlpha(255);
			
			
			mDstRc.set(mStartX, mStartY, mStartX + mWidth, mStartY + mHeight);
			canvas.drawBitmap(mBmpBk, null, mDstRc, mPaint);
			
			canvas.save();
			// Only a vertical shift for this level, so the bubble, clock, path and finger keep
			// their x offsets.
			canvas.translate(0, -30);
			// Takes a fixed 51 by 111 region from the top-left of the bubble bitmap and scales it
			// into a 34 by 74 box, with the clock placed just below.
			mSrcRc.set(0, 0, 51, 111);
			mDstRc.set(mStartX + 138, mStartY + 74, mStartX + 172, mStartY + 148);
			canvas.drawBitmap(mBmpAirBubble, mSrcRc, mDstRc, mPaint);
			mDstRc.set(mStartX + 137, mStartY + 144, mStartX + 169, mStartY + 177);
			canvas.drawBitmap(mBmpTimeTool, null, mDstRc, mPaint);
			
			canvas.drawPath(mPath, mPaint);
			
			mSrcRc.set(0, 0, mBmpFinger.getWidth(), (int)((mStartY + mHeight - mFingerY) * 1.5));
			mDstRc.set(mFingerX - 3, mFingerY - 6, mFingerX -3 + 49, mStartY - 6 + mHeight);
			canvas.drawBitmap(mBmpFinger, mSrcRc, mDstRc, mPaint);
			
			canvas.restore();
			break;
		}
		case 3:
		{
			mPaint.setAlpha(255);
			
			mSrcRc.set(0, 0, 
			mBmpFinger.getWidth(), (int)((mStartY + mHeight - mFingerY) * 1.5));
			mDstRc.set(mStartX, mStartY, mStartX + mWidth, mStartY + mHeight);
			canvas.drawBitmap(mBmpBk, null, mDstRc, mPaint);
			canvas.save();
			canvas.translate(80, -30);
			mBall[0].draw(canvas);
			canvas.drawPath(mPath, mPaint);
			
			mDstRc.set(mFingerX - 3, mFingerY - 6, mFingerX -3 + 49, mStartY - 6 + mHeight);
			canvas.drawBitmap(mBmpFinger, mSrcRc, mDstRc, mPaint);
			canvas.restore();
			break;
		}
		}
	}
	
	/**
	 * Advances mFrame by one tick; state changes only when mFrame equals a keyframe value. Each
	 * quadTo uses the previous finger tip as its control point and ends at the midpoint between
	 * that tip and the next one. Example: after the tip (51, b-82), the next tip is (86, b-84),
	 * giving the end point (68, b-83). The drawn stroke therefore trails the finger by half a
	 * segment, and the final lineTo joins it to the tip.
	 */
	void loop() {
		switch(mHelpLevel)
		{
		case 0:
		{
			mFrame ++;
			// mFrame == 1 is tested before INTEVAL * 1. If INTEVAL were 1, this branch would take
			// tick 1 and the INTEVAL*1 segment would never be added.
			if (mFrame == 1) {
				mPath.reset();
				// b here stands for mStartY + mHeight; every point is measured up from the
				// rectangle's bottom edge, and x is in absolute pixels.
				mPath.moveTo(26, mStartY + mHeight - 72);
				mFingerX = 26 - 3;
				mFingerY = mStartY + mHeight - 72 - 3;
			} else if (mFrame == INTEVAL * 1) {
				mPath.quadTo(26, mStartY + mHeight - 72, 38, mStartY + mHeight - 77);
				mFingerX = 51 - 3;
				mFingerY = mStartY + mHeight - 82 - 3;
			} else if (mFrame == INTEVAL * 2) {
				mPath.quadTo(51, mStartY + mHeight - 82, 68, mStartY + mHeight - 83);
				mFingerX = 86 - 3;
				mFingerY = mStartY + mHeight - 84 - 3;
			} else if (mFrame == INTEVAL * 3) {
				mPath.quadTo(86, mStartY + mHeight - 84, 96, mStartY + mHeight - 74);
				mFingerX = 106 - 3;
				mFingerY = mStartY + mHeight - 65 - 3;
			} else if (mFrame == INTEVAL * 4) {
				mPath.quadTo(106, mStartY + mHeight - 65, 111, mStartY + mHeight - 54);
				mFingerX = 116 - 3;
				mFingerY = mStartY + mHeight - 44 - 3;
			} else if (mFrame == INTEVAL * 5) {
				mPath.quadTo(116, mStartY + mHeight - 44, 104, mStartY + mHeight - 32);
				mFingerX = 93 - 3;
				mFingerY = mStartY + mHeight - 20 - 3;
			} else if (mFrame == INTEVAL * 6) {
				mPath.quadTo(93, mStartY + mHeight - 20, 86, mStartY + mHeight - 17 );
				mFingerX = 80 - 3;
				mFingerY = mStartY + mHeight - 15 - 3;
			} else if (mFrame == INTEVAL * 7) {
				mPath.quadTo(80, mStartY + mHeight - 15, 63, mStartY + mHeight - 14);
				mFingerX = 46 - 3;
				mFingerY = mStartY + mHeight - 13 - 3;
			} else if (mFrame == INTEVAL * 8) {
				mPath.quadTo(46, mStartY + mHeight - 13, 33, mStartY + mHeight - 23);
				mFingerX = 20 - 3;
				mFingerY = mStartY + mHeight - 34 - 3;
			} else if (mFrame == INTEVAL * 9) {
				mPath.quadTo(20, mStartY + mHeight - 34, 15, mStartY + mHeight - 44);
				mFingerX = 10 - 3;
				mFingerY = mStartY + mHeight - 54 - 3;
			} else if (mFrame == INTEVAL * 10) {
				mPath.quadTo(10, mStartY + mHeight - 54, 19, mStartY + mHeight - 75);
				mFingerX = 29 - 3;
				mFingerY = mStartY + mHeight - 97 - 3;
			} else if (mFrame == INTEVAL * 11) {
				mPath.lineTo(29, mStartY + mHeight - 97);
				mFingerX = 29 - 3;
				mFingerY = mStartY + mHeight - 97 - 3;
			} else if (mFrame == INTEVAL * 20) {
				mPath.reset();
				mPath.moveTo(40, mStartY + mHeight - 56);
				mFingerX = 40 - 3;
				mFingerY = mStartY + mHeight - 56 - 3;
			} else if (mFrame == INTEVAL * 21) {
				mPath.quadTo(40, mStartY + mHeight - 56, 50, mStartY + mHeight - 61);
				mFingerX = 60 - 3;
				mFingerY = mStartY + mHeight - 66 - 3;
			} else if (mFrame == INTEVAL * 22) {
				mPath.quadTo(60, mStartY + mHeight - 66, 73, mStartY + mHeight - 67);
				mFingerX = 86 - 3;
				mFingerY = mStartY + mHeight - 68 - 3;
			} else if (mFrame == INTEVAL * 23) {
				mPath.quadTo(86, mStartY + mHeight - 68, 96, mStartY + mHeight - 67);
				mFingerX = 106 - 3;
				mFingerY = mStartY + mHeight - 67 - 3;
			} else if (mFrame == INTEVAL * 24) {
				mPath.quadTo(106, mStartY + mHeight - 67, 110, mStartY + mHeight - 54);
				mFingerX = 115 - 3;
				mFingerY = mStartY + mHeight - 42 - 3;
			} else if (mFrame == INTEVAL * 25) {
				mPath.quadTo(115, mStartY + mHeight - 42, 107, mStartY + mHeight - 34);
				mFingerX = 100 - 3;
				mFingerY = mStartY + mHeight - 27 - 3;
			} else if (mFrame == INTEVAL * 26) {
				mPath.quadTo(100, mStartY + mHeight - 27, 86, mStartY + mHeight - 22 );
				mFingerX = 73 - 3;
				mFingerY = mStartY + mHeight - 17 - 3;
			} else if (mFrame == INTEVAL * 27) {
				mPath.quadTo(73, mStartY + mHeight - 17, 59, mStartY + mHeight - 15);
				mFingerX = 46 - 3;
				mFingerY = mStartY + mHeight - 14 - 3;
			} else if (mFrame == INTEVAL * 28) {
				mPath.quadTo(46, mStartY + mHeight - 14, 34, mStartY + mHeight - 22);
				mFingerX = 23 - 3;
				mFingerY = mStartY + mHeight - 31 - 3;
			} else if (mFrame == INTEVAL * 29) {
				mPath.quadTo(23, mStartY + mHeight - 31, 16, mStartY + mHeight - 37);
				mFingerX = 10 - 3;
				mFingerY = mStartY + mHeight - 44 - 3;
			} else if (mFrame == INTEVAL * 30) {
				mPath.quadTo(10, mStartY + mHeight - 44, 10, mStartY + mHeight - 59);
				mFingerX = 10 - 3;
				mFingerY = mStartY + mHeight - 74 - 3;
			} else if (mFrame == INTEVAL * 31) {
				mPath.quadTo(10, mStartY + mHeight - 74, 18, mStartY + mHeight - 86);
				mFingerX = 27 - 3;
				mFingerY = mStartY + mHeight - 98 - 3;
			} else if (mFrame == INTEVAL * 32) {
				mPath.lineTo(27, mStartY + mHeight - 98);
				mFingerX = 27 - 3;
				mFingerY = mStartY + mHeight - 98 - 3;
			} else if (mFrame == INTEVAL * 42) {
				mPath.reset();
				mPath.moveTo(26, mStartY + mHeight - 72);
				mFingerX = 26 - 3;
				mFingerY = mStartY + mHeight - 72 - 3;
			} else if (mFrame == INTEVAL * 43) {
				mPath.quadTo(26, mStartY + mHeight - 72, 38, mStartY + mHeight - 77);
				mFingerX = 51 - 3;
				mFingerY = mStartY + mHeight - 82 - 3;
			} else if (mFrame == INTEVAL * 44) {
				mPath.quadTo(51, mStartY + mHeight - 82, 68, mStartY + mHeight - 83);
				mFingerX = 86 - 3;
				mFingerY = mStartY + mHeight - 84 - 3;
			} else if (mFrame == INTEVAL * 45) {
				mPath.quadTo(86, mStartY + mHeight - 84, 96, mStartY + mHeight - 74);
				mFingerX = 106 - 3;
				mFingerY = mStartY + mHeight - 65 - 3;
			} else if (mFrame == INTEVAL * 46) {
				mPath.quadTo(106, mStartY + mHeight - 65, 111, mStartY + mHeight - 54);
				mFingerX = 116 - 3;
				mFingerY = mStartY + mHeight - 44 - 3;
			} else if (mFrame == INTEVAL * 47) {
				mPath.quadTo(116, mStartY + mHeight - 44, 104, mStartY + mHeight - 32);
				mFingerX = 93 - 3;
				mFingerY = mStartY + mHeight - 20 - 3;
			} else if (mFrame == INTEVAL * 48) {
				mPath.quadTo(93, mStartY + mHeight - 20, 86, mStartY + mHeight - 17 );
				mFingerX = 80 - 3;
				mFingerY = mStartY + mHeight - 15 - 3;
			} else if (mFrame == INTEVAL * 49) {
				mPath.quadTo(80, mStartY + mHeight - 15, 63, mStartY + mHeight - 14);
				mFingerX = 46 - 3;
				mFingerY = mStartY + mHeight - 13 - 3;
			} else if (mFrame == INTEVAL * 50) {
				mPath.quadTo(46, mStartY + mHeight - 13, 33, mStartY + mHeight - 23);
				mFingerX = 20 - 3;
				mFingerY = mStartY + mHeight - 34 - 3;
			} else if (mFrame == INTEVAL * 51) {
				mPath.quadTo(20, mStartY + mHeight - 34, 15, mStartY + mHeight - 44);
				mFingerX = 10 - 3;
				mFingerY = mStartY + mHeight - 54 - 3;
			} else if (mFrame == INTEVAL * 60) {
				// Back to 0, so the next loop() reaches tick 1 and resets the path for a new
				// cycle.
				mFrame = 0;
			}
			break;
		}
		case 1:
		{
			mFrame ++;
			// The level 1 gesture takes a larger loop than level 0, sized to pass around the three
			// balls placed in init().
			if (mFrame == 1) {
				mPath.reset();
				mPath.moveTo(32, mStartY + mHeight - 78);
				mFingerX = 32 - 3;
				mFingerY = mStartY + mHeight - 78 - 3;
			} else if (mFrame == INTEVAL * 1) {
				mPath.quadTo(32, mStartY + mHeight - 78, 46, mStartY + mHeight - 81);
				mFingerX = 60 - 3;
				mFingerY = mStartY + mHeight - 85 - 3;
			} else if (mFrame == INTEVAL * 2) {
				mPath.quadTo(60, mStartY + mHeight - 85, 75, mStartY + mHeight - 81);
				mFingerX = 90 - 3;
				mFingerY = mStartY + mHeight - 77 - 3;
			} else if (mFrame == INTEVAL * 3) {
				mPath.quadTo(90, mStartY + mHeight - 77, 101, mStartY + mHeight - 68);
				mFingerX = 113 - 3;
				mFingerY = mStartY + mHeight - 60 - 3;
			} else if (mFrame == INTEVAL * 4) {
				mPath.quadTo(113, mStartY + mHeight - 60, 124, mStartY + mHeight - 52);
				mFingerX = 136 - 3;
				mFingerY = mStartY + mHeight - 44 - 3;
			} else if (mFrame == INTEVAL * 5) {
				mPath.quadTo(136, mStartY + mHeight - 44, 131, mStartY + mHeight - 27);
				mFingerX = 126 - 3;
				mFingerY = mStartY + mHeight - 10 - 3;
			} else if (mFrame == INTEVAL * 6) {
				mPath.quadTo(126, mStartY + mHeight - 10, 119, mStartY + mHeight - 7 );
				mFingerX = 113 - 3;
				mFingerY = mStartY + mHeight - 4 - 3;
			} else if (mFrame == INTEVAL * 7) {
				mPath.quadTo(113, mStartY + mHeight - 4, 93, mStartY + mHeight - 4);
				mFingerX = 73 - 3;
				mFingerY = mStartY + mHeight - 4 - 3;
			} else if (mFrame == INTEVAL * 8) {
				mPath.quadTo(73, mStartY + mHeight - 4, 53, mStartY + mHeight - 16);
				mFingerX = 33 - 3;
				mFingerY = mStartY + mHeight - 28 - 3;
			} else if (mFrame == INTEVAL * 9) {
				mPath.quadTo(33, mStartY + mHeight - 28, 21, mStartY + mHeight - 56);
				mFingerX = 10 - 3;
				mFingerY = mStartY + mHeight - 84 - 3;
			} else if (mFrame == INTEVAL * 10) {
				mPath.quadTo(10, mStartY + mHeight - 84, 21, mStartY + mHeight - 94);
				mFingerX = 32 - 3;
				mFingerY = mStartY + mHeight - 104 - 3;
			} else if (mFrame == INTEVAL * 11) {
				mPath.lineTo(32, mStartY + mHeight - 104);
				mFingerX = 32 - 3;
				mFingerY = mStartY + mHeight - 104 - 3;
			} else if (mFrame == INTEVAL * 20) {
				mPath.reset();
				mPath.moveTo(34, mStartY + mHeight - 76);
				mFingerX = 34 - 3;
				mFingerY = mStartY + mHeight - 76 - 3;
			} else if (mFrame == INTEVAL * 21) {
				mPath.quadTo(34, mStartY + mHeight - 76, 57, mStartY + mHeight - 86);
				mFingerX = 80 - 3;
				mFingerY = mStartY + mHeight - 96 - 3;
			} else if (mFrame == INTEVAL * 22) {
				mPath.quadTo(80, mStartY + mHeight - 96, 110, mStartY + mHeight - 99);
				mFingerX = 140 - 3;
				mFingerY = mStartY + mHeight - 103 - 3;
			} else if (mFrame == INTEVAL * 23) {
				mPath.quadTo(140, mStartY + mHeight - 103, 153, mStartY + mHeight - 97);
				mFingerX = 166 - 3;
				mFingerY = mStartY + mHeight - 92 - 3;
			} else if (mFrame == INTEVAL * 24) {
				mPath.quadTo(166, mStartY + mHeight - 92, 166, mStartY + mHeight - 78);
				mFingerX = 166 - 3;
				mFingerY = mStartY + mHeight - 65 - 3;
			} else if (mFrame == INTEVAL * 25) {
				mPath.quadTo(166, mStartY + mHeight - 65, 129, mStartY + mHeight - 57);
				mFingerX = 93 - 3;
				mFingerY = mStartY + mHeight - 50 - 3;
			} else if (mFrame == INTEVAL * 26) {
				mPath.quadTo(93, mStartY + mHeight - 50, 76, mStartY + mHeight - 43 );
				mFingerX = 60 - 3;
				mFingerY = mStartY + mHeight - 37 - 3;
			} else if (mFrame == INTEVAL * 27) {
				mPath.quadTo(60, mStartY + mHeight - 37, 44, mStartY + mHeight - 32);
				mFingerX = 29 - 3;
				mFingerY = mStartY + mHeight - 28 - 3;
			} else if (mFrame == INTEVAL * 28) {
				mPath.quadTo(29, mStartY + mHeight - 28, 18, mStartY + mHeight - 43);
				mFingerX = 8 - 3;
				mFingerY = mStartY + mHeight - 59 - 3;
			} else if (mFrame == INTEVAL * 29) {
				mPath.quadTo(8, mStartY + mHeight - 59, 19, mStartY + mHeight - 82);
				mFingerX = 30 - 3;
				mFingerY = mStartY + mHeight - 106 - 3;
			} else if (mFrame == INTEVAL * 30) {
				mPath.lineTo(30, mStartY + mHeight - 106);
				mFingerX = 30 - 3;
				mFingerY = mStartY + mHeight - 106 - 3;
			} else if (mFrame == INTEVAL * 40) {
				mFrame = 0;
			}
			break;
		}
		case 2:
		{
			mFrame ++;
			// This level has no tick-1 branch. After each reset the previous stroke stays visible
			// until tick INTEVAL*1 resets the path, and the finished stroke is held from tick 10
			// to tick 40.
			if (mFrame == INTEVAL * 1) {
				mPath.reset();
				mPath.moveTo(97, mStartY + mHeight - 68);
				mFingerX = 97 - 3;
				mFingerY = mStartY + mHeight - 68 - 3;
			} else if (mFrame == INTEVAL * 2) {
				mPath.quadTo(97, mStartY + mHeight - 68, 112, mStartY + mHeight - 69);
				mFingerX = 127 - 3;
				mFingerY = mStartY + mHeight - 70 - 3;
			} else if (mFrame == INTEVAL * 3) {
				mPath.quadTo(127, mStartY + mHeight - 70, 140, mStartY + mHeight - 71);
				mFingerX = 153 - 3;
				mFingerY = mStartY + mHeight - 73 - 3;
			} else if (mFrame == INTEVAL * 4) {
				mPath.quadTo(153 , mStartY + mHeight - 73, 176, mStartY + mHeight - 74);
				mFingerX = 200 - 3;
				mFingerY = mStartY + mHeight - 76 - 3;
			} else if (mFrame == INTEVAL * 5) {
				mPath.lineTo(200, mStartY + mHeight - 76);
				mFingerX = 200 - 3;
				mFingerY = mStartY + mHeight - 76 - 3;
			} else if (mFrame == INTEVAL * 20) {
				mFrame = 0;
			}
			break;
		}
		case 3:
		{
			mFrame ++;
			// Tick 1 restores the ball to EXIST with a laughing face and glasses, so each cycle
			// begins the same even after the ball was set DEAD at the end of the one before.
			if (mFrame == 1) {
				mPath.reset();
				mPath.moveTo(26, mStartY + mHeight - 72);
				mFingerX = 26 - 3;
				mFingerY = mStartY + mHeight - 72 - 3;
				mBall[0].mExpression = FaceBall.EXPRESSION_LAUGH;
				mBall[0].mIsGlassOn = true;
				mBall[0].mState = Ball.EXIST;
			} else if (mFrame == INTEVAL * 1) {
				mPath.quadTo(26, mStartY + mHeight - 72, 38, mStartY + mHeight - 77);
				mFingerX = 51 - 3;
				mFingerY = mStartY + mHeight - 82 - 3;
			} else if (mFrame == INTEVAL * 2) {
				mPath.quadTo(51, mStartY + mHeight - 82, 68, mStartY + mHeight - 83);
				mFingerX = 86 - 3;
				mFingerY = mStartY + mHeight - 84 - 3;
			} else if (mFrame == INTEVAL * 3) {
				mPath.quadTo(86, mStartY + mHeight - 84, 96, mStartY + mHeight - 74);
				mFingerX = 106 - 3;
				mFingerY = mStartY + mHeight - 65 - 3;
			} else if (mFrame == INTEVAL * 4) {
				mPath.quadTo(106, mStartY + mHeight - 65, 111, mStartY + mHeight - 54);
				mFingerX = 116 - 3;
				mFingerY = mStartY + mHeight - 44 - 3;
			} else if (mFrame == INTEVAL * 5) {
				mPath.quadTo(116, mStartY + mHeight - 44, 104, mStartY + mHeight - 32);
				mFingerX = 93 - 3;
				mFingerY = mStartY + mHeight - 20 - 3;
			} else if (mFrame == INTEVAL * 6) {
				mPath.quadTo(93, mStartY + mHeight - 20, 86, mStartY + mHeight - 17 );
				mFingerX = 80 - 3;
				mFingerY = mStartY + mHeight - 15 - 3;
			} else if (mFrame == INTEVAL * 7) {
				mPath.quadTo(80, mStartY + mHeight - 15, 63, mStartY + mHeight - 14);
				mFingerX = 46 - 3;
				mFingerY = mStartY + mHeight - 13 - 3;
			} else if (mFrame == INTEVAL * 8) {
				mPath.quadTo(46, mStartY + mHeight - 13, 33, mStartY + mHeight - 23);
				mFingerX = 20 - 3;
				mFingerY = mStartY + mHeight - 34 - 3;
			} else if (mFrame == INTEVAL * 9) {
				mPath.quadTo(20, mStartY + mHeight - 34, 15, mStartY + mHeight - 44);
				mFingerX = 10 - 3;
				mFingerY = mStartY + mHeight - 54 - 3;
			} else if (mFrame == INTEVAL * 10) {
				mPath.quadTo(10, mStartY + mHeight - 54, 19, mStartY + mHeight - 75);
				mFingerX = 29 - 3;
				mFingerY = mStartY + mHeight - 97 - 3;
			} else if (mFrame == INTEVAL * 11) {
				mPath.lineTo(29, mStartY + mHeight - 97);
				mFingerX = 29 - 3;
				mFingerY = mStartY + mHeight - 97 - 3;
				// When the first gesture ends, the expression changes through changeExpression and
				// the glasses are removed.
				mBall[0].changeExpression(FaceBall.EXPRESSION_DIZZY);
				mBall[0].mIsGlassOn = false;
			} else if (mFrame == INTEVAL * 21) {
				mPath.reset();
				mPath.moveTo(26, mStartY + mHeight - 72);
				mFingerX = 26 - 3;
				mFingerY = mStartY + mHeight - 72 - 3;
				// Assigns the field directly rather than calling changeExpression again, and
				// removes the glasses, so the second gesture starts from the state the first one
				// ended in.
				mBall[0].mExpression = FaceBall.EXPRESSION_DIZZY;
				mBall[0].mIsGlassOn = false;
			} else if (mFrame == INTEVAL * 22) {
				mPath.quadTo(26, mStartY + mHeight - 72, 38, mStartY + mHeight - 77);
				mFingerX = 51 - 3;
				mFingerY = mStartY + mHeight - 82 - 3;
			} else if (mFrame == INTEVAL * 23) {
				mPath.quadTo(51, mStartY + mHeight - 82, 68, mStartY + mHeight - 83);
				mFingerX = 86 - 3;
				mFingerY = mStartY + mHeight - 84 - 3;
			} else if (mFrame == INTEVAL * 24) {
				mPath.quadTo(86, mStartY + mHeight - 84, 96, mStartY + mHeight - 74);
				mFingerX = 106 - 3;
				mFingerY = mStartY + mHeight - 65 - 3;
			} else if (mFrame == INTEVAL * 25) {
				mPath.quadTo(106, mStartY + mHeight - 65, 111, mStartY + mHeight - 54);
				mFingerX = 116 - 3;
				mFingerY = mStartY + mHeight - 44 - 3;
			} else if (mFrame == INTEVAL * 26) {
				mPath.quadTo(116, mStartY + mHeight - 44, 104, mStartY + mHeight - 32);
				mFingerX = 93 - 3;
				mFingerY = mStartY + mHeight - 20 - 3;
			} else if (mFrame == INTEVAL * 27) {
				mPath.quadTo(93, mStartY + mHeight - 20, 86, mStartY + mHeight - 17 );
				mFingerX = 80 - 3;
				mFingerY = mStartY + mHeight - 15 - 3;
			} else if (mFrame == INTEVAL * 28) {
				mPath.quadTo(80, mStartY + mHeight - 15, 63, mStartY + mHeight - 14);
				mFingerX = 46 - 3;
				mFingerY = mStartY + mHeight - 13 - 3;
			} else if (mFrame == INTEVAL * 29) {
				mPath.quadTo(46, mStartY + mHeight - 13, 33, mStartY + mHeight - 23);
				mFingerX = 20 - 3;
				mFingerY = mStartY + mHeight - 34 - 3;
			} else if (mFrame == INTEVAL * 30) {
				mPath.quadTo(20, mStartY + mHeight - 34, 15, mStartY + mHeight - 44);
				mFingerX = 10 - 3;
				mFingerY = mStartY + mHeight - 54 - 3;
			}  else if (mFrame == INTEVAL * 31) {
				mPath.quadTo(10, mStartY + mHeight - 54, 19, mStartY + mHeight - 75);
				mFingerX = 29 - 3;
				mFingerY = mStartY + mHeight - 97 - 3;
			} else if (mFrame == INTEVAL * 32) {
				mPath.lineTo(29, mStartY + mHeight - 97);
				mFingerX = 29 - 3;
				mFingerY = mStartY + mHeight - 97 - 3;
				// Set DEAD when the second gesture closes. It stays that way until the reset at
				// tick 80 and tick 1 of the next cycle.
				mBall[0].mState = Ball.DEAD;
			} else if (mFrame == INTEVAL * 40) {
				mFrame = 0;
			}
			break;
		}
		}
	}
	
	/**
	 * Inclusive box 36 wide and 38 tall, at fixed offsets from the rectangle's origin. With
	 * mStartX = 10 and mStartY = 0, it accepts x from 242 to 278 and y from 162 to 200, edges
	 * included.
	 */
	boolean isClickClose(int x, int y) {
		if (x >= mStartX + 232 && x <= mStartX + 268 &&
				y >= mStartY + 162 && y <= mStartY + 200)
			return true;

		return false;
	}
}
