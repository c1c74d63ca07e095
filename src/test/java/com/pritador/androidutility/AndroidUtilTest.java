/*
 * Checks AndroidUtil against a Robolectric activity. Each test gets a fresh activity, published
 * through UnityPlayer.currentActivity, and a new AndroidUtil. It then calls the utility's methods
 * and inspects the shadows Robolectric keeps of the activity, content resolver, application and
 * package manager. Started activities, insert statements and broadcasts are read back in the order
 * the calls made them. Package lookups find only what install has registered within the same test.
 */
package com.pritador.androidutility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest
{
	private Activity activity;
	private AndroidUtil util;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The static field is set before AndroidUtil is constructed, which is the order these
		// tests rely on for the utility to act on this activity.
		UnityPlayer.currentActivity = activity;
		util = new AndroidUtil();
	}

	/**
	 * Registers a package with Robolectric's package manager so that PackageExists and the version
	 * lookups can find it. applicationInfo carries the same package name as the PackageInfo.
	 */
	private void install(String packageName, String versionName, int versionCode)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void packageName()
	{
		assertEquals("com.BradaZo.SuperMarioHD", util.GetPackageName());
	}

	@Test
	public void appName()
	{
		assertEquals("Unity Game", util.GetAppName());
	}

	@Test
	public void appVersion()
	{
		assertEquals("1.20", util.GetAppVersion());
	}

	@Test
	public void openRatePage()
	{
		util.OpenRatePage("market://details?id=a.b", "com.android.vending");
		// getNextStartedActivity removes the intent it returns, so the later call yields
		// OpenRatePageEdit's intent rather than this one again.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("market://details?id=a.b"), view.getData());
		assertEquals("com.android.vending", view.getPackage());

		util.OpenRatePageEdit("market://details?id=a.b", "com.android.vending");
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals("com.android.vending", edit.getPackage());
	}

	@Test
	public void openRatePageWithoutPackageLeavesIntentOpen()
	{
		// A null package and an empty one are both expected to leave the intent without a package,
		// so any app that handles the link can open it.
		util.OpenRatePage("https://example.org/rate", null);
		assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
		util.OpenRatePageEdit("https://example.org/rate", "");
		assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void addToGallery()
	{
		util.AddImageToGallery("/sdcard/shot.jpg");
		util.AddVideoToGallery("/sdcard/clip.mp4", "video/mp4");

		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
		// Each gallery call inserts one row, in call order: index 0 is the image and index 1 the
		// video.
		assertEquals(2, inserts.size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
		assertEquals("/sdcard/shot.jpg", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		// The image MIME type is always image/jpeg, while the video's comes from the argument.
		// DATE_TAKEN depends on the clock, so only its presence is checked.
		assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
		assertNotNull(inserts.get(0).getContentValues().getAsLong(MediaStore.Images.Media.DATE_TAKEN));
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, inserts.get(1).getUri());
		assertEquals("/sdcard/clip.mp4", inserts.get(1).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("video/mp4", inserts.get(1).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));

		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals(2, broadcasts.size());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
		// Each scan broadcast is expected to carry the URI its insert returned. Row ids count
		// across both inserts, so the image gets 1 and the video gets 2.
		assertEquals(Uri.parse("content://media/external/images/media/1"), broadcasts.get(0).getData());
		assertEquals(Uri.parse("content://media/external/video/media/2"), broadcasts.get(1).getData());
	}

	@Test
	public void checkPatcher()
	{
		// With nothing installed both checks report false. Installing this one package makes both
		// true.
		assertFalse(util.CheckPatcher());
		assertFalse(util.CheckPatcher3());
		install("cc.cz.madkite.freedom", "1", 1);
		assertTrue(util.CheckPatcher());
		assertTrue(util.CheckPatcher3());
	}

	@Test
	public void luckSubstringCountsOnlyForCheckPatcher()
	{
		// This name is expected to trip CheckPatcher but not CheckPatcher3, so the two checks
		// match different sets of names.
		install("com.android.vending.InAppBillingService.LUCK", "1", 1);
		assertTrue(util.CheckPatcher());
		assertFalse(util.CheckPatcher3());
	}

	@Test
	public void otherApps()
	{
		install("org.example.other", "3.4", 34);
		assertTrue(util.PackageExists("org.example.other"));
		assertEquals("3.4", util.GetAppVersionName("org.example.other"));
		assertEquals(34, util.GetAppVersionCode("org.example.other"));

		assertFalse(util.PackageExists("org.example.missing"));
		// A package that is not installed gives an empty version name and the code -9999999 rather
		// than an error.
		assertEquals("", util.GetAppVersionName("org.example.missing"));
		assertEquals(-9999999, util.GetAppVersionCode("org.example.missing"));
	}
}
