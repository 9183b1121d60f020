package vn.co.sollavex.exception;

import vn.co.sollavex.common.Constants;

/**
 * The ExceptionUtil class.
 *
 */
public final class ExceptionUtil {

    /**
     * To prevent instantiation.
     * <p> 
     */
	private ExceptionUtil() {
        // DO NOTHING
    }

    /**
     * Throws this when if System Exception doesn't generate.
     * <p> 
     * @throws SystemException System
     */
    public static void neverThrowException() throws SystemException {
        // Always throws. "SYS001" becomes addLogMessage, not a message id, so both message ids are
        // null.
        throw new SystemException(Constants.MessageCode.SYS001);
    }

    /**
     * Throws this when if System Exception doesn't generate.
     * <p> 
     * @param exception the Exception
     * @throws SystemException System
     */
    public static void neverThrowException(Exception exception) throws SystemException {
        // Same as above, keeping the given exception as rootCause.
        throw new SystemException(Constants.MessageCode.SYS001, exception);
    }

}
