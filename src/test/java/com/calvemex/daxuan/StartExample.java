/*
 * Has no assertions and only prints what Launcher returns for a link carrying
 * WeixinInvitedContent=room8848, so it fails only if setup or the calls throw.
 */
package com.calvemex.daxuan;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start example: a browser link opens Launcher, then the game's first calls. Run: mvn -q test -Dtest=StartExample */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("daxuan://open?WeixinInvitedContent=room8848"));
		// After setup() the activity is resumed and the invitation has already been read from the
		// link.
		Launcher launcher = Robolectric.buildActivity(Launcher.class, link).setup().get();
		System.out.println("GetWeixinInvitedContent: " + launcher.GetWeixinInvitedContent());
		System.out.println("GetDeviceInfo: " + launcher.GetDeviceInfo());
	}
}
