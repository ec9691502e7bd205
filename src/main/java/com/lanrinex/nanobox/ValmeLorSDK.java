/*
 * Wraps KyGameSdk behind a process-wide singleton that tracks an init and login state machine and
 * turns the SDK's callbacks into NaNoSDK result codes. Init registers an activity-lifecycle
 * forwarder and starts KyGameSdk.Game.init. Login, pay and submit calls check that state. A login
 * asked for before init completes is stored and resumed from onInitSuccess. A successful login is
 * repackaged as a VerifyToken carrying the user id, access token and user name for NaNoSDK to
 * verify.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;

import org.json.JSONException;
import org.json.JSONObject;

import valmelor.mobile.framework.KyGameSdk;
import valmelor.mobile.framework.callback.Callback;
import valmelor.mobile.framework.object.Extra;
import valmelor.mobile.framework.object.Pay;
import valmelor.mobile.framework.object.User;

public class ValmeLorSDK {
	
	/**
	 * Declaration order matters: isInited compares ordinals, so every constant from StateInited
	 * onward counts as initialized.
	 */
	enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined,
	}
	
	private static ValmeLorSDK instance;
	
	private SDKState state = SDKState.StateDefault;
	
	/**
	 * Set when a login call is issued and cleared only by the login success or cancel callbacks,
	 * so repeated login calls in between do nothing.
	 */
	private boolean isLogining = false;
	
	/**
	 * Records that login was asked for before init finished; onInitSuccess checks it to start
	 * login.
	 */
	private boolean hasCallLogin = false;
	
	/**
	 * Fixed payment notification address attached to every Pay request.
	 */
	private static final String NOTIFY_URL_VALMELOR = "http://notify.example:8001/api/notify/platform_mark/maxink";
	
	private ValmeLorSDK(){
		
	}
	
	/**
	 * Lazily created on first call; every caller shares the same state and flags.
	 */
	public static ValmeLorSDK getInstance(){
		if(instance==null) instance = new ValmeLorSDK();
		return instance;
	}
	
	public void initSDK(SDKParams params){
		parseSDKParams(params);
		initSDK(NaNoSDK.getInstance().getActivity());
	}
	
	private void parseSDKParams(SDKParams params){
		
	}
	
	private void initSDK(final Activity activity){
		
		// Only a call made while init is in progress is ignored; from any other state init starts
		// over and the activity callback is registered again.
		if(state == SDKState.StateIniting) return;
		state = SDKState.StateIniting;
		
		// Each lifecycle event reaching this callback is forwarded to the matching
		// KyGameSdk.Activity hook after the adapter's base method runs.
		NaNoSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			
			@Override
			public void onCreate() {
				super.onCreate();
				KyGameSdk.Activity.onCreate();
			}
			
			@Override
			public void onStart() {
				super.onStart();
				KyGameSdk.Activity.onStart();
			}
			
			@Override
			public void onRestart() {
				super.onRestart();
				KyGameSdk.Activity.onRestart();
			}
			
			@Override
			public void onResume() {
				super.onResume();
				KyGameSdk.Activity.onResume();
			}
			
			@Override
			public void onPause() {
				super.onPause();
				KyGameSdk.Activity.onPause();
				
			}
			
			@Override
			public void onStop() {
				super.onStop();
				KyGameSdk.Activity.onStop();
			}
			
			@Override
			public void onDestroy() {
				super.onDestroy();
				KyGameSdk.Activity.onDestroy();
			}
			
			@Override
			public void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				KyGameSdk.Activity.onNewIntent(intent);
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				KyGameSdk.Activity.onActivityResult(requestCode, resultCode, data);
			}
			
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				KyGameSdk.Activity.onConfigurationChanged(newConfig);
			}
		});

		
		KyGameSdk.Game.init(activity, new Callback() {
			
			@Override
			public void onPaySuccess() {
				// Payment outcomes map to NaNoSDK result codes: success 10, failure 11, cancel 33.
				NaNoSDK.getInstance().onResult(10, "pay success");
			}
			
			@Override
			public void onPayFailed() {
				NaNoSDK.getInstance().onResult(11, "pay fail");

			}
			
			@Override
			public void onPayCanceled() {
				NaNoSDK.getInstance().onResult(33, "pay cancel");

			}
			
			@Override
			public void onLogout() {
				
				NaNoSDK.getInstance().onLogout();
				
			}
			
			@Override
			public void onLoginSuccess() {
				
				// Reads the logged-in user from the SDK, builds a VerifyToken whose extra data is
				// a JSON object such as {"userName":"abc"}, and hands it to NaNoSDK for login
				// verification.
				User user = KyGameSdk.Game.user();
				NaNoSDK.getInstance().onResult(4, "valmelor sdk login success");

				VerifyToken verifyToken = new VerifyToken();
				verifyToken.setUserId(user.getUserId());
				verifyToken.setAccessToken(user.getAccessToken());
				
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("userName", user.getUserName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				verifyToken.setExtraData(jsonObj.toString());
				
				NaNoSDK.getInstance().onLoginResult(verifyToken);
				
				isLogining = false;
			}
			
			@Override
			public void onLoginCanceled() {
				NaNoSDK.getInstance().onResult(5, "valmelor sdk login failed");
				isLogining = false;
			}
			
			@Override
			public void onInitSuccess() {
				
				state = SDKState.StateInited;
				NaNoSDK.getInstance().onResult(1, "init success");
	            // login was requested before init finished, continue it now
	            if(hasCallLogin)
	                 login(activity);
				
			}
			
			@Override
			public void onInitFailed() {
				
				// Falling back to StateDefault lets a later login or initSDK call retry init.
				state = SDKState.StateDefault;
				NaNoSDK.getInstance().onResult(2, "init failed");
			}
			
			@Override
			public void onExitSuccess() {
				// Finishes the current activity and then ends the process with exit status 0.
				NaNoSDK.getInstance().getActivity().finish();
				System.exit(0);
			}
			
			@Override
			public void onExitCanceled() {
			}
		});
	}
	
	/**
	 * Three cases. Before init, the login is remembered and init is started. With no network,
	 * result code 0 is reported. Otherwise the SDK login is issued unless one is already pending.
	 */
	public void login(Activity activity){
		if(!isInited()){
            hasCallLogin = true;
            initSDK(activity);
		}else if(!SDKTools.isNetworkAvaiable(activity)){
			NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
		}else if(!isLogining){
			isLogining = true;
			state = SDKState.StateLogin;
			// An exception here is only logged; isLogining stays true, so later calls are skipped
			// until a login callback clears it.
			try {
				KyGameSdk.Game.login();
			} catch (Exception e) {
				NaNoLog.d("NaNoSDK", "Exception:"+Log.getStackTraceString(e));
			} 
		}
	}
	
	public void logout(final Activity act){
		try {
			KyGameSdk.Game.logout();
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK", "Exception:"+Log.getStackTraceString(e));
		} 
	}

	public void pay(final Activity activity, final PayParams params){
		
		// A null request returns without reporting any result.
		if(params==null){
			return;
		}
		if(!isInited()){
			NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
		}else if(!SDKTools.isNetworkAvaiable(activity)){
			NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
		}else{
			try {
				// Numeric fields are turned into strings, e.g. a price of 60 becomes "60"; the
				// PayParams order number is used as the SDK order id.
				Pay pay = new Pay()
							.setOrderId(params.getOrderNo())
							.setProductId(params.getProductId())
							.setProductName(params.getProductName())
							.setProductDesc(params.getProductDesc())
							.setPrice(""+params.getPrice())
							.setBuyNum(params.getBuyNum())
							.setServerName(params.getServerName())
							.setServerID(params.getServerId())
							.setRoleName(params.getRoleName())
							.setRoleID(params.getRoleId())
							.setRoleLevel(params.getRoleLevel()+"")
							.setVip(params.getVip()+"")
							.setCoinNum(params.getCoinNum()+"")
							.setPayNotifyUrl(NOTIFY_URL_VALMELOR);
				KyGameSdk.Game.pay(pay);
			} catch (Exception e) {
				NaNoLog.d("NaNoSDK", "Exception:"+Log.getStackTraceString(e));
			} 
		}
	}


	
	private boolean isInited(){
		
		// True for StateInited, StateLogin and StateLogined; false while idle or initializing.
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}

	public void submitExtraData(Activity activity, UserExtraData extraData) {
		// Any exception, including one caused by a null extraData, is caught and logged instead of
		// propagating.
		try {
			Extra extra  = new Extra();
			int eventType=-1;
			// Only data types 3 and 4 are mapped, to event types 1 and 2, and submitted. Any other type
			// submits nothing.
			switch (extraData.getDataType()) {
				case 3:
					eventType=1;
					break;
				case 4:
					eventType=2;
					break;
				default:
					break;
			}
				
			if(-1!=eventType)
			{
				// The uid field is submitted as an empty string, and money, server id and vip are
				// converted to strings.
				extra.setDataType(eventType)
				    .setMoneyNum(extraData.getMoneyNum()+"")
				    .setRoleID(extraData.getRoleID())
					.setRoleLevel(extraData.getRoleLevel())
					.setRoleName(extraData.getRoleName())
					.setServerID(extraData.getServerID()+"")
					.setServerName(extraData.getServerName())
					.setUid("")
					.setVip(extraData.getVip()+"");
				
				KyGameSdk.Game.submit(extra);
			}
			

		} catch (Exception e) {
			NaNoLog.d("NaNoSDK", "Exception:"+Log.getStackTraceString(e));
		} 
	}
	
	public void exit(Activity activity) {
		
		// Exit goes through the SDK's back-press handling; the outcome arrives in onExitSuccess or
		// onExitCanceled.
		KyGameSdk.Activity.onBackPressed();
		
	}
	
}
