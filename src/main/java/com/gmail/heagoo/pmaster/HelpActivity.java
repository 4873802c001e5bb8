package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the help text.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (SettingActivity.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		TextView helpText = new TextView(this);
		helpText.setPadding(16, 16, 16, 16);
		helpText.setText(R.string.helpText);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(helpText);
		setContentView(scrollView);
	}
}
