/*
 * Around-advice that returns the target's result unchanged but turns any Exception into a returned
 * BaseReturnVO with return code 999999 and the exception's toString as its message, so callers
 * receive a value instead of an exception.
 */
package vn.co.sollavex.web.service.interceptor;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

import vn.co.sollavex.model.vo.BaseReturnVO;

/**
 * サービス例外インターセプター
 */
public class ServiceExceptionInterceptor implements MethodInterceptor {

	/**
	 * @see org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept.MethodInvocation)
	 */
	public Object invoke(MethodInvocation invocation) throws Throwable {
		try {
			return invocation.proceed();
		} catch (Exception ex) {
			BaseReturnVO returnVO = new BaseReturnVO();
			returnVO.setReturnCode("999999");
			if (null != ex) {
				returnVO.setReturnMessage(ex.toString());
			}
			return returnVO;
		}
	}


}
