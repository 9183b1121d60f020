/*
 * Builds one performance log line of four pipe-separated fields: a log mark, the process division
 * from the request thread context, the session user's name, then the record message. Missing
 * values leave their field empty while its separator is still written, so every line starts with
 * "|" and has four separators.
 */
package vn.co.sollavex.utils.log;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.utils.context.ThreadContext;
import vn.co.sollavex.utils.context.UserContext;

/**
 * Impl class of performance log formatter
 * 
 * 
 */
public class PerformanceLogFormatter implements LogFormatter {

	/** SEPARATOR */
	public static final String SEPARATOR = "|";

	/**
	 * Format log
	 * 
	 * {@inheritDoc}
	 */
	public String format(final LogRecord record) {
		StringBuilder buf = new StringBuilder();
		buf.append(SEPARATOR);
		buf.append(LogMark.getLogMark());
		buf.append(SEPARATOR);
		// The cast assumes the value stored under the division key is a String.
		String div = (String) ThreadContext.getRequestThreadContext().get(
				Constants.PROCESS_DIVISION_KEY);
		if (div != null) {
			buf.append(div);
		}
		buf.append(SEPARATOR);
		// A missing user context and a null user name both give an empty user field.
		UserContext userContext = (UserContext) ThreadContext
				.getSessionThreadContext().get(Constants.USER_CONTEXT_KEY);
		if (userContext != null) {
			String loginId = userContext.getUserName();
			if (loginId != null) {
				buf.append(loginId);
			}
		}
		buf.append(SEPARATOR);
		buf.append(record.getMessage() == null ? "" : record.getMessage());
		return buf.toString();
	}
}
