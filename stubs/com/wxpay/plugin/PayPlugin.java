// Stand-in for the WeChat pay plugin (a billing service, not rebuilt here): it starts its pay
// screen for result with request code 0, carrying the signed order; the screen answers with the
// extra "resultCode" ("success" when paid). No payment is made here.
package com.wxpay.plugin;

import android.app.Activity;
import android.content.Intent;

public class PayPlugin {
	public static final int REQUEST_CODE = 0;

	public static void pay(Activity activity, String order) {
		Intent intent = new Intent("com.wxpay.plugin.PAY");
		intent.putExtra("order", order);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
