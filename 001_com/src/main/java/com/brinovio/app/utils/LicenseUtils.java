/*
 * Runs license, trial and version checks against a remote service, each on its own new thread, and
 * reports the outcome to one ConnectionBusiness listener with a tag naming the check. Each check
 * posts form data and sets success only if the request completes. It passes the response body, or
 * an empty string on failure, to listener.handleData. Login details are cached as DBUtils settings
 * so that checkCacheLogin can rebuild them later. A check whose listener is still null when its
 * request ends reports nothing.
 */
package com.brinovio.app.utils;

import com.brinovio.app.connection.ConnectionBusiness;
import com.brinovio.app.obj.CacheAuthenVO;

import org.apache.log4j.Logger;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class LicenseUtils {
	
	/**
	 * Receives every check's result; while null, failures are only logged and results are dropped.
	 */
	private ConnectionBusiness listener = null;
	
	public static Logger logger = Logger.getLogger(LicenseUtils.class);
	
	public LicenseUtils() {
		
	}
	public ConnectionBusiness getListener() {
		return listener;
	}

	public void setListener(ConnectionBusiness listener) {
		this.listener = listener;
	}

	/**
	 * Sends the email and receipt encrypted, along with a request ID from
	 * SecurityUtils.getRandomString, the MAC address, a time string, and a signature over the ID,
	 * the plain email, the receipt and the time.
	 */
	private void getLicenseStatus(String email, String receipt) {
		boolean res = false;
		String data = "";
		String requestID = SecurityUtils.getRandomString();
		try {
			String timeStamp = SecurityUtils.getTimeString();
			Connection.Response response = Jsoup.connect("http://spinner-service.example/services/user-check.php").
					data("email", SecurityUtils.encrypt(email))
					.data("receipt", SecurityUtils.encrypt(receipt))
					.data("requestID", requestID)
					.data("macAddress", SecurityUtils.getMacAddress())
					.data("time", timeStamp)
					.data("signature", SecurityUtils.getSignature(requestID, email, receipt, timeStamp))
					.method(Connection.Method.POST)
					.execute();
			// Reached only when execute returns without throwing; any exception leaves res false
			// and data empty.
			res = true;
			data = response.body();
		} catch (Exception ex) {
			logger.error("Check license ERROR : " + ex);
		}
		// Runs on the worker thread, not the caller's; the LICENSE_CHECK tag lets one listener
		// tell the three kinds of result apart.
		if (listener != null) {
			listener.handleData(res, "LICENSE_CHECK",
					data);
		}
	}

	/**
	 * Returns at once; the result arrives later through the listener.
	 */
	public void checkLicense(final String email, final String receipt) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				getLicenseStatus(email, receipt);
			}
		};
		new Thread(run).start();
	}
	
	public void checkTrial() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				getTrialStatus();
			}
		};
		new Thread(run).start();
	}
	
	/**
	 * Stores both values under AUTHEN_EMAIL and AUTHEN_BILL, the keys that checkCacheLogin reads
	 * back.
	 */
	public static void cacheLogin(String email, String bill) {
		DBUtils.insertSetting("AUTHEN_EMAIL", email, true);
		DBUtils.insertSetting("AUTHEN_BILL", bill, true);
	}

	/**
	 * Returns null unless both keys have values; the stored bill is placed in the receipt field.
	 */
	public static CacheAuthenVO checkCacheLogin() {
		// Get authen setting
		String email = DBUtils.getValueForKey("AUTHEN_EMAIL");
		String bill  = DBUtils.getValueForKey("AUTHEN_BILL");
		if (email != null && bill != null) {
			CacheAuthenVO out = new CacheAuthenVO();
			out.setEmail(email);
			out.setReceipt(bill);
			return out;
		}
		return null;
	}
	
	
	private void checkNewVersion() {
		boolean res = false;
		String data = "";
		try {
			// The local version sent is the literal "1", not a configured value.
			Connection.Response response = Jsoup.connect("http://spinner-service.example/services/version-check.php").
					data("local_version_code", "1") 
					.method(Connection.Method.POST)
					.execute();
			res = true;
			data = response.body();
		} catch (Exception ex) {
			logger.error("Check version ERROR : " + ex);
		}
		if (listener != null) {
			listener.handleData(res, "VERSION_CHECK",
					data);
		}
	}

	public void checkVersion() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				checkNewVersion();
			}
		};
		new Thread(run).start();
	}
	
	private void getTrialStatus() {
		boolean res = false;
		String data = "";
		try {
			// Identifies the trial by the encrypted MAC address alone; the body is reported to the
			// listener as TRIAL_CHECK.
			Connection.Response response = Jsoup.connect("http://spinner-service.example/services/trial-check.php").
					data("macAddress", SecurityUtils.encrypt(SecurityUtils.getMacAddress()))
					.method(Connection.Method.POST)
					.execute();
			res = true;
			data = response.body();
		} catch (Exception ex) {
			logger.error("Check trial ERROR : " + ex);
		}
		if (listener != null) {
			listener.handleData(res, "TRIAL_CHECK",
					data);
		}
	}
}
