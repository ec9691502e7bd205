/*
 * NaNoSDK.init builds one implementation through newPlugin, and NaNoPlatform.pay hands it the
 * game's PayParams.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.PayParams;

/** The channel's pay plug-in, named by payPlugin in the SDK parameters. */
public interface IPay {

	void pay(PayParams params);
}
