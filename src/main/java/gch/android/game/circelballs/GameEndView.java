/*
 * Compound LinearLayout for the end-of-game form: on inflation it inflates game_end_view into
 * itself and caches the child views in package-private fields that GameActivity fills and wires
 * up. mLocale and mScore hold the chosen country name and the score; the context is cast to
 * Activity, so the view must live in one.
 */
package gch.android.game.circelballs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameEndView extends LinearLayout{
	TextView mTextScore;
	EditText mEditName;
	ImageView mCountryImage;
	Button mSendBtn;
	Button mRetryBtn;
	Button mMainMenu;
	ImageView mSelCountryBk;
	String mLocale;
	int mScore;
	
	public GameEndView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		((Activity)this.getContext()).getLayoutInflater().inflate(R.layout.game_end_view, this);
		
		// These lookups follow the inflate, so every field is null until onFinishInflate has run.
		mTextScore = (TextView)this.findViewById(R.id.finalScore);
		mEditName = (EditText)this.findViewById(R.id.submitName);
		mCountryImage = (ImageView)this.findViewById(R.id.submitCountry);
		mSendBtn = (Button)this.findViewById(R.id.scoreSendBtn);
		mRetryBtn = (Button)this.findViewById(R.id.retryBtn);
		mMainMenu = (Button)this.findViewById(R.id.mainMenu);
		mSelCountryBk = (ImageView)this.findViewById(R.id.sel_country_bk);
	}
}
