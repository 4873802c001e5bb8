/*
 * Reruns the search: it stores the edit box text as the activity's keyword, swaps the result area
 * for the progress view and posts message 1 to the activity's uiHandler.
 */
package com.gmail.heagoo.pmaster;

import android.view.View;
import android.widget.EditText;

/**
 * Searches again for the keyword in the box.
 */
class SearchClickListener implements View.OnClickListener {

	private SearchResultActivity activity;
	private EditText editText;

	SearchClickListener(SearchResultActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// The keyword is set before the message is posted, so whatever handles message 1 reads the
		// new text.
		activity.keyword = editText.getText().toString();
		activity.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.result_layout).setVisibility(View.INVISIBLE);
		activity.uiHandler.sendEmptyMessage(1);
	}
}
