/*
 * Handler for the update button of the update prompt in DefaultSplash. It dismisses the dialog,
 * sets the info text and makes the progress layout visible before delegating, because
 * startUpdateApk draws download progress into that layout's ProgressView and text. It then starts
 * the APK download with the stored update data.
 */
package valmelor.mobile.framework.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import valmelor.mobile.framework.R;
import valmelor.mobile.framework.http.bean.BeanUpdate;

class StartUpdateListener implements DialogInterface.OnClickListener {

    final DefaultSplash defaultSplash;

    final Activity activity;

    final BeanUpdate updateBean;

    StartUpdateListener(DefaultSplash defaultSplash, Activity activity, BeanUpdate updateBean) {
        this.defaultSplash = defaultSplash;
        this.activity = activity;
        this.updateBean = updateBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((TextView) activity.findViewById(R.id.tv_update_info)).setText("开始更新");
        activity.findViewById(R.id.ll_update_progress).setVisibility(View.VISIBLE);
        defaultSplash.startUpdateApk(activity, updateBean);
    }
}
