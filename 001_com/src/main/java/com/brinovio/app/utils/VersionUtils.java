/*
 * Compares the versionCode the service returns with AppConfig.VERSION_CODE parsed as an int.
 */
package com.brinovio.app.utils;

import com.brinovio.app.AppConfig;

import net.sf.json.JSONObject;

/**
 * Class check new version for application
 */
public class VersionUtils {
	
	private static int getLocalVersion() {
		int localVersion = Integer.parseInt(AppConfig.VERSION_CODE);
		
		return localVersion;
	}
	
	public static boolean hasNewVersion() {
		String updateData = NetworkUtils.readURL("http://spinner-service.example/services/version-check.php");
		JSONObject object = JSONObject.fromObject(updateData);
		int serverVersionCode = object.getInt("versionCode");
		// The comparison is strictly greater, so equal codes such as 5 and 5 report no new
		// version.
		if (serverVersionCode > getLocalVersion()) {
			return true;
		}
		return false;
	}
	
	public static void checkForUpdate() {
		if (hasNewVersion()) {
			
		}
	}
}
