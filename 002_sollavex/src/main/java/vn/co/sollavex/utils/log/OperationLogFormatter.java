/*
 * Formats an operation entry as pipe-separated fields: the log mark, the process division from the
 * request thread context, the login user name from the session's UserContext, and then the
 * message. An absent value leaves its field empty. It has no caller location fields, so an entry
 * looks like "|mark|div|user|text".
 */
package vn.co.sollavex.utils.log;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.utils.context.ThreadContext;
import vn.co.sollavex.utils.context.UserContext;

/**
 * テンプレートのログ出力
 *
 */
public class OperationLogFormatter implements LogFormatter {
	public static final String SEPARATOR = "|";

	@Override
	public String format(LogRecord record) {
		StringBuilder buf = new StringBuilder();
		buf.append(SEPARATOR);
		// ログマーク
		buf.append(LogMark.getLogMark());
		buf.append(SEPARATOR);

		String div = (String) ThreadContext.getRequestThreadContext().get(Constants.PROCESS_DIVISION_KEY);
		if (div != null) {
			buf.append(div);
		}
		buf.append(SEPARATOR);

		UserContext userContext = (UserContext) ThreadContext.getSessionThreadContext().get(Constants.USER_CONTEXT_KEY);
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
