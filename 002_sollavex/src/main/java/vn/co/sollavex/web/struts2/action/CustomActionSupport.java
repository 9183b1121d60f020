/*
 * Base for actions that call business logic through an IBusinessInvoker injected by Spring.
 * afterPropertiesSet refuses a bean created without one, so subclasses can rely on the invoker in
 * mainProcess.
 */
package vn.co.sollavex.web.struts2.action;

import org.springframework.beans.factory.InitializingBean;

import vn.co.sollavex.core.IBusinessInvoker;
import vn.co.sollavex.utils.validation.Validator;

/**
 * Extends all base classes (like BaseActionSupport)
 * 
 * @see BaseActionSupport
 */
public abstract class CustomActionSupport extends BaseActionSupport implements InitializingBean {

	private static final long serialVersionUID = 1L;

	private IBusinessInvoker businessInvoker;
	/**
	 * Left for subclasses to read directly; nothing here checks that it was set.
	 */
	protected Validator	 validator;
	
	/**
	 * Sets the same field as setBusinessInvoker, so the bean definition may use either setter.
	 */
	public void setIBusinessInvoker(IBusinessInvoker businessInvoker) {
		this.businessInvoker = businessInvoker;
	}
	
	public IBusinessInvoker getBusinessInvoker() {
		return this.businessInvoker;
	}

	/**
	 * @param businessInvoker the businessInvoker to set
	 */
	public void setBusinessInvoker(IBusinessInvoker businessInvoker) {
		this.businessInvoker = businessInvoker;
	}
	
	public Validator getValidator() {
		return validator;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}
	
	/**
	 * Abstract method, must be implement by all subclass of this class.
	 * The business logic implementations are here.
	 */
	@Override
	protected abstract String mainProcess() throws Exception;

	@Override
	public void afterPropertiesSet() throws Exception {
		// Throwing here makes Spring fail the creation of this bean instead of failing on the
		// first request.
		if (this.businessInvoker == null) {
			throw new Exception("The businessInvoker property must be not NULL.");
		}
	}
}
