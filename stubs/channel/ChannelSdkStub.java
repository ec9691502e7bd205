/*
 * Serves the framework's ISdk calls. Init reports success at once and keeps the activity and
 * callback that every later dialog and result uses, so it must run first. The last pay and every
 * submitted extra are kept for tests to read.
 */
package channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import valmelor.mobile.framework.ISdk;
import valmelor.mobile.framework.callback.Callback;
import valmelor.mobile.framework.object.Extra;
import valmelor.mobile.framework.object.Pay;
import valmelor.mobile.framework.object.User;

/**
 * Stand-in for the channel's login/pay SDK, a sign-in and billing service that is not rebuilt here.
 * Login asks for an account name in a dialog; pay answers unpaid unless a test's own call has set
 * it to pay; submit keeps and logs what it got; back press asks whether to exit.
 */
public class ChannelSdkStub implements ISdk {

    private static final String TAG = "ChannelSdkStub";

    private Activity mGame;
    private Callback mCallback;
    private User mUser;
    private boolean mPays;
    private Pay mLastPay;
    private final List<Extra> mSubmitted = new ArrayList<>();

    @Override
    public void init(Activity game, Callback callback) {
        mGame = game;
        mCallback = callback;
        callback.onInitSuccess();
    }

    @Override
    public void login() {
        final EditText account = new EditText(mGame);
        new AlertDialog.Builder(mGame).setTitle("登录").setView(account)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = account.getText().toString();
                    mUser = new User(name, UUID.randomUUID().toString(), name);
                    mCallback.onLoginSuccess();
                })
                .setNegativeButton("取消", (dialog, which) -> mCallback.onLoginCanceled())
                .show();
    }

    @Override
    public void logout() {
        mUser = null;
        mCallback.onLogout();
    }

    @Override
    public User user() {
        return mUser;
    }

    /** For tests only: whether pay succeeds. */
    public void setPays(boolean pays) {
        mPays = pays;
    }

    @Override
    public void pay(Pay pay) {
        mLastPay = pay;
        Log.i(TAG, "pay " + pay.getProductId() + " price " + pay.getPrice());
        if (mPays) {
            mCallback.onPaySuccess();
        } else {
            mCallback.onPayFailed();
        }
    }

    public Pay getLastPay() {
        return mLastPay;
    }

    @Override
    public void submit(Extra extra) {
        mSubmitted.add(extra);
        Log.i(TAG, "submit type " + extra.getDataType() + " role " + extra.getRoleName());
    }

    public List<Extra> getSubmitted() {
        return mSubmitted;
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(mGame).setMessage("确定退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> mCallback.onExitSuccess())
                .setNegativeButton("取消", (dialog, which) -> mCallback.onExitCanceled())
                .show();
    }
}
