/*
 * Turns a LogRecord into the text that gets logged.
 */
package vn.co.sollavex.utils.log;

public interface LogFormatter {
	String format(LogRecord record);
}
