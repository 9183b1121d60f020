package vn.co.sollavex.dao.exception;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

import vn.co.sollavex.exception.SystemException;

/**
 * This class use for configuration in applicationContext for use as interceper.
 * using exception translator implement chain.
 * 
 */
public class ExceptionTranslationIntercepter implements MethodInterceptor,
		InitializingBean {
	
	/**
	 * This list is static, so every interceptor instance shares it, and each call to the setter
	 * replaces it for all of them.
	 */
	private static List<ExceptionTranslator> exceptionTranslators = Collections.emptyList();
	
	/**
	 * Set Exception Translator. all Exception Translator is null, then empty is used.
	 * @param list is list ExceptionTranslator.
	 */
	public static void setExceptionTranslators(List<ExceptionTranslator> list) {
		if(list == null) {
			ExceptionTranslationIntercepter.exceptionTranslators = Collections.emptyList();
		} else {
			ExceptionTranslationIntercepter.exceptionTranslators = list;
		}
	}

	/**
	 * Get list Exception Translator
	 * @return list exceiciton translator
	 */
	public static List<ExceptionTranslator> getExceptionTraslators() {
		return exceptionTranslators;
	}

	@Override
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		// The call does not proceed while the list is empty, so translators must be set before any
		// intercepted method runs.
		Assert.notEmpty(ExceptionTranslationIntercepter.exceptionTranslators, "ExceptionTranslator must not empty!!");
		try {
			return methodInvocation.proceed();
		} catch (Exception ex) {
			Iterator iter = ExceptionTranslationIntercepter.exceptionTranslators.iterator();
			// Any translator may throw a BusinessException, which ends the loop and escapes in
			// place of the original. If none throws, the original is wrapped in a SystemException.
			while(iter.hasNext()) {
				ExceptionTranslator translator = (ExceptionTranslator) iter.next();
				translator.translatorException(ex);
			}
			throw new SystemException(ex);
		}
	}

	@Override
	public void afterPropertiesSet() throws Exception {
	}
}
