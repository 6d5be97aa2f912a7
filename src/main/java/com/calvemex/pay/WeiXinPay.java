/*
 * Builds a signed WeChat Pay order string and hands it to the pay plugin. It later reports the
 * plugin's result to the game under the saved order id.
 */
package com.calvemex.pay;

import android.app.Activity;
import android.content.Intent;

import com.wxpay.plugin.PayPlugin;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class WeiXinPay {
	private static String s_orderId = "";

	/** 按参数名排序拼成订单，用商户密钥 MD5 签名后交给微信支付插件 */
	public static void startPay(Activity ac, String orderid, String name, String orderAmount, String mark,
			String notify_url, String businessID, String businessKey) {
		s_orderId = orderid;
		// TreeMap yields keys alphabetically (attach, body, mch_id, notify_url, out_trade_no,
		// total_fee), and the signed text depends on that order.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("attach", mark);
		params.put("body", name);
		params.put("mch_id", businessID);
		params.put("notify_url", notify_url);
		params.put("out_trade_no", orderid);
		params.put("total_fee", orderAmount);
		StringBuilder order = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			order.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		// The hashed text ends "...&total_fee=600&key=secret", but only the sign, not businessKey,
		// is appended to the sent order.
		String sign = md5(order + "key=" + businessKey);
		order.append("sign=").append(sign);
		PayPlugin.pay(ac, order.toString());
	}

	private static String md5(String content) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))) {
				// %02X gives two uppercase hex digits per byte, so the sign is always 32
				// characters.
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 微信支付插件的结果：resultCode 为 success 时支付成功 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		String result = data.getStringExtra("resultCode");
		// The match is exact and case-sensitive, unlike UnionPay's, and a missing extra gives ok
		// false.
		PayManagement.PayResponse(s_orderId, "success".equals(result), "WeiXinPay", result);
	}
}
