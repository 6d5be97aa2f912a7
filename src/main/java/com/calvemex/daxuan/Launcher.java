/*
 * Runs the game in a Unity player activity and offers it public methods for payments, WeChat
 * login, vibration, device queries, app launching and an in-app web page, most of them forwarding
 * to the PayManagement or GameFrame built in onCreate. A browser link that opens the activity with
 * ACTION_VIEW has its WeixinInvitedContent query value kept in the static field, which onPause
 * empties again.
 */
package com.calvemex.daxuan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calvemex.daxuan.wxapi.WXEntryActivity;
import com.calvemex.gameframe.GameFrame;
import com.calvemex.mahjong.task.QP2UNITY;
import com.calvemex.pay.PayManagement;
import com.calvemex.pay.UnionPay;
import com.calvemex.pay.WeiXinPay;
import com.unity3d.player.UnityPlayerActivity;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Launcher extends UnityPlayerActivity{
	private GameFrame gameFrame;
	private Vibrator mVibrator;
	private QP2UNITY qpwx2UNITY;
	private PayManagement payManagement;
	
	// 如果从网页传参进来，应该保存下来。
	public static String WeixinInvitedContent = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        payManagement = new PayManagement();
        payManagement.init(this,savedInstanceState);
        
        // The cast requires the application class to be QP2UNITY; any other class throws
        // ClassCastException here and onCreate fails.
        qpwx2UNITY = (QP2UNITY)getApplication();
        gameFrame = new GameFrame(this);
        
        Intent intent = getIntent();
        callUrlIntent(intent);
    }
    
    @Override
    protected void onNewIntent(final Intent intent) {
    	super.onNewIntent(intent);
    	
    	// getIntent() still returns the intent that started the activity, because setIntent is not
    	// called, so the new intent has to be parsed directly here.
    	callUrlIntent(intent);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
		Intent intent = this.getIntent();
		callUrlIntent(intent);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// 清空过有WeixinInvitedContent值，避免再次进入应用时直接拿取。
    	Launcher.WeixinInvitedContent = "";
    	
    	// Clearing the data makes the onResume that follows find no link, so the parameter emptied
    	// above is not read back from the same intent.
    	getIntent().setData(null);
    }
    
  	/**
  	 * Only ACTION_VIEW intents with a data URI change the field; any other intent leaves it as it
  	 * is. Uri.getQueryParameter returns null when the link has no WeixinInvitedContent parameter,
  	 * so after such a link the field holds null rather than an empty string.
  	 */
  	private void callUrlIntent(final Intent intent) {
  		String action = intent.getAction();
  		if (Intent.ACTION_VIEW.equals(action)) {
  			Uri data = intent.getData();
  			if (data != null) {
  				WeixinInvitedContent = data.getQueryParameter("WeixinInvitedContent");
  				Log.e("---------从浏览器传过来的参数：", "-----WeixinInvitedContent:" + WeixinInvitedContent);
  			}
  		}
  	}
    
    /* 手机震动 */
    public void ClickShake() {
 		mVibrator = (Vibrator) getApplication()
				.getSystemService(VIBRATOR_SERVICE);
		// The pattern alternates off and on times in milliseconds, starting with off: wait 100,
		// buzz 10, wait 100, buzz 1000; a repeat index of -1 plays it once.
		mVibrator.vibrate(new long []{100,10,100,1000},-1);		
	}

    
  /** 检测是否已安装APK */  
    public int CheckHasInstallAPK(String packageName) {
    	return gameFrame.checkHasInstallAPK(packageName);
    }
    
    /** 启动第三方活动 */
    public void LauchApp(String packageName, String className) {
    	gameFrame.LauchApp(packageName,className);
	}
	/** 安装APK */
	public void InstallAPK(String fileName) {
		gameFrame.InstallAPK(fileName);
	}
	/** 电用电话 */
	public void PhoneCall(String number) {
		gameFrame.PhoneCall(number);
	}
	
	/** 获取设备信息 */
	public String GetDeviceInfo() {
		return gameFrame.GetDeviceInfo();
	}
	
	/** 获得本机mac地址。
	 */
	public String GetMACAddress(){
		// Only the interface named wlan0, matched ignoring case, is used; if none exists the loop
		// ends and the method returns the empty string. Any exception while listing interfaces
		// falls back to the telephony device id, and if that also fails the result is again empty.
		try {
				List<NetworkInterface> interfaces = 
						Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface nif : interfaces) {
					if (nif.getName().equalsIgnoreCase("wlan0")) {
						byte[] macBytes = nif.getHardwareAddress();
						if(macBytes == null){
							// A wlan0 interface without a readable hardware address yields this
							// fixed marker text instead of an address.
							return "macBytesISnull";
							}
							StringBuilder res = new StringBuilder();
							for (byte b : macBytes) {
								// Each byte becomes two upper-case hex digits and a colon, so
								// bytes 0x0A and 0x1B build "0A:1B:" and the trailing colon is
								// removed below to give "0A:1B".
								res.append(String.format("%02X:",b));
							}  
							if (res.length() > 0) {
								res.deleteCharAt(res.length() - 1);
							}
							return res.toString();
					}
				}
		} catch (Exception ex) {
			try {
				TelephonyManager tm= (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
				return tm.getDeviceId();
			} catch (Exception e) {
			
			}
		
	}
		return "";
	} 
	
	
	// 设置 支付宝分配给APP商户的信息
    public void SetAliPayInfo(String sPartner,String sSeller,String sPrivate){
    	Log.v("MoonPay", "Call SetAliPayInfo On MainActivity~!!!");
    	
    	payManagement.SetPartnerInfo(sPartner, sSeller, sPrivate);
    }
    
    // 支付回调的activity处理
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	Log.v("MoonPay", "onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode);
    	// Request code 0 goes to WeiXinPay and 10 to UnionPay; other results are dropped.
    	switch (requestCode) {
        //微信支付回调处理
        case 0:
        {
            WeiXinPay.onActivityResult(requestCode,resultCode,data);
        }
        break;
        //银联支付回调处理
        case 10:
        {
            UnionPay.onActivityResult(requestCode,resultCode,data);
        }
        break;
        default:
            break;
        }
    }
 // 发起支付宝支付请求
    public void RequestAlixPay(String id,String subject,String body,float price,String notify_url){
    	Log.v("MoonPay", "Call RequestAlixPay On MainActivity~!!!");
    	Log.v("MoonPay", id+" "+subject+" "+body+" "+notify_url);
    	
    	payManagement.requestAlixPay(id, subject, body, price, notify_url);
    }
    
 // 发起银联支付请求
  	public void RequestUnionPay(String orderid, String TN,String ItemName,float price){
  		Log.v("MoonPay", "Call RequestUnionPay On MainActivity~!!!");
    	Log.v("MoonPay", orderid+" "+TN+" "+ItemName);
    	
  		payManagement.requestUnionPay(orderid,TN,ItemName,price);
  	}
  	
 // 发起微信支付请求
  	public void RequestWeixinPay(String orderid,String name,float cost,String orderAmount,String mark, String notify_url,String businessID,String businessKey){
  		Log.v("MoonPay", "Call RequestWeixinPay On MainActivity~!!!");
    	Log.v("MoonPay", orderid+" "+name+" "+orderAmount+" "+mark+" "+notify_url);
    	
  		payManagement.requestWeixinPay(orderid, name, cost, orderAmount, mark,notify_url,businessID,businessKey);
  	}
  	
	// 微信登录。
  	public void WeiXin(String Msg) {
		
  		Log.i("-------打开微信-------", Msg);
		// 标记已点击微信按钮
  		qpwx2UNITY.ClickButton(true);
		
		// 打开微信登录界面
		Intent intent = new Intent(this, WXEntryActivity.class);
		// The login activity receives the message text under the extra key "Msg".
		intent.putExtra("Msg", Msg);
		this.startActivity(intent);
		
	}
  	
  	/** 获取微信传递参数。 */
  	public String GetWeixinInvitedContent() {
  		Log.e("------------java", "WeixinInvitedContent:" + WeixinInvitedContent);
  		return WeixinInvitedContent;
  	}

  	public void CloseUrlForWebView() {
	  gameFrame.CloseWebView();
  	}
  	
  	/** 使用webview打开url */
  	public void OpenUrlByWebView(String sUrl) {
  		gameFrame.OpenUrlByWebView(sUrl);
    }
}
