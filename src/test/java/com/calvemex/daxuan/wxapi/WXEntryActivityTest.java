/*
 * Drives WeChat login without WeChat itself. Launcher starts WXEntryActivity with the AppID, the
 * first instance sends the request and finishes, and a second instance gets a hand-built response.
 * UnityPlayer.UnitySendMessage logs each message under the tag UnitySendMessage as
 * object.method:message, and the assertions read that log.
 */
package com.calvemex.daxuan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvemex.daxuan.Launcher;
import com.calvemex.mahjong.task.QP2UNITY;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private static String lastSent() {
		// Returns the newest logged message, and get throws if nothing was sent.
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnitySendMessage");
		return sent.get(sent.size() - 1).msg;
	}

	@Test
	public void loginRequestThenAnswerToGame() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		QP2UNITY app = (QP2UNITY) launcher.getApplication();
		launcher.WeiXin("wx0123456789abcdef");
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("wx0123456789abcdef", started.getStringExtra("Msg"));

		WXEntryActivity request = Robolectric.buildActivity(WXEntryActivity.class, started).create().get();
		// The request launch consumed the flag that Launcher's setup had set.
		assertFalse(app.getIfClickDown());
		assertTrue(request.isFinishing());

		// 微信带着结果重新打开
		WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class).create().get();
		// With no Msg extra and a cleared flag, this instance takes the handleIntent path and
		// stays open until onResp.
		assertFalse(answer.isFinishing());
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = "code-42";
		answer.onResp(resp);
		assertEquals("WeiXin.LoginCode:code-42", lastSent());
		assertTrue(answer.isFinishing());
	}

	@Test
	public void cancelledLoginSendsError() {
		((QP2UNITY) RuntimeEnvironment.getApplication()).ClickButton(false);
		// The flag was cleared just above, so this launch takes the response path without a
		// request launch first.
		WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class).create().get();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		answer.onResp(resp);
		// ERR_USER_CANCEL reaches the game as its number, -2, through String.valueOf.
		assertEquals("WeiXin.LoginError:-2", lastSent());
		assertTrue(answer.isFinishing());
	}
}
