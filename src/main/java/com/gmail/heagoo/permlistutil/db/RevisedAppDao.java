/*
 * Reads and writes the revised_app table through one writable database, opened in the constructor
 * and held until close(). Rows are read in full, inserted one at a time or in a single
 * transaction, and updated by package name.
 */
package com.gmail.heagoo.permlistutil.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RevisedAppDao {

    private SQLiteDatabase database;
    private DbHelper dbHelper;

    public RevisedAppDao(Context context) {
        this.dbHelper = new DbHelper(context);
        this.database = dbHelper.getWritableDatabase();
    }

    public List getAll() {
        ArrayList apps = new ArrayList();
        // Columns are looked up by name, so the column order returned by SELECT * does not matter
        // when reading.
        Cursor cursor = database.rawQuery("SELECT * FROM revised_app", null);
        while (cursor.moveToNext()) {
            RevisedApp app = new RevisedApp();
            app.id = cursor.getInt(cursor.getColumnIndex("_id"));
            app.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            app.apkPath = cursor.getString(cursor.getColumnIndex("apk_path"));
            app.revisedTime = cursor.getString(cursor.getColumnIndex("revised_time"));
            apps.add(app);
        }
        cursor.close();
        return apps;
    }

    public void insert(RevisedApp app) {
        // Values bind by position: null goes to the first column, and the remaining three must
        // follow the table's column order of package name, revised time and APK path.
        database.execSQL("INSERT INTO revised_app VALUES(null, ?, ?, ?)", new Object[] {
                app.packageName, app.revisedTime, app.apkPath
        });
    }

    public void insertAll(List apps)
    {
        // All inserts commit together; if any throws, setTransactionSuccessful is skipped and
        // endTransaction rolls every one of them back.
        database.beginTransaction();
        try {
            Iterator iter = apps.iterator();
            while (iter.hasNext()) {
                RevisedApp app = (RevisedApp)iter.next();
                database.execSQL("INSERT INTO revised_app VALUES(null, ?, ?, ?)", new Object[] {
                        app.packageName, app.revisedTime, app.apkPath
                });
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void close() {
        database.close();
    }

    /**
     * Matches rows by package name, not id, and returns true when at least one row changed;
     * nothing is inserted when no row matches.
     */
    public boolean update(RevisedApp app) {
        ContentValues values = new ContentValues();
        values.put("revised_time", app.revisedTime);
        values.put("apk_path", app.apkPath);
        return database.update(
                "revised_app", 
                values, 
                "package_name = ?", 
                new String[] { app.packageName }) > 0;
    }

}
