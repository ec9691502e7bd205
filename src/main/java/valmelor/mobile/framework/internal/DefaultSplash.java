/*
 * Drives a splash screen that asks the server for the latest app and resource versions, then
 * either offers a full APK update or loads plugin APKs before handing off to the SDK. init stores
 * the activity and schedules request, whose answer goes to checkUpdate. checkUpdate either shows
 * an update dialog, whose confirm listener calls startUpdateApk, or goes on to startUpdatePlugins.
 * Each plugin is taken from the private xkfx.temp directory, then from bundled assets, then from
 * the network, and is loaded through PluginManager. Every final path finishes the activity, and
 * the failure paths also finish the game and exit the process.
 */
package valmelor.mobile.framework.internal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.virtualapk.PluginManager;
import com.didi.virtualapk.Systems;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import valmelor.mobile.framework.R;
import valmelor.mobile.framework.configuration.Configuration;
import valmelor.mobile.framework.dialog.MessageDialog;
import valmelor.mobile.framework.http.KYService;
import valmelor.mobile.framework.http.bean.BeanUpdate;
import valmelor.mobile.framework.update.DownloadListener;
import valmelor.mobile.framework.update.DownloadTask;
import valmelor.mobile.framework.utils.AndroidUtils;
import valmelor.mobile.framework.utils.LogCompat;
import valmelor.mobile.framework.widget.ProgressView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DefaultSplash implements ISplash {

    /**
     * Activity from init, read by onBackPressed and cleared in onDestroy, so back-press handling
     * relies on init having run and onDestroy not yet having run.
     */
    private Activity mActivity;

    @Override
    public void init(final Activity activity) {
        mActivity = activity;
        ((TextView) activity.findViewById(R.id.tv_update_info)).setText("检测更新");
        // The first check runs after 500 ms; each failed call schedules another after 3000 ms.
        request(activity, 500);
    }

    private void request(final Activity activity, long delayMillis) {
        // The server call runs on the io scheduler and its result is observed on the main thread,
        // so the callbacks can touch views, toasts and the activity.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //检查版本号
                KYService.service().putUpdate(Configuration.Companion.impl().getAppId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BeanUpdate>() {
                            @Override
                            public void accept(BeanUpdate updateBean) throws Exception {
                                // Only a non-null response with code 0 goes on; any other code
                                // ends the splash and reports onInitFailed without retrying.
                                if (null != updateBean && updateBean.getCode() == 0) {
                                    checkUpdate(activity, updateBean);
                                } else {
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                    Configuration.Companion.impl().getCallback().onInitFailed();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed host lookup and other errors differ only in the toast
                                // text; both retry.
                                if (throwable instanceof UnknownHostException) {
                                    makeText(null, "请连接网络后重试", Toast.LENGTH_SHORT).show();
                                } else {
                                    makeText(null, "服务器连接失败", Toast.LENGTH_SHORT).show();
                                }
                                // Retries with no limit, every 3000 ms, until the server answers.
                                request(activity, 3000);
                            }
                        });
            }
        }, delayMillis);
    }

    /**
     * Empty; the show() chained after makeText resolves here, because makeText has already
     * displayed the toast.
     */
    public void show() {

    }

    protected void checkUpdate(Activity activity, BeanUpdate updateBean) {
        LogCompat.logD("最新游戏版本号:" + updateBean.getData().getVersion());
        LogCompat.logD("最新资源版本号:" + updateBean.getData().getResources());
        LogCompat.logD("游戏版本号:" + AndroidUtils.getVersion());
        LogCompat.logD("资源版本号:" + Configuration.Companion.impl().getResVersion());
        // Either version being newer brings up the prompt, e.g. local app 3 and resources 7
        // against server 3 and 8 prompts, while server 3 and 7 goes straight to plugin loading.
        if (updateBean.getData().getVersion() > AndroidUtils.getVersion()
                || updateBean.getData().getResources() > Configuration.Companion.impl().getResVersion()) {
            new MessageDialog()
                    .setMessage("发现新版本,是否更新？", "更新", "退出")
                    .setListener(new StartUpdateListener(this, activity, updateBean), new ExitGameListener(this, activity))
                    .show(activity);
        } else {
            startUpdatePlugins(activity, updateBean);
        }
    }

    /**
     * Indexes plugins by name, so a later entry with the same name replaces an earlier one and
     * each name is handled once.
     */
    private void startUpdatePlugins(Activity activity, BeanUpdate update) {
        Map<String, BeanUpdate.Plugin> map = new HashMap<>();
        for (BeanUpdate.Plugin p : update.getData().getPlugins()) {
            map.put(p.getName(), p);
        }
        startUpdatePlugins(activity, map);
    }

    protected void startUpdatePlugins(final Activity activity, final Map<String, BeanUpdate.Plugin> map) {
        // Checks plugins off the UI thread; progress strings go to the info text view, and the
        // Boolean result chooses between SDK init and exit.
        new AsyncTask<Void, String, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    for (String key : map.keySet()) {
                        BeanUpdate.Plugin plugin = map.get(key);
                        // Each plugin lives as <name>.apk in the private xkfx.temp directory; an
                        // existing copy is reused only if its versionCode is at least the server's
                        // version.
                        File apkFile = new File(activity.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), plugin.getName() + ".apk");
                        if (apkFile.exists() && apkFile.isFile()) {
                            LogCompat.logD("模块" + key + "已存在");
                            if (getVersionCode(activity, apkFile.getAbsolutePath()) >= plugin.getVersion()) {
                                LogCompat.logD("模块" + key + "是最新版");
                                publishProgress("开始加载" + key + "模块");
                                PluginManager.getInstance(activity).loadPlugin(apkFile);
                                LogCompat.logD("模块" + key + "加载成功");
                                continue;
                            } else {
                                // After the delete, control falls through to the download below.
                                apkFile.delete();
                            }
                        } else {
                            LogCompat.logD("检测模块" + key + "是否存在assets");
                            // Reached only when no .apk exists; copy extracts the bundled asset,
                            // and a copy older than required is deleted and replaced by a
                            // download.
                            apkFile = copy(activity, plugin.getName());
                            if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
                                LogCompat.logD("模块" + key + "已经释放成功");
                                if (getVersionCode(activity, apkFile.getAbsolutePath()) >= plugin.getVersion()) {
                                    LogCompat.logD("模块" + key + "是最新版");
                                    publishProgress("开始加载" + key + "模块");
                                    PluginManager.getInstance(activity).loadPlugin(apkFile);
                                    LogCompat.logD("模块" + key + "加载成功");
                                    continue;
                                } else {
                                    apkFile.delete();
                                }
                            }
                        }
                        // The download goes to <name>.temp and is renamed to .apk only after the
                        // whole body is written, so an interrupted download never leaves a partial
                        // .apk; a stale .temp is removed first.
                        File tempFile = new File(activity.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), plugin.getName() + ".temp");
                        if (tempFile.exists() && tempFile.isFile()) {
                            tempFile.delete();
                        }
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(plugin.getDownload()).build();
                        LogCompat.logD("开始下载模块" + key);
                        publishProgress("开始更新" + key + "模块");
                        Response response = client.newCall(request).execute();
                        // A response that is not successful stops the whole loop with false, so
                        // later plugins are not processed.
                        if (response.isSuccessful()) {
                            InputStream is = response.body().byteStream();
                            RandomAccessFile savedFile = new RandomAccessFile(tempFile, "rw");

                            byte[] b = new byte[1024];
                            for (; ; ) {
                                int len = is.read(b);
                                if (len == -1)
                                    break;
                                savedFile.write(b, 0, len);
                            }
                            response.body().close();
                            savedFile.close();
                            File apk = new File(activity.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), plugin.getName() + ".apk");
                            tempFile.renameTo(apk);
                            publishProgress("开始加载" + key + "模块");
                            PluginManager.getInstance(activity).loadPlugin(apk);
                            LogCompat.logD("模块" + key + "加载成功");
                        } else {
                            LogCompat.logD("模块" + key + "下载失败");
                            return false;
                        }
                    }
                    // True only after every plugin has been loaded.
                    return true;
                } catch (Exception e) {
                    LogCompat.logE(e.getMessage());
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                ((TextView) activity.findViewById(R.id.tv_update_info)).setText(values[0]);
            }

            @Override
            protected void onPostExecute(Boolean loaded) {
                super.onPostExecute(loaded);
                // Success reports RESULT_OK to the caller before starting the SDK with the game
                // and callback from Configuration.
                if (loaded) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    Configuration.Companion.impl().getSdk().init(Configuration.Companion.impl().getGame(), Configuration.Companion.impl().getCallback());
                } else {
                    // On failure the toast is shown, then a 3000 ms delay passes before the
                    // activity, the game and the process are ended.
                    makeText(null, "模块加载失败,游戏即将退出", Toast.LENGTH_SHORT).show();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                    activity.overridePendingTransition(0, 0);
                                    Configuration.Companion.impl().getGame().finish();
                                    System.exit(0);
                                }
                            }, 3000);
                }
            }
        }.execute();
    }

    /**
     * The context argument is ignored; the toast always uses Systems.getContext(), so callers pass
     * null, and any exception is caught and printed. Returns this for chaining.
     */
    private DefaultSplash makeText(Context context, String text, int duration) {
        try {
            Toast.makeText(Systems.getContext(), text, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    protected void startUpdateApk(Activity activity, BeanUpdate updateBean) {
        // Expects the first child of the progress layout to be a ProgressView.
        ProgressView progressView = (ProgressView) ((ViewGroup) activity.findViewById(R.id.ll_update_progress)).getChildAt(0);
        TextView infoView = activity.findViewById(R.id.tv_update_info);
        // Names the file after both versions, e.g. app 5 and resources 12 give
        // update.app.5.res.12.apk in the external cache directory.
        final String file = activity.getExternalCacheDir().getAbsolutePath() + File.separator + "update.app." + updateBean.getData().getVersion() + ".res." + updateBean.getData().getResources() + ".apk";
        new DownloadTask(updateBean.getData().getDownload(), file,
                new DownloadListener() {
                    @Override
                    public void onProgress(float progress, long currentLength, long totalLength, long speed) {
                        progressView.setProgress(progress);
                        // Shows byte counts through getDataSize, e.g. 1536 of 2097152 reads
                        // 1.50KB/2.00MB.
                        infoView.setText(getDataSize(currentLength) + "/" + getDataSize(totalLength));
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
                            activity.startActivity(install);
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                            Configuration.Companion.impl().getGame().finish();
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Exits after 3000 ms, the same delay as a plugin failure.
                        makeText(null, "更新失败", Toast.LENGTH_SHORT).show();
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.finish();
                                        activity.overridePendingTransition(0, 0);
                                        Configuration.Companion.impl().getGame().finish();
                                        System.exit(0);
                                    }
                                }, 3000);
                    }
                }
        ).execute();
    }

    /**
     * The lifecycle hooks below are empty except onDestroy, which drops the activity reference,
     * and onBackPressed.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation; the positive button finishes the activity and the game
        // and exits the process, while the negative button only dismisses the dialog.
        new MessageDialog()
                .setMessage("是否退出游戏？", "退出", "取消")
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                        Configuration.Companion.impl().getGame().finish();
                        System.exit(0);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show(mActivity);
    }

    /**
     * Picks the largest unit whose value stays below 1024 and formats it with two decimals, e.g.
     * 1536 gives 1.50KB and 5000000 gives 4.77MB; sizes under 1024 print the raw count, and 1024
     * GB or more gives size: error.
     */
    public String getDataSize(long size) {
        DecimalFormat formatter = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            return formatter.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return formatter.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return formatter.format(gbsize) + "GB";
        } else {
            return "size: error";
        }
    }

    private int getVersionCode(Context context, String apkPath) {
        // An archive the package manager cannot parse reports version 1, so it counts as current
        // only when the required version is 1 or lower.
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return pi != null ? pi.versionCode : 1;
    }

    // Extracts the bundled plugin from assets into the private temp dir, returning the .apk file or null
    private File copy(Context context, String fileName) {
        // An existing .apk is returned as is, without reading assets.
        File file = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), fileName + ".apk");
        if (file.exists() && file.isFile()) {
            return file;
        } else {
            // Copies into .temp first and renames afterwards, so a failed copy never leaves a .apk
            // behind.
            File temp = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), fileName + ".temp");
            if (temp.exists() && temp.isFile()) {
                temp.delete();
            }
            temp = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), fileName + ".temp");
            InputStream myInput = null;
            OutputStream myOutput = null;
            try {
                // The asset name has no .apk suffix; it is read from valmelor.resources/<name>.
                myInput = context.getAssets().open("valmelor.resources/" + fileName);
                myOutput = new FileOutputStream(temp.getAbsolutePath());
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Setting temp to null marks the copy as failed, so no rename happens and null is
                // returned.
                temp = null;
            } finally {
                try {
                    if (myInput != null) {
                        myInput.close();
                    }
                    if (myOutput != null) {
                        myOutput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (temp != null) {
                // A failed rename also yields null.
                if (temp.renameTo(new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), fileName + ".apk"))) {
                    file = new File(context.getDir("xkfx.temp", Context.MODE_PRIVATE).getAbsolutePath(), fileName + ".apk");
                } else {
                    file = null;
                }
            } else {
                file = null;
            }
        }
        return file;
    }
}
