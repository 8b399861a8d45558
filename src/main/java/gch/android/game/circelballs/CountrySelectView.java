/*
 * A touch grid of country flag bitmaps taken from the shared DrawableResource. Each icon is 32
 * pixels square in a 42-pixel cell, and the grid is centred horizontally. onDraw and onTouchEvent
 * repeat the same layout arithmetic, so both must change together. A press highlights the cell
 * under the finger, and a release over any cell reports that index to the listener.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CountrySelectView extends View {
	Paint mPaint = new Paint();
	RectF dstRec;
	/**
	 * Index of the pressed cell, or -1 for no highlight.
	 */
	int mSelDown;
	int mSelectedIndex;
	OnSelectedListener mListener;
	interface OnSelectedListener
	{
		void onSelect(int s);
	}
	public CountrySelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GREEN);
		mPaint.setAntiAlias(true);
		// Makes sure the shared resource exists before onDraw reads the flag array.
		DrawableManager.init(context);
		dstRec = new RectF();
		mSelDown = -1;
	}

	void setOnSelectedListener(OnSelectedListener l)
	{
		mListener = l;
	}
	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		// The width must be at least 42; otherwise numberColumn is 0 and i%numberColumn throws
		// ArithmeticException.
		int numberColumn = width/42;
		// Example: width 320 gives 7 columns and startX (320-294)/2=13, so icon 9 sits at column
		// 2, row 1, at (97,52).
		int startX = (width - numberColumn*42)/2;
		int startY = 10;
		for(int i = 0; i < DrawableManager.getInstance().mCountryDrawable.length; i ++)
		{
			if (mSelDown == i)
			{
				// The highlight extends 5 pixels past the icon on every side, filling a 42-pixel
				// rounded square.
				dstRec.set(i%numberColumn*42+ startX-5, i/numberColumn*42 + startY-5, i%numberColumn*42+ startX+37, i/numberColumn*42 + startY+37);
				canvas.drawRoundRect(dstRec, 5,5, mPaint);
			}
			
			dstRec.set(i%numberColumn*42+ startX, i/numberColumn*42 + startY, i%numberColumn*42+ startX+32, i/numberColumn*42 + startY+32);
			canvas.drawBitmap(((BitmapDrawable)DrawableManager.getInstance().mCountryDrawable[i]).getBitmap(), null , dstRec, mPaint);
		}
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
		int x = (int)event.getX();
		int y = (int)event.getY();
		int width = getWidth();
		int numberColumn = width/42;
		int startX = (width - numberColumn*42)/2;
		int startY = 10;
		for(int i = 0; i < DrawableManager.getInstance().mCountryDrawable.length; i ++)
		{
			// Strict bounds, so touches on an icon's edge or in the 10-pixel gaps match no cell.
			if (x > i%numberColumn*42+ startX && x < i%numberColumn*42+ startX+32 &&
					y > i/numberColumn*42 + startY && y < i/numberColumn*42 + startY+32)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mSelDown = i;
					invalidate();
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					mSelDown = -1;
					invalidate();
					if (mListener != null)
						mListener.onSelect(i);
					return true;
				}
			}
		}
		// Moves, and touches outside the icons, clear the highlight without redrawing and return
		// false.
		mSelDown = -1;
		return false;
	}

	
	
}
