/*
 * Singleton log named "moniter.log". No formatter is set, so messages reach the delegate
 * unformatted.
 */
package vn.co.sollavex.utils.log;

import org.apache.commons.logging.Log;

/**
 * ログ出力
 * 
 * 
 */
public class MoniterLog extends AbstractLog {
	public static final String LOG_NAME = "moniter.log";

	private static MoniterLog instance = new MoniterLog();

	private MoniterLog() {
	}

	public static Log getLog() {
		return instance;
	}

	@Override
	public String getLogName() {
		return LOG_NAME;
	}

}
