/*
 * Application subclass holding one Boolean flag, set true in onCreate and read or written through
 * getIfClickDown and ClickButton. WXCALL posts a Runnable to Unity's current activity UI thread
 * that passes text through Start to ChangeActvity, which only logs it.
 */
package com.calvemex.mahjong.task;

import android.app.Application;
import android.util.Log;

import com.calvemex.daxuan.Launcher;
import com.unity3d.player.UnityPlayer;

public class QP2UNITY extends Application { 
	private Launcher launcher;
	
	@Override 
	public void onCreate() {
		super.onCreate();
		ClickButton(true);
	}
	private Boolean IfClickDown;
	public Boolean getIfClickDown()
	{
		return IfClickDown;
	}

	public void ClickButton(Boolean ifClickDown)
	{
		IfClickDown = ifClickDown;
	}
	public static void Start(QP2UNITY app,String text){
	    app.ChangeActvity(text);
	}
	public void ChangeActvity(String text){
		//debug
		Log.i("非静态方法执行了", text);
	}
	public static void WXCALL(final String text,final boolean tag){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {				
				Log.i("超级线程开始启动!", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				// This instance is created outside the Android lifecycle, so its onCreate never
				// runs and its flag stays null.
				QP2UNITY sObj=new QP2UNITY();
				QP2UNITY.Start(sObj,text);
				Log.i("超级线程开始发动!", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			}
		});
	}
}
