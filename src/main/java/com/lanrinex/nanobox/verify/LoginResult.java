/*
 * Immutable carrier of the logged-in user id that NaNoSDK builds for the game.
 */
package com.lanrinex.nanobox.verify;

public class LoginResult {

	private final String userId;

	public LoginResult(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
