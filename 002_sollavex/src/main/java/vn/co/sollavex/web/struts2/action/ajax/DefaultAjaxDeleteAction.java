/*
 * Generic delete action: request parameters bind into an empty T, and only its primary key is
 * passed to the business method deleteObject. The reply is a BaseJsonVO carrying message I000004.
 * A first load and a submit do the same, because initProcess runs mainProcess.
 */
package vn.co.sollavex.web.struts2.action.ajax;

import vn.co.sollavex.common.MessageCode;
import vn.co.sollavex.core.Dto;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseJsonVO;
import vn.co.sollavex.model.vo.PrimaryEntity;

/**
 * Default ajax action that deletes an entity by its primary key.
 */
public class DefaultAjaxDeleteAction<T extends BaseEntity> extends BaseAjaxActionSupport {

	private static final long serialVersionUID = 1L;
	private T input;
	private Dto deleteDto;

	public T getInput() {
		return input;
	}

	public void setInput(T input) {
		this.input = input;
	}

	public Dto getDeleteDto() {
		return deleteDto;
	}

	public void setDeleteDto(Dto deleteDto) {
		this.deleteDto = deleteDto;
	}

	public DefaultAjaxDeleteAction(Class<T> clazz) throws InstantiationException,
			IllegalAccessException {
		this.input = clazz.newInstance();
	}

	@Override
	protected String initProcess() throws Exception {
		return this.mainProcess();
	}

	@Override
	protected String mainProcess() throws Exception {
		// Without an entity or a key, it replies with message E000011 and never calls the business
		// layer.
		if (input == null || input.getPK() == null) {
			jsonData = toJsonString(new BaseJsonVO(true, getText(MessageCode.E000011)));
			return AJAX_SUCCESS;
		}

		if (deleteDto == null) {
			throw new SystemException("The deleteDto object must be not NULL.");
		}
		// Invoke the deleteObject business
		deleteDto.setBusinessMethodName("deleteObject");
		deleteDto.setBusinessArguments(new Object[] { input.getPK() });
		// Only the key goes to the business layer, declared as PrimaryEntity.
		deleteDto.setBusinessArgumentTypes(new Class[] { PrimaryEntity.class });
		// The business result is discarded, so the reply does not echo the deleted object.
		getBusinessInvoker().invoke(deleteDto).getBusinessResult();
		jsonData = toJsonString(new BaseJsonVO(true, getText(MessageCode.I000004)));

		return AJAX_SUCCESS;
	}
}
