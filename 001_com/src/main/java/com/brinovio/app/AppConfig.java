/*
 * Holds process-wide static settings and shared state: retry and timeout constants, one static
 * Firefox WebDriver, and an in-memory thesaurus map. getDriver creates the driver on first use and
 * then reuses it, while initDriver always builds a new one and reports success as a boolean
 * instead of throwing. initApp reads the thesaurus file into dictionary, which stays empty until
 * initApp has run.
 */
package com.brinovio.app;

import com.brinovio.app.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.firefox.FirefoxDriver;

import vn.co.sollavex.utils.StringUtil;

public class AppConfig {

	public static Logger logger = Logger.getLogger(AppConfig.class);

	// App version
	public static final String VERSION_CODE = "1";
	public static final String VERSION_NAME = "1.0.0";
	public static final String VERSION_DESC = "VER1";

	/**
	 * Each non-blank word of a thesaurus line maps to the whole trimmed line, so any synonym finds
	 * its group; a word found on several lines keeps the line read last.
	 */
	public static Map<String, String> dictionary = new HashMap<String, String>();
	// App key
	public static final String APP_KEY = "APP_KEY_PLACEHOLDER";

	// App data
	public static final String DB_CONNECTION_STR = "jdbc:sqlite:AppData/App.dat";

	// Core
	public static int NUM_OF_SOURCE = 3;
	public static final int NUM_OF_SOURCE_STAND = 3;
	public static final String LINE_SPEC = "\r\n \r\n";
	public static final int RETRY_LIMIT = 10;
	public static final long WAIT_FOR_RETRY = 1000L;
	public static final long WAIT_FOR_LOAD_IFRAME = 30L;

	public static final int MIN_LENGTH_SEN = 10;
	public static final int MIN_NUM_OF_SEN_IN_CHAPTER = 1;

	public interface ErrorCode {
		public static final String ERR_SUCCESS = "000000";
	}

	// Driver
	private static WebDriver driver = null;

	/**
	 * Builds the browser only while the field is null; every later call returns that same instance
	 * with the timeouts already set.
	 */
	public static WebDriver getDriver() {
		if (driver == null) {
			driver = new FirefoxDriver();
			// Set wait time out
			driver.manage().timeouts()
					.pageLoadTimeout(AppConfig.WAIT_FOR_LOAD_IFRAME, TimeUnit.SECONDS);
			driver.manage().timeouts()
					.setScriptTimeout(AppConfig.WAIT_FOR_LOAD_IFRAME, TimeUnit.SECONDS);
			setDriver(driver);
		}
		return driver;
	}

	public static void setDriver(WebDriver driver) {
		AppConfig.driver = driver;
	}

	/**
	 * Replaces any existing driver without reusing it; any exception during creation or timeout
	 * setup returns false to the caller.
	 */
	public static boolean initDriver() {
		try {
			driver = new FirefoxDriver();
			// Set wait time out
			driver.manage().timeouts()
					.pageLoadTimeout(AppConfig.WAIT_FOR_LOAD_IFRAME, TimeUnit.SECONDS);
			driver.manage().timeouts()
					.setScriptTimeout(AppConfig.WAIT_FOR_LOAD_IFRAME, TimeUnit.SECONDS);
			setDriver(driver);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// Link
	public interface LinkConfig {
		public static final String HOW_TO_BUY_URL = "http://vendor.example/get-license";
		public static final String ABOUT_VERSION_URL = "http://vendor.example/about/";
		public static final String CHECK_VERSION_URL = "http://vendor.example/services/version-check.php";
		public static final String HELP_VERSION_URL = "http://vendor.example/help/";
		public static final String CONTACT_US_URL = "http://vendor.example/contact/";
		public static final String AUTHEN_URL = "http://vendor.example/services/user-check.php";
		public static final String RESET_URL = "http://vendor.example/services/reset.php";
		public static final String FIREFOX_URL = "https://www.mozilla.org";
		public static final String TRIAL_CHECK_URL = "http://vendor.example/services/trial-check.php";
	}

	public static void initApp() throws Exception {
		String data = Utils.getContentOfFile("AppData/thesaurus.txt");
		List<String> lines = Utils.splitString(data, "\n", false);
		for (String line : lines) {
			// The bar is escaped because splitString is given a regex pattern; for example, the
			// line big|large maps both big and large to big|large.
			List<String> words = Utils.splitString(line, "\\|", false);
			for (String word : words) {
				if (StringUtil.isNotEmpty(word.trim())) {
					dictionary.put(word.trim(), StringUtil.trim(line));
				}
			}
		}

	}

	public static String OPEN_SPEC = "";
	public static String CLOSE_SPEC = "";

}
