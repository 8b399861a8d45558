/*
 * Models a collectible item, a clock or a frozen image chosen by type, that hangs under a bubble
 * and falls once the bubble is cut. mState drives everything: it starts at TOOL_UP, where IsCut
 * tests a swipe trail against the bubble and records where it was cut. cutDown then switches to
 * TOOL_DOWN, launches the cut bubble piece and aims the tool at a destination. loop advances each
 * frame; on arrival it sets TOOL_CAN_USE and calls onToolCanUse, after which a tap passed to click
 * calls onToolUsed. draw renders the tool and bubble according to the same state.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;

public class Tool extends Sprite
{
	/**
	 * onToolCanUse is called from loop when the falling tool reaches its destination; onToolUsed
	 * is called from click when a tap hits a usable tool.
	 */
	interface ToolListener
	{		
		void onToolUsed();		
		void onToolCanUse();
	}
	
	/**
	 * Values held in mState: the constructor sets TOOL_UP, cutDown sets TOOL_DOWN, and loop sets
	 * TOOL_CAN_USE on arrival or TOOL_GONE when off-screen.
	 */
	public static final int TOOL_UP = 1;
	public static final int TOOL_DOWN = 2;
	public static final int TOOL_CAN_USE = 3;
	public static final int TOOL_USING = 4;
	public static final int TOOL_USED = 5;
	public static final int TOOL_GONE = 6;	
	
	public static final int TYPE_GAIN_TIME = 1;
	public static final int TYPE_FROZON = 2;
	
	/**
	 * Target set by moveTo; loop snaps the tool onto it once the next step would cross it.
	 */
	int mDstX;
	int mDstY;
	int mType;
	int mState;
	/**
	 * One of four 51-pixel-wide frames in the bubble bitmap; draw and cutDown use it to size and
	 * place the bubble.
	 */
	int mBubbleType;
	
	/**
	 * Screen height of the bubble piece above the cut, set by IsCut; draw uses it as the drawn
	 * height and 1.5 times it as the source height.
	 */
	int mCutHeight;
	
	/**
	 * Copied from the tool velocity in cutDown, with the vertical part multiplied by five.
	 */
	float mAirBubbleVX;
	float mAirBubbleVY;
	
	Bitmap mBmpTool;
	Bitmap mBmpBubble;	
	/**
	 * Top-left of the cut bubble piece; it stays 0 until cutDown sets it, and loop and draw only
	 * move or draw it while both are above zero.
	 */
	float mABX;
	float mABY;
	
	RectF mDstRc;
	Rect mSrcRc;	
	Paint mPaint;
	
	ToolListener mListener;
	
	public Tool(Context context, int type)
	{
		if (type == TYPE_GAIN_TIME)
		{
			mBmpTool = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.clock)).getBitmap();
		}
		else 
		{
			mBmpTool = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.frozen)).getBitmap();
		}	
		
		mBmpBubble = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.air_bubble)).getBitmap();
		
		mDstRc = new RectF();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		mState = TOOL_UP;
		mType = type;			
	
		mAirBubbleVX = 0;
		mAirBubbleVY = 0;
		mCutHeight = 0;
		// Math.random() lies in [0, 1), so the cast yields 0, 1, 2 or 3.
		mBubbleType = (int)(Math.random() * 4);
		
		mSrcRc = new Rect();
		
		mDstX = 0;
		mDstY = 0;
		
		mABX = 0;
		mABY = 0;
		
		mListener = null;
	}
	
	/**
	 * Returns true when a segment of the swipe crosses the hit line x + 2 between y - 42 and y -
	 * 12, storing the cut height in mCutHeight; it does not change mState. Only a tool still in
	 * TOOL_UP can be cut.
	 */
	public boolean IsCut(ArrayList<PointF> points)
	{
		if (mState != TOOL_UP) return false;		
		
		// if the bubble is gain time type
		if (mType == TYPE_GAIN_TIME)
		{			
			boolean isCut = false;
			// A bubble whose top (y - 42) is greater than 460 cannot be cut.
			if ((y - 42) > 460) return false;
			
			// With fewer than two points the loop runs zero times and the method returns false.
			for (int i = 0; i < points.size() - 1; i++)
			{
				// with the x of the points
				
				if ((points.get(i).x - x - 2) * (points.get(i + 1).x - x - 2) <= 0)
				{
					if ((points.get(i).y < y - 42) && (points.get(i + 1).y< y - 42))
					{
						continue;	// above the bubble
					}
					
					if ((points.get(i).y > y - 12) && (points.get(i + 1).y > y - 12))
					{
						continue;	// under the bubble
					}				
					
					// vertical segment, skipped to avoid dividing by zero
					if (points.get(i).x == points.get(i + 1).x) continue;
					
					// the equoations of the two point
					// if points.get(i).y == points.get(i + 1).y, y - k * x - b = 0
					
					if (points.get(i).y == points.get(i + 1).y)
					{
						// A horizontal segment meets the hit line at its own y.
						isCut = true;
						// Measured from the bubble image's top at y - 86: with y = 200 and a cut
						// at 170, 170 - 200 + 86 = 56; the accepted band gives 44 to 74.
						mCutHeight = (int)(points.get(i).y - y + 42 + 44);
						break;
					}
					// Slope and intercept of the segment's line, evaluated at x + 2 to find where
					// it meets the hit line.
					float k = (points.get(i + 1).y - points.get(i).y) / (points.get(i + 1).x - points.get(i).x);
					float b = points.get(i).y - k * points.get(i).x;
					
					
					float rightY = k * (x + 2) + b;							
					if ((rightY >= y - 42) && (rightY <= y - 12))
					{
						isCut = true;
						mCutHeight = (int)(rightY - y + 42 + 44);
						break;
					}
				}
			}
			
			if (isCut)
			{
				return true;
			}			
		}
		else if (mType == TYPE_FROZON)
		{
			// Same test as the TYPE_GAIN_TIME branch; any other type falls through to false.
			boolean isCut = false;
			if ((y - 42) > 460) return false;
			
			for (int i = 0; i < points.size() - 1; i++)
			{
				// with the x of the points
				
				if ((points.get(i).x - x - 2) * (points.get(i + 1).x - x - 2) <= 0)
				{
					if ((points.get(i).y < y - 42) && (points.get(i + 1).y< y - 42))
					{
						continue;	// above the bubble
					}
					
					if ((points.get(i).y > y - 12) && (points.get(i + 1).y > y - 12))
					{
						continue;	// under the bubble
					}				
					
					// vertical segment, skipped to avoid dividing by zero
					if (points.get(i).x == points.get(i + 1).x) continue;
					
					// the equoations of the two point
					// if points.get(i).y == points.get(i + 1).y, y - k * x - b = 0
					
					if (points.get(i).y == points.get(i + 1).y)
					{
						isCut = true;
						mCutHeight = (int)(points.get(i).y - y + 42 + 44);
						break;
					}
					float k = (points.get(i + 1).y - points.get(i).y) / (points.get(i + 1).x - points.get(i).x);
					float b = points.get(i).y - k * points.get(i).x;
					
					
					float rightY = k * (x + 2) + b;							
					if ((rightY >= y - 42) && (rightY <= y - 12))
					{
						isCut = true;
						mCutHeight = (int)(rightY - y + 42 + 44);
						break;
					}
				}
			}
			
			if (isCut)
			{
				return true;
			}			
		}		
		
		
		return false;
	}
	
	void loop(int t)
	{
		// A tool at negative coordinates is marked gone.
		if ((y < 0) || (x < 0))
		{
			mState = TOOL_GONE;
		}
		
		if ((mABX < 0) || (mABY < 0))
		{
			// Once the bubble piece leaves the top or left edge, a usable tool, or an uncut one
			// with no bubble velocity, is marked gone.
			if ((mState == TOOL_CAN_USE) || (mState == TOOL_UP && mAirBubbleVX == 0 && mAirBubbleVY == 0))
			{
				mState = TOOL_GONE;
			}
		}
		
		if (mState == TOOL_DOWN)
		{
			// Predicts the next position; if it would pass mDstX or mDstY, the tool is placed
			// exactly on the target, stopped and made usable instead of overshooting.
			float newX = x + vX * t;
			float newY = y + vY * t;	
			
			//if the destination has been reached			
			if (((newX <= mDstX) && (x >= mDstX)) 
				|| ((newX >= mDstX) && (x <= mDstX)) 
				|| ((newY <= mDstY) && (y >= mDstY)) 
				|| ((newY >= mDstY) && (y <= mDstY)))
			{
				vX = 0;
				vY = 0;
				x = mDstX;
				y = mDstY;
				mState = TOOL_CAN_USE;
				if (mListener != null)
				{
					mListener.onToolCanUse();
				}
			}

		}		
		
		super.move();		
		
		if ((mState == TOOL_DOWN) || (mState == TOOL_CAN_USE))
		{
			if ((mABX > 0) && (mABY > 0))
			{
				// The bubble piece drifts only after cutDown has given it a positive position.
				mABX += mAirBubbleVX;
				mABY += mAirBubbleVY;
			}
		}
		
	}
	
	/**
	 * Aims the velocity at the target with a speed of 20: from (0, 0) to (30, 40), l = 50, giving
	 * vX = 12 and vY = 16.
	 */
	void moveTo(int x, int y)
	{
		mDstX = x;
		mDstY = y;
		
		float l = (float)Math.sqrt((mDstX - this.x) * (mDstX - this.x) + (mDstY - this.y) * (mDstY - this.y));
		
		vX = (mDstX - this.x) / l * 20;
		vY = (mDstY - this.y) / l * 20;		
	}
	
	/**
	 * Edges count as hits; outside TOOL_CAN_USE every tap misses.
	 */
	boolean isClick(int x, int y)
	{
		if (mState != TOOL_CAN_USE) return false;
		
		if (x < this.x) return false;
		
		if (x > this.x + mWidth) return false;
		
		if (y < this.y) return false;
		
		if (y > this.y + mHeight) return false;
		
		return true;
	}
	
	/**
	 * Notifies the listener without changing mState.
	 */
	void click(int x, int y)
	{
		if (isClick(x, y))
		{
			if (mListener != null)
			{
				mListener.onToolUsed();
			}
		}		
	}
	
	void cutDown(int x, int y)
	{
		mState = TOOL_DOWN;
		// The bubble velocity is read before moveTo overwrites vX and vY, so the piece keeps the
		// tool's earlier motion.
		mAirBubbleVX = vX;
		mAirBubbleVY = vY * 5;
	
		if (mType == TYPE_GAIN_TIME)
		{
			// Offsets match the bubble rectangles drawn in the TOOL_UP case, with frame 1 starting
			// 2 pixels further left.
			switch(mBubbleType)
			{
			case 3:
				mABX = this.x - 15;
				mABY = this.y - 86;
				break;
				
			case 2:
				mABX = this.x - 15;
				mABY = this.y - 86;
				break;
				
			case 1:
				mABX = this.x - 17;
				mABY = this.y - 86;
				break;
				
			case 0:
				mABX = this.x - 15;
				mABY = this.y - 86;
				break;
			}
		}
		else if (mType == TYPE_FROZON)
		{
			switch(mBubbleType)
			{
			case 3:
				mABX = this.x - 15;
				mABY = this.y - 86;
				break;
				
			case 2:
				mABX = this.x - 15;
				mABY = this.y - 86;
				break;
				
			case 1:
				mABX = this.x - 17;
				mABY = this.y - 86;
				break;
				
			case 0:
				mABX = this.x - 15;
				mABY = this.y - 86;
				break;
			}
		}	
		moveTo(x, y);
	}	
	
	@Override
	void draw(Canvas canvas)
	{
		if ((mState == TOOL_UP) || (mState == TOOL_DOWN))
		{
			// The tool image is drawn 32 by 32, centred on (x, y).
			mDstRc.set(x - 16, y - 16, x + 16, y + 16);
			canvas.drawBitmap(mBmpTool, null, mDstRc, mPaint);
		}	
		
		if (mState == TOOL_UP)
		{
			// Each 51 by 111 source frame is scaled to 34 by 74 on screen, above the tool.
			switch(mBubbleType)
			{
			case 0:
				mSrcRc.set(0, 0, 51, 111);
				mDstRc.set(x - 15, y - 86, x + 19, y - 12);
				canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
				break;
				
			case 1:
				mSrcRc.set(51, 0, 102, 111);
				mDstRc.set(x - 17, y - 86, x + 17, y - 12);
				canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
				break;
				
			case 2:
				mSrcRc.set(102, 0, 153, 111);
				mDstRc.set(x - 15, y - 86, x + 19, y - 12);
				canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
				break;
				
			case 3:
				mSrcRc.set(153, 0, 204, 111);
				mDstRc.set(x - 15, y - 86, x + 19, y - 12);
				canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
				break;
			}
		}
		else if ((mState == TOOL_DOWN) || (mState == TOOL_CAN_USE))
		{
			if ((mABX > 0) && (mABY > 0))
			{
				// Only the top mCutHeight pixels are drawn; the source height is scaled by 1.5 to
				// match the 111-to-74 frame scaling, so a cut height of 56 reads 84 source rows.
				mDstRc.set(mABX, mABY, mABX + 34, mABY + mCutHeight);
				switch(mBubbleType)
				{
				case 0:
					mSrcRc.set(0, 0, 51, (int)(mCutHeight * 1.5f));
					canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
					break;
					
				case 1:
					mSrcRc.set(51, 0, 102, (int)(mCutHeight * 1.5f));
					canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
					break;
					
				case 2:
					mSrcRc.set(102, 0, 153, (int)(mCutHeight * 1.5f));
					canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
					break;
					
				case 3:
					mSrcRc.set(153, 0, 204, (int)(mCutHeight * 1.5f));
					canvas.drawBitmap(mBmpBubble, mSrcRc, mDstRc, mPaint);
					break;
				}
			}			
		}		
	}
	
	void setToolListener(ToolListener l)
	{
		mListener = l;
	}
}
