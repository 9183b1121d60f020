/*
 * Logs a dump of each intercepted call at debug level only, then lets the call proceed unchanged.
 * The dump holds the arguments, the invocation object's class, the method, the static part and the
 * target, joined by the separator.
 */
package vn.co.sollavex.interceptor;

import java.util.Arrays;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;

import vn.co.sollavex.utils.log.OperationLog;

public class ParameterDumpInterceptor implements MethodInterceptor {

	private Log apLog = OperationLog.getLog();

	public static final String SEPARATOR = "|";

	public Object invoke(MethodInvocation invocation) throws Throwable {
		// When debug is off no string is built, and the call still proceeds. The target is printed
		// through its toString, so large argument arrays make long lines.
		if (apLog.isDebugEnabled()) {
			StringBuffer strbuff = new StringBuffer();
			strbuff.append("getArguments :" + Arrays.toString(invocation.getArguments()));
			strbuff.append(SEPARATOR);
			strbuff.append("getClass     :" + invocation.getClass());
			strbuff.append(SEPARATOR);
			strbuff.append("getMethod    :" + invocation.getMethod());
			strbuff.append(SEPARATOR);
			strbuff.append("getStaticPart:" + invocation.getStaticPart());
			strbuff.append(SEPARATOR);
			strbuff.append("getThis      :" + invocation.getThis());
			apLog.debug(strbuff.toString());
		}
		return invocation.proceed();
	}
}
