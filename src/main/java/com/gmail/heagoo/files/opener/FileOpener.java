package com.gmail.heagoo.files.opener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.gmail.heagoo.pmaster.R;

import java.io.File;
import java.util.Locale;

/**
 * Hands a file to the app that views its type.
 */
public final class FileOpener {

  public static void open(Context context, String path) {
    String type = null;
    int dotPos = path.lastIndexOf('.');
    if (dotPos != -1) {
      type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
          path.substring(dotPos + 1).toLowerCase(Locale.US));
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(new File(path)), type != null ? type : "*/*");
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, R.string.noViewer, Toast.LENGTH_SHORT).show();
    }
  }

}
