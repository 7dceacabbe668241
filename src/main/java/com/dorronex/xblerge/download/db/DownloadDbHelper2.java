/*
 * Creates and opens the SQLite database "filedownloader" at schema version 1. Its one table,
 * download_info, holds one row per download record, keyed by an auto-incremented integer id.
 */
package com.dorronex.xblerge.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *
 *  下载信息数据库
 *
 */
public class DownloadDbHelper2 extends SQLiteOpenHelper {

    /**
     * This is never assigned here, so it stays null. Passing null to SQLiteOpenHelper makes it use
     * the default cursor factory.
     */
    private static SQLiteDatabase.CursorFactory cursorFactory;

    public DownloadDbHelper2(Context context) {
        super(context,"filedownloader",cursorFactory,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated run harmless. Both size columns are declared VARCHAR, so
        // byte counts are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_info (" + "id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                + "userID VARCHAR, taskID VARCHAR, url VARCHAR, filePath VARCHAR, " + "fileName VARCHAR, fileSize VARCHAR, downLoadSize VARCHAR, downloadState INTEGER, imageUrl VARCHAR, setId INTEGER)");

    }

    /**
     * SQLiteOpenHelper calls this only when the constructor's version is higher than the stored
     * one. With version 1, a first install goes through onCreate only.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
