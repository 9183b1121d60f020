package vn.co.sollavex.exception;

/**
 * Checked exception that carries a message code, message text, a control id and message
 * parameters, each reached through its getter.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The message code */
    private String messageCode = "";

    /** The control id */
    private String errorControlId = "";

    /** The message text. */
    private String messageText = "";

    /** Exception parameter */
    private String[] param;

    /**
     * Default Constructor
     */
    public BusinessException() {
		// No message is passed to super here or in the other constructors, so getMessage() returns
		// null. Read getMessageCode() and getMessageText() instead.
		super();
	}

	/**
     * Constructor for BusinessException
     * 
     * @param messageCode the message code
     * @param messageText the message text
     */
    public BusinessException(String messageCode, String messageText) {
        super();

        this.messageCode = messageCode;
        this.messageText = messageText;
    }

    /**
     * Constructor for BusinessException
     * 
     * @param messageCode the message code
     * @param messageText the message text
     * @param errorControlId the control ID (for validate exception)
     */
    public BusinessException(String messageCode, String messageText, String errorControlId) {
        super();

        this.messageCode = messageCode;
        this.errorControlId = errorControlId;
        this.messageText = messageText;
    }

    /**
     * Constructor for BusinessException
     * 
     * @param messageCode the message code
     */
    public BusinessException(String messageCode) {
        super();

        // messageText and errorControlId keep their initial empty values. param stays null.
        this.messageCode = messageCode;
    }

    /**
     * Constructor for BusinessException
     * 
     * @param messageCode the message code
     * @param param the parameter
     */
    public BusinessException(String messageCode, String[] param) {
        super();

        // messageText stays empty here. The code and param are expected to be turned into text
        // elsewhere.
        this.messageCode = messageCode;
        // The array is stored by reference, so later changes to it by the caller show through
        // getParam().
        this.param = param;
    }

    /**
     * Constructor for BusinessException
     * 
     * @param messageCode the message code
     * @param param the parameter
     * @param errorControlId the control ID
     */
    public BusinessException(String messageCode, String[] param, String errorControlId) {
        super();

        this.messageCode = messageCode;
        this.param = param;
        this.errorControlId = errorControlId;
    }

    /**
     * Returns messageCode.
     * 
     * @return the messageCode
     */
    public String getMessageCode() {
        return messageCode;
    }

    /**
     * Sets messageCode.
     * 
     * @param messageCode the messageCode to set
     */
    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * Returns messageText.
     * 
     * @return the messageText
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * Sets messageText.
     * 
     * @param messageText the messageText to set
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * Returns param.
     * 
     * @return the param
     */
    public String[] getParam() {
        // Returns the stored array itself, or null when no constructor or setter supplied one.
        return param;
    }

    /**
     * Sets param.
     * 
     * @param param the param to set
     */
    public void setParam(String[] param) {
        this.param = param;
    }

    /**
     * Returns errorControlId.
     * 
     * @return the errorControlId
     */
    public String getErrorControlId() {
        return errorControlId;
    }

    /**
     * Sets errorControlId.
     * 
     * @param errorControlId the errorControlId to set
     */
    public void setErrorControlId(String errorControlId) {
        this.errorControlId = errorControlId;
    }
}
