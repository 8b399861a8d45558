/*
 * A ball sprite that picks its red, green, blue or multicolour bitmap by screen density, draws
 * itself as a square around its position, and tests circular overlap with another ball. Colour and
 * state are plain ints that index or compare against the static constants. Because loadDrawable
 * reads mContext rather than its argument, each constructor assigns mContext before calling it.
 * The radius is only set through setData, so it stays 0 until that is called.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Ball extends Sprite{
	public static int INVALIdATE = 0;
	public static int EXIST = 1;
	public static int DISAPPEAR = 2;
	public static int DEAD = 3;
	
	public static int RED = 1;
	public static int GREEN = 2;
	public static int BLUE = 3;
	public static int COLORFUL = 0;
	public static int WHITE = 4;
	Bitmap[] mDrawable;
	float mRadius;
	/**
	 * Defaults to 0 (INVALIdATE), so isAlive is false until the state is set to EXIST.
	 */
	int mState;
	int mColor;
	Paint mPaint;
	Context mContext;
	RectF mDstRc;
	public Ball(Context context, float x, float y, float vx, float vy, int color) {
		this.x = x;
		this.y = y;
		this.vX = vx;
		this.vY = vy;
		mColor = color;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setDither(true);
		mContext = context;
		loadDrawable(context);
		mDstRc = new RectF();
	}
	
	/**
	 * Leaves the colour at 0, which is COLORFUL, and all motion at zero.
	 */
	public Ball(Context context) {
		x = 0;
		y = 0;
		vX = 0;
		vY = 0;
		mColor = 0;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setDither(true);
		mContext = context;
		loadDrawable(context);
		mDstRc = new RectF();
	}
	void loadDrawable(Context context)
	{
		// Only slots 0 to 3 are filled; the WHITE slot stays null, and draw has no branch for it.
		mDrawable = new Bitmap[5];
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		DisplayMetrics dispMtrcs = new DisplayMetrics();
		disp.getMetrics(dispMtrcs);
		// A density of 1 or less uses the _hvga variants; higher densities use the plain images.
		if(dispMtrcs.density <= 1)
		{
			mDrawable[RED] = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.redball_hvga)).getBitmap();
			mDrawable[GREEN] = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.greenball_hvga)).getBitmap();
			mDrawable[BLUE] = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.blueball_hvga)).getBitmap();
		}else
		{
			mDrawable[RED] = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.redball)).getBitmap();
			mDrawable[GREEN] = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.greenball)).getBitmap();
			mDrawable[BLUE] = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.blueball)).getBitmap();
		}
		mDrawable[COLORFUL] = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.colorful)).getBitmap();

	}
	public void setData(float x, float y, float vx, float vy, float radius)
	{
		this.x = x;
		this.y = y;
		this.vX = vx;
		this.vY = vy;
		mRadius = radius;
	}
	@Override
	void draw(Canvas canvas) {
		if (mState == DEAD)
			return;
		if (mColor == RED) {

			// The square is always 32 wide and high and starts at x-r, so it is centred on (x,y)
			// only when the radius is 16.
			mDstRc.set(x-mRadius, y-mRadius, x + 32f-mRadius, y + 32f-mRadius);
			canvas.drawBitmap(mDrawable[RED], null, mDstRc, mPaint);
		}

		else if (mColor == BLUE) {
			mDstRc.set(x-mRadius, y-mRadius, x + 32f-mRadius, y + 32f-mRadius);
			canvas.drawBitmap(mDrawable[BLUE], null, mDstRc, mPaint);

		}

		else if (mColor == GREEN) {

			mDstRc.set(x-mRadius, y-mRadius, x + 32f-mRadius, y + 32f-mRadius);
			canvas.drawBitmap(mDrawable[GREEN], null, mDstRc, mPaint);
		}
		else if (mColor == COLORFUL) {
			mDstRc.set(x-mRadius, y-mRadius, x + 32f-mRadius, y + 32f-mRadius);
			canvas.drawBitmap(mDrawable[COLORFUL], null, mDstRc, mPaint);

		}
	}
	boolean isAlive()
	{
		return mState == EXIST;
	}
	boolean collipse(Ball b)
	{
		  boolean isCollision;
		  float disX, disY;
		  disX = Math.abs(x-b.x);
		  disY = Math.abs(y-b.y);
		  // Rejects early on either axis gap before doing the squared-distance test.
		  if (disX > mRadius+b.mRadius || disY > mRadius+b.mRadius)
			isCollision = false;
		  else
		  {
			  float dis = (disX*disX+disY*disY);
			  // Squares are compared, so no root is taken. Touching balls do not count: radii 10
			  // and 10 with centres (0,0) and (12,16) give 144+256=400, which equals 20², so the
			  // result is false.
			  if (dis >= (mRadius+b.mRadius)*(mRadius+b.mRadius))
			    isCollision = false;
			  else
			  	isCollision = true;
		  }
		  return(isCollision);

	}
	void disappear() {
		mState = DISAPPEAR;

	}
}
