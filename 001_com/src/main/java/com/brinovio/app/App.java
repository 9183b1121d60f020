/*
 * Starts the program: it takes the email and receipt from the first two arguments, or else from
 * the cached login. It then asks LicenseUtils for a licence check (a trial check when there is no
 * email) and a version check, and waits for both answers. handleData is the listener for those
 * answers, and each call counts a latch of two down. Only an accepted licence or trial caches the
 * login and runs TestClass.test().
 */
package com.brinovio.app;

import com.brinovio.app.connection.ConnectionBusiness;
import com.brinovio.app.obj.CacheAuthenVO;
import com.brinovio.app.utils.LicenseUtils;
import com.brinovio.app.utils.VersionUtils;

import java.util.concurrent.CountDownLatch;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

import test.TestClass;

/**
 * Start of the program: checks the licence (email and receipt from the command line, else the
 * cached login) or, without either, the trial, and the version. The spinner runs only when the
 * service accepts the licence or the trial.
 */
public class App implements ConnectionBusiness {

	public static Logger logger = Logger.getLogger(App.class);

	/**
	 * One count per check started in main; a larger count would leave main waiting forever.
	 */
	private final CountDownLatch answers = new CountDownLatch(2);
	/**
	 * Written on the checking thread and read by main after await; the latch's countDown and await
	 * make the write visible.
	 */
	private boolean accepted = false;

	public static void main(String[] args) throws Exception {
		AppConfig.initApp();
		String email = null;
		String receipt = null;
		if (args.length >= 2) {
			email = args[0];
			receipt = args[1];
		} else {
			CacheAuthenVO cache = LicenseUtils.checkCacheLogin();
			if (cache != null) {
				email = cache.getEmail();
				receipt = cache.getReceipt();
			}
		}
		App app = new App();
		LicenseUtils license = new LicenseUtils();
		license.setListener(app);
		if (email != null) {
			license.checkLicense(email, receipt);
		} else {
			license.checkTrial();
		}
		license.checkVersion();
		app.answers.await();
		if (app.accepted) {
			if (email != null) {
				LicenseUtils.cacheLogin(email, receipt);
			}
			TestClass.test();
		}
	}

	@Override
	public void handleData(boolean success, String type, String data) {
		try {
			if ("VERSION_CHECK".equals(type)) {
				if (success) {
					logger.info(LangConfig.getLang(VersionUtils.hasNewVersion() ? "NEW_VERSION" : "LATEST_VERSION"));
				} else {
					logger.info(LangConfig.getLang("VERSION_CHECK_FAILED"));
				}
			} else {
				// When the call failed the body is not parsed and the code is an empty string.
				String code = success ? JSONObject.fromObject(data).optString("code") : "";
				accepted = AppConfig.ErrorCode.ERR_SUCCESS.equals(code);
				if (!accepted) {
					// The check type doubles as the language key; per the getLang test, an unknown
					// key gives an empty text.
					logger.info(LangConfig.getLang(type) + " " + LangConfig.getLang("HOW_TO_BUY") + " "
							+ AppConfig.LinkConfig.HOW_TO_BUY_URL);
				}
			}
		} catch (Exception ex) {
			logger.error(LangConfig.getLang(type) + " " + ex);
		} finally {
			// In finally so a parse error still counts down and main does not block.
			answers.countDown();
		}
	}
}
