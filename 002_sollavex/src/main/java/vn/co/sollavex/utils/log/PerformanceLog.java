/*
 * Singleton performance log named "performance.log" whose entries are formatted by
 * PerformanceLogFormatter. getLog returns the instance created at class load.
 */
package vn.co.sollavex.utils.log;

import org.apache.commons.logging.Log;

/**
 * ログ出力
 * 
 * 
 */
public class PerformanceLog extends AbstractLog {
	public static final String LOG_NAME = "performance.log";

	private static PerformanceLog instance = new PerformanceLog();

	private PerformanceLog() {
		this.setFormatter(new PerformanceLogFormatter());
	}

	public static Log getLog() {
		return instance;
	}

	@Override
	public String getLogName() {
		return LOG_NAME;
	}
}
