/*
 * Installs a freshly downloaded package by reacting to the download manager's completion
 * broadcast. The download id from the broadcast is used both to query the finished download's
 * local path and, on Android N and later, to get a content URI for the system installer.
 */
package com.dorronex.xblerge.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class DownLoadedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // The id links the broadcast to one download manager row, and -1 is returned when
                // the extra is absent.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downId);
                Cursor c = null;
                try {
                    c = dManager.query(query);
                    // An empty cursor means there is no matching download, so nothing is launched.
                    if (c.moveToFirst()) {
                        String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        if (null != filePath) {
                            // Open the downloaded package with the system installer
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            // The receiver's context is not an activity, so the new-task flag is
                            // needed to start the installer from here.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = dManager.getUriForDownloadedFile(downId);
                                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.parse("file://" + filePath);
                            }
                            install.setDataAndType(uri, "application/vnd.android.package-archive");
                            context.getApplicationContext().startActivity(install);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception ",  "error " + e.getMessage());
                }finally {
                    // Closing in finally releases the cursor whether the lookup succeeds or
                    // throws.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

}
