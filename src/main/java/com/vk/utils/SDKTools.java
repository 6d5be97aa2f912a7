/*
 * Static clipboard and package helpers for an Activity. Clipboard access always runs on the
 * activity's UI thread: the setter posts and returns at once, while the getter waits on a
 * FutureTask run there.
 */
package com.vk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class SDKTools {

	/*
	 * 复制
	 * @param activity 调用SDK的activity
	 * @param str 被复制到剪切表里的字符串
	 */
	public static void setClipboardText(final Activity activity, final String str) {
		// 获取剪贴板管理器
		activity.runOnUiThread(new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				
				cmb.setText(str);
			}
		});
	}
	
	/*
	 * 获取剪切表的内容
	 * @return 返回从剪切表获取的文字内容
	 * @param activity 调用SDK的activity
	 */
	public static String getClipboardText(final Activity activity) {
		
		FutureTask<String> futureResult = new FutureTask<String>(new Callable<String>() {
			@SuppressLint("NewApi")
			@Override
			public String call() throws Exception {
				final ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				return cmb.hasText() ? cmb.getText().toString() : "";
			}
		});

		activity.runOnUiThread(futureResult);
		
		try {
			// Blocks until the UI thread has run the task; from the UI thread itself,
			// runOnUiThread runs it at once, so get does not wait. Interruption or a failure in
			// call yields an empty string.
			return futureResult.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return "";
		} catch (ExecutionException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static boolean checkInstallAPK(Activity activity, String packagename) {
		boolean installed = false;
		try {
			// An absent package makes getPackageInfo throw, which the catch turns into false.
			activity.getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_SIGNATURES);
			installed = true;
		} catch (Exception e) {
			Log.e("PackageUtils", e.toString(), e);
			installed = false;
		}
		return installed;
	}
}
