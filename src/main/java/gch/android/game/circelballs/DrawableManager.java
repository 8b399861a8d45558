/*
 * Holds one lazily created DrawableResource shared by all callers; getInstance returns null until
 * init has run once.
 */
package gch.android.game.circelballs;

import android.content.Context;

public class DrawableManager {
	public static DrawableResource resourceInstance;
	public static DrawableResource mBmpResource;
	
	static void init(Context context)
	{
		if (resourceInstance == null)
			resourceInstance = new DrawableResource(context);
	}
	static DrawableResource getInstance()
	{
		return resourceInstance;
	}
}
