/*
 * A floating "+N" score popup drawn from a plus bitmap and a ten-digit bitmap strip. Each loop
 * call lowers alpha by 5 and raises the popup 2 pixels, so after 51 calls it is fully transparent,
 * 102 pixels up, and stops changing.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class ExtraScore {
	Bitmap mBmpPlus;
	Bitmap mBmpNum;
	int mValue;
	Context mContext;
	Paint mPaint;
	Rect mSrcRc;
	Rect mDstRc;
	int mStartX;
	int mStartY;
	int mAlpha;
	int mIncHeight;
	public ExtraScore(Context context, int x, int y)
	{
		mContext = context;
		mStartX = x;
		mStartY = y;
		mBmpPlus =  ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.plus)).getBitmap();
		mBmpNum =  ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.num2)).getBitmap();
		mDstRc = new Rect();
		mSrcRc = new Rect();
		mPaint = new Paint();
		mAlpha = 255;
		mIncHeight = 0;
		
		
	}
	void setValue(int value)
	{
		mValue = value;
	}
	void drawNumber(Canvas canvas, Bitmap bmp, int number, int x, int y)
	{
	
		// Counts the digits first (zero is treated as one digit), then peels them off most
		// significant first. For example, 305 gives pow10 100 and draws 3, then 0, then 5.
		int digit = 0;
		int n = number;
		if (number != 0)
		{	
			while (n!= 0)
			{
				n/= 10;
				digit++;
			}
		}
		else
			digit = 1;
		int pow10 = (int)Math.pow(10, digit-1);
		n = number;
		for(int i = 0; i < digit; i++)
		{
			int num = n/pow10;
			n = n%pow10;
			pow10 = pow10/10;
			// Picks the tenth of the strip that holds the digit.
			mSrcRc.set(bmp.getWidth()/10*num, 0,bmp.getWidth()/10*(num+1),bmp.getHeight());
			// Each digit is drawn at 1/1.5 of its source size, placed side by side from x.
			mDstRc.set(((int)(bmp.getWidth()/1.5f)/10*i)+x, y, ((int)(bmp.getWidth()/1.5f)/10*(i+1))+x,y+((int)(bmp.getHeight()/1.5f)));
			canvas.drawBitmap(bmp,mSrcRc, mDstRc, mPaint);
	    }
  
	}
	void draw(Canvas canvas)
	{
		mPaint.setAlpha(mAlpha);
		// The plus sign is an 18-pixel square to the left of mStartX, 3 pixels lower than the
		// digits.
		mDstRc.set(mStartX-18, mStartY-mIncHeight+3, mStartX, mStartY+18-mIncHeight+3);
		canvas.drawBitmap(mBmpPlus, null ,mDstRc, mPaint);
		drawNumber(canvas, mBmpNum, mValue, mStartX, mStartY-mIncHeight);
	
		
	}
	void loop()
	{
		if (mAlpha > 0)
		{
		    mAlpha-= 5;
		    mIncHeight += 2;
		}
	}
}
