/*
 * Draws a ball with a cartoon face whose features depend on the current expression, and animates
 * that face over time. init loads the face bitmaps once. changeExpression picks the expression
 * and, for the timed ones, a tick count. move(int) counts that timer down back to smile, eases the
 * eyes toward the point set by lookAt, drops the glasses while dizzy, and steers a disappearing
 * ball to the point from setDisapearDstPoint. draw reads all of this state each frame and paints
 * the features after super.draw paints the ball.
 */
package gch.android.game.circelballs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class FaceBall extends Ball{
	/**
	 * Expression codes held in mExpression; draw, changeExpression and both move overloads compare
	 * against these values.
	 */
	public static int EXPRESSION_SMILE	=0;
	public static int EXPRESSION_SURPRISE	=1;
	public static int EXPRESSION_ANGRY	=2;
	public static int EXPRESSION_SAD		=3;
	public static int EXPRESSION_LAUGH	=4;
	public static int EXPRESSION_DIZZY	=5;
	public static int EXPRESSION_FROZEN	=6;
	
	Bitmap mSmeilFace[];
	int mExpression;
	/**
	 * Ticks left before a timed expression (surprise, dizzy, frozen) turns back to smile;
	 * move(int) lowers it by one per call and reverts only when it reaches exactly zero.
	 */
	int mExpressRenew;
	Paint mPaintExpression;
	/**
	 * Paint alpha used only while the face is sad; disappear starts it at 255 and move(int) lowers
	 * it by one per tick while disappearing, stopping at 20.
	 */
	public int mAlpha;
	/**
	 * Rotation in degrees applied about the ball's centre when drawing the sad face; grows by 30
	 * per tick while disappearing.
	 */
	public float mAngle;
	/**
	 * Target eye offset in pixels set by lookAt; mEyeOffsetX/Y are the drawn offsets that
	 * move(int) eases toward it.
	 */
	float mLookAtX;
	float mLookAtY;
	float mEyeOffsetX;
	float mEyeOffsetY;
	/**
	 * Point a disappearing ball flies to; disappear reads it, so setDisapearDstPoint must be
	 * called first.
	 */
	int mDstX;
	int mDstY;
	Bitmap mDizzyEye;
	/**
	 * Spin in degrees for the dizzy eyes and the falling glasses; draw also uses it to fade the
	 * glasses.
	 */
	int mDizzyEyeFrame;
	/**
	 * Top-left corner of the falling glasses while dizzy, in canvas pixels.
	 */
	float mGlassX;
	float mGlassY;
	/**
	 * Cleared once the glasses fall past y 500 and set only in init, so from then on a colourful
	 * ball shows plain eyes.
	 */
	boolean mIsGlassOn;
	Bitmap mEyeBmp, mFaceSmile, mFaceLaugh, mFaceSurprice, mFaceSad, mFaceDizzy;
	Bitmap mGlasses;
	Bitmap mIce;
	public FaceBall(Context context, float x, float y, float vx, float vy, int color) {
		super(context, x, y, vx, vy, color);
		init(context);
	}

	public FaceBall(Context context) {
		super(context);
		init(context);
	}
	
	void init(Context context){
		mPaintExpression = new Paint();
	    mPaintExpression.setAntiAlias(true);
	    mPaintExpression.setDither(true);
	    mPaintExpression.setColor(0xFF000000);
	    mPaintExpression.setStyle(Paint.Style.STROKE);
	    mPaintExpression.setStrokeWidth(1);
	    mExpression = EXPRESSION_SMILE;
	    mAngle = 0;
	    mAlpha = 1;
	    
	    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    Display disp = wm.getDefaultDisplay();
	    DisplayMetrics  dispMtrcs = new DisplayMetrics();
	    disp.getMetrics(dispMtrcs);
	    
	    // Screens of density 1 or less get the _hvga eye and mouth images, denser screens the
	    // default ones; draw uses fixed pixel rectangles either way, so only the bitmap source
	    // changes.
	    if(dispMtrcs.density<=1){//hvga
	    	mEyeBmp = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.eye_hvga)).getBitmap();
	    	mFaceSmile = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_smile_hvga)).getBitmap();
	    	mFaceLaugh = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_laugh_hvga)).getBitmap();
	    	mFaceSurprice = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_surprise_hvga)).getBitmap();
	    	mFaceSad = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_sad_hvga)).getBitmap();
	    }
	    else{
	    	mEyeBmp = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.eye)).getBitmap();
	    	mFaceSmile = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_smile)).getBitmap();
	    	mFaceLaugh = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_laugh)).getBitmap();
	    	mFaceSurprice = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_surprise)).getBitmap();
	    	mFaceSad = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_sad)).getBitmap();
	    }
	    // Glasses, dizzy face and ice have one size, loaded at any density.
	    mGlasses = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.glasses)).getBitmap();
	    
	    mDizzyEye = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.dizzy_eye)).getBitmap();
	    mFaceDizzy = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.face_dizzy)).getBitmap();
	    mIce = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.ice)).getBitmap();
	    
	    
	    mEyeOffsetX = 0;
	    mEyeOffsetY = 0;
	    mLookAtX = 0;
	    mLookAtY = 0;
	    mDizzyEyeFrame = 0;
	    mGlassX = 0;
	    mGlassY = 0;
	    mIsGlassOn = true;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// A dead ball draws nothing.
		if(mState!=DEAD){
			// Only the sad face takes the fading mAlpha; every other expression resets mPaint to
			// full opacity, which also clears the fade left on it by the dizzy glasses.
			if(mExpression==EXPRESSION_SAD){
				mPaint.setAlpha(mAlpha);
				mPaintExpression.setAlpha(mAlpha);
			}
			else{
				mPaint.setAlpha(255);
				mPaintExpression.setAlpha(255);
			}
			if(mExpression ==EXPRESSION_SMILE){
				super.draw(canvas);
				
				// A colourful ball wears 26x12 glasses over the eye area instead of the 20x6 eye
				// image; the eye image is shifted by the eased look offset.
				if(mColor==COLORFUL && mIsGlassOn){
					mDstRc.set(x-13, y-9, x-13+26, y-9+12);
					canvas.drawBitmap(mGlasses, null, mDstRc, mPaint);
				}
				else{
					mDstRc.set(x-10+mEyeOffsetX, y-6+mEyeOffsetY, x-10+20+mEyeOffsetX, y-6+6+mEyeOffsetY);
					canvas.drawBitmap(mEyeBmp, null, mDstRc, mPaint);
				}
				
				mDstRc.set(x-7, y+7, x-7+15, y+7+4);
				canvas.drawBitmap(mFaceSmile, null, mDstRc, mPaint);
			}
			else if(mExpression == EXPRESSION_SURPRISE){
				super.draw(canvas);
				
				if(mColor==COLORFUL && mIsGlassOn){
					mDstRc.set(x-13, y-9, x-13+26, y-9+12);
					canvas.drawBitmap(mGlasses, null, mDstRc, mPaint);
				}
				else{
					mDstRc.set(x-10+mEyeOffsetX, y-6+mEyeOffsetY, x-10+20+mEyeOffsetX, y-6+6+mEyeOffsetY);
					canvas.drawBitmap(mEyeBmp, null, mDstRc, mPaint);
				}
				
				mDstRc.set(x-3, y+6, x-3+6, y+6+8);
				canvas.drawBitmap(mFaceSurprice, null, mDstRc, mPaint);
				
			}
			else if(mExpression == EXPRESSION_ANGRY){
				mDstRc.set(x-mRadius, y-mRadius, x-mRadius+32, y-mRadius+32);
				super.draw(canvas);
				
				if(mColor==COLORFUL && mIsGlassOn){
					mDstRc.set(x-13, y-9, x-13+26, y-9+12);
					canvas.drawBitmap(mGlasses, null, mDstRc, mPaint);
				}
				else{
					mDstRc.set(x-10+mEyeOffsetX, y-6+mEyeOffsetY, x-10+20+mEyeOffsetX, y-6+6+mEyeOffsetY);
					canvas.drawBitmap(mEyeBmp, null, mDstRc, mPaint);
				}
			}
			else if(mExpression == EXPRESSION_SAD){
				// The whole sad face, ball included, is rotated by mAngle about the centre;
				// restore undoes the rotation so it does not carry into later drawing on this
				// canvas.
				canvas.save();
				canvas.translate(x, y);
				canvas.rotate(mAngle);
				canvas.translate(-x, -y);
				
				super.draw(canvas);
				
				mDstRc.set(x-7, y+7, x+7, y+7+4);
				canvas.drawBitmap(mFaceSad, null, mDstRc, mPaint);
				
				mDstRc.set(x-10+mEyeOffsetX, y-6+mEyeOffsetY, x-10+20+mEyeOffsetX, y-6+6+mEyeOffsetY);
				canvas.drawBitmap(mEyeBmp, null, mDstRc, mPaint);
				
				canvas.restore();
			}
			else if(mExpression == EXPRESSION_LAUGH){
				super.draw(canvas);
				
				if(mColor==COLORFUL && mIsGlassOn){
					mDstRc.set(x-13, y-9, x-13+26, y-9+12);
					canvas.drawBitmap(mGlasses, null, mDstRc, mPaint);
				}
				else{
					mDstRc.set(x-10+mEyeOffsetX, y-6+mEyeOffsetY, x-10+20+mEyeOffsetX, y-6+6+mEyeOffsetY);
					canvas.drawBitmap(mEyeBmp, null, mDstRc, mPaint);
				}
				
				mDstRc.set(x-7, y+6, x+7, y+6+6);
				canvas.drawBitmap(mFaceLaugh, null, mDstRc, mPaint);
			}
			else if(mExpression == EXPRESSION_DIZZY){
				super.draw(canvas);
				
				// Each dizzy eye spins about its own centre: the left 6x6 eye spans x-10..x-4 and
				// y-6..y, so it turns about (x-7, y-3), and the right one turns about (x+7, y-3).
				canvas.save();
				canvas.translate(x-7, y-3);
				canvas.rotate(mDizzyEyeFrame);
				canvas.translate(-x+7, -y+3);
				mDstRc.set(x-10, y-6, x-10+6, y-6+6);
				canvas.drawBitmap(mDizzyEye, null, mDstRc, mPaint);
				canvas.restore();
				
				canvas.save();
				canvas.translate(x+7, y-3);
				canvas.rotate(mDizzyEyeFrame);
				canvas.translate(-x-7, -y+3);
				mDstRc.set(x+4, y-6, x+4+6, y-6+6);
				canvas.drawBitmap(mDizzyEye, null, mDstRc, mPaint);
				canvas.restore();
				
				
				mDstRc.set(x-7, y+6, x+7, y+6+6);
				canvas.drawBitmap(mFaceDizzy, null, mDstRc, mPaint);
				
				// The glasses spin about their own centre, 13 and 6 px from their corner, and lose
				// one alpha step per 3 degrees of spin: at frame 30 the alpha is 245.
				if(mColor==COLORFUL && mIsGlassOn){
					canvas.save();
					canvas.translate(mGlassX+13, mGlassY+6);
					canvas.rotate(mDizzyEyeFrame);
					canvas.translate(-mGlassX-13, -mGlassY-6);
					
					mPaint.setAlpha(255-mDizzyEyeFrame/3);
					mDstRc.set(mGlassX, mGlassY, mGlassX+26, mGlassY+12);
					canvas.drawBitmap(mGlasses, null, mDstRc, mPaint);
					
					canvas.restore();
				}
			}
			else if(mExpression==EXPRESSION_FROZEN){
				mDstRc.set(x-mRadius, y-mRadius, x-mRadius+32, y-mRadius+32);
				super.draw(canvas);
				
				if(mColor==COLORFUL && mIsGlassOn){
					mDstRc.set(x-13, y-9, x-13+26, y-9+12);
					canvas.drawBitmap(mGlasses, null, mDstRc, mPaint);
				}
				else{
					mDstRc.set(x-10+mEyeOffsetX, y-6+mEyeOffsetY, x-10+20+mEyeOffsetX, y-6+6+mEyeOffsetY);
					canvas.drawBitmap(mEyeBmp, null, mDstRc, mPaint);
				}
				
				// The ice band spans the ball's width, 14 px tall below the centre; it is drawn
				// over the eyes and under the sad mouth.
				mDstRc.set(x-mRadius, y+2+3, x+mRadius, y+2+14+3);
				canvas.drawBitmap(mIce, null, mDstRc, mPaint);
				
				mDstRc.set(x-7, y+7, x+7, y+7+4);
				canvas.drawBitmap(mFaceSad, null, mDstRc, mPaint);
			}
		}
	}
	/**
	 * Requests pass two locks: a colourful dizzy ball ignores every request until its timer ends,
	 * and a frozen ball accepts only sad or dizzy. Timers are 50 ticks for surprise, 80 for dizzy
	 * (120 when coming out of frozen) and 120 for frozen; other expressions set no timer and stay
	 * until changed.
	 */
	void changeExpression(int expression){
		if(!(mColor==FaceBall.COLORFUL && mExpression==EXPRESSION_DIZZY)){
			if(mExpression==EXPRESSION_FROZEN && expression!=EXPRESSION_SAD){
				// a frozen ball can only be knocked dizzy
				if(expression == EXPRESSION_DIZZY){
					mExpression = expression;
					// The glasses start exactly where draw places them on the face, so the fall
					// begins without a jump.
					mGlassY = y-9;
					mGlassX = x-13;
					mDizzyEyeFrame = 0;
					mExpressRenew = 120;
				}
			}
			else{
				mExpression = expression;
				if(expression == EXPRESSION_SURPRISE){
					mExpressRenew = 50;
				}
				else if(expression == EXPRESSION_DIZZY){
					mGlassY = y-9;
					mGlassX = x-13;
					mDizzyEyeFrame = 0;
					mExpressRenew = 20*4;
				}
				else if(expression==EXPRESSION_FROZEN){
					mExpressRenew = 120;
				}
			}
		}
	}
	
	@Override
	void move(){
		if(mState!=DEAD){
			if(mExpression!=EXPRESSION_DIZZY)
				super.move();
			if(mExpression == EXPRESSION_SURPRISE){
				mExpressRenew--;
				if(mExpressRenew==0)
					mExpression = EXPRESSION_SMILE;
			}
		}
	}
	/**
	 * Turns the direction to (x, y) into a unit vector scaled to 2 px, so the eyes shift by at
	 * most 2 px; a point 30 right and 40 below gives (1.2, 1.6). Ignored while a colourful ball is
	 * dizzy.
	 */
	void lookAt(float x, float y){
		if(!(mColor==FaceBall.COLORFUL && mExpression==EXPRESSION_DIZZY)){
			float vx = x-this.x;
			float vy = y-this.y;
			float dis = (float)Math.sqrt(vx*vx+vy*vy);
			vx/=dis;
			vy/=dis;
			mLookAtX = vx*2;
			mLookAtY = vy*2;
		}
	}
	@Override
	void move(int milisecond){
		if(mState!=DEAD){
			// Dizzy and frozen balls stay in place; only their timers run.
			if(!(mExpression==EXPRESSION_DIZZY || mExpression==EXPRESSION_FROZEN))
				super.move(milisecond);
			if(mExpression == EXPRESSION_SURPRISE || mExpression==EXPRESSION_DIZZY || mExpression==EXPRESSION_FROZEN){
				mExpressRenew--;
				if(mExpressRenew==0)
					mExpression = EXPRESSION_SMILE;
			}
			
			// The glasses drop 10 px and spin 10 degrees per tick; on a ball at y 100 they start
			// at 91 and pass 500 after 41 ticks, which turns the glasses off.
			if(mExpression==EXPRESSION_DIZZY){
				mGlassY+=10;
				mDizzyEyeFrame+=10;
				if(mGlassY>500){
					mIsGlassOn = false;
				}
			}
			
			if(mState==DISAPPEAR){
				mAngle+=30;
				if(mAlpha>20)
					mAlpha--;
				float x = this.x;
				float y = this.y;
				float x1 = this.x + vX;
				float y1 = y+vY;
				// x1 and y1 are where the next step along the velocity would land. If that step
				// reaches or crosses the destination on either axis, the ball is hidden, stopped
				// and marked dead, so it never overshoots.
				if((x1>=mDstX && x<=mDstX) ||
				   (x1<=mDstX && x>=mDstX) ||
				   (y1>=mDstY && y<=mDstY) ||
				   (y1<=mDstY && y>=mDstY)){
					mAlpha=0;
					vX = 0;
					vY = 0;
					mState = DEAD;
				}
			}
			
			// The eyes ease toward the look target by 0.3 px per tick on each axis and are clamped
			// so they never overshoot; going from 0 to 1.2 takes four ticks.
			if(mEyeOffsetX>mLookAtX){
				mEyeOffsetX-=0.3f;
				if(mEyeOffsetX<mLookAtX){
					mEyeOffsetX = mLookAtX;
				}
			}
			if(mEyeOffsetX<mLookAtX){
				mEyeOffsetX+=0.3f;
				if(mEyeOffsetX>mLookAtX){
					mEyeOffsetX = mLookAtX;
				}
			}
			if(mEyeOffsetY>mLookAtY){
				mEyeOffsetY-=0.3f;
				if(mEyeOffsetY< mLookAtY){
					mEyeOffsetY = mLookAtY;
				}
			}
			if(mEyeOffsetY<mLookAtY){
				mEyeOffsetY+=0.3f;
				if(mEyeOffsetY>mLookAtY){
					mEyeOffsetY = mLookAtY;
				}
			}
		}
	}
	void setDisapearDstPoint(int x, int y){
		mDstX = x;
		mDstY = y;
	}
	@Override
	void disappear(){
		// Sets the sad face directly, bypassing the locks in changeExpression, and aims the ball
		// at the destination at 20 px per tick: a point 60 right and 80 below gives distance 100
		// and velocity (12, 16).
		super.disappear();
		mExpression = EXPRESSION_SAD;
		
		mAlpha = 255;
		mAngle = 0;
		
		float dis = (float)Math.sqrt((mDstX-x)*(mDstX-x) + (mDstY-y)*(mDstY-y));
		vX = (mDstX-x)/dis*20;
		vY = (mDstY-y)/dis*20;
	}
}
