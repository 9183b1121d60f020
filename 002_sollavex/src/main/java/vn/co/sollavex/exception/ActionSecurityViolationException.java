package vn.co.sollavex.exception;

/**
 * Application Exception : ActionSecurityViolationException.
 *
 */
public class ActionSecurityViolationException extends Exception {

    /** Serial Version */
	private static final long serialVersionUID = 1L;

	/**
     * Default Constructor
     */
    public ActionSecurityViolationException() {
        super();
    }

    /**
     * Constructor for ActionSecurityViolationException
     * 
     * @param msg the message
     */
    public ActionSecurityViolationException(String msg) {
        super(msg);
    }

    /**
     * The cause's toString() becomes this exception's message, as with Exception(Throwable).
     */
    public ActionSecurityViolationException(Exception e) {
        super(e);
    }
}
