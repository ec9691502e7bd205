/*
 * Process-wide state of the SDK: NaNoApplication fills in the application and parameters at
 * startup, init adds the game activity, its listener and two plug-ins built by reflection, and a
 * channel sets the activity callback. The game activity calls the forwarders for its events, and
 * the channel reports back through onResult, onLoginResult and onLogout, which become calls on the
 * game's NaNoInitListener.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.platform.NaNoInitListener;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.nanobox.verify.VerifyToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the application, its parameters, the game activity and the channel's plug-ins, passes the
 * activity's events to the channel's callback and the channel's results to the game's listener.
 */
public class NaNoSDK {

	private static final String TAG = "NaNoSDK";

	private static final String NOTIFICATION_CHANNEL = "nanobox_local";

	private static NaNoSDK instance;

	private Application application;

	private SDKParams sdkParams;

	private Activity activity;

	private NaNoInitListener listener;

	private IActivityCallback activityCallback;

	private IUser user;

	private IPay pay;

	/**
	 * Created lazily on the first call, then the same object is returned every time, so
	 * NaNoApplication and the game share the state below.
	 */
	public static NaNoSDK getInstance() {
		if (instance == null) instance = new NaNoSDK();
		return instance;
	}

	void attach(Application application, SDKParams sdkParams) {
		this.application = application;
		this.sdkParams = sdkParams;
	}

	public Application getApplication() {
		return application;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public Activity getActivity() {
		return activity;
	}

	public IUser getUser() {
		return user;
	}

	public IPay getPay() {
		return pay;
	}

	/** Keeps the activity first: creating the user plug-in starts the channel's init with it. */
	public void init(Activity activity, NaNoInitListener listener) {
		this.activity = activity;
		this.listener = listener;
		user = (IUser) newPlugin("userPlugin");
		pay = (IPay) newPlugin("payPlugin");
	}

	private Object newPlugin(String key) {
		String className = sdkParams.getString(key);
		try {
			// The key's value must name a class with a public constructor that takes one Activity,
			// and that constructor receives the activity stored by init. If the class is not
			// found, lacks that constructor or throws from it, the result is an
			// IllegalStateException naming the class.
			return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("plugin " + className + " not created", e);
		}
	}

	/**
	 * Replaces any earlier callback. The forwarders below call it without a null check, so it must
	 * be set before the first forwarded event.
	 */
	public void setActivityCallback(IActivityCallback callback) {
		activityCallback = callback;
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		activityCallback.onConfigurationChanged(newConfig);
	}

	/**
	 * 1 init success and 2 init failed or not inited; 10, 11 and 33 pay success, fail and cancel;
	 * 5 login canceled. Every code is logged, and the others (0 no network, 4 login success) only so.
	 */
	public void onResult(int code, String msg) {
		// Example: onResult(5, "canceled") logs both values, then calls onLoginResult(5, null), so
		// the game receives a null LoginResult and the message is dropped.
		NaNoLog.d(TAG, "onResult code:" + code + " msg:" + msg);
		switch (code) {
			case 1:
			case 2:
				listener.onInitResult(code, msg);
				break;
			case 10:
			case 11:
			case 33:
				listener.onPayResult(code, msg);
				break;
			case 5:
				listener.onLoginResult(code, null);
				break;
			default:
				break;
		}
	}

	public void onLoginResult(VerifyToken token) {
		// Success always reaches the game as code 4, with a LoginResult that holds only the
		// token's user id.
		listener.onLoginResult(4, new LoginResult(token.getUserId()));
	}

	public void onLogout() {
		listener.onLogout();
	}

	/** Posts a notification now from the JSON's title, content and notificationId. */
	public void registerLocalPushNotification(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			// From API 26 on, a notification without a channel is not shown, so the channel is
			// created before the builder that names it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "本地通知", NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(application, NOTIFICATION_CHANNEL);
			} else {
				builder = new Notification.Builder(application);
			}
			builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
					.setContentTitle(obj.getString("title"))
					.setContentText(obj.getString("content"))
					.setAutoCancel(true);
			// notificationId becomes the notification's id, so posting again with the same id
			// replaces the earlier notification. Example:
			// {"title":"Hi","content":"Ready","notificationId":7} posts one notification with id
			// 7.
			manager.notify(obj.getInt("notificationId"), builder.build());
		} catch (JSONException e) {
			// A malformed string or a missing title, content or notificationId ends here: nothing
			// is posted and the string is only logged.
			NaNoLog.e("registerLocalPushNotification bad json:" + json);
		}
	}
}
