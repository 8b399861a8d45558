package gch.android.game.circelballs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * The rules of the game: help_view in a dialog, closed by its OK button.
 */
public class HelpDialog extends Dialog {

	public HelpDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_view);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
