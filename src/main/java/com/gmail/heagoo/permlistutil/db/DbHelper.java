package com.gmail.heagoo.permlistutil.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the revised_app table. The column order is the one
 * RevisedAppDao's positional insert relies on.
 */
public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "revised_app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE revised_app(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "package_name TEXT, revised_time TEXT, apk_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
