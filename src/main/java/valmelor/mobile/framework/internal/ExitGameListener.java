/*
 * Handler for the exit button of the update prompt in DefaultSplash: it dismisses the dialog,
 * closes the splash activity with no animation, finishes the game from Configuration and ends the
 * process with System.exit(0).
 */
package valmelor.mobile.framework.internal;

import android.app.Activity;
import android.content.DialogInterface;

import valmelor.mobile.framework.configuration.Configuration;

class ExitGameListener implements DialogInterface.OnClickListener {

    final DefaultSplash defaultSplash;

    final Activity activity;

    ExitGameListener(DefaultSplash defaultSplash, Activity activity) {
        this.defaultSplash = defaultSplash;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
        Configuration.Companion.impl().getGame().finish();
        System.exit(0);
    }
}
