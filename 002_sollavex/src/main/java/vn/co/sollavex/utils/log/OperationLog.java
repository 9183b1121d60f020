/*
 * Singleton operation log named "operation.log" whose entries are formatted by
 * OperationLogFormatter. getLog returns the instance made at class load.
 */
package vn.co.sollavex.utils.log;

import org.apache.commons.logging.Log;

/**
 * テンプレートのログ出力
 * 
 * 
 */
public class OperationLog extends AbstractLog {
	public static final String LOG_NAME = "operation.log";

	private static OperationLog instance = new OperationLog();

	private OperationLog() {
		this.setFormatter(new OperationLogFormatter());
	}

	public static Log getLog() {
		return instance;
	}

	@Override
	public String getLogName() {
		return LOG_NAME;
	}
}
