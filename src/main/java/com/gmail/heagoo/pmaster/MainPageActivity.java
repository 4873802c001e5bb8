/*
 * Home screen whose entry buttons each open one of the app's list or tool activities. onCreate
 * first asks MainActivity.checkRedirect whether to leave this screen, and if it returns true the
 * activity finishes before any entry is set up. Otherwise addEntry fills each entry's icon and
 * label and attaches an ActivityLaunchListener for the target class.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class MainPageActivity extends Activity {
	
	/**
	 * btnID must name a view in main_page that has button_icon and button_label children, or the
	 * lookups return null and the calls below fail. A null cls leaves the entry with no click
	 * listener.
	 */
	protected final void addEntry(int btnID, int drawableID, int labelID, Class cls) {
		View v = findViewById(btnID);
		// have icon
		ImageView icon = (ImageView)v.findViewById(R.id.button_icon);
		icon.setImageResource(drawableID);
		// have label
		TextView tv = (TextView)v.findViewById(R.id.button_label);
		tv.setText(labelID);
		if (cls != null) {
			v.setOnClickListener( new ActivityLaunchListener(this, cls) );
		}
	}
	
	protected final void launchActivity(Class cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.main_page);
		
		// Runs after setContentView, so the layout is inflated even when the activity then
		// finishes at once.
		if (MainActivity.checkRedirect(this)) {
			finish();
			return;
		}
		
		addEntry(R.id.entery_installed, R.drawable.entry_installed, 
				R.string.installed_apps, InstalledAppActivity.class);
		addEntry(R.id.entery_system, R.drawable.entry_system, 
				R.string.system_apps, SystemAppActivity.class);
		addEntry(R.id.entery_autorun, R.drawable.entry_autorun, 
				R.string.autorun_apps, AutoRunActivity.class);
		addEntry(R.id.entery_sms, R.drawable.entry_sms, 
				R.string.sms_apps, SMSAppActivity.class);
		addEntry(R.id.entery_gps, R.drawable.entry_gps, 
				R.string.gps_apps, GPSAppActivity.class);
		addEntry(R.id.entery_custom, R.drawable.entry_custom, 
				R.string.custom_apps, CustomAppActivity.class);
		addEntry(R.id.entery_files, R.drawable.entry_files, 
				R.string.ApkFiles, ApkListActivity.class);
		addEntry(R.id.entery_help, R.drawable.entry_help, 
				R.string.help, HelpActivity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
