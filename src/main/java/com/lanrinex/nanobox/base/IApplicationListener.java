/*
 * NaNoApplication calls onProxyAttachBaseContext right after creating the listener, then
 * onProxyCreate and the other events as they happen.
 */
package com.lanrinex.nanobox.base;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

	void onProxyCreate();

	void onProxyConfigutationChanged(Configuration config);

	void onProxyTerminate();

	void onProxyAttachBaseContext(Context base);
}
