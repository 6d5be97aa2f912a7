/*
 * Shows a one-button message box from any thread by posting the dialog build to the activity's UI
 * thread.
 */
package com.calvemex.pay;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseHelper {

	/** 在 UI 线程弹出只有确定按钮的提示框 */
	public static void showDialog(final Activity context, final String title, final String message, final int icon) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
