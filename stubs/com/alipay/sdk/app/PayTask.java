// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here): every order is
// answered unpaid (status 6001) unless a test has called setPaid(true); the order given comes
// back in result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean s_paid = false;

	public static void setPaid(boolean paid) {
		s_paid = paid;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once, whereas Alipay's pay() blocks through checkout.
	 */
	public String pay(String payInfo) {
		String status = s_paid ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={};result={" + payInfo + "}";
	}
}
