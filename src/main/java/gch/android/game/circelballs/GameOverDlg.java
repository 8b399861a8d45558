/*
 * Draws a score dialog straight onto a canvas: a centred frame, a pulsing "touch" image and
 * numbers drawn from digit strip bitmaps. The caller sets values with setData, calls show(true),
 * then calls loop() once per frame and draw(canvas) to paint. loop() advances a frame counter,
 * pulses the image alpha and steps the scale through a small pop, and draw() scales the whole
 * dialog around the screen centre and reveals score, time and their sum one after another.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public class GameOverDlg {
	Bitmap mBackground;
	Bitmap mStringTouch;
	Paint mPaint;
	/**
	 * Frame size in pixels, 216 by 256.
	 */
	int w, h;
	int mWidth;
	int mHeight;

	Context mContext;
	int mScore;
	int mTime;
	int mTotalScore;
	int mHighScore;
	int mLevel;
	
	Bitmap mBmpNum;
	Bitmap mBmpNum2;
	Bitmap mBmpNum3;	
	
	boolean isShow;
	int mAlpha;
	boolean mTransparent;
	/**
	 * Reused for every bitmap destination; each draw call overwrites it.
	 */
	RectF mDstRc;
	Rect mSrcRc;
	float mScale;
	int mScaleCount;
	int mCount;
	
	public GameOverDlg(Context c, int width, int height){
		mWidth = width;
		mHeight = height;
		w = 216;
		h = 256;

		isShow = false;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		mPaint.setColor(0xFFA8D99A);
		mPaint.setAlpha(128);

		mContext = c;
		mScore = 0;
		mTime = 0;
		mBackground = ((BitmapDrawable)c.getResources().getDrawable(R.drawable.score_dlg_frame)).getBitmap();
		mStringTouch = ((BitmapDrawable)c.getResources().getDrawable(R.drawable.string_touch)).getBitmap();
		mBmpNum = ((BitmapDrawable)c.getResources().getDrawable(R.drawable.num4)).getBitmap();
		mBmpNum2 = ((BitmapDrawable)c.getResources().getDrawable(R.drawable.num5)).getBitmap();
		mBmpNum3 = ((BitmapDrawable)c.getResources().getDrawable(R.drawable.score_number)).getBitmap();
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(20);
		mAlpha = 255;
		mTransparent = true;
		// Centres the frame; on a 480x800 screen it spans (132, 272) to (348, 528).
		mDstRc = new RectF((mWidth - w)/2, (mHeight - h)/2, (mWidth + w)/2, (mHeight + h)/2);
		mSrcRc = new Rect();
		
		mScale = 0;
		mScaleCount = 0;
		mCount = 0;
	}
	
	void draw(Canvas canvas){
		if(isShow){
			canvas.save();
		
			// At mScale 0, right after show, the dialog is drawn with no size at all.
			canvas.scale(mScale, mScale, mWidth/2, mHeight/2);
			mPaint.setAlpha(255);
			
			mDstRc.set((mWidth - w)/2, (mHeight - h)/2, (mWidth + w)/2, (mHeight + h)/2);
			canvas.drawBitmap(mBackground, null, mDstRc, mPaint);
			
			mPaint.setAlpha(mAlpha);
			// A 220x20 strip centred horizontally, 95 to 115 px below the screen centre.
			mDstRc.set((mWidth - 220)/2, mHeight/2 + 95, (mWidth + 220)/2, mHeight/2 + 115);
			canvas.drawBitmap(mStringTouch, null, mDstRc, mPaint);
			mPaint.setAlpha(255);
			
			// mCount counts loop calls since show reset it, so score, time and their sum appear
			// after 8, 13 and 18 frames.
			if(mCount > 7)
				drawNumberAlignRight(canvas, mBmpNum, mScore, mWidth/2 + 89, (mHeight - h)/2 + 96);
			if(mCount > 12)
				drawNumberAlignRight(canvas, mBmpNum, mTime, mWidth/2 + 89, (mHeight - h)/2 + 125);
			if(mCount > 17)
				drawNumberAlignRight(canvas, mBmpNum, mScore + mTime, mWidth/2 + 89, (mHeight - h)/2 + 166);		
			drawNumberAlignRight(canvas, mBmpNum2, mTotalScore, mWidth/2 + 89, (mHeight - h)/2 + 196);
			
			drawNumber(canvas, mBmpNum, mLevel, (mWidth - w)/2 + 78, (mHeight - h)/2 + 74);
			drawNumberAlignRight(canvas, mBmpNum3, mHighScore, mWidth/2 + 89, (mHeight - h)/2 + 46);
		
			canvas.restore();
		}
	}
	
	/**
	 * Only a real change resets the animation, so repeated show(true) calls don't restart the pop.
	 */
	void show(boolean show){
		if(isShow != show){
			isShow = show;
		
			mScale = 0;
			mScaleCount = 0;
			mCount = 0;
		}
	}
	
	void setData(int score, int time, int total, int highScore, int level){
		mScore = score;
		mTime = time;
		mTotalScore = total;
		mHighScore = highScore;
		mLevel = level;
	}

	void loop(){
		mCount++;
		// Triangle wave: from 255 it takes 51 steps of 5 down to 0, then 51 up, so one pulse lasts
		// 102 frames.
		if(mTransparent){
			mAlpha -= 5;
			if(mAlpha <= 0){
				mAlpha = 0;
				mTransparent = false;
			}
		}else{
			mAlpha += 5;
			if(mAlpha >= 255){
				mAlpha = 255;
				mTransparent = true;
			}
		}
		
		// Stage 0 grows by 0.3 (0.3, 0.6, 0.9, then 1.2 clamped to 1), stage 1 overshoots to 1.02,
		// stage 2 dips to 0.98, stage 3 settles at 1, and after that the scale holds.
		switch(mScaleCount){
		case 0:
			mScale += 0.3f;
			if(mScale >= 1){
				mScale = 1;
				mScaleCount++;
			}
			break;
		case 1:
			mScale += 0.01f;
			if(mScale >= 1.02f){
				mScale = 1.02f;
				mScaleCount++;
			}
			break;
		case 2:
			mScale -= 0.01f;
			if(mScale <= 0.98f){
				mScale = 0.98f;
				mScaleCount++;
			}
			break;
		case 3:
			mScale += 0.01f;
			if(mScale >= 1){
				mScale = 1;
				mScaleCount++;
			}
			break;
		default:
			;
		}
	}
	
	void drawNumberAlignRight(Canvas canvas, Bitmap bmp, int number, int x, int y){
		int n = number;
		// Digits are counted by repeated division by 10; 0 is treated as one digit.
		int digit = 0;
		if(number == 0)
			digit = 1;
		else{
			while(n != 0){
				n /= 10;
				digit++;
			}
		}
		
		// The total width of all digits. With a 300 px strip and 3 digits it is 200*3/10 = 60, each
		// digit 20 px.
		int totalWidth = (int)(bmp.getWidth()/1.5f)*digit/10;
		int px = x - totalWidth;
		// Highest place value; for 345 it is 100, and the loop peels off 3, 4, then 5.
		int pow10 = (int)Math.pow(10.0, digit-1);
		int num;
		n = number;
		int i;
		for(i = 0; i < digit; ++i){
			num = n/pow10;
			n %= pow10;
			pow10 /= 10;
			// The strip holds ten equal cells, and digit num is the cell starting at width/10*num.
			mSrcRc.set((bmp.getWidth()/10)*num, 0, (bmp.getWidth()/10)*(num + 1), bmp.getHeight());
			// Each glyph is drawn at two thirds of its cell size, placed left to right from px.
			mDstRc.set((int)(bmp.getWidth()/1.5f)/10*i + px, y, (int)(bmp.getWidth()/1.5f)/10*(i+1) + px, (int)(bmp.getHeight()/1.5f) + y);
			canvas.drawBitmap(bmp, mSrcRc, mDstRc, mPaint);
		}
	}
	/**
	 * Same digit drawing as drawNumberAlignRight, but the first digit starts at x.
	 */
	void drawNumber(Canvas canvas, Bitmap bmp, int number, int x, int y){
		int n = number;
		int digit = 0;
		if(number == 0)
			digit = 1;
		else{
			while(n != 0){
				n /= 10;
				digit++;
			}
		}
		
		
		int pow10 = (int)Math.pow(10.0, digit-1);
		int num;
		n = number;
		int i;
		for(i = 0; i < digit; ++i){
			num = n/pow10;
			n %= pow10;
			pow10 /= 10;
			mSrcRc.set((bmp.getWidth()/10)*num, 0, (bmp.getWidth()/10)*(num + 1), bmp.getHeight());
			mDstRc.set((int)(bmp.getWidth()/1.5f)/10*i + x, y, (int)(bmp.getWidth()/1.5f)/10*(i+1) + x, (int)(bmp.getHeight()/1.5f) + y);
			canvas.drawBitmap(bmp, mSrcRc, mDstRc, mPaint);
		}
	}
}
