/*
 * Runs each provider from Launcher's game-facing calls to the JSON that reaches the game. PayTask
 * answers according to the setPaid flag. The UnionPay and WeChat plugins start intents for result,
 * which the tests answer through Launcher.onActivityResult. Results are read back from the
 * UnitySendMessage log.
 */
package com.calvemex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.calvemex.daxuan.Launcher;
import com.viking.game.R;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

	@After
	public void unpaid() {
		// The paid flag is static, so it is reset after every test to keep later tests unpaid.
		PayTask.setPaid(false);
	}

	/** 等待发回游戏的支付结果 */
	private static JSONObject awaitPayResponse() throws Exception {
		// Polls up to 500 times, 10 ms apart (about five seconds), because the reply may be posted
		// to the main looper from another thread.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnitySendMessage");
			if (!sent.isEmpty()) {
				String msg = sent.get(sent.size() - 1).msg;
				// Any message under the tag must be a PayResponse, and the JSON starts after the
				// first colon.
				assertTrue(msg, msg.startsWith("PayManagement.PayResponse:"));
				return new JSONObject(msg.substring(msg.indexOf(':') + 1));
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no PayResponse");
	}

	private KeyPair setAliPayInfo() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// Each call uses a fresh 1024-bit key, and the Base64 of its PKCS#8 encoding is what
		// Rsa.sign decodes.
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		launcher.SetAliPayInfo("2088001", "seller@example.com",
				Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
		return keys;
	}

	@Test
	public void alipayPaidSignsOrderAndReturnsOrderId() throws Exception {
		KeyPair keys = setAliPayInfo();
		PayTask.setPaid(true);
		launcher.RequestAlixPay("A100", "gold", "100 gold", 6.0f, "http://notify.example.com");
		JSONObject response = awaitPayResponse();
		assertEquals("AlixPay", response.getString("type"));
		assertTrue(response.getBoolean("ok"));
		assertEquals("A100", response.getString("orderid"));

		String order = response.getString("result");
		// The signed content lies between "result={" and "&sign=", and the 8 skips the eight
		// characters of "result={".
		String content = order.substring(order.indexOf("result={") + 8, order.indexOf("&sign="));
		assertTrue(content, content.startsWith("partner=\"2088001\"&seller_id=\"seller@example.com\""));
		// The 7 skips the seven characters of &sign=" and the sign ends before "&sign_type.
		String sign = order.substring(order.indexOf("&sign=\"") + 7, order.indexOf("\"&sign_type"));
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update(content.getBytes("UTF-8"));
		// The sign is URL-encoded in the order, so it is URL-decoded, then Base64-decoded, then
		// checked with the public key.
		assertTrue(verifier.verify(Base64.getDecoder().decode(URLDecoder.decode(sign, "UTF-8"))));
	}

	@Test
	public void alipayUnpaid() throws Exception {
		setAliPayInfo();
		launcher.RequestAlixPay("A101", "gold", "100 gold", 6.0f, "http://notify.example.com");
		JSONObject response = awaitPayResponse();
		assertFalse(response.getBoolean("ok"));
		// With the unpaid status the order id comes back empty, unlike the paid case.
		assertEquals("", response.getString("orderid"));
	}

	@Test
	public void alipayWithoutPartnerShowsDialog() {
		// With partner info cleared, the request ends in a dialog and sends nothing to the game.
		launcher.SetAliPayInfo("", "", "");
		launcher.RequestAlixPay("A102", "gold", "100 gold", 6.0f, "http://notify.example.com");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals(R.drawable.infoicon, shadowOf(dialog).getIconId());
		assertTrue(ShadowLog.getLogsForTag("UnitySendMessage").isEmpty());
	}

	@Test
	public void unionPayStartsWithTnAndReportsResult() throws Exception {
		launcher.RequestUnionPay("U200", "TN201612150001", "gold", 6.0f);
		IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
		// Request code 10 comes from UPPayAssistEx, and the TN travels as the tn extra.
		assertEquals(10, started.requestCode);
		assertEquals("TN201612150001", started.intent.getStringExtra("tn"));

		// The answer is delivered by hand with request code 10, as the pay screen's result would
		// arrive.
		launcher.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		JSONObject response = awaitPayResponse();
		assertEquals("UnionPay", response.getString("type"));
		assertEquals("U200", response.getString("orderid"));
		assertTrue(response.getBoolean("ok"));

		launcher.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		assertFalse(awaitPayResponse().getBoolean("ok"));
	}

	@Test
	public void weixinPaySignsOrderAndReportsResult() throws Exception {
		launcher.RequestWeixinPay("W300", "gold", 6.0f, "600", "room", "http://notify.example.com", "1900", "secret");
		IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
		// Request code 0 comes from PayPlugin. The expected order lists pairs in key order and
		// ends with the 32-digit sign, and businessKey secret is hashed but never sent.
		assertEquals(0, started.requestCode);
		// MD5 of the order followed by "key=secret"
		assertEquals("attach=room&body=gold&mch_id=1900&notify_url=http://notify.example.com&out_trade_no=W300"
				+ "&total_fee=600&sign=A5F35E1E7E5410295B415360FDBFF3D5", started.intent.getStringExtra("order"));

		// Request code 0 routes this answer to the WeChat result, as the type WeiXinPay below
		// shows.
		launcher.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
		JSONObject response = awaitPayResponse();
		assertEquals("WeiXinPay", response.getString("type"));
		assertEquals("W300", response.getString("orderid"));
		assertTrue(response.getBoolean("ok"));
	}
}
