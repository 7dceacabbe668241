/*
 * Reads and writes rows of the download_info table through the databases that DownloadDbHelper2
 * provides. saveTask works as an upsert keyed on the pair userID and taskID, and every read goes
 * through the private query method. query turns each cursor row into a DownloadInfo. The two size
 * columns are written as decimal strings and parsed back with Long.parseLong, so the write and
 * read sides must stay in step.
 */
package com.dorronex.xblerge.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorronex.xblerge.download.db.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of download_info. downloadState is 0 while a task is unfinished and 1 once it is done.
 */
public class DownloadDbHelper extends DownloadDbHelper2 {

    private static final String TABLE = "download_info";

    public DownloadDbHelper(Context context) {
        super(context);
    }

    public List<DownloadInfo> getAllTasks() {
        // A null selection with null arguments selects every row, for every user and state.
        return query(null, null);
    }

    /**
     * The user's unfinished tasks.
     */
    public List<DownloadInfo> getTasks(String userId) {
        return query("userID = ? AND downloadState = 0", new String[]{userId});
    }

    /**
     * The user's finished tasks.
     */
    public List<DownloadInfo> getUserTasks(String userId) {
        return query("userID = ? AND downloadState = 1", new String[]{userId});
    }

    public void saveTask(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("userID", info.getUserId());
        values.put("taskID", info.getTaskId());
        values.put("url", info.getUrl());
        values.put("filePath", info.getFilePath());
        values.put("fileName", info.getFileName());
        // Both sizes are stored as text. query reads them back with Long.parseLong, so a null or
        // non-numeric value in these columns makes that read throw NumberFormatException.
        values.put("fileSize", String.valueOf(info.getFileSize()));
        values.put("downLoadSize", String.valueOf(info.getDownloadSize()));
        values.put("downloadState", info.getDownloadState());
        values.put("imageUrl", info.getImageUrl());
        values.put("setId", info.getSetId());
        SQLiteDatabase db = getWritableDatabase();
        // The arguments follow the order of the placeholders in the where clause, userID first and
        // then taskID.
        String[] args = new String[]{info.getUserId(), info.getTaskId()};
        // update returns the number of rows changed. The first save of task "t1" for user "u1"
        // changes 0 rows and falls through to insert, while later saves of the same pair change 1
        // row and add nothing. A task saved under two users gives two rows.
        if (db.update(TABLE, values, "userID = ? AND taskID = ?", args) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /**
     * This matches on taskID alone, so it removes the task's row for every user. Use
     * deleteTaskForUser to remove only one user's row.
     */
    public void deleteTask(String taskId) {
        getWritableDatabase().delete(TABLE, "taskID = ?", new String[]{taskId});
    }

    public void deleteTaskForUser(String userId, String taskId) {
        getWritableDatabase().delete(TABLE, "userID = ? AND taskID = ?", new String[]{userId, taskId});
    }

    /**
     * Every method that reads rows comes through here. A null selection means no where clause.
     */
    private List<DownloadInfo> query(String selection, String[] args) {
        List<DownloadInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, null);
        // moveToNext starts before the first row, so an empty result skips the loop and returns an
        // empty list.
        while (cursor.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            // Column indexes are looked up by name for every row. A column missing from the table
            // gives -1, and the read then fails.
            info.setUserId(cursor.getString(cursor.getColumnIndex("userID")));
            info.setTaskId(cursor.getString(cursor.getColumnIndex("taskID")));
            info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            info.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
            info.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            info.setFileSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("fileSize"))));
            info.setDownloadSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("downLoadSize"))));
            info.setDownloadState(cursor.getInt(cursor.getColumnIndex("downloadState")));
            info.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            info.setSetId(cursor.getInt(cursor.getColumnIndex("setId")));
            list.add(info);
        }
        // The cursor is closed only after every row has been copied into the list.
        cursor.close();
        return list;
    }
}
