package vn.co.sollavex.exception;

import vn.co.sollavex.utils.resources.MessageUtil;

/**
 * The CommonException class.
 * 
 */
public class CommonException extends RuntimeException {

    /** Default serial version ID. */
	private static final long serialVersionUID = 1L;

	/** Display message ID. */
    private String displayMessageId;

    /** Log message ID. */
    private String logMessageId;

    /** Replace message parameter. */
    private String[] replaceDisplayMessageParam;

    /** Additional log message. */
    private String addLogMessage;

    /** The replaceLogMessageParam. */
    private String[] replaceLogMessageParam;

    /** The inner exception. */
    private Throwable rootCause;

    /**
     * Creates new CommonException instance.
     * <p>
     * @param displayMessageId the display message id.
     * @param logMessageId the log message id.
     * @param replaceDisplayMessageParam the replace display message param.
     * @param replaceLogMessageParam the replace log message param.
     * @param addLogMessage the additional message.
     * @param rootCause the inner exception.
     */
    public CommonException(String displayMessageId, String logMessageId,
            String[] replaceDisplayMessageParam, String[] replaceLogMessageParam,
            String addLogMessage, Throwable rootCause) {
        // Unchecked. rootCause is kept in its own field and never passed to super, so getCause()
        // returns null and printed stack traces omit it.
        this.displayMessageId = displayMessageId;
        this.logMessageId = logMessageId;
        this.replaceDisplayMessageParam = replaceDisplayMessageParam;
        this.replaceLogMessageParam = replaceLogMessageParam;
        this.addLogMessage = addLogMessage;
        this.rootCause = rootCause;
    }

    /**
     * Creates new CommonException instance.
     * <p>
     * @param displayMessageId the display message id.
     * @param logMessageId the log message id.
     * @param addLogMessage the additional message.
     * @param rootCause the inner exception.
     */
    public CommonException(String displayMessageId, String logMessageId, String addLogMessage, Throwable rootCause) {
        // Both replace-parameter arrays stay null, so the message lookups receive null parameters.
        this.displayMessageId = displayMessageId;
        this.logMessageId = logMessageId;
        this.addLogMessage = addLogMessage;
        this.rootCause = rootCause;
    }

    /**
     * Creates new CommonException instance.
     * <p>
     * @param displayMessageId the display message id.
     * @param replaceDisplayMessageParam the replace display message param.
     * @param rootCause the inner exception.
     */
    public CommonException(String displayMessageId, String[] replaceDisplayMessageParam, Throwable rootCause) {
        // logMessageId and addLogMessage stay null. getFullLogMessage() therefore appends the text
        // "null" for the added part.
        this.displayMessageId = displayMessageId;
        this.replaceDisplayMessageParam = replaceDisplayMessageParam;
        this.rootCause = rootCause;
    }

    /**
     * Returns the display message id.
     * <p>
     * @return display message id.
     */
    public String getDisplayMessageId() {
        return displayMessageId;
    }

    /**
     * Returns the log message id.
     * <p>
     * @return log message id.
     */
    public String getLogMessageId() {
        return logMessageId;
    }

    /**
     * Returns the root cause exception.
     * <p>
     * @return inner exception.
     */
    public Throwable getRootCause() {
        return rootCause;
    }

    /**
     * Returns the display message.
     * <p>
     * @return display message.
     */
    public String getDisplayMessage() {
        // The text is looked up through MessageUtil on every call. Nothing is cached in this
        // object.
        return MessageUtil.getMessage(this.displayMessageId, this.replaceDisplayMessageParam);
    }

    /**
     * Returns the log message.
     * <p>
     * @return log message.
     */
    public String getLogMessage() {
        return MessageUtil.getMessage(this.logMessageId, this.replaceLogMessageParam);
    }

    /**
     * Returns the full message include log message and add message.
     * <p>
     * @return full message.
     */
    public String getFullLogMessage() {

        StringBuilder sb = new StringBuilder();

        // The two parts are joined with no separator. For example, a log message "Save failed" and
        // an added message " id=5" give "Save failed id=5".
        sb.append(this.getLogMessage());

        // StringBuilder appends a null String as the four characters "null".
        sb.append(this.addLogMessage);

        return sb.toString();

    }

    /**
     * Returns the add message.
     * <p>
     * @return add message.
     */
    public String getAddLogMessage() {
        return addLogMessage;
    }

    /**
     * Sets the add message.
     * <p>
     * @param addLogMessage add message.
     */
    public void setAddLogMessage(String addLogMessage) {
        this.addLogMessage = addLogMessage;
    }

}
