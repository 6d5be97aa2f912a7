// Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt here): it keeps the
// activity that made it and logs each message the Java side sends to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		currentActivity = activity;
	}

	// 发给游戏对象 gameObject 的方法 method
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs, where Unity would call the game object's method.
		Log.i("UnitySendMessage", gameObject + "." + method + ":" + message);
	}
}
