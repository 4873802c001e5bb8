/*
 * Lists the .jpg and .png images under res/drawable folders of a zip file as rows showing a
 * thumbnail, the entry name and its pixel size. Decoded bitmaps are kept in an LRU cache keyed by
 * entry name. A custom file path registered through updateCustomPath replaces an entry's image,
 * drops its cache slot and refreshes the list. A tap opens the image viewer on either the zip
 * entry or the custom file, and a long press installs a context menu bound to that row. The
 * ZipFile stays open for the adapter's lifetime and is read by the loader and the menu listeners.
 */
package com.gmail.heagoo.permlistutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.common.DynamicExpandListView;
import com.gmail.heagoo.common.ImageDecoder;
import com.gmail.heagoo.imageviewlib.ViewZipImageActivity;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Read the res/* zip entries.
 *
 */
public final class ZipEntryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CustomPathListener
{
	/**
	 * Assigned only after the zip opens and is scanned without an exception.
	 */
	private ZipBitmapLoader imageLoader;
	private LruCache imageCache = new ImageCache(this);
	/**
	 * Entry names in zip order; row positions index straight into this list, and the context menu
	 * listeners read it by the same position.
	 */
	List entryNames = new ArrayList();
	Activity activity;
	private String zipPath;
	ZipFile zipFile;

	/**
	 * Custom image file path.
	 * Key is the zip entry name. Value is the file path.
	 */
	private Map customPaths = new HashMap();

	/**
	 * Held weakly so the adapter does not keep the list view alive; the refresh is skipped once it
	 * has been collected.
	 */
	private WeakReference listViewRef;

	public final Map getCustomPaths() {
		return customPaths;
	}

	@Override
	public final void updateCustomPath(String customPath, String entryName) {
		// The cached bitmap is removed so the next getView decodes the custom file instead of
		// showing the old image.
		customPaths.put(entryName, customPath);
		imageCache.remove(entryName);
		DynamicExpandListView list = (DynamicExpandListView)listViewRef.get();
		if (list != null) {
		    list.refresh();
        }
	}

	public ZipEntryAdapter(DynamicExpandListView listView, Activity ctx, String zipPath)
	{
	    this.listViewRef = new WeakReference(listView);
	    this.activity = ctx;
	    this.zipPath = zipPath;
		try
		{
			// If opening or scanning throws, the exception is only printed and the adapter keeps
			// whatever entries were collected before it.
			zipFile = new ZipFile(zipPath);
			Enumeration<? extends ZipEntry> enu = zipFile.entries();
			while (enu.hasMoreElements())
			{
				ZipEntry ze = enu.nextElement();
				String entryName = ze.getName();
				// Example: "res/drawable-xhdpi/a.png" is kept, while "res/drawable/b.xml" and
				// "res/layout/c.png" are not; the prefix matches every drawable-qualified folder.
				if (entryName.startsWith("res/drawable") && !ze.isDirectory())
				{
					if (entryName.endsWith(".jpg") || entryName.endsWith(".png"))
						entryNames.add(entryName);
				}
			}
			imageLoader = new ZipBitmapLoader(zipFile);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	@Override
	protected void finalize()
	{
		// Closes the zip only if it was opened; close errors are ignored because nothing here can
		// act on them.
		if (zipFile != null)
		{
			try
			{
				zipFile.close();
			}
			catch (IOException e)
			{}
		}
	}

	@Override
	public int getCount()
	{
		return entryNames.size();
	}

	@Override
	public Object getItem(int idx)
	{
		return entryNames.get(idx);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View curView;
		ViewHolder holder;
		String entryName = (String) entryNames.get(position);

		// Row recycling: a new row is inflated and its child views cached in a ViewHolder tag only
		// when no recycled view is supplied.
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(activity);
			curView = inflater.inflate(LayoutIds.zipImageItem, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) curView.findViewById(ViewIds.itemImage);
			holder.title = (TextView) curView.findViewById(ViewIds.itemName);
			holder.size = (TextView) curView.findViewById(ViewIds.itemSize);
			curView.setTag(holder);
		}
		else
		{
			curView = convertView;
			holder = (ViewHolder) curView.getTag();
		}

		holder.title.setText(entryName);

		Bitmap bitmap = null;
		int width = 0, height = 0;
		// The cache is checked first, so an entry is decoded again only after it has been evicted
		// or invalidated by updateCustomPath.
		CachedBitmap cachedImage = (CachedBitmap) imageCache.get(entryName);

		if (cachedImage != null)
		{
			bitmap = cachedImage.bitmap;
			width = cachedImage.width;
			height = cachedImage.height;
		}
		else
		{
		    String customPath = (String)customPaths.get(entryName);
	        // Width and height are read from the same loader or decoder right after decoding, so
	        // they describe the bitmap just produced.
	        if (customPath == null) {
				bitmap = imageLoader.loadBitmap(entryName);
				width = imageLoader.getWidth();
				height = imageLoader.getHeight();
	        } else {
	            ImageDecoder decoder = new ImageDecoder();
	            bitmap = decoder.decodeFile(customPath);
	            width = decoder.getWidth();
	            height = decoder.getHeight();
            }

			// Whatever the decode returned, including a null bitmap, is cached under the entry
			// name.
			CachedBitmap tmpNewCachedImage = new CachedBitmap();
			tmpNewCachedImage.bitmap = bitmap;
			tmpNewCachedImage.width = width;
			tmpNewCachedImage.height = height;

			imageCache.put(entryName, tmpNewCachedImage);
		}

		holder.icon.setImageBitmap(bitmap);
		// Shown as, for example, "Size: 48 X 48".
		holder.size.setText("Size: " + width + " X " + height);

		return curView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String entryName = (String) entryNames.get(position);

	     String customPath = (String)customPaths.get(entryName);
         Intent intent = new Intent(activity, ViewZipImageActivity.class);
         // With a custom image the viewer gets only the file path; otherwise it gets the zip path
         // and entry name and reads the image from the archive.
         if (customPath == null) {
             ApkIntents.putExtra(intent, "zipFilePath", zipPath);
             ApkIntents.putExtra(intent, "entryName", entryName);
         } else {
             ApkIntents.putExtra(intent, "imageFilePath", customPath);
         }

         activity.startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A menu listener bound to this row is set on the list itself; returning false leaves the
		// long press unconsumed, so the list then opens that context menu.
		parent.setOnCreateContextMenuListener(new EntryContextMenu(this, position));
		return false;
	}
}
