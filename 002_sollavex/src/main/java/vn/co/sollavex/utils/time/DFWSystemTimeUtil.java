package vn.co.sollavex.utils.time;

import java.text.MessageFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.DateUtil;
import vn.co.sollavex.utils.context.ThreadContext;

/**
 * <p>Setting the relative time of the system<br/>
 * The relative time is I want to useing system time in non-real environment including batch processing.</p>
 *
 * <p>In the case of relative time system, you can create calendar with relative time and to obtain the time of the relatives of the current environment.</p>
 *
 * <p>In the case of request time, the request trigger time is read from the request thread context.</p>
 *
 * <p>The setting items use system parameters as follows.<br/>
 * dfw.system.time Configuration base time for time division of the system. Format is "yyyyMMddHHmmss".<br/>
 * dfw.fix.system.time If this property is set, the system time is fixed at the base time. If not set, use a relative base time.</p>
 *
 * <p>The relative time system needs the initialization process to be called (initialized by DFWSystemTimeInitializer).</p>
 *
 * <p><b>Note. You should not be used outside the test environment.</b></p>
 */
public class DFWSystemTimeUtil {
	/** The date format of DF system time */
	private static final String DATE_FORMAT_DFW_SYSTEM_TIME = "yyyyMMddHHmmss";

	/** If you use the system time relative, set the true */
	private static boolean isEnableRelativeTime = false;

	/** If use a fixed base time. In the case of true, last system time is never changed. */
	private static boolean isFixSystemTime = false;

	/** The time base of the system obtained from the system properties */
	private static long baseTime;

	/** The origin time system at the time of start */
	private static long systemStartedTime;

	/**
	 * Initialize the system time.
	 *
	 * <b>Note.If you use Spring, execute in bean lifecycle management is no problem.</b><br/>
	 * <b>Note.If you do not use Spring, you need handle lifecycle management.</b>
	 */
	public static void init() {
		// Both settings come from JVM system properties, not from the Properties handed to the
		// initializer.
		String dfwSystemTime = System.getProperty(Constants.DFW_SYSTEM_TIME_KEY);
		String fixFlg = System.getProperty(Constants.SYSTEM_TIME_FIX_FLG_KEY);

		// Without a base time init changes nothing, so the real clock stays in use. Flags set by
		// an earlier call are never cleared here.
		if (dfwSystemTime == null) {
			return;
		}

		Log log = LogFactory.getLog(DFWSystemTimeUtil.class);

		// check date format
		if (dfwSystemTime.length() != DATE_FORMAT_DFW_SYSTEM_TIME.length()) {
			// The value must have exactly the pattern's 14 characters before parsing is even
			// tried.
			throw new SystemException(MessageFormat.format("The data format is not correct. The correct format input is: {0}. Input value: {1}", DATE_FORMAT_DFW_SYSTEM_TIME, dfwSystemTime));
		}

		Date baseDate = DateUtil.parseDate(dfwSystemTime, DATE_FORMAT_DFW_SYSTEM_TIME);
		// A null parse result is reported with the same format error as a wrong length.
		if (baseDate == null) {
			throw new SystemException(MessageFormat.format("The data format is not correct. The correct format input is: {0}. Input value: {1}", DATE_FORMAT_DFW_SYSTEM_TIME, dfwSystemTime));
		}

		// base time
		baseTime = baseDate.getTime();

		// fixed system time setting
		if (fixFlg != null) {
			// Only presence matters; the property's value is never read.
			isFixSystemTime = true;
		}

		// relative system settings
		if (isFixSystemTime) {
			// enable relative system time and set a time base,
			// but the basis of the system time is no longer changed.
			isEnableRelativeTime = true;

			// warning output
			if (log.isInfoEnabled()) {
				log.info(MessageFormat.format("Time Base: {0} Secure the system time. Note: You should not be used outside the test environment", dfwSystemTime));
			}

		} else {
			// enable relative system time and set a time base,
			// and at the time of the system time acquisition must be withdrawn from the relative
			// time of system activation, have been set a time relative to the base time.
			isEnableRelativeTime = true;

			// system start time
			systemStartedTime = System.currentTimeMillis();

			// warning output
			if (log.isInfoEnabled()) {
				log.info(MessageFormat.format("Time Base: {0} Relative advantage of the system time. Note: You should not be used outside the test environment", dfwSystemTime));
			}
		}
	}

	/**
	 * Get current time for the millis.In case have the time set program then that time is returned.<br/>
	 * <b>Note. You should not be used outside the test environment.</b>
	 *
	 * @return the current time expressed.
	 * @see System#currentTimeMillis() Description of expected behavior
	 * @see Calendar#getTimeInMillis() Process time from the calendar
	 */
	public static long currentTimeMillis() {
		// Until init has enabled relative time, callers get the real clock.
		if (!isEnableRelativeTime) {
			return System.currentTimeMillis();
		}

		// fixed time system
		if (isFixSystemTime) {
			// Every call returns the same instant, the parsed base time.
			return baseTime;
		}

		// get the time trigger request, falling back to the system start time.
		Long requestTriggerTime = (Long) ThreadContext.getRequestThreadContext().get(Constants.SYSTEM_TRIGGER_TIME_KEY);
		// Example: base B, trigger T and real clock T+5000 give B+5000, so time runs forward from
		// the base at real speed.
		long triggerTime = requestTriggerTime != null ? requestTriggerTime : systemStartedTime;

		// relative system time
		return baseTime + System.currentTimeMillis() - triggerTime;
	}

	/**
	 * Get the system activation time.
	 *
	 * @return System activation time (In milliseconds unit).
	 */
	public static long getSystemStartedTime() {
		// Zero until init runs in relative mode; fixed mode never sets it.
		return systemStartedTime;
	}

}
