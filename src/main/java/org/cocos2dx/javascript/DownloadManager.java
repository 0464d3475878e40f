/*
 * Works in two stages. startDown, on the UI thread, shows a non-cancelable progress dialog and
 * starts a worker thread. download, on that thread, streams the URL into update.apk in the
 * external files directory and moves the bar as bytes arrive. Both outcomes return to the UI
 * thread to close the dialog, then either launch the package installer on the file or show a
 * failure toast. The activity comes from AppJni.mMainContext, so AppActivity must have been
 * created first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zendebex.kk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's update while a dialog shows the progress, then hands the file to the
 * package installer.
 */
public class DownloadManager {
    private static DownloadManager instance;

    /**
     * Lazily creates the single shared instance; it is synchronized so that two first callers get
     * the same object.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void startDown(final String url) {
        final Activity activity = AppJni.mMainContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getLayoutInflater().inflate(R.layout.down_progress, null);
                final ProgressBar progress = view.findViewById(R.id.progress);
                // Not cancelable, so only the end of the download closes it.
                final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).show();
                // Networking runs off the UI thread, because Android refuses network access on the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download(activity, url, dialog, progress);
                    }
                }).start();
            }
        });
    }

    private void download(final Activity activity, String url, final AlertDialog dialog, ProgressBar progress) {
        // The name is fixed, so each update overwrites the previous file.
        final File file = new File(activity.getExternalFilesDir(null), "update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 is turned into an IOException, so it takes the same
                // failure path as a network error.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // This is -1 when the server sends no length, and then the bar never moves.
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (length > 0) {
                            // Percent done: for example, 10000 of 20000 bytes gives 50. It is
                            // computed in long so that large files don't overflow before the
                            // division.
                            progress.setProgress((int) (done * 100 / length));
                        }
                    }
                }
            } finally {
                // Runs after the streams close, whether reading succeeded or threw.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("DownloadManager", "download failed: " + url, e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Toast.makeText(activity, "更新包下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
                }
            });
            // Returns here so the installer is never started on a failed or partial file.
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The package-archive MIME type makes the package installer handle this intent.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }
}
