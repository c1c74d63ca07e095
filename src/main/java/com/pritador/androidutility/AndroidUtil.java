/*
 * Connects a Unity game to Android services. Each public method takes the activity Unity is
 * running in and uses it to read package metadata, open a view or edit intent for a link, register
 * a saved media file with the media store, or check whether any of a fixed list of package names
 * is installed. The methods keep no state of their own beyond that activity, so they can be called
 * in any order, but each needs UnityPlayer.currentActivity to be set when it runs. Lookups of
 * other packages report absence through fallback values (false, an empty string or -9999999)
 * instead of throwing.
 */
package com.pritador.androidutility;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.List;

@SuppressWarnings("unused")
public class AndroidUtil
{
	// this method will use for get package name of unity application
	public String GetPackageName()
	{
		Activity unity = UnityPlayer.currentActivity;
		return unity.getPackageName();
	}
	
	// this method will use to get current loaded application name
	public String GetAppName() {
		Activity unity = UnityPlayer.currentActivity;
		// The name is read through the label string resource id stored in the application info, so
		// the text follows the device's current language.
		return unity.getString(unity.getApplicationInfo().labelRes);
	}
	
	// this method will use to get current loaded application version
	public String GetAppVersion() {
		Activity unity = UnityPlayer.currentActivity;
		String pkgName = unity.getPackageName();
		// "?" is returned when the package manager cannot find this app's own package, and the
		// result is written to the debug log under the tag UniRate in both cases.
		String name = "?";
		try {
			PackageInfo info = unity.getPackageManager().getPackageInfo(
					pkgName, 0);
			name = info.versionName;
		} catch (PackageManager.NameNotFoundException x) {
		}
		Log.d("UniRate", name);
		
		return name;
	}
	
	
	// this method will use for open rate page of current application
	public void OpenRatePage(String link, String packageName)
	{	
		Activity activity = UnityPlayer.currentActivity;
		Uri uri = Uri.parse(link);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    // A null or empty package name leaves the intent open to any app that handles the link;
	    // otherwise only the named package may receive it.
	    if(packageName != null && !packageName.equals("")) {
			intent.setPackage(packageName);
	    }
	    activity.startActivity(intent);
	}
	
	// this method will use for open rate page of current application with an edit intent
	public void OpenRatePageEdit(String link, String packageName)
	{	
		Activity activity = UnityPlayer.currentActivity;
		Uri uri = Uri.parse(link);
	    // Same as OpenRatePage, except that the intent carries the edit action instead of view.
	    Intent intent = new Intent(Intent.ACTION_EDIT, uri);
	    if(packageName != null && !packageName.equals("")) {
			intent.setPackage(packageName);
	    }
	    activity.startActivity(intent);
	}
	
	// this method will use to add image in android gallery
	public void AddImageToGallery(final String filePath) 
	{
		  Activity context = UnityPlayer.currentActivity; 
		  ContentValues values = new ContentValues();

		  // The new row records the current clock time in milliseconds as the capture time and
		  // stores the caller's path in the data column; the mime type is fixed to JPEG whatever
		  // the file holds.
		  values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		  values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		  values.put(MediaStore.MediaColumns.DATA, filePath);

		  Uri uri = context.getBaseContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		  // The broadcast carries the content URI returned by the insert, so the media scanner is
		  // pointed at the new entry.
		  context.getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}
	
	// this method will use to add video in android gallery
	public void AddVideoToGallery(final String filePath, String mimeType) 
	{
		  Activity context = UnityPlayer.currentActivity; 
		  ContentValues values = new ContentValues();

		  values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
		  // Unlike the image variant, the mime type comes from the caller, for example
		  // "video/mp4".
		  values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
		  values.put(MediaStore.MediaColumns.DATA, filePath);

		  Uri uri = context.getBaseContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		  context.getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}
	
	
	
	
	// checks whether one of the known patcher apps is installed
	public boolean CheckPatcher3()
	{
		try
		{	 
	 		Activity unity = UnityPlayer.currentActivity;
	 		PackageManager pm = unity.getBaseContext().getPackageManager();
	 		
	 		// Checks a fixed list of packages one at a time and stops at the first one found; an
	 		// exception thrown during the lookups makes the method return false.
	 		if(PackageExists(pm, "com.dimonvideo.luckypatcher"))
	 			return true;
	 		else if(PackageExists(pm, "com.chelpus.lackypatch"))
	 			return true;
	 		else if(PackageExists(pm, "cc.cz.madkite.freedom"))
	 			return true;
	 		else if(PackageExists(pm, "com.xmodgame"))
	 			return true;
	 		else if(PackageExists(pm, "org.creeplays.hack"))
	 			return true;
		 }
		 catch(Exception ex)
		 {
	 	 } 
		return false;
	}
	
	
	
