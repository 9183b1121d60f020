/*
 * Wraps a commons-logging Log whose name comes from the subclass's getLogName. Each level method
 * first checks the delegate's enabled flag. log() then passes the text through a LogFormatter, if
 * one is set, and hands it with the throwable to the matching delegate method. The formatter gets
 * a LogRecord built with this class's name as its wrapper class, so the record can find the
 * caller's stack frame. The record's run level is the most detailed level the delegate has
 * enabled.
 */
package vn.co.sollavex.utils.log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractLog implements Log {
	private static final String CLASS_NAME = AbstractLog.class.getName();

	/**
	 * This is set while AbstractLog is being built, so getLogName runs before the subclass
	 * constructor body. The subclasses shown return a constant, which is already usable at that
	 * point.
	 */
	private Log delegate = LogFactory.getLog(getLogName());

	private LogFormatter formatter;

	public abstract String getLogName();

	public void setFormatter(LogFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void debug(Object message) {
		debug(message, null);
	}

	@Override
	public void debug(Object message, Throwable throwable) {
		if (!isDebugEnabled()) {
			return;
		}

		log(Level.DEBUG, message, throwable);
	}

	@Override
	public void error(Object message) {
		// The message is logged first. For an Exception, its printed stack trace follows as a
		// second, separate error entry. That nested call gets a String, so the recursion stops
		// after one level.
		error(message, null);
		// システム Exceptionの場合に
		if (message != null && message instanceof Exception) {
			Exception e = (Exception) message;
			StringWriter stack = new StringWriter();
			e.printStackTrace(new PrintWriter(stack));
			error(stack.toString());
		}
	}

	@Override
	public void error(Object message, Throwable throwable) {
		if (!isErrorEnabled()) {
			return;
		}
		log(Level.ERROR, message, throwable);
	}

	public void fatal(Object message) {
		fatal(message, null);
	}

	@Override
	public void fatal(Object message, Throwable throwable) {
		if (!isFatalEnabled()) {
			return;
		}

		log(Level.FATAL, message, throwable);
	}

	@Override
	public void info(Object message) {
		info(message, null);

	}

	@Override
	public void info(Object message, Throwable throwable) {
		if (!isInfoEnabled()) {
			return;
		}

		log(Level.INFO, message, throwable);

	}

	@Override
	public boolean isDebugEnabled() {
		return delegate.isDebugEnabled();
	}

	@Override
	public boolean isErrorEnabled() {

		return delegate.isErrorEnabled();
	}

	@Override
	public boolean isFatalEnabled() {
		return delegate.isFatalEnabled();
	}

	@Override
	public boolean isInfoEnabled() {
		return delegate.isInfoEnabled();
	}

	@Override
	public boolean isTraceEnabled() {
		return delegate.isTraceEnabled();
	}

	@Override
	public boolean isWarnEnabled() {
		return delegate.isWarnEnabled();
	}

	public void trace(Object message) {
		trace(message, null);
	}

	@Override
	public void trace(Object message, Throwable throwable) {
		if (!isTraceEnabled()) {
			return;
		}

		log(Level.TRACE, message, throwable);
	}

	@Override
	public void warn(Object message) {
		warn(message, null);
	}

	@Override
	public void warn(Object message, Throwable throwable) {
		if (!isWarnEnabled()) {
			return;
		}

		log(Level.WARN, message, throwable);
	}

	private void log(Level level, Object messageObject, Throwable throwable) {
		String message = messageObject == null ? "" : messageObject.toString();
		if (formatter != null) {
			// The run level comes from the delegate, not from this call's level, so a formatter
			// can vary its output by the configured verbosity.
			LogRecord record = new LogRecord(CLASS_NAME, getRunLevel(), level, getLogName(), message, throwable);
			message = formatter.format(record);
		}

		// Log message
		switch (level) {
		case TRACE:
			delegate.trace(message, throwable);
			break;
		case DEBUG:
			delegate.debug(message, throwable);
			break;
		case INFO:
			delegate.info(message, throwable);
			break;
		case WARN:
			delegate.warn(message, throwable);
			break;
		case ERROR:
			delegate.error(message, throwable);
			break;
		case FATAL:
			delegate.fatal(message, throwable);
			break;
		default:
			throw new IllegalArgumentException("Log level : " + level + " not supported");
		}
	}

	private Level getRunLevel() {
		// Checks levels from TRACE upward and returns the first one enabled. For example, with
		// INFO configured, trace and debug are off, so INFO is returned. If no level is enabled,
		// it throws.
		if (delegate.isTraceEnabled()) {
			return Level.TRACE;
		} else if (delegate.isDebugEnabled()) {
			return Level.DEBUG;
		} else if (delegate.isInfoEnabled()) {
			return Level.INFO;
		} else if (delegate.isWarnEnabled()) {
			return Level.WARN;
		} else if (delegate.isErrorEnabled()) {
			return Level.ERROR;
		} else if (delegate.isFatalEnabled()) {
			return Level.FATAL;
		}

		throw new IllegalArgumentException();
	}
}
