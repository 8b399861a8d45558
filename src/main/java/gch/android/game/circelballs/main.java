/*
 * Runs the launcher menu: a full-screen screen with start, setting, help and exit buttons. It
 * loads the player name, country and sound flag from the "GameSetting" preferences and passes them
 * to the settings screen. The values that screen returns are stored back. On a display with
 * density 1.0 or lower, it shows an error dialog whose only button closes the activity.
 */
package gch.android.game.circelballs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.Locale;

public class main extends Activity {

	Button btStart;
	Button btSetting;
	Button btExit;
	Button btHelp;
	
	HelpDialog mHelpDlg;
	
	public static final String PREFS_NAME = "GameSetting";
	
	static String mName;
	static String mStrCountry;
	
	
	boolean mEnableSound;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.main);
        
        btStart = (Button)findViewById(R.id.start);
        btSetting = (Button)findViewById(R.id.setting);
    	btExit = (Button)findViewById(R.id.exit);
    	btHelp = (Button)findViewById(R.id.help);
    	
    	DrawableManager.init(this);
    	
    	btStart.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(main.this, GameActivity.class);
				startActivity(i);
			}
		});
    	
    	btExit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
    	
    	btSetting.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(main.this, SettingActivity.class);
				i.putExtra("name", mName);
				i.putExtra("country", mStrCountry);
				i.putExtra("enableSound", mEnableSound);
				// Request code 0; onActivityResult does not check it.
				startActivityForResult(i, 0);
			}
		});
    	
    	SharedPreferences setting = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
    	mEnableSound = setting.getBoolean("enableSound", true);
		mStrCountry = setting.getString("country", "none");
		// When no country is stored, the device locale's country is used in lower case, e.g. "us".
		if (mStrCountry.equals("none"))
		{
			Locale l = Locale.getDefault(); 
			mStrCountry = l.getCountry().toLowerCase();			       			
		}
		mName = setting.getString("name", "Player");
		
		mHelpDlg = new HelpDialog(main.this);
		
		btHelp.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mHelpDlg.show();
			}
		});
		
		 WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE); 
	        Display disp = wm.getDefaultDisplay(); 
	        DisplayMetrics dispMtrcs = new DisplayMetrics();
	        disp.getMetrics(dispMtrcs);
	        
	        // A density of 1.0 or lower covers mdpi and lower screens.
	        if(dispMtrcs.density<=1.0f)
	        {
	        	new AlertDialog.Builder(this) 
				.setTitle(R.string.error) 
				.setMessage(R.string.resolution_low) 
				.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {							
					public void onClick(DialogInterface dialog, int which) {										
						finish();
					}
				}).show();
	        }
		
		
    }   
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// If settings returns no Intent, data is null and the caught NullPointerException leaves
    	// the fields and preferences unchanged. A missing string extra is stored as null, and a
    	// missing sound flag becomes false.
    	try
    	{
    		mStrCountry = data.getStringExtra("country");
    		mName = data.getStringExtra("name");
    		mEnableSound = data.getBooleanExtra("enableSound", false);
    		
    		SharedPreferences setting = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor edit = setting.edit();
			edit.putString("name", mName);
			edit.putString("country", mStrCountry);
			edit.putBoolean("enableSound", mEnableSound);
			// commit writes the preferences synchronously before returning.
			edit.commit();
    	}
    	catch (NullPointerException ne)
    	{    		
    	}
    }
}
