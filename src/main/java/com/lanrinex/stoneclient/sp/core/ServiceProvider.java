/*
 * Base type for the game's service provider. initialize keeps the package name and activity for
 * subclasses, the role hooks do nothing unless overridden, and subclasses must implement all seven
 * abstract operations.
 */
package com.lanrinex.stoneclient.sp.core;

import android.app.Activity;
import android.util.Log;

/**
 * What the game calls on its service provider. The role hooks are called by subclasses through
 * super; sendGameMessage hands a message back to the game.
 */
public abstract class ServiceProvider {

    private static final String TAG = "ServiceProvider";

    protected Activity mActivity;
    protected String mPackageName;

    /**
     * MainActivity calls this from onCreate; both fields stay null until then, so subclasses must
     * not use them earlier.
     */
    public void initialize(String packageName, Activity activity) {
        mPackageName = packageName;
        mActivity = activity;
    }

    public void charLevelChange(int charId, int level) {
    }

    public void userCreateChar(int charId, String serverId, String charName, String extra, int timeStamp, long createTime) {
    }

    public void userEnterGame(int charId, String serverId, String charName, String extra, int timeStamp, int fp, long createTime) {
    }

    public void userRename(String userName) {
    }

    public abstract void login();

    public abstract void logout(int userId, String radioActiveCode, String userNo, String roleName);

    /**
     * There are two overloads: one identifies the purchase by a stone count, the other by product
     * id, name and description. A subclass must implement both.
     */
    public abstract void recharge(int serverId, int stoneNum, String serverName, String roomNO);

    public abstract void recharge(int serverId, String productId, String productName, String productDesc, String serverName, String roomNO);

    public abstract void showGameBBS();

    public abstract void showUserCenter();

    public abstract void jpushLocalNotify(String NotifyTicket, String NotifyTitle);

    /** The game engine that receives these messages is not part of this project, so they are logged. */
    public static void sendGameMessage(ServiceProvider provider, int what, String data) {
        // Example: what 3 with data "ok" logs "sendGameMessage 3:ok" at info level under the tag
        // ServiceProvider.
        Log.i(TAG, "sendGameMessage " + what + ":" + data);
    }
}
