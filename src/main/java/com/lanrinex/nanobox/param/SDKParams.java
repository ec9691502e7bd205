/*
 * Loads a properties file from the app's assets once, at construction, and serves its entries as
 * strings or booleans.
 */
package com.lanrinex.nanobox.param;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's parameters, read from the assets file nanobox_config.properties.
 */
public class SDKParams {

	private final Properties properties = new Properties();

	public SDKParams(Context context) {
		try (InputStream in = context.getAssets().open("nanobox_config.properties")) {
			properties.load(in);
		} catch (IOException e) {
			// A missing or unreadable file makes construction fail.
			throw new IllegalStateException("nanobox_config.properties not read", e);
		}
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}

	public boolean getBoolean(String key) {
		// A missing key gives null, which parseBoolean reads as false; only "true", in any letter
		// case, gives true.
		return Boolean.parseBoolean(getString(key));
	}
}
