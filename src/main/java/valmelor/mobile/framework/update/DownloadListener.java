/*
 * DownloadTask calls onProgress for each chunk read, then onSuccess or onFailed once it ends.
 */
package valmelor.mobile.framework.update;

/** Called on the main thread; progress runs from 0 to 1 and speed is in bytes a second. */
public interface DownloadListener {

    void onProgress(float progress, long currentLength, long totalLength, long speed);

    void onSuccess();

    void onFailed();
}
