package com.gmail.heagoo.pmaster;

import android.view.View;
import android.widget.EditText;

/**
 * Filters the loaded list in place by the text in the box.
 */
class FilterClickListener implements View.OnClickListener {

	private BaseActivity activity;
	private EditText editText;

	FilterClickListener(BaseActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		activity.searchText = editText.getText().toString();
		activity.setItems(activity.items, true);
	}
}
