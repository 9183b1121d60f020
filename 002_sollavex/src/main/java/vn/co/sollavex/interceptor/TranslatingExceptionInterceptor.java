/*
 * Runs the intercepted call and rethrows any Exception it raises wrapped in SystemException, with
 * the original as cause. Errors and other non-Exception Throwables pass through untouched.
 */
package vn.co.sollavex.interceptor;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.EmptyResultDataAccessException;

import vn.co.sollavex.exception.SystemException;

public class TranslatingExceptionInterceptor implements MethodInterceptor {

	public Object invoke(MethodInvocation invocation) throws Throwable {
		try {
			return invocation.proceed();
		} catch (Exception ex) {
			// Each of the three branches builds the same SystemException from the caught
			// exception, so the result does not depend on which branch is taken.
			if (ex instanceof DataIntegrityViolationException) {
				throw new SystemException(ex);
			} else if (ex instanceof EmptyResultDataAccessException) {
				throw new SystemException(ex);
			} else {
				throw new SystemException(ex);
			}
		}
	}

}
