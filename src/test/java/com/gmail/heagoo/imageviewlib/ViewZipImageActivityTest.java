/*
 * Robolectric test of ViewZipImageActivity: it writes a 30 by 20 PNG into a temporary folder,
 * opens it once as a plain file and once as a zip entry, and checks each time that the shown
 * bitmap is 30 pixels wide. Opening a zip entry that holds text must make the activity finish.
 * Native graphics mode makes the PNG really encode and decode.
 */
package com.gmail.heagoo.imageviewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.gmail.heagoo.pmaster.R;
import com.polites.android.GestureImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewZipImageActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Extras are passed as key and value pairs, so an odd count would read past the array.
	 */
	private ViewZipImageActivity start(String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewZipImageActivity.class);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		// setup takes the activity through create, start and resume, so its views exist before the
		// asserts.
		return Robolectric.buildActivity(ViewZipImageActivity.class, i).setup().get();
	}

	private static void assertShows(ViewZipImageActivity a, int width) {
		assertFalse(a.isFinishing());
		ViewGroup c = (ViewGroup) a.findViewById(R.id.image_container);
		// Relies on the image view being the container's first child.
		GestureImageView v = (GestureImageView) c.getChildAt(0);
		// A width of 30 shows that the written bitmap itself was decoded and displayed.
		assertEquals(width, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void showsImageFileAndZipEntryAndClosesOnNonImage() throws Exception {
		Bitmap bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff3366cc);
		File png = tmp.newFile("a.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertShows(start("imageFilePath", png.getPath()), 30);

		File zip = tmp.newFile("a.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			z.putNextEntry(new ZipEntry("res/icon.png"));
			// compress writes into the zip stream without closing it, so the next putNextEntry can
			// follow.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, z);
			z.putNextEntry(new ZipEntry("notes.txt"));
			z.write("not an image".getBytes("UTF-8"));
		}
		assertShows(start("zipFilePath", zip.getPath(), "entryName", "res/icon.png"), 30);
		assertTrue(start("zipFilePath", zip.getPath(), "entryName", "notes.txt").isFinishing());
	}
}
