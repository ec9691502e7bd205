/*
 * Connects the game client's service-provider hooks to the NaNoPlatform and NaNoSDK layer.
 * Initialization starts the platform with a listener that tracks init success and the logged-in
 * user id. It also registers MainActivity handlers that forward lifecycle, intent, activity-result
 * and configuration events to NaNoSDK, and it turns back presses into a platform exit with a
 * confirmation dialog. Role and server details reported by the game are cached in fields, and each
 * role event submits a snapshot of them with its own data type. Recharge calls build PayParams
 * from the same cache plus the stored user id.
 */
package com.lanrinex.stoneclient.sp.MNNB;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.platform.NaNoExitListener;
import com.lanrinex.nanobox.platform.NaNoInitListener;
import com.lanrinex.nanobox.platform.NaNoPlatform;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.stoneclient.MainActivity;
import com.lanrinex.stoneclient.sp.core.ServiceProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MNNBServiceProvider extends ServiceProvider {

    /**
     * Becomes true only when the init listener reports code 1, and login is refused until then;
     * nothing in this class sets it back to false.
     */
    private boolean isInitSuc = false;
    /**
     * Empty means no user is logged in; it is set from login or switch-account results and cleared
     * by logout.
     */
    private String mUserId = "";

    /**
     * Cached role details, filled by userCreateChar, userEnterGame, charLevelChange and userRename
     * and copied into every submitted UserExtraData and recharge request.
     */
    private String mRoleID = "";
    private String mRoleName = "";
    private String mRoleLevel = "";
    private String mServerName = "";
    private int mVip;
    private int mMoneyNum;
    private int mServerID;
    private long mRoleCreateTime;
    private long mRoleLevelUpTime;

    /**
     * Builds a fresh UserExtraData from the current cache, so the snapshot reflects whatever the
     * last role event stored; this class uses data types 1 through 6.
     */
    private UserExtraData getSubmitExtraData(int dataType) {
        UserExtraData extraData = new UserExtraData();
        extraData.setDataType(dataType);
        extraData.setMoneyNum(mMoneyNum);
        extraData.setRoleCreateTime(mRoleCreateTime);
        extraData.setRoleID(mRoleID);
        extraData.setRoleName(mRoleName);
        extraData.setRoleLevel(mRoleLevel);
        extraData.setRoleLevelUpTime(mRoleLevelUpTime);
        extraData.setServerID(mServerID);
        extraData.setServerName(mServerName);
        extraData.setVip(mVip);
        return extraData;
    }

    private void sendLogin() {
        // Message 1001 is sent only when a user id is known, so an empty id from a login result
        // sends nothing.
        if (!mUserId.isEmpty()) {
            ServiceProvider.sendGameMessage(this, 1001, mUserId);
        }
    }


    private void sendLoginout() {
        // Sends message 1002 before clearing the stored id.
        ServiceProvider.sendGameMessage(this, 1002, "");
        mUserId = "";
    }

    @Override
    public void charLevelChange(int charId, int level) {
        super.charLevelChange(charId, level);
        mRoleLevel = "" + level;
        // Dividing by 1000 keeps whole seconds, so 12,999 ms becomes 12.
        mRoleLevelUpTime = System.currentTimeMillis() / 1000;
        UserExtraData userData = getSubmitExtraData(4);
        NaNoPlatform.getInstance().submitExtraData(userData);
    }

    @Override
    public void initialize(String packageName, Activity activity) {
        // One package name is rewritten to another before the base class initializes with it; all
        // others pass unchanged.
        if ("ma6kw1".equals(packageName))
            packageName = "ma6kw";

        super.initialize(packageName, activity);

        NaNoPlatform.getInstance().init(mActivity, new NaNoInitListener() {
            @Override
            public void onInitResult(int code, String message) {
                // Any code other than 1 leaves isInitSuc false, so login() stays a no-op; the
                // message is logged either way.
                if (code == 1) {
                    isInitSuc = true;
                }

                Log.i("NaNoSDK", "sdk init reuslt:" + message);
            }

            @Override
            public void onPayResult(int code, String message) {
            }

            @Override
            public void onLoginResult(int code, LoginResult result) {
                // Only code 4 counts as a successful login; other codes leave the stored user id
                // unchanged.
                if (code == 4) {
                    mUserId = result.getUserId();
                    sendLogin();
                }
            }

            @Override
            public void onLogout() {
                sendLoginout();
            }

            @Override
            public void onSwitchAccount(LoginResult result) {
                // An account switch replaces the user id and announces it the same way as a login.
                mUserId = result.getUserId();
                sendLogin();
            }
        });


        // Each MainActivity event registered below is forwarded one-to-one to the matching NaNoSDK
        // method.
        MainActivity.singleton.registerStartHandler(new Runnable() {
            @Override
            public void run() {
                NaNoSDK.getInstance().onStart();
            }
        });

        MainActivity.singleton.registerRestartHandler(new Runnable() {
            @Override
            public void run() {
                NaNoSDK.getInstance().onRestart();
            }
        });

        MainActivity.singleton.registerResumeHandler(new Runnable() {
            @Override
            public void run() {
                NaNoSDK.getInstance().onResume();

            }
        });

        MainActivity.singleton.registerPauseHandler(new Runnable() {
            @Override
            public void run() {
                NaNoSDK.getInstance().onPause();

            }
        });

        MainActivity.singleton.registerStopHandler(new Runnable() {
            @Override
            public void run() {
                NaNoSDK.getInstance().onStop();

            }
        });

        MainActivity.singleton.registerDestoryandler(new Runnable() {
            @Override
            public void run() {
                NaNoSDK.getInstance().onDestroy();

            }
        });

        MainActivity.singleton.registerActivityResultHandler(new MainActivity.ActivityResultHandler() {
            public void onResult(int requestCode, int resultCode, Intent data) {
                NaNoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });

        MainActivity.singleton.registerNewIntentHandler(new MainActivity.NewIntentHandler() {
            public void onNewIntent(Intent intent) {
                NaNoSDK.getInstance().onNewIntent(intent);
            }
        });

        MainActivity.singleton.registerConfigurationChanged(new MainActivity.ConfigurationChangedHandler() {
            public void onConfigurationChanged(Configuration newConfig) {
                NaNoSDK.getInstance().onConfigurationChanged(newConfig);
            }
        });

        MainActivity.singleton.registerOnBackPressedHandler(new Runnable() {
            public void run() {
                // A back press asks the platform to exit. The confirmation dialog appears only
                // when the platform reports a game exit. Its positive button submits data type 5
                // and finishes MainActivity, and its negative button just dismisses it.
                NaNoPlatform.getInstance().exitSDK(new NaNoExitListener() {
                    @Override
                    public void onGameExit() {
                        new AlertDialog.Builder(MainActivity.singleton).setTitle("退出")
                                .setMessage("确定要退出游戏吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserExtraData userData = getSubmitExtraData(5);
                                        NaNoPlatform.getInstance().submitExtraData(userData);
                                        Log.i("NaNoSDK", "MnnbService mainActivity.finish");
                                        MainActivity.singleton.finish();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
            }
        });
    }

    @Override
    public void jpushLocalNotify(String notifyTicket, String notifyTitle) {
        // Seconds since the epoch, truncated to int, serve as the notification id, so two calls
        // within the same second share an id.
        int nowTimestamp = (int) (System.currentTimeMillis() / 1000);
        JSONObject obj = new JSONObject();
        try {
            obj.put("builderId", 0);
            obj.put("content", notifyTitle);
            // notifyTicket is stored as the title and notifyTitle as the content; builderId and
            // broadcastTime are fixed at 0.
            obj.put("title", notifyTicket);
            obj.put("notificationId", nowTimestamp);
            obj.put("broadcastTime", 0);
            NaNoSDK.getInstance().registerLocalPushNotification(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void login() {
        // Login runs only after a successful init and while no user is stored, so repeated calls
        // while logged in do nothing.
        if (isInitSuc && mUserId.isEmpty()) {
            NaNoPlatform.getInstance().login(mActivity);
        }
    }

    @Override
    public void logout(int userId, String radioActiveCode, String userNo, String roleName) {
        // Clearing the id before the platform call lets login() proceed again even if no logout
        // callback arrives; message 1002 is sent only from that callback.
        mUserId = "";
        NaNoPlatform.getInstance().logout();
    }

    @Override
    public void recharge(int serverId, int stoneNum, String serverName, String roomNO) {
        String extData;
        try {
            // extData joins the user id, server id and URL-encoded server name with slashes, e.g.
            // user u1, server 3 and name "S 1" give "u1/3/S+1"; on an encoding exception the name
            // part is left empty.
            extData = mUserId + "/" + serverId + "/" + URLEncoder.encode(serverName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            extData = mUserId + "/" + serverId + "/";
        }
        PayParams payParams = new PayParams();
        payParams.setBuyNum(1);
        payParams.setCoinNum(0);
        payParams.setExtData(extData);
        // Price is ten times the stone count, e.g. 6 stones give 60, and the product id becomes
        // "stone6".
        payParams.setPrice(stoneNum * 10);
        payParams.setProductId("stone" + stoneNum);
        payParams.setProductName("钻石");
        payParams.setProductDesc(stoneNum + "钻石");
        // The room number is sent as the role id and the server name argument as the role name,
        // while the cached mServerName fills the server name.
        payParams.setRoleId(roomNO);
        payParams.setRoleName(serverName);
        // Requires a numeric cached role level: before any role event mRoleLevel is empty and
        // parseInt throws NumberFormatException.
        payParams.setRoleLevel(Integer.parseInt(mRoleLevel));
        payParams.setServerId("" + serverId);
        payParams.setServerName(mServerName);
        payParams.setVip(mVip);
        // A random UUID with its hyphens removed gives a 32-character hex order number.
        payParams.setOrderNo(UUID.randomUUID().toString().replaceAll("-", ""));
        payParams.setOrderName("购买" + stoneNum + "钻石");
        NaNoPlatform.getInstance().pay(mActivity, payParams);
    }

    @Override
    public void recharge(int serverId, String productId, String productName, String productDesc, String serverName, String roomNO) {
        String extData;
        try {
            extData = mUserId + "/" + serverId + "/" + URLEncoder.encode(serverName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            extData = mUserId + "/" + serverId + "/";
        }
        PayParams payParams = new PayParams();
        payParams.setBuyNum(1);
        payParams.setCoinNum(0);
        payParams.setExtData(extData);
        // This overload sends a fixed price of 10 whatever the product and uses the caller's
        // product fields as given; the other fields, including the mRoleLevel parse, are filled as
        // in the stone overload.
        payParams.setPrice(10);
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        payParams.setRoleId(roomNO);
        payParams.setRoleName(serverName);
        payParams.setRoleLevel(Integer.parseInt(mRoleLevel));
        payParams.setServerId("" + serverId);
        payParams.setServerName(mServerName);
        payParams.setVip(mVip);
        payParams.setOrderNo(UUID.randomUUID().toString().replaceAll("-", ""));
        payParams.setOrderName("购买" + productId);
        NaNoPlatform.getInstance().pay(mActivity, payParams);

    }

    @Override
    public void showGameBBS() {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void userCreateChar(int charId, String serverId, String charName, String extra, int timeStamp, long createTime) {
        super.userCreateChar(charId, serverId, charName, extra, timeStamp, createTime);
        // Caches the call's values with this mapping: charId to mServerID, serverId to
        // mServerName, extra to mRoleID and timeStamp to mRoleLevel; the level-up time is reset to
        // now before data type 2 is submitted.
        mServerID = charId;
        mServerName = serverId;
        mRoleName = charName;
        mRoleID = extra;
        mRoleLevel = "" + timeStamp;
        mRoleCreateTime = createTime;
        mRoleLevelUpTime = System.currentTimeMillis() / 1000;
        UserExtraData userData = getSubmitExtraData(2);
        NaNoPlatform.getInstance().submitExtraData(userData);
    }

    @Override
    public void userEnterGame(int charId, String serverId, String charName, String extra, int timeStamp, int fp, long createTime) {
        super.userEnterGame(charId, serverId, charName, extra, timeStamp, fp, createTime);
        // Caches the same mapping as userCreateChar but leaves mRoleLevelUpTime unchanged, then
        // submits data type 1 followed by type 3, both built from the same cached values.
        mRoleLevel = "" + timeStamp;
        mRoleName = charName;
        mRoleID = extra;
        mServerID = charId;
        mServerName = serverId;
        mRoleCreateTime = createTime;
        UserExtraData userData = getSubmitExtraData(3);
        NaNoPlatform.getInstance().submitExtraData(getSubmitExtraData(1));
        NaNoPlatform.getInstance().submitExtraData(userData);
    }

    @Override
    public void userRename(String userName) {
        super.userRename(userName);
        // Only the role name changes before data type 6 is submitted.
        mRoleName = userName;
        UserExtraData userData = getSubmitExtraData(6);
        NaNoPlatform.getInstance().submitExtraData(userData);
    }
}
