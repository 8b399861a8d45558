/*
 * Holds a drawable with its position, velocity and size; each call to move adds the velocity to
 * the position once.
 */
package gch.android.game.circelballs;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Sprite {
	Drawable mDrawable;
	float x = 0;			//position
	float y = 0;			//position
	float vX = 0;			//speed
	float vY = 0;
	float mWidth;
	float mHeight;
	

	void draw (Canvas canvas) {
		mDrawable.draw(canvas);
	}

	void move () {
		x += vX;
		y += vY;
	}
	
	void move (int milisecond) {
		x += vX;
		y += vY;
	}
	
}
