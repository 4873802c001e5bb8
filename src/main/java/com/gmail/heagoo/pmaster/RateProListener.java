/*
 * Dialog button handler that opens the store page of a package named after this app's own package
 * plus ".pro"; for example, a.b becomes a.b.pro.
 */
package com.gmail.heagoo.pmaster;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateProListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	RateProListener(MainActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String proPkg = activity.getPackageName() + ".pro";
		Uri uri = Uri.parse("market://details?id=" + proPkg);
	    Intent i = new Intent(Intent.ACTION_VIEW, uri);
	    // The market scheme is tried first. When no installed activity handles it, startActivity
	    // throws ActivityNotFoundException, and the same page is opened instead as a Play web URL
	    // in a browser.
	    try {
	        activity.startActivity(i);
	    } catch (ActivityNotFoundException anfe) {
	        // Can't open in market, then open in browser
	        activity.startActivity(new Intent( 
	                Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + proPkg)));
	    }				
	}
}
