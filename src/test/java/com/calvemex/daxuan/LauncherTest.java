/*
 * Robolectric tests that drive a fully set-up Launcher through the calls the game makes, each test
 * building its own activity. Results are read back through Robolectric shadows: started intents,
 * the vibrator, the package manager, the main looper and the log.
 */
package com.calvemex.daxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvemex.mahjong.task.QP2UNITY;
import com.vk.utils.SDKTools;

import java.net.NetworkInterface;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Wraps a URI in an ACTION_VIEW intent, the form in which a tapped link arrives.
	 */
	private static Intent link(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	private static Launcher start() {
		// setup() runs create, start, post-create, resume and visible, so callers get a resumed
		// activity.
		return Robolectric.buildActivity(Launcher.class).setup().get();
	}

	@Test
	public void startsWithItsApplicationPaymentsAndFrame() {
		Launcher launcher = start();
		QP2UNITY app = (QP2UNITY) launcher.getApplication();
		// A fresh launch leaves the click flag set, and WXEntryActivity reads that flag to decide
		// to send a login request.
		assertTrue(app.getIfClickDown());
		// The fields are read by name through reflection, so renaming either one in Launcher
		// breaks this test.
		assertNotNull(ReflectionHelpers.getField(launcher, "payManagement"));
		assertNotNull(ReflectionHelpers.getField(launcher, "gameFrame"));
	}

	@Test
	public void invitationFromLinkUntilPause() {
		// The controller is kept so that pause, resume and new intents drive the same activity.
		ActivityController<Launcher> controller =
				Robolectric.buildActivity(Launcher.class, link("daxuan://open?WeixinInvitedContent=room1")).setup();
		Launcher launcher = controller.get();
		assertEquals("room1", launcher.GetWeixinInvitedContent());

		controller.pause();
		// Pausing clears the stored invitation to an empty string.
		assertEquals("", launcher.GetWeixinInvitedContent());
		// 暂停后再恢复不会重新读取启动链接
		controller.resume();
		assertEquals("", launcher.GetWeixinInvitedContent());

		controller.newIntent(link("daxuan://open?WeixinInvitedContent=room2"));
		assertEquals("room2", launcher.GetWeixinInvitedContent());
		// A link without the parameter gives null, not the empty string that a pause leaves.
		controller.newIntent(link("daxuan://open?other=1"));
		assertNull(launcher.GetWeixinInvitedContent());
	}

	@Test
	public void clickShakeVibratesPatternOnce() {
		Launcher launcher = start();
		launcher.ClickShake();
		Vibrator vibrator = (Vibrator) launcher.getApplication().getSystemService(Activity.VIBRATOR_SERVICE);
		// The pattern waits 100 ms, vibrates 10 ms, waits 100 ms, then vibrates 1000 ms.
		assertTrue(Arrays.equals(new long[] {100, 10, 100, 1000}, shadowOf(vibrator).getPattern()));
		// A repeat of -1 means the pattern plays once.
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void checksInstalledPackages() {
		Launcher launcher = start();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		// Registering the package makes com.tencent.mm the only installed app the checks below can
		// find.
		shadowOf(launcher.getPackageManager()).installPackage(info);
		// CheckHasInstallAPK answers 1 or 0, and SDKTools.checkInstallAPK gives the same answer as
		// a boolean.
		assertEquals(1, launcher.CheckHasInstallAPK("com.tencent.mm"));
		assertEquals(0, launcher.CheckHasInstallAPK("com.unknown.app"));
		assertTrue(SDKTools.checkInstallAPK(launcher, "com.tencent.mm"));
		assertFalse(SDKTools.checkInstallAPK(launcher, "com.unknown.app"));
	}

	@Test
	public void startsOtherAppsInstallerAndDialer() {
		Launcher launcher = start();
		launcher.LauchApp("com.other.game", "com.other.game.Main");
		Intent launch = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, launch.getAction());
		assertEquals(new ComponentName("com.other.game", "com.other.game.Main"), launch.getComponent());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		launcher.InstallAPK("/sdcard/game.apk");
		Intent install = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The path becomes a file URI with the APK MIME type, the pair the package installer
		// opens.
		assertEquals(Uri.parse("file:///sdcard/game.apk"), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		launcher.PhoneCall("10086");
		Intent dial = shadowOf(launcher).getNextStartedActivity();
		// ACTION_DIAL only fills the number into the dialer and places no call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:10086"), dial.getData());
	}

	@Test
	public void deviceInfoAndMacAddress() throws Exception {
		Launcher launcher = start();
		// The expected text uses $ in place of quotes and lacks a space after the first comma
		// only, and GetDeviceInfo must match it exactly.
		assertEquals("{$BOARD$:$" + Build.BOARD + "$,$BRAND$:$" + Build.BRAND + "$, $DEVICE$:$" + Build.DEVICE
				+ "$, $DISPLAY$:$" + Build.DISPLAY + "$, $MANUFACTURER$:$" + Build.MANUFACTURER + "$, $MODEL$:$"
				+ Build.MODEL + "$, $PRODUCT$:$" + Build.PRODUCT + "$}", launcher.GetDeviceInfo());

		String mac = launcher.GetMACAddress();
		// The result depends on the host: with no wlan0 interface it must be empty, otherwise it
		// must be colon-separated uppercase hex pairs.
		if (NetworkInterface.getByName("wlan0") == null) {
			assertEquals("", mac);
		} else {
			assertTrue(mac, mac.matches("([0-9A-F]{2}:)*[0-9A-F]{2}"));
		}
	}

	@Test
	public void clipboardSetAndGet() {
		Launcher launcher = start();
		assertEquals("", SDKTools.getClipboardText(launcher));
		SDKTools.setClipboardText(launcher, "房间 8848");
		assertEquals("房间 8848", SDKTools.getClipboardText(launcher));
	}

	@Test
	public void webViewOpensPortraitAndClosesLandscape() {
		Launcher launcher = start();
		launcher.OpenUrlByWebView("http://example.com/pay");
		// Idling the main looper runs any work the call posted to the UI thread before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
		ViewGroup content = launcher.findViewById(android.R.id.content);
		// The web view is expected as the first child of the last view added to the content frame.
		ViewGroup top = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		WebView webView = (WebView) top.getChildAt(0);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals("http://example.com/pay", shadow.getLastLoadedUrl());

		// A weixin URL is taken over and handed to another app. An http URL stays in the web view
		// and starts nothing.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?id=1"));
		Intent app = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Uri.parse("weixin://wap/pay?id=1"), app.getData());
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.com/next"));
		assertNull(shadowOf(launcher).getNextStartedActivity());

		launcher.CloseUrlForWebView();
		shadowOf(Looper.getMainLooper()).idle();
		// Closing empties the container and switches the screen back to landscape.
		assertEquals(0, top.getChildCount());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());
	}

	@Test
	public void wxcallLogsOnUiThread() {
		start();
		// The static call is logged, with its first argument as the message, only once the main
		// looper runs.
		QP2UNITY.WXCALL("login", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("login", ShadowLog.getLogsForTag("非静态方法执行了").get(0).msg);
	}

	@Test
	public void declaresAndRequestsJpushPermission() throws Exception {
		Launcher launcher = start();
		PackageManager pm = launcher.getPackageManager();
		// Manifest is this package's generated class. The permission must be signature-protected
		// and must have the same name as in the gcloudvoice library's Manifest.
		PermissionInfo info = pm.getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.protectionLevel);
		assertEquals(Manifest.permission.JPUSH_MESSAGE, com.tencent.gcloudvoice.Manifest.permission.JPUSH_MESSAGE);
		PackageInfo pkg = pm.getPackageInfo(launcher.getPackageName(), PackageManager.GET_PERMISSIONS);
		assertTrue(Arrays.asList(pkg.requestedPermissions).contains(Manifest.permission.JPUSH_MESSAGE));
	}
}
