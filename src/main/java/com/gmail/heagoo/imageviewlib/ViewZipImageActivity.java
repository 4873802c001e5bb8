/*
 * Shows one image in a pinch-and-zoom view, taken either from a plain file path or from an entry
 * inside a zip archive, both named by intent extras. onCreate uses the "imageFilePath" extra when
 * present and otherwise decodes the zip entry given by "zipFilePath" and "entryName". If no bitmap
 * comes back, the activity finishes at once. The screen size then decides whether the image starts
 * at its natural size in the centre.
 */
package com.gmail.heagoo.imageviewlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gmail.heagoo.permlistutil.ApkIntents;
import com.gmail.heagoo.pmaster.SettingActivity;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;
import com.polites.android.GestureImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Activity to view images inside an zip file.
 */
public class ViewZipImageActivity extends Activity {

	/**
	 * Read only when no "imageFilePath" extra is given.
	 */
	private String zipFilePath;
	private String imagePath;
	private String entryName;
	/**
	 * Screen size in pixels, filled in onCreate and used only to pick the starting scale.
	 */
	private int screenWidth;
	private int screenHeight;

	protected GestureImageView imageView;

	/**
	 * Any exception while opening the archive, finding the entry or decoding it is printed and
	 * shown as a toast, and null is returned; the stream and archive are closed in finally, with
	 * close errors ignored.
	 */
	private Bitmap decodeZipEntry() {
		Bitmap original = null;

		InputStream input = null;
		ZipFile zip = null;
		try
		{
			zip = new ZipFile(zipFilePath);
			ZipEntry entry = zip.getEntry(entryName);
			input = zip.getInputStream(entry);
			// decodeStream returns null without throwing when the bytes are not a decodable image.
			original = BitmapFactory.decodeStream(input);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		finally
		{
			if (input != null) {
				try {
					input.close();
				} catch (IOException e2) {
				}
			}
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e3) {
				}
			}
		}

		return original;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (SettingActivity.isFullScreen(this)) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(LayoutIds.image_viewer);

		Intent intent = getIntent();
		zipFilePath = ApkIntents.getExtra(intent, "zipFilePath");
		entryName = ApkIntents.getExtra(intent, "entryName");

		imagePath = ApkIntents.getExtra(intent, "imageFilePath");
		Bitmap original;
		// A plain file path wins over the zip extras when both are present.
		if (imagePath != null) {
			original = BitmapFactory.decodeFile(imagePath);
		} else {
			original = decodeZipEntry();
		}
		// Null covers a failed file decode, an undecodable entry and any error caught in
		// decodeZipEntry.
		if (original == null) {
			finish();
			return;
		}

		// Get the screen size, in order to assume starting scale
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		try {
			// getSize is missing on older platforms, so the resulting NoSuchMethodError triggers
			// the fallback to the older width and height getters.
			display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { // older device
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		screenWidth = size.x;
		screenHeight = size.y;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Create gesture image view.
		imageView = new GestureImageView(this);
		imageView.setImageBitmap(original);
		imageView.setLayoutParams(lp);

		// Images that fit the screen start at their original size, centered.
		if (original.getWidth() <= screenWidth && original.getHeight() <= screenHeight) {
			// For example, an 800x600 image on a 1080x1920 screen starts at scale 1, centred at
			// (540, 960); larger images keep the view's default starting scale.
			imageView.setStartingScale(1.0f); // 1 : 1
			imageView.setStartingPosition(screenWidth / 2f, screenHeight / 2f);
		}

		// Add image view into layout
		ViewGroup layout = (ViewGroup) findViewById(ViewIds.image_container);
		layout.addView(imageView);
	}

}
