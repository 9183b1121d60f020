/*
 * Exposes a Spring ApplicationContext through static methods, so code without injection can look
 * up beans, messages and resources and publish events. The context lives in one static field that
 * ApplicationContextWrapperInitializer fills through the package-private setter. Until that
 * happens, every public method reaches checkContext and throws SystemException. Most methods
 * delegate one to one, while getBeanOfType and getBeanOfSameType add rules for picking a single
 * bean.
 */
package vn.co.sollavex.utils.appcontext;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;
import org.springframework.core.io.Resource;

import vn.co.sollavex.exception.SystemException;

public class ApplicationContextWrapper {
	/**
	 * Shared by all static methods; it is null until the initializer runs and is replaced if
	 * setApplicationContext is called again.
	 */
	private static ApplicationContext context = null;
	
	/**
	 * Package-private so only code in this package, such as ApplicationContextWrapperInitializer,
	 * can install the context.
	 */
	static void setApplicationContext(ApplicationContext __context) {
		context = __context;
	}
	
	/**
	 * Resolves through getBeanNameForType, so it throws SystemException unless exactly one bean
	 * name matches the type, counting subclasses and implementations.
	 */
	public static <T> T getBeanOfType(Class<T> clazz) {
		return clazz.cast(getBean(getBeanNameForType(clazz)));
	}
	
	/**
	 * Only beans whose runtime class equals clazz exactly count; example: with one bean of Base
	 * and one of Sub extends Base, getBeanOfSameType(Base.class) returns the Base bean, while
	 * getBeanOfType(Base.class) throws because two names match.
	 */
	public static <T> T getBeanOfSameType(Class<T> clazz) {
		T bean = null;
		
		Map<String, T> beanMap = getBeansOfType(clazz);
		for (T object: beanMap.values()) {
			if (object.getClass() == clazz) {
				// A second exact match throws at once; the message is the same for no match and
				// for several.
				if (bean != null) {
					String logMessage = "Class Type:"+clazz.getName();
					throw new SystemException(logMessage);
				} else bean = object;
			}
		}
		
		if (bean == null) {
			String logMessage = "Class Type:"+clazz.getName();
			throw new SystemException(logMessage);
		}
		
		return bean;
	}
	
	public static <T> String getBeanNameForType(Class<T> clazz) {
		String[] beanNames = getBeanNamesForType(clazz);
		// Zero names and several names throw SystemException with the same message, so the
		// exception alone does not tell the cases apart.
		if (beanNames.length == 0) {
			String logMessage = "Class Type:"+clazz.getName();
			throw new SystemException(logMessage);
		} else if (beanNames.length != 1){
			String logMessage = "Class Type:"+clazz.getName();
			throw new SystemException(logMessage);
		}
		return beanNames[0];
	}
	
	/**
	 * Called first in each delegating method so that use before initialization fails with
	 * SystemException rather than a NullPointerException.
	 */
	private static void checkContext() {
		if (context == null) {
			throw new SystemException("The application context is NULL.");
		}
	}

	public static boolean containsBean(String name) {
		checkContext();
		return context.containsBean(name);
	}

	public static boolean containsBeanDefinition(String beanName) {
		checkContext();
		return context.containsBeanDefinition(beanName);
	}

	public static boolean containsLocalBean(String name) {
		checkContext();
		return context.containsLocalBean(name);
	}

	public static String[] getAliases(String name) {
		checkContext();
		return context.getAliases(name);
	}

	public static AutowireCapableBeanFactory getAutowireCapableBeanFactory() throws IllegalStateException {
		checkContext();
		return context.getAutowireCapableBeanFactory();
	}

	public static Object getBean(String name, Class<?> requiredType)
			throws BeansException {
		checkContext();
		return context.getBean(name, requiredType);
	}

	public static Object getBean(String name, Object[] args)
			throws BeansException {
		checkContext();
		return context.getBean(name, args);
	}

	public static Object getBean(String name) throws BeansException {
		checkContext();
		return context.getBean(name);
	}

	public static int getBeanDefinitionCount() {
		checkContext();
		return context.getBeanDefinitionCount();
	}

	public static String[] getBeanDefinitionNames() {
		checkContext();
		return context.getBeanDefinitionNames();
	}

	/**
	 * The flags go straight to Spring: whether non-singleton beans are included, and whether beans
	 * may be initialized to determine their type.
	 */
	public static String[] getBeanNamesForType(Class<?> type,
			boolean includePrototypes, boolean allowEagerInit) {
		checkContext();
		return context.getBeanNamesForType(type, includePrototypes,
				allowEagerInit);
	}

	public static String[] getBeanNamesForType(Class<?> type) {
		checkContext();
		return context.getBeanNamesForType(type);
	}

	public static <K,V> Map<K,V> getBeansOfType(Class<?> type,
			boolean includePrototypes, boolean allowEagerInit)
			throws BeansException {
		checkContext();
		// The raw Map cast lets callers choose K and V freely; Spring's keys are bean names and
		// its values are beans of the type, so a mismatched choice fails only when an entry is
		// used.
		return (Map) context.getBeansOfType(type, includePrototypes, allowEagerInit);
	}

	public static <K,V> Map<K,V> getBeansOfType(Class<?> type) throws BeansException {
		checkContext();
		return (Map) context.getBeansOfType(type);
	}

	public static ClassLoader getClassLoader() {
		checkContext();
		return context.getClassLoader();
	}

	public static String getDisplayName() {
		checkContext();
		return context.getDisplayName();
	}

	public static String getId() {
		checkContext();
		return context.getId();
	}

	public static String getMessage(MessageSourceResolvable resolvable,
			Locale locale) throws NoSuchMessageException {
		checkContext();
		return context.getMessage(resolvable, locale);
	}

	public static String getMessage(String code, Object[] args, Locale locale)
			throws NoSuchMessageException {
		checkContext();
		return context.getMessage(code, args, locale);
	}

	/**
	 * Returns defaultMessage instead of throwing when the code is not found, unlike the other two
	 * getMessage overloads.
	 */
	public static String getMessage(String code, Object[] args,
			String defaultMessage, Locale locale) {
		checkContext();
		return context.getMessage(code, args, defaultMessage, locale);
	}

	public static ApplicationContext getParent() {
		checkContext();
		return context.getParent();
	}

	public static BeanFactory getParentBeanFactory() {
		checkContext();
		return context.getParentBeanFactory();
	}

	public static Resource getResource(String location) {
		checkContext();
		return context.getResource(location);
	}

	public static Resource[] getResources(String locationPattern)
			throws IOException {
		checkContext();
		return context.getResources(locationPattern);
	}

	/**
	 * Milliseconds since the epoch when the context was first loaded.
	 */
	public static long getStartupDate() {
		checkContext();
		return context.getStartupDate();
	}

	public static Class<?> getType(String name)
			throws NoSuchBeanDefinitionException {
		checkContext();
		return context.getType(name);
	}

	public static boolean isPrototype(String name)
			throws NoSuchBeanDefinitionException {
		checkContext();
		return context.isPrototype(name);
	}

	public static boolean isSingleton(String name)
			throws NoSuchBeanDefinitionException {
		checkContext();
		return context.isSingleton(name);
	}

	public static boolean isTypeMatch(String name, Class<?> targetType)
			throws NoSuchBeanDefinitionException {
		checkContext();
		return context.isTypeMatch(name, targetType);
	}

	/**
	 * Spring hands the event to the listeners registered with the context.
	 */
	public static void publishEvent(ApplicationEvent event) {
		checkContext();
		context.publishEvent(event);
	}
}
