/*
 * Runs WeChat login as two launches of this activity. A launch while the application's click flag
 * is set clears the flag, sends an authorization request and finishes. Any other launch passes its
 * intent to the WeChat API, which calls back onResp. onResp then sends the login code or the error
 * number to the game and finishes.
 */
package com.calvemex.daxuan.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.calvemex.mahjong.task.QP2UNITY;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

/** 微信登录：游戏点击时向微信发送授权请求，微信回调时把 code 或错误码发回游戏 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	// 游戏里接收微信登录结果的对象和方法
	public static final String UNITY_OBJECT = "WeiXin";
	public static final String UNITY_CODE_METHOD = "LoginCode";
	public static final String UNITY_ERROR_METHOD = "LoginError";

	// 游戏传来的微信 AppID，微信回调时新建的实例也要用它
	private static String s_appId = "";
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String msg = getIntent().getStringExtra("Msg");
		// A launch without the Msg extra keeps the AppID stored by an earlier launch.
		if (msg != null) {
			s_appId = msg;
		}
		api = WXAPIFactory.createWXAPI(this, s_appId, false);
		api.registerApp(s_appId);

		QP2UNITY app = (QP2UNITY) getApplication();
		// Clearing the flag before sending means the next launch, the one WeChat opens with the
		// result, takes the else branch.
		if (app.getIfClickDown()) {
			// 游戏按钮打开的：发送授权请求
			app.ClickButton(false);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "daxuan";
			Log.i("WXEntryActivity", "sendReq:" + api.sendReq(req));
			finish();
		} else {
			// 微信带着结果打开的
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// The cast expects a login response, and this activity only ever sends SendAuth
			// requests.
			UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_CODE_METHOD, ((SendAuth.Resp) resp).code);
		} else {
			UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_ERROR_METHOD, String.valueOf(resp.errCode));
		}
		finish();
	}
}
