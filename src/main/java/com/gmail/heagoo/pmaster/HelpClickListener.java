package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.view.View;

/**
 * Shows or hides the help tip.
 */
class HelpClickListener implements View.OnClickListener {

	private Activity activity;

	HelpClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View tip = activity.findViewById(R.id.help_tip_layout);
		tip.setVisibility(tip.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
	}
}
