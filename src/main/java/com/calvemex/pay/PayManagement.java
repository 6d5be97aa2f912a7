/*
 * Bridges the game's pay calls to three providers, using the activity and AlixPay kept by init, so
 * init must run before any request. Alipay runs through the AlixPay instance. UnionPay and WeChat
 * Pay run through static starters that open their own screens and report back later through
 * onActivityResult. Every result reaches the game object PayManagement as one JSON string, and the
 * four-argument PayResponse builds that string for the two static providers.
 */
package com.calvemex.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/** 把游戏的支付请求交给支付宝、银联、微信支付，并把结果发回游戏 */
public class PayManagement {
	// 游戏里接收支付结果的对象和方法
	public static final String UNITY_OBJECT = "PayManagement";
	public static final String UNITY_METHOD = "PayResponse";

	private Activity _ac = null;
	private AlixPay _alixPay = null;

	public void init(Activity ac, Bundle savedInstanceState) {
		_ac = ac;
		// AlixPay 创建时生成 Handler，所以要在 UI 线程创建，而游戏的调用来自引擎线程。
		_alixPay = new AlixPay(ac);
	}

	public void SetPartnerInfo(String sPartner, String sSeller, String sPrivate) {
		PartnerConfig.set(sPartner, sSeller, sPrivate);
	}

	public void requestAlixPay(String id, String subject, String body, float price, String notify_url) {
		_alixPay.set_item(new ShopItem(id, subject, body, price, notify_url));
		_alixPay.reqPay();
	}

	public void requestUnionPay(String orderid, String TN, String ItemName, float price) {
		UnionPay.startPay(_ac, orderid, TN);
	}

	public void requestWeixinPay(String orderid, String name, float cost, String orderAmount, String mark,
			String notify_url, String businessID, String businessKey) {
		WeiXinPay.startPay(_ac, orderid, name, orderAmount, mark, notify_url, businessID, businessKey);
	}

	/** 支付结果发回游戏 */
	public static void PayResponse(String json) {
		Log.v("MoonPay", "PayResponse:" + json);
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, json);
	}

	/** 与 AlixPay 相同格式的结果：{orderid, ok, type, result, msg} */
	static void PayResponse(String orderid, boolean ok, String type, String result) {
		try {
			JSONObject Responsemsg = new JSONObject();
			Responsemsg.put("orderid", orderid);
			Responsemsg.put("ok", ok);
			Responsemsg.put("type", type);
			Responsemsg.put("result", result);
			Responsemsg.put("msg", "");
			// For a UnionPay success on order U200, the JSON carries orderid U200, ok true, type
			// UnionPay, result success and an empty msg.
			PayResponse(Responsemsg.toString());
		} catch (Exception e) {
			// On failure the error is only printed and nothing reaches the game.
			e.printStackTrace();
		}
	}
}
