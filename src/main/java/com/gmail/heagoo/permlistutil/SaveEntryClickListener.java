/*
 * Copies the zip entry behind the long-pressed row into the app's output directory under its bare
 * file name. It then shows a short toast with either the saved path or the error message.
 */
package com.gmail.heagoo.permlistutil;

import android.view.MenuItem;
import android.widget.Toast;

import com.gmail.heagoo.common.StreamUtils;
import com.gmail.heagoo.pmaster.resources.StringIds;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

final class SaveEntryClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    final EntryContextMenu menu;

    SaveEntryClickListener(EntryContextMenu entryContextMenu) {
        this.menu = entryContextMenu;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem) {
        ZipEntryAdapter adapter = menu.owner;
        int position = menu.position;
        String name = (String)adapter.entryNames.get(position);

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // Drops any directory part, so "res/drawable-hdpi/icon.png" is saved as "icon.png"; a
            // name with no slash is used whole.
            String purename = name;
            int cutPos = name.lastIndexOf('/');
            if (cutPos != -1) {
                purename = name.substring(cutPos + 1);
            }

            String outputDir = StoragePaths.getOutputDir(adapter.activity);
            // The path is joined by plain concatenation, so any separator between directory and
            // name has to come from the directory string itself.
            purename = outputDir + purename;
            ZipEntry entry = adapter.zipFile.getEntry(name);
            is = adapter.zipFile.getInputStream(entry);
            fos = new FileOutputStream(purename);
            StreamUtils.copy(is, fos);
            String tips = adapter.activity.getResources().getString(StringIds.saved);
            Toast.makeText(adapter.activity, purename + " " + tips, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(adapter.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Each stream is closed in its own try, and close errors are ignored, so a failing
            // close of one stream does not skip the other.
            if (is != null)
            try {
                is.close();
            }
            catch (IOException ex) {
            }
            if (fos != null)
            try {
                fos.close();
            }
            catch (IOException ex) {
            }
        }
        return true;
    }
}
