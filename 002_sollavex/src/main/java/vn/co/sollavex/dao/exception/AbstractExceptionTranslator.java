package vn.co.sollavex.dao.exception;

/**
 * Abstract. utility method
 */
public abstract class AbstractExceptionTranslator implements ExceptionTranslator {	
	private static final int TRACE_DEEP = 8;
	
	/**
	 * Get Root cause. maximum stack deep is TRACE_DEEP
	 * witch detech root cause
	 * @param ex exception to check
	 * @return the deepest cause found within TRACE_DEEP levels
	 */
	protected Exception getRootCause(Exception ex) {
		int i = 0;
		Throwable result = ex;
		// Follows getCause() at most TRACE_DEEP steps. It stops early at an exception with no
		// cause or with an empty stack trace.
		while (result != null
				&& result.getStackTrace() != null
				&& result.getStackTrace().length > 0
				&& (++i <= TRACE_DEEP)
				&& result.getCause() != null) {
			result = result.getCause();
		}
		return (Exception) result;
	}	
}
