/*
 * Holds one log event: its levels, logger name, message, throwable, thread name and creation time.
 * It also holds the caller's location, found from the stack when the record is built. wrapperClass
 * names the logging class whose frames are skipped to find that caller. The location getters
 * rebuild the location lazily if it has been cleared.
 */
package vn.co.sollavex.utils.log;

public class LogRecord {
	private String wrapperClass;

	private Level level;
	/**
	 * level is the severity of this entry. runLevel is the level the logger ran at, which
	 * AbstractLog passes in from getRunLevel.
	 */
	private Level runLevel;
	private String logName;
	private String message;
	private Throwable throwable;
	private String threadName;
	private long currentTime;
	private LocationInfo location;

	public LogRecord(String wrapperClass, Level runLevel, Level level, String logName, String msg, Throwable t) {
		this.wrapperClass = wrapperClass;
		this.runLevel = runLevel;
		this.level = level;
		this.logName = logName;
		this.message = msg;
		this.throwable = t;
		// Taken here, so this is the name of the thread that created the record.
		this.threadName = Thread.currentThread().getName();
		currentTime = System.currentTimeMillis();
		// Must stay after wrapperClass is assigned, since LocationInfo reads it.
		location = new LocationInfo();

	}

	private class LocationInfo {
		private String fullClassName = "";
		private String className = "";
		private String methodName = "";
		private String fileName = "";
		private String lineNumber = "";

		/**
		 * Picks the first frame after the run of wrapperClass frames, that is, the caller of the
		 * logging wrapper. A fresh Throwable supplies the current stack, also when a throwable is
		 * logged, as that one was made elsewhere. If wrapperClass never appears, every field stays
		 * an empty string.
		 */
		public LocationInfo() {
			Throwable throwable = new Throwable();
			StackTraceElement stackTraceElement = null;
			StackTraceElement[] stackTraceElements = throwable.getStackTrace();
			boolean found = false;
			for (int i = 0; i < stackTraceElements.length; i++) {
				if (!found) {
					// Example with AbstractLog as wrapperClass: the frames are LocationInfo,
					// LogRecord, AbstractLog.log, AbstractLog.info, AbstractLog.info and
					// Caller.run. The first AbstractLog frame sets found, the later AbstractLog
					// frames are passed over, and Caller.run is picked.
					found = wrapperClass.equals(stackTraceElements[i].getClassName());
				} else if (found && !wrapperClass.equals(stackTraceElements[i].getClassName())) {
					stackTraceElement = stackTraceElements[i];
					break;
				}
			}

			if (stackTraceElement == null) {
				return;
			}
			fullClassName = stackTraceElement.getClassName();
			// Drops the package, so "a.b.Caller" gives "Caller". Without a dot, lastIndexOf
			// returns -1 and the whole name is kept.
			className = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
			methodName = stackTraceElement.getMethodName();
			// StackTraceElement returns a null file name or a negative line number when the frame
			// lacks that information.
			fileName = stackTraceElement.getFileName();
			lineNumber = String.valueOf(stackTraceElement.getLineNumber());
		}
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public LocationInfo getLocation() {
		return location;
	}

	public void setLocation(LocationInfo location) {
		this.location = location;
	}

	public String getLogName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Level getRunLevel() {
		return runLevel;
	}

	public void setRunLevel(Level runLevel) {
		this.runLevel = runLevel;
	}

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public String getWrapperClass() {
		return wrapperClass;
	}

	public void setWrapperClass(String wrapperClass) {
		this.wrapperClass = wrapperClass;
	}

	/**
	 * Rebuilt from the current stack when setLocation(null) has cleared it.
	 */
	public String getFullClassName() {
		if (location == null) {
			location = new LocationInfo();
		}

		return location.fullClassName;
	}

	public String getClassName() {
		if (location == null) {
			location = new LocationInfo();
		}

		return location.className;
	}

	public String getMethodName() {
		if (location == null) {
			location = new LocationInfo();
		}

		return location.methodName;
	}

	public String getFileName() {
		if (location == null) {
			location = new LocationInfo();
		}

		return location.fileName;
	}

	public String getLineNumber() {
		if (location == null) {
			location = new LocationInfo();
		}

		return location.lineNumber;
	}
}
