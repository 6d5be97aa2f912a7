/*
 * Signs text with an RSA private key using SHA-1 in one static call, and turns every failure into
 * a logged null.
 */
package com.calvemex.pay;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/** 用 Base64 的 PKCS#8 私钥对 UTF-8 内容签名，返回 Base64 签名；失败返回 null */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 on one line, so no newline lands inside a signed order
			// string.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e("Rsa", e.toString(), e);
			return null;
		}
	}
}
