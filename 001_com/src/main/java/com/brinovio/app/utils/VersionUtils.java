package com.brinovio.app.utils;

import net.sf.json.JSONObject;

/**
 * Class check new version for application
 */
public class VersionUtils {
	
	private static int getLocalVersion() {
		int localVersion = 0;
		
		return localVersion;
	}
	
	public static boolean hasNewVersion() {
		String updateData = NetworkUtils.readURL("http://spinner-service.example/services/version-check.php");
		JSONObject object = JSONObject.fromObject(updateData);
		int serverVersionCode = object.getInt("versionCode");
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