	// scans the installed applications for known patcher apps
	public boolean CheckPatcher()
	{
		try
		{	
			boolean retVal = false;
	 		Activity unity = UnityPlayer.currentActivity;
	 		PackageManager packageManager = unity.getBaseContext().getPackageManager();
	 		// Unlike CheckPatcher3, this lists every installed application and compares names; the
	 		// first test matches any name that contains the substring, and the others need an
	 		// exact match.
	 		List<ApplicationInfo> packageList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
	 		
	 		// The loop breaks at the first match, and an empty list leaves the result false.
	 		for(int i = 0; i < packageList.size(); i++)
	 		{
				ApplicationInfo packageInfo = packageList.get(i);
				if((packageInfo.packageName.contains("InAppBillingService.LUCK"))) {
					retVal = true;
					break;
				}
				else if((packageInfo.packageName.equals("com.dimonvideo.luckypatcher"))) {
					retVal = true;
					break;
				}
		 		else if((packageInfo.packageName.equals("com.chelpus.lackypatch"))) {
					retVal = true;
					break;
				}
		 		else if((packageInfo.packageName.equals("cc.cz.madkite.freedom"))) {
					retVal = true;
					break;
				}
		 		else if((packageInfo.packageName.equals("com.xmodgame"))) {
					retVal = true;
					break;
				}
		 		else if((packageInfo.packageName.equals("org.creeplays.hack"))) {
					retVal = true;
					break;
				}
	 		}
	 		
	 		return retVal;
		 }
		 catch(Exception ex)
		 {
		 } 
		// Reached only when an exception was thrown, so a failure is reported the same way as no
		// match.
		return false;
	}
	
	
	/**
	 * A package counts as present when getApplicationInfo returns info; a not-found error or any
	 * other exception leaves the result false.
	 */
	private boolean PackageExists(PackageManager pm, String packName) 
	{ 
		boolean yes = false; 
		try 
		{ 
			ApplicationInfo info = pm.getApplicationInfo(packName, 0);
			if(info != null) 
				yes = true; 
	} 
	catch (Exception e) { } 
	return yes; 
	} 
	
	
	
	/**
	 * Overload for callers that have only a name; it also returns false if getting the activity's
	 * package manager throws.
	 */
	public boolean PackageExists(String packName) 
	{
		try {
			PackageManager pm = UnityPlayer.currentActivity.getBaseContext()
					.getPackageManager();
			return PackageExists(pm, packName);
		}
		catch (Exception e) { }
		return false;
	}
	
	
	
	public String GetAppVersionName(String packageName)
	{
		String installedName="";
		PackageManager pm = UnityPlayer.currentActivity.getBaseContext().getPackageManager();
		try 
		{
				PackageInfo piDef = pm.getPackageInfo(packageName, 0);
				installedName = piDef.versionName;
		}
		catch(PackageManager.NameNotFoundException nnfe)
		{ 
			installedName = ""; 
		}
		return installedName;
	}
	
	
	public int GetAppVersionCode(String packageName)
	{
		// -9999999 marks a package that was not found, so callers can tell it apart from a real
		// version code.
		int code = -9999999;
		PackageManager pm = UnityPlayer.currentActivity.getBaseContext().getPackageManager();
		try 
		{
				PackageInfo piDef = pm.getPackageInfo(packageName, 0);
				code = piDef.versionCode;
		}
		catch(PackageManager.NameNotFoundException nnfe) { }
		return code;
	}
}
