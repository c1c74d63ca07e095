/*
 * Runs AndroidUtil once through every call the tests cover and prints the results instead of
 * asserting them. Inputs come from system properties, each with a default. The started activities
 * and gallery broadcasts are read back from Robolectric's shadows after the calls that produce
 * them.
 */
package com.pritador.androidutility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part: starts the game's activity, sets UnityPlayer.currentActivity and calls the plug-in
 * as the game's scripts do. Run it with: mvn -q test -Dtest=UnityHostExample -Dpkg=... -Dlink=...
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run()
	{
		// Any value can be overridden with -Dlink, -Dpkg, -Dpath or -Dmime. pkg serves both as the
		// rate page's target package and as the package looked up at the end.
		String link = System.getProperty("link", "market://details?id=com.BradaZo.SuperMarioHD");
		String pkg = System.getProperty("pkg", "com.android.vending");
		String path = System.getProperty("path", "/sdcard/Pictures/shot.jpg");
		String mime = System.getProperty("mime", "video/mp4");

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		AndroidUtil util = new AndroidUtil();

		System.out.println("GetPackageName: " + util.GetPackageName());
		System.out.println("GetAppName: " + util.GetAppName());
		System.out.println("GetAppVersion: " + util.GetAppVersion());
		util.OpenRatePage(link, pkg);
		System.out.println("OpenRatePage: " + shadowOf(activity).getNextStartedActivity().toUri(0));
		util.OpenRatePageEdit(link, pkg);
		System.out.println("OpenRatePageEdit: " + shadowOf(activity).getNextStartedActivity().toUri(0));
		util.AddImageToGallery(path);
		// The same path goes to both gallery calls, so one file is added as an image and as a
		// video.
		util.AddVideoToGallery(path, mime);
		// Broadcasts accumulate, so this loop prints those from both gallery calls together.
		for (Intent broadcast : shadowOf(activity.getApplication()).getBroadcastIntents())
			System.out.println("gallery broadcast: " + broadcast.toUri(0));
		System.out.println("CheckPatcher: " + util.CheckPatcher());
		System.out.println("CheckPatcher3: " + util.CheckPatcher3());
		System.out.println("PackageExists(" + pkg + "): " + util.PackageExists(pkg));
		System.out.println("GetAppVersionName(" + pkg + "): " + util.GetAppVersionName(pkg));
		System.out.println("GetAppVersionCode(" + pkg + "): " + util.GetAppVersionCode(pkg));
	}
}
