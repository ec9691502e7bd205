/*
 * Streams a URL into a file on an AsyncTask worker. doInBackground reads 8 KB chunks and publishes
 * bytes done, total and speed. onProgressUpdate turns these into a fraction for the listener, and
 * onPostExecute reports success or failure from the returned Boolean.
 */
package valmelor.mobile.framework.update;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import valmelor.mobile.framework.utils.LogCompat;

/** Downloads a URL to a file and reports to its listener on the main thread. */
public class DownloadTask extends AsyncTask<Void, Long, Boolean> {

    private final String mUrl;
    private final String mFile;
    private final DownloadListener mListener;

    public DownloadTask(String url, String file, DownloadListener listener) {
        mUrl = url;
        mFile = file;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        long start = SystemClock.elapsedRealtime();
        Request request = new Request.Builder().url(mUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx reply stops here, before the file is created, and reaches the listener as
            // onFailed.
            if (!response.isSuccessful()) {
                LogCompat.logE("下载失败:" + response.code() + " " + mUrl);
                return false;
            }
            // OkHttp gives -1 when the length is unknown; onProgressUpdate then reports progress
            // 0.
            long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                for (int len; (len = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, len);
                    current += len;
                    // The elapsed time is at least 1 ms, so a chunk read within the first
                    // millisecond does not divide by zero.
                    long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                    // Average bytes per second since the start: 5000 bytes after 250 ms give 5000
                    // * 1000 / 250 = 20000.
                    publishProgress(current, total, current * 1000 / elapsed);
                }
            }
            return true;
        } catch (IOException e) {
            LogCompat.logE("下载失败:" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // For example, 4096 of 8192 bytes gives 0.5.
        float progress = values[1] > 0 ? (float) values[0] / values[1] : 0f;
        mListener.onProgress(progress, values[0], values[1], values[2]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            mListener.onSuccess();
        } else {
            mListener.onFailed();
        }
    }
}
