/*
 * Log levels, declared from TRACE up to FATAL.
 */
package vn.co.sollavex.utils.log;

/**
 * ログレベル
 * 
 */
public enum Level {
	TRACE, DEBUG, INFO, WARN, ERROR, FATAL;
}
