/*
 * Resolves the manifest's launcher through the package manager, loads the named class and drives
 * it to a visible state. It then walks the decor view tree to print the visible non-empty texts,
 * and draws the same tree into an ARGB bitmap saved as PNG. Native graphics mode lets the canvas
 * draw real pixels.
 */
package com.gmail.heagoo.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the manifest's launcher activity, under Robolectric. Prints the
 * texts on the screen and writes target/screen.png. Not a test; run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity, in which case the next line
		// throws.
		Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// visible() attaches the window so the decor view gets laid out; createBitmap rejects a
		// zero width or height.
		Activity a = Robolectric.buildActivity(cls, launch).setup().visible().get();
		View root = a.getWindow().getDecorView();
		System.out.println("Started " + cls.getName() + "; the screen shows:");
		print(root);
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The path is relative to the working directory, and its target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/screen.png");
	}

	private static void print(View v) {
		// An invisible or gone view hides its whole subtree, so nothing below it is printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
