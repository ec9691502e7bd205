/*
 * The game implements this and gives it to KyGameSdk.Game.init, which stores it in the
 * configuration.
 */
package valmelor.mobile.framework.callback;

/** What the channel SDK reports to the game. */
public interface Callback {

    void onInitSuccess();

    void onInitFailed();

    void onLoginSuccess();

    void onLoginCanceled();

    void onLogout();

    void onPaySuccess();

    void onPayFailed();

    void onPayCanceled();

    void onExitSuccess();

    void onExitCanceled();
}
