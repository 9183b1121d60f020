/*
 * Formats an application entry as pipe-separated fields: the log mark, the process division from
 * the request thread context, the caller's class, method and line, the login user name from the
 * session's UserContext, and then the message. An absent value leaves its field empty, so the
 * number of fields stays fixed.
 */
package vn.co.sollavex.utils.log;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.utils.context.ThreadContext;
import vn.co.sollavex.utils.context.UserContext;

/**
 * テンプレートのログ出力
 *
 */
public class ApplicationLogFormatter implements LogFormatter {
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

		// Caller location is written only when the logger runs at TRACE or DEBUG. Otherwise those
		// three fields stay empty, but their separators remain.
		Level runLevel = record.getRunLevel();
		// logの出力情報レベル
		if (runLevel == Level.TRACE || runLevel == Level.DEBUG) {
			// クラス名
			buf.append(record.getClassName());
			buf.append(SEPARATOR);
			// メソッド名
			buf.append(record.getMethodName());
			buf.append(SEPARATOR);
			// ライン番号
			buf.append(record.getLineNumber());
			buf.append(SEPARATOR);
		} else {
			// クラス名の値
			buf.append(SEPARATOR);
			// メソッド名の値
			buf.append(SEPARATOR);
			// ライン番号の値
			buf.append(SEPARATOR);
		}

		UserContext userContext = (UserContext) ThreadContext.getSessionThreadContext().get(Constants.USER_CONTEXT_KEY);
		if (userContext != null) {
			String loginId = userContext.getUserName();
			if (loginId != null) {
				buf.append(loginId);
			}
		}
		buf.append(SEPARATOR);

		// メッセージが存在場合、メッセージを記載する
		buf.append(record.getMessage() == null ? "" : record.getMessage());
		return buf.toString();
	}
}
