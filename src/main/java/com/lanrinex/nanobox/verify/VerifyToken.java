/*
 * A login's user id, access token and extra data. Only the user id has a getter, and
 * NaNoSDK.onLoginResult uses it.
 */
package com.lanrinex.nanobox.verify;

public class VerifyToken {

	private String userId;
	private String accessToken;
	private String extraData;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
