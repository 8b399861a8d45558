/*
 * Runs the game screen: a GameView that drives the engine, a GameEndView form shown over it when a
 * game ends, and a country picker panel. When the game view reports the end, the form is filled
 * from main's static country and name and the engine's total score, scaled in, and the game view
 * is paused with its music stopped. The form's buttons send the score on to GameScoreActivity,
 * restart the engine in place, or go back to main with result code 1. A choice in the picker
 * becomes the form's mLocale and flag image, and the lifecycle callbacks pause a running engine
 * and stop music on destroy.
 */
package gch.android.game.circelballs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;

public class GameActivity extends Activity{
	GameView mGameView;
	GameEndView mSubmitView;
	View mSelCountry;
	CountrySelectView mCountrySel;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, which requestWindowFeature must
        // precede.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_layout);
        
        // DrawableManager is set up here, before any listener below calls
        // DrawableManager.getInstance().
        DrawableManager.init(this);
        mGameView = (GameView)findViewById(R.id.gameView);
        mSubmitView = (GameEndView)findViewById(R.id.submitScoreView);
        mSelCountry = findViewById(R.id.gameCountrySel);
        mCountrySel = (CountrySelectView)findViewById(R.id.selCountryView);
        
        // The form stays hidden until the first end-of-game callback.
        mSubmitView.setVisibility(View.GONE);
        mGameView.setGameEndListener(new GameView.OnGameEndListener() {
			public void onGameEnd() {
				// Only a hidden form is filled and shown, so a second end callback while it is up
				// changes nothing.
				if(mSubmitView.getVisibility() == View.GONE){
					mSubmitView.mLocale = main.mStrCountry;
					mSubmitView.mCountryImage.setImageDrawable(DrawableManager.getInstance().getBitmap(mSubmitView.mLocale));
					mSubmitView.mEditName.setText(main.mName);
					mSubmitView.mTextScore.setText(String.valueOf(mGameView.engine.mTotalScore));
					// The form displays mTotalScore but keeps the engine's mScore in its own
					// field.
					mSubmitView.mScore = mGameView.engine.mScore;
					// Grows from nothing to full size around the absolute pivot point (128, 150)
					// in the form's own pixels, over 200 ms.
					ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, 128, 150);
					scaleAnim.setDuration(200);
					mSubmitView.setVisibility(View.VISIBLE);
					mSubmitView.setAnimation(scaleAnim);
					
					// Music and the view's loop stop before the end sound plays.
					mGameView.engine.stopMusic();
					mGameView.onPause();
			    	
			    	// The win sound plays when Level.MAX_LEVEL was reached and the fail sound
			    	// otherwise, each only with sound switched on.
			    	if(mGameView.engine.mCurLevel == Level.MAX_LEVEL){
			    		if(mGameView.engine.mIsSoundOn)
							mGameView.engine.playSound(GameEngine.SOUND_WIN);
			    	}else{
			    		if(mGameView.engine.mIsSoundOn)
							mGameView.engine.playSound(GameEngine.SOUND_FIAL);
			    	}		
				}
			}
        });
        // The flag area toggles the picker: unfold it when hidden, fade it out when shown.
        mSubmitView.mSelCountryBk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(mSelCountry.getVisibility() == View.GONE){
					// X scale stays at 1 and Y goes from 0 to 1 around the centre, so the panel
					// unfolds vertically.
					ScaleAnimation scaleAnim = new ScaleAnimation(1, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					scaleAnim.setDuration(200);
					mSelCountry.setAnimation(scaleAnim);
					mSelCountry.setVisibility(View.VISIBLE);
				}else if(mSelCountry.getVisibility() == View.VISIBLE){
					// The panel stays VISIBLE while it fades and only becomes GONE in
					// onAnimationEnd, so the fade is actually drawn.
					AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
					alphaAnim.setAnimationListener(new AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}
						
						public void onAnimationRepeat(Animation animation) {
						}
						
						public void onAnimationEnd(Animation animation) {
							mSelCountry.setVisibility(View.GONE);
						}
					});
					alphaAnim.setDuration(200);
					mSelCountry.startAnimation(alphaAnim);
				}
			}
		});
        mSubmitView.mSendBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Preferences are written only when the country or name differs from main's static
				// values; otherwise the commit is skipped.
				if(!main.mStrCountry.equals(mSubmitView.mLocale) || !main.mName.equals(mSubmitView.mEditName.getText().toString())){
					SharedPreferences setting = getSharedPreferences("GameSetting", MODE_PRIVATE);
					SharedPreferences.Editor edit = setting.edit();
					edit.putString("name", mSubmitView.mEditName.getText().toString());
					edit.putString("country", mSubmitView.mLocale);
					edit.commit();		
				}
				// main's static fields are updated so the next game end fills the form with these
				// values.
				main.mStrCountry = mSubmitView.mLocale;
				main.mName = mSubmitView.mEditName.getText().toString();
				mSubmitView.setVisibility(View.GONE);
				// The score screen gets the name, the total score and the country, and finish()
				// takes this screen off the back stack.
				Intent i = new Intent(GameActivity.this, GameScoreActivity.class);
				i.putExtra("name", mSubmitView.mEditName.getText().toString());
				i.putExtra("score", mGameView.engine.mTotalScore);
				i.putExtra("country", mSubmitView.mLocale);
				startActivity(i);
				GameActivity.this.finish();
			}
		});
        mSubmitView.mRetryBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The engine restarts first; then mIsShow is cleared and the view resumes before
				// the form fades out.
				mGameView.engine.restart();
				mGameView.mIsShow = false;
				mGameView.onResume();
				
				AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
				alphaAnim.setAnimationListener(new AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					
					public void onAnimationRepeat(Animation animation) {
					}
					
					public void onAnimationEnd(Animation animation) {
						mSubmitView.setVisibility(View.GONE);
					}
				});
				alphaAnim.setDuration(200);
				mSubmitView.startAnimation(alphaAnim);
			}
		});
        // Result code 1 is returned to the caller along with an intent for main, and the screen
        // closes.
        mSubmitView.mMainMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mGameView.mIsShow = false;
				Intent i = new Intent(GameActivity.this, main.class);
				GameActivity.this.setResult(1, i);
				GameActivity.this.finish();
			}
		});
        mCountrySel.setOnSelectedListener(new CountrySelectView.OnSelectedListener() {
			public void onSelect(int index) {
				// The picked index becomes a bitmap name, which is both the stored country and the
				// key for the flag image.
				mSubmitView.mLocale = DrawableManager.getInstance().getBitmapName(index);
				mSubmitView.mCountryImage.setImageDrawable(DrawableManager.getInstance().getBitmap(mSubmitView.mLocale));
				
				AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
				alphaAnim.setAnimationListener(new AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					
					public void onAnimationRepeat(Animation animation) {
					}
					
					public void onAnimationEnd(Animation animation) {
						mSelCountry.setVisibility(View.GONE);
					}
				});
				alphaAnim.setDuration(200);
				mSelCountry.startAnimation(alphaAnim);
			}
		});
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Only a playing engine is paused; in any other state the engine and view are left as they
    	// are.
    	if(mGameView.engine.mState == GameEngine.STATE_PLAYING){
        	mGameView.engine.pause();
	    	mGameView.onPause();
    	}
    }
    
    @Override
    public void onStop() {
    	super.onStop();   
        	if(mGameView.engine.mState == GameEngine.STATE_PLAYING){
        		mGameView.engine.pause();
        		mGameView.onPause();
        	}
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onDestroy() {
    	// Music stops before the activity is torn down.
    	mGameView.engine.stopMusic();
    	super.onDestroy();
    }
}
