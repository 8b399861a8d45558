/*
 * Full-screen, untitled screen that shows the game_score_dlg layout and handles the back key by
 * finishing with result code 1 and an Intent aimed at main; every other key gets the default
 * handling.
 */
package gch.android.game.circelballs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

public class GameScoreDlg extends Activity {
	
	EditText				mName;
	ImageView				mSelCountry;	
	GridView				mCountries;
	Button					mBtSend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		
		// With this flag set and the window still focusable, the window behaves as if it need not
		// interact with the input method.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
			);
	
		// Must precede setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.game_score_dlg);			
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = true;
		
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			
			Intent i = new Intent(GameScoreDlg.this
					, main.class);
			// A caller that started this screen for a result receives code 1 with this Intent in
			// onActivityResult.
			setResult(1, i);
			finish();
		}
		else	
			bHandled = super.onKeyDown(keyCode, event);
		
		return bHandled;
	}
}
