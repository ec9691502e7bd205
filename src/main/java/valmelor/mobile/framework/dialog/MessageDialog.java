/*
 * Collects a message, two button labels and two click listeners through chained setters, then
 * builds and shows an AlertDialog from them.
 */
package valmelor.mobile.framework.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A message with a positive and a negative button; only the buttons close it. */
public class MessageDialog {

    private String mMessage;
    private String mPositive;
    private String mNegative;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    /**
     * Both setters return this, so calls chain, and show reads the values only when it runs.
     */
    public MessageDialog setMessage(String message, String positive, String negative) {
        mMessage = message;
        mPositive = positive;
        mNegative = negative;
        return this;
    }

    public MessageDialog setListener(DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        mPositiveListener = positive;
        mNegativeListener = negative;
        return this;
    }

    public void show(Activity activity) {
        // A null listener still lets its button close the dialog, since AlertDialog buttons
        // dismiss after running their listener.
        new AlertDialog.Builder(activity)
                .setMessage(mMessage)
                .setCancelable(false)
                .setPositiveButton(mPositive, mPositiveListener)
                .setNegativeButton(mNegative, mNegativeListener)
                .show();
    }
}
