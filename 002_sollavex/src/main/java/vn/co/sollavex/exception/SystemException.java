package vn.co.sollavex.exception;

/**
 * The SystemException class.
 *
 */
public class SystemException extends CommonException {

    /** Default serial version ID. */
	private static final long serialVersionUID = 1L;

	/**
     * Creates new SystemException instance.
     * <p> 
     * @param displayMessageId the display message ID.
     * @param logMessageId the log message ID.
     * @param addLogMessage the log message.
     * @param rootCause the root cause exception.
     */
    public SystemException(String displayMessageId, String logMessageId,
            String addLogMessage, Throwable rootCause) {
        super(displayMessageId, logMessageId, addLogMessage, rootCause);
    }

    /**
     * Creates new SystemException instance.
     * <p> 
     * @param addLogMessage the log message.
     * @param rootCause the root cause exception.
     */
    public SystemException(String addLogMessage, Throwable rootCause) {
        // Display and log message ids are null, so getDisplayMessage() and getLogMessage() look up
        // a null id.
        super(null, null, addLogMessage, rootCause);
    }

    /**
     * Creates new SystemException instance.
     * <p> 
     * @param addLogMessage the log message.
     */
    public SystemException(String addLogMessage) {
        super(null, null, addLogMessage, null);
    }

    /**
     * Creates new SystemException instance.
     * <p> 
     * @param rootCause the root cause exception.
     */
    public SystemException(Throwable rootCause) {
        // Goes through the three-argument parent constructor. logMessageId and addLogMessage stay
        // null, so getFullLogMessage() ends with "null".
        super(null, null, rootCause);
    }
}
