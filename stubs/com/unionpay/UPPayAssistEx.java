// Stand-in for UnionPay's pay plugin (a billing service, not rebuilt here): it starts the pay
// screen for result with request code 10, carrying the TN; the screen answers with the extra
// "pay_result". No payment is made here.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static final int REQUEST_CODE = 10;

	public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent("com.unionpay.uppay.PAY");
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
