/*
 * Generic update action for an entity type T. The constructor makes an empty T so request
 * parameters, including the key, can bind into it. A first load requires the bound primary key
 * and, when initDto is configured, passes input to initForUpdateObject and returns the result as
 * JSON. A submit passes input to updateObject and answers with the updated object and a success
 * message. On both paths, a missing key produces message E000011 and the business layer is not
 * called.
 */
package vn.co.sollavex.web.struts2.action.ajax;

import vn.co.sollavex.common.MessageCode;
import vn.co.sollavex.core.Dto;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseJsonVO;
import vn.co.sollavex.utils.StringUtil;

public class DefaultAjaxUpdateAction<T extends BaseEntity> extends BaseAjaxActionSupport {
	private static final long serialVersionUID = 1L;
	
	private T input;
	private Dto initDto = null;
	private Dto updateDto;
	private String messageCode;
	private Class clazz;
	
	public T getInput() {
		return input;
	}
	
	public void setInput(T input) {
		this.input = input;
	}

	public Dto getInitDto() {
		return initDto;
	}

	public void setInitDto(Dto initDto) {
		this.initDto = initDto;
	}
	
	public Dto getUpdateDto() {
		return updateDto;
	}

	public void setUpdateDto(Dto updateDto) {
		this.updateDto = updateDto;
	}
	
	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	/**
	 * T needs a public no-argument constructor.
	 */
	public DefaultAjaxUpdateAction(Class<T> clazz) throws InstantiationException, IllegalAccessException {
		this.input = clazz.newInstance();
		this.clazz = clazz;
	}

	public Class getClazz() {
		return clazz;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	@Override
	protected String initProcess() throws Exception {
		// Checked before initDto, so a missing key is reported even when no init call is
		// configured.
		if (input == null || input.getPK() == null) {
			jsonData = toJsonString(new BaseJsonVO(true, getText(MessageCode.E000011)));
			return AJAX_SUCCESS;
		}
		
		if (initDto != null) {
			initDto.setBusinessMethodName("initForUpdateObject");
			initDto.setBusinessArguments(new Object[]{input});
			initDto.setBusinessArgumentTypes(new Class[]{BaseEntity.class});
			
			// input is replaced by the business result, so the JSON shows what the business layer
			// returned, not what the request sent.
			input = (T) this.getBusinessInvoker().invoke(initDto).getBusinessResult();	
			jsonData = this.toJsonString(input);
		}
		
		return AJAX_SUCCESS;
	}
	
	
	@Override
	protected String mainProcess() throws Exception {
		// Repeated here because a submit goes straight to mainProcess without passing through
		// initProcess.
		if (input == null || input.getPK() == null) {
			jsonData = toJsonString(new BaseJsonVO(true, getText(MessageCode.E000011)));
			return AJAX_SUCCESS;
		}
		
		if (updateDto == null) {
			// A missing updateDto reaches processJsonSystemException and becomes the SYS001 error
			// reply.
			throw new SystemException("The updateDto object must be not NULL.");
		}
		
		// Invoke the updateObject business
		updateDto.setBusinessMethodName("updateObject");
		updateDto.setBusinessArguments(new Object[]{input});
		updateDto.setBusinessArgumentTypes(new Class[]{BaseEntity.class});
	
		input = (T) getBusinessInvoker().invoke(updateDto).getBusinessResult();
		String messageSuccess = "";
		
		// When messageCode is set, it replaces the default success message I000003.
		if (StringUtil.isEmpty(messageCode)) {
			messageSuccess = getText(MessageCode.I000003);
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
