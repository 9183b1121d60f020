/*
 * Generic create action for an entity type T. The constructor makes an empty T so request
 * parameters can bind into input. On a first load with initDto configured, input goes to the
 * business method initForCreateNewObject and its result is returned as JSON. On a submit, input
 * goes to createNewObject and the reply holds the saved object and a success message. Each Dto
 * receives the method name, arguments and argument types before the business invoker runs it.
 */
package vn.co.sollavex.web.struts2.action.ajax;

import vn.co.sollavex.common.MessageCode;
import vn.co.sollavex.core.Dto;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.utils.StringUtil;

public class DefaultAjaxCreateAction<T extends BaseEntity> extends BaseAjaxActionSupport {
	private static final long serialVersionUID = 1L;
	
	private T input;
	private Dto initDto = null;
	private Dto createNewDto;
	private String messageCode;
	private Class clazz;
	
	public T getInput() {
		return input;
	}
	
	public void setInput(T input) {
		this.input = input;
	}
	
	public Dto getCreateNewDto() {
		return createNewDto;
	}

	public void setCreateNewDto(Dto createNewDto) {
		this.createNewDto = createNewDto;
	}

	public Dto getInitDto() {
		return initDto;
	}

	public void setInitDto(Dto initDto) {
		this.initDto = initDto;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public Class getClazz() {
		return clazz;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	public DefaultAjaxCreateAction(Class<T> clazz) throws InstantiationException, IllegalAccessException {
		// T needs a public no-argument constructor; reflection failures leave the constructor as
		// checked exceptions.
		this.input = clazz.newInstance();
		this.clazz = clazz;
	}
	
	@Override
	protected String initProcess() throws Exception {
		if (initDto != null) {
			initDto.setBusinessMethodName("initForCreateNewObject");
			initDto.setBusinessArguments(new Object[]{input});
			// The declared type is BaseEntity, not T, so one business method signature serves
			// every entity type.
			initDto.setBusinessArgumentTypes(new Class[]{BaseEntity.class});
			
			// Invoke the initForCreateNewObject business
			input = (T) this.getBusinessInvoker().invoke(initDto).getBusinessResult();	
			// Without initDto, jsonData stays null on a first load.
			jsonData = this.toJsonString(input);
		}
		
		return AJAX_SUCCESS;
	}
	
	@Override
	protected String mainProcess() throws Exception {
		if (createNewDto == null) {
			// A missing createNewDto reaches processJsonSystemException and becomes the SYS001
			// error reply.
			throw new SystemException("The createNewDto object must be not NULL.");
		}
		
		// Invoke the createNewObject business
		createNewDto.setBusinessMethodName("createNewObject");
		createNewDto.setBusinessArguments(new Object[]{input});
		createNewDto.setBusinessArgumentTypes(new Class[]{BaseEntity.class});
		
		input = (T) getBusinessInvoker().invoke(createNewDto).getBusinessResult();
		String messageSuccess = "";
		
		// When messageCode is set, it replaces the default success message I000002.
		if (StringUtil.isEmpty(messageCode)) {
			messageSuccess = getText(MessageCode.I000002);
		} else {
			messageSuccess = getText(messageCode);
		}
		
		jsonData = toJsonString(input, messageSuccess);
		
		return AJAX_SUCCESS;
	}
	
	/**
	 * Does nothing, so Struts validation adds no errors for this action.
	 */
	public void validate() {
	}
		
}
