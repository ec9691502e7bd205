/*
 * Holds a signed-in user's id, access token and name. All three are fixed at construction and have
 * no setters, so a different user needs a new User.
 */
package valmelor.mobile.framework.object;

public class User {

    private final String userId;
    private final String accessToken;
    private final String userName;

    public User(String userId, String accessToken, String userName) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }
}
