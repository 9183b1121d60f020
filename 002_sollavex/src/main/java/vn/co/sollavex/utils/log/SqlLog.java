package vn.co.sollavex.utils.log;

import org.apache.commons.logging.Log;

/**
 * SqlLog : write sql log
 * 
 */
public class SqlLog extends AbstractLog {

	/** log name constant */
	public static final String LOG_NAME = "sql.log";

	/** singleton instance */
	private static SqlLog instance = null;

	/**
	 * create singleton instance.
	 */
	static {
		// Created once when the class loads, so getLog always returns the same instance without
		// locking.
		instance = new SqlLog();
	}

	/**
	 * constructor.
	 */
	private SqlLog() {
	}

	/**
	 * get log instance.
	 * 
	 * @return Log
	 */
	public static Log getLog() {
		return instance;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getLogName() {
		return LOG_NAME;
	}
}
