/*
 * Times each intercepted call and logs, at info level, the target's simple class name, the method
 * name and the elapsed whole milliseconds, separated by pipes.
 */
package vn.co.sollavex.interceptor;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;

import vn.co.sollavex.utils.log.PerformanceLog;

public class PerformanceLogInterceptor implements MethodInterceptor {

	private Log perLog = PerformanceLog.getLog();

	private static final String SEPARATOR = "|";

	public Object invoke(MethodInvocation invocation) throws Throwable {
		long startTime = System.nanoTime();
		try {
			return invocation.proceed();
		} finally {
			// This runs in finally, so calls that throw are timed too. Nanoseconds are divided by
			// 1000000 and truncated, so 2,700,000 ns logs as 2 ms.
			perLog.info(invocation.getThis().getClass().getSimpleName() + SEPARATOR + invocation.getMethod().getName() + SEPARATOR + (System.nanoTime() - startTime) / 1000000 + " ms");
		}
	}

}
