/*
 * Gives each request a log mark, built by passing the current time plus a counter through
 * StringUtil.sha1. The mark is cached in the request thread context, so every entry of one request
 * shares it.
 */
package vn.co.sollavex.utils.log;

import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.context.ThreadContext;

public class LogMark {
	public static final String LOG_MARK = LogMark.class.getName() + "LOGMARK";

	private static int seed = Short.MIN_VALUE;

	private static final Object LOCK = new Object();

	public static String getLogMark() {
		String mark = (String) ThreadContext.getRequestThreadContext().get(LOG_MARK);
		if (mark != null) {
			return mark;
		}

		mark = createLogMark();
		ThreadContext.getRequestThreadContext().put(LOG_MARK, mark);
		return mark;
	}

	private static String createLogMark() {
		return StringUtil.sha1(String.valueOf(System.currentTimeMillis()) + getSeed());
	}

	private static String getSeed() {
		// The value is taken inside the lock, so two threads never get the same one.
		synchronized (LOCK) {
			// The counter cycles through every short value, wrapping from 32767 back to -32768.
			if (seed == Short.MAX_VALUE) {
				seed = Short.MIN_VALUE;
			} else {
				seed++;
			}
			return String.valueOf(seed);
		}
	}

}
