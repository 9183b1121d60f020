/*
 * Singleton log named "application.log" whose entries are formatted by ApplicationLogFormatter.
 * getLog returns the one instance created at class load.
 */
package vn.co.sollavex.utils.log;

import org.apache.commons.logging.Log;

/**
 * ログ出力
 * 
 * 
 */
public class ApplicationLog extends AbstractLog {
	public static final String LOG_NAME = "application.log";

	private static ApplicationLog instance = new ApplicationLog();

	private ApplicationLog() {
		this.setFormatter(new ApplicationLogFormatter());
	}

	public static Log getLog() {
		return instance;
	}

	@Override
	public String getLogName() {
		return LOG_NAME;
	}
}
