package com.gmail.heagoo.permlistutil;

import android.content.Intent;

/**
 * String extras passed between the screens.
 */
public class ApkIntents {

    public static void putExtra(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }

    public static String getExtra(Intent intent, String key) {
        return intent.getStringExtra(key);
    }
}
