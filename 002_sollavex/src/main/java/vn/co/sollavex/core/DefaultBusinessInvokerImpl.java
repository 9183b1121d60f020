package vn.co.sollavex.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import vn.co.sollavex.utils.StringUtil;

/**
 * Looks up the Spring bean whose type the DTO names, calls the named public method on it by
 * reflection, and stores the return value back into the DTO.
 */
public class DefaultBusinessInvokerImpl implements IBusinessInvoker,
		ApplicationContextAware {
	Logger log = Logger.getLogger(DefaultBusinessInvokerImpl.class);

	private final static String KEY_SEPARATOR = "#";

	/**
	 * Beans are keyed by class name and filled lazily. If two threads resolve the same class at
	 * once, putIfAbsent keeps the first bean stored.
	 */
	private final ConcurrentMap<String, Object> businessCache = new ConcurrentHashMap<String, Object>();

	/**
	 * Methods are keyed as "className#methodName[argumentTypes]", for example
	 * "a.B#save[class a.C]", so overloads get their own entries.
	 */
	private final ConcurrentMap<String, Method> methodCache = new ConcurrentHashMap<String, Method>();
	private boolean callByValue = true;

	private ApplicationContext applicationContext = null;

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = applicationContext;
	}

	public boolean isCallByValue() {
		return callByValue;
	}

	/**
	 * Defines whether the service invoker implementation uses call by value or
	 * not. Can be overridden in sub classes.
	 * 
	 * @param callByValue
	 *            Boolean flag (<code>true</code> or <code>false</code>)
	 */
	public void setCallByValue(boolean callByValue) {
		this.callByValue = callByValue;
	}

	/**
	 * @see IBusinessInvoker#invoke(Dto)
	 * @param dto
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public <T extends Dto> T invoke(T dto) throws Exception {
		// Validation runs before cloning, so a null DTO fails with IllegalArgumentException rather
		// than in cloneDto.
		validateVO(dto);

		// With call by value the caller's DTO is left untouched and the result is set on the copy,
		// so callers must use the returned DTO.
		if (callByValue)
			// in case of call by value
			dto = (T) dto.cloneDto();

		Class businessObjectName = dto.getBusinessObjectName();
		String methodName = dto.getBusinessMethodName();

		Object businessObject = getBusinessObject(businessObjectName);

		Method method = getBusinessMethod(businessObject, businessObjectName
				.getName(), methodName, dto);

		// use method object in order to invoke the service
		Object result;
		try {
			result = method.invoke(businessObject,
					dto.getBusinessArguments()); // invoke
		} catch (InvocationTargetException ex) {
			// the business method's own exception reaches the caller as it is
			if (ex.getTargetException() instanceof Exception) {
				throw (Exception) ex.getTargetException();
			}
			throw ex;
		}

		dto.setBusinessResult(result);

		return dto;
	}

	private Object getBusinessObject(Class businessObjectName)
			throws ClassNotFoundException, BeansException {

		Object business = businessCache.get(businessObjectName.getName());
		if (business == null) {
			// Throws if the context holds no bean of this type, or more than one.
			business = BeanFactoryUtils.beanOfType(applicationContext,
					businessObjectName);
			businessCache.putIfAbsent(businessObjectName.getName(), business);
		}
		return business;
	}

	private Method getBusinessMethod(Object business,
			String businessObjectName, String methodName, Dto dto)
			throws NoSuchMethodException, SecurityException {
		Method method = null;
		String classMethodKey = createMethodCacheKey(businessObjectName,
				methodName + Arrays.toString(dto.getBusinessArgumentTypes()));

		method = methodCache.get(classMethodKey);
		if (method == null) {
			// getMethod finds public methods only, and matches the declared argument types
			// exactly.
			method = business.getClass().getMethod(methodName,
					dto.getBusinessArgumentTypes());
			methodCache.putIfAbsent(classMethodKey, method);
		}
		return method;
	}

	private String createMethodCacheKey(String className, String methodName) {
		StringBuffer sb = new StringBuffer();
		sb.append(className);
		sb.append(KEY_SEPARATOR);
		sb.append(methodName);
		return sb.toString();
	}

	/**
	 * Helper method in order to validate the DTO.
	 * 
	 * @param vo
	 *            The given DTO
	 * @throws IllegalArgumentException
	 *             If given DTO is <code>null</code> or has no business object
	 *             or method name
	 */
	private void validateVO(Dto vo) {
		if (vo == null || vo.getBusinessObjectName() == null
				|| StringUtil.isEmpty(vo.getBusinessMethodName()))
			throw new IllegalArgumentException();

	}

}// DefaultBusinessInvokerImpl
