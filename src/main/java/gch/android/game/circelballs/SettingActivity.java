/*
 * Shows a settings screen filled from the launching intent's name, country and sound extras, lets
 * the user pick a country from a list that animates in and out, and returns the edited values as a
 * result. A choice in the CountrySelectView updates both the flag image and mLocale.
 * onBackPressed, also reached from the back button, packs mLocale, the checkbox state and the name
 * into the result intent before finishing.
 */
package gch.android.game.circelballs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

public class SettingActivity extends Activity {
	ImageView mImage;
	View mScroll;
	Button mBackBt;
	CheckBox mCheck;
	CountrySelectView mSelView;
	ImageView mSelCountry;
	EditText mTextName;
	/**
	 * Country name as DrawableManager names it; it starts as the incoming "country" extra and is
	 * replaced on each selection.
	 */
	String mLocale;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		mCheck = (CheckBox) findViewById(R.id.soundToggle);
		mBackBt = (Button) findViewById(R.id.back);
		mTextName = (EditText) findViewById(R.id.setName);
		mImage = (ImageView) findViewById(R.id.countryFlag);
		mSelCountry = (ImageView) findViewById(R.id.sel_frame);
		Intent intent = getIntent();
		mTextName.setText(intent.getStringExtra("name"));
		mLocale = intent.getStringExtra("country");
		mCheck.setChecked(intent.getBooleanExtra("enableSound", false));
		
		// Maps the incoming country name to its slot in DrawableManager's flag array so the first
		// flag shown matches it.
		int i = DrawableManager.getInstance().getBitmapIndex(intent.getStringExtra("country"));
		mImage.setBackgroundDrawable(DrawableManager.getInstance().mCountryDrawable[i]);
		mBackBt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		mScroll = findViewById(R.id.myScroll);
		mCheck = (CheckBox) findViewById(R.id.soundToggle);
		mSelCountry.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				// toggle the country list: grow it in when hidden, fade it out when shown
				if (mScroll.getVisibility() == View.GONE) {
					mScroll.setVisibility(View.VISIBLE);
					// Scales from zero to full size around a pivot at 90% of the width and the
					// bottom edge, so the list seems to grow out of a point near its lower right
					// corner over 300 ms.
					Animation am1 = new ScaleAnimation(0f, 1f, 0f, 1f
							, ScaleAnimation.RELATIVE_TO_SELF, 0.9f
							, ScaleAnimation.RELATIVE_TO_SELF, 1f);
					am1.setInterpolator(new AccelerateDecelerateInterpolator());
					am1.setDuration(300);
					mScroll.startAnimation(am1);
				}
				else if (mScroll.getVisibility() == View.VISIBLE){
					Animation am1 = new AlphaAnimation(1f, 0f);
					am1.setInterpolator(new AccelerateDecelerateInterpolator());
					am1.setAnimationListener(new Animation.AnimationListener() {
						// Hiding only after the 300 ms fade ends keeps the fade visible; hiding
						// first would make the list vanish at once.
						public void onAnimationEnd(Animation animation) {
							mScroll.setVisibility(View.GONE);		
						}
						
						public void onAnimationRepeat(Animation animation) {		}
						
						public void onAnimationStart(Animation animation) {			}
					});
					am1.setDuration(300);
					mScroll.startAnimation(am1);
				}
			}
			
		});
		
		mSelView = (CountrySelectView) findViewById(R.id.countrySelView);
		mSelView.setOnSelectedListener(new CountrySelectView.OnSelectedListener() {
			
			public void onSelect(int country) {
				mImage.setImageDrawable(DrawableManager.getInstance().mCountryDrawable[country]);
				// Stores the choice as a name rather than an index, because onBackPressed returns
				// mLocale under "country".
				mLocale = DrawableManager.getInstance().getBitmapName(country);
				Animation am1 = new AlphaAnimation(1f, 0f);
				am1.setInterpolator(new AccelerateDecelerateInterpolator());
				am1.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						mScroll.setVisibility(View.GONE);		
					}
					
					public void onAnimationRepeat(Animation animation) {		}
					
					public void onAnimationStart(Animation animation) {			}
				});
				am1.setDuration(300);
				mScroll.startAnimation(am1);				
			}
		});
		
		
	}

	@Override
	public void onBackPressed () {
		Intent intent = new Intent(SettingActivity.this, main.class);
		intent.putExtra("country", mLocale);
		intent.putExtra("enableSound", mCheck.isChecked());
		intent.putExtra("name", mTextName.getText().toString());
		// Sends result code 0 with the edited values, which the caller reads from the three
		// extras.
		setResult(0, intent);
		finish();
	}
}
