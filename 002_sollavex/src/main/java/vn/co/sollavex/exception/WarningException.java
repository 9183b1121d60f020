package vn.co.sollavex.exception;

/**
 * The WarningException class.
 * 
 */
public class WarningException extends CommonException {

    /** Default serial version ID. */
	private static final long serialVersionUID = 1L;

	/**
     * Creates new WarningException instance.
     * <p>
     * @param displayMessageId the display message id.
     * @param logMessageId the log message id.
     * @param addLogMessage the add message.
     * @param rootCause the root cause.
     */
    public WarningException(String displayMessageId, String logMessageId,
            String addLogMessage, Throwable rootCause) {
        // Built the same way as SystemException's full constructor. The separate type lets
        // handlers catch warnings apart from system errors.
        super(displayMessageId, logMessageId, addLogMessage, rootCause);
    }

}
