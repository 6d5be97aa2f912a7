/*
 * Keeps the Alipay partner, seller and private key as process-wide static values, written by
 * PayManagement.SetPartnerInfo.
 */
package com.calvemex.pay;

/** 支付宝分配给APP商户的信息，由 SetAliPayInfo 设置，之前为空 */
public class PartnerConfig {
	private static String s_partner = "";
	private static String s_seller = "";
	private static String s_private = "";

	/**
	 * This is package-private, so only classes in this package can change the values.
	 */
	static void set(String partner, String seller, String sPrivate) {
		s_partner = partner;
		s_seller = seller;
		s_private = sPrivate;
	}

	public static String getPartner() {
		return s_partner;
	}

	public static String getSeller() {
		return s_seller;
	}

	public static String getPrivate() {
		return s_private;
	}
}
