/*
 * Starts a UnionPay payment for a TN and reports the pay screen's result to the game under the
 * order id saved at start.
 */
package com.calvemex.pay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.UPPayAssistEx;

public class UnionPay {
	// 银联支付环境："00" 正式环境
	private static final String MODE = "00";
	private static String s_orderId = "";

	public static void startPay(Activity ac, String orderid, String tn) {
		s_orderId = orderid;
		UPPayAssistEx.startPay(ac, null, null, tn, MODE);
	}

	/** 银联支付界面的结果：pay_result 为 success、fail 或 cancel */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		String result = data.getStringExtra("pay_result");
		// Matching ignores case, while fail, cancel or a missing extra give ok false.
		PayManagement.PayResponse(s_orderId, "success".equalsIgnoreCase(result), "UnionPay", result);
	}
}
