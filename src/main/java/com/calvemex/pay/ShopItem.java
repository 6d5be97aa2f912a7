/*
 * Plain holder for one Alipay order's fields, read directly by pay code in this package.
 */
package com.calvemex.pay;

/** 支付宝订单的商品信息 */
public class ShopItem {
	String _id;
	String _subject;
	String _body;
	float _price;
	String _notify_url;

	public ShopItem(String id, String subject, String body, float price, String notify_url) {
		_id = id;
		_subject = subject;
		_body = body;
		_price = price;
		_notify_url = notify_url;
	}
}
