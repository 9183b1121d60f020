/*
 * Base for AJAX actions whose whole answer is the jsonData string. execute keeps the dispatch of
 * BaseActionSupport but runs validateInput before mainProcess. Every outcome returns AJAX_SUCCESS,
 * including business errors, system errors and a rejected token, which each put an error JSON from
 * getErrorJson into jsonData. Subclasses fill jsonData through the toJsonString overloads.
 * setInputSearchVO copies the sort parameters bound from the request into a search input, and
 * getStatus and getErrorMessage report the errors the action has collected.
 */
package vn.co.sollavex.web.struts2.action.ajax;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.validator.GenericValidator;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.core.IBusinessInvoker;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.BaseJsonVO;
import vn.co.sollavex.model.vo.BaseOutputSearchVO;
import vn.co.sollavex.model.vo.ErrorJsonVO;
import vn.co.sollavex.model.vo.SortVO;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.log.ApplicationLog;
import vn.co.sollavex.utils.resources.MessageUtil;
import vn.co.sollavex.utils.validation.Validator;
import vn.co.sollavex.web.struts2.action.BaseActionSupport;

public abstract class BaseAjaxActionSupport extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The single result name for every AJAX outcome; success or failure is shown inside the JSON,
	 * not by the result.
	 */
	public static final String AJAX_SUCCESS = "ajaxSuccess";
	private Log appLog = ApplicationLog.getLog();
	
	private IBusinessInvoker businessInvoker;
	protected Validator	 validator;
	/**
	 * Response body, which stays null until one of the processing steps writes it.
	 */
	protected String jsonData;
	private int start;
	private int limit;
	/**
	 * Sort column, used together with dir and only when both are sent.
	 */
	private String sort;
	private String dir;
	private String status;
	private String errorMessage;
	
	public BaseAjaxActionSupport(){
		
	}

	public IBusinessInvoker getBusinessInvoker() {
		return businessInvoker;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	public void setBusinessInvoker(IBusinessInvoker businessInvoker) {
		this.businessInvoker = businessInvoker;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
	
	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
	
	/**
	 * The default main method.
	 */
	@Override
	public String execute() {	
		try {
			// Clear all ActionError and ActionMessage the avoid it is still remain, if go through the main method again 
			// because of the method validate error when submit to server.
			this.clearErrorsAndMessages();

			if (GenericValidator.isBlankOrNull(this.getActionType())) {
				return initProcess();
			} else if (isValidToken()) {
				// Runs only on a submit with a valid token; a BusinessException thrown here takes
				// the same route as one from mainProcess.
				this.validateInput();
				return mainProcess();
			} else {
				// Unlike the base class, a rejected token is answered with an error instead of a
				// reload.
				return processJsonInvalidToken();
			}
		} catch (Exception ex) {
			if (ex instanceof BusinessException) {
				return processJsonBusinessException((BusinessException) ex);
			} else if (ex instanceof SystemException) {
				return processJsonSystemException((SystemException) ex);
			} else {
				return processJsonException(ex);
			}
		} finally {
			// Logs the final response body whatever path set it. It runs even when an Error leaves
			// the method, since Errors are not caught here, and this execute never calls
			// finalProcess.
			appLog.debug("JSON data: " + this.jsonData);
		}
	}
	
	/**
	 * Validate input.
	 */
	protected void validateInput() throws BusinessException {
	}
	
	protected void setInputSearchVO(BaseInputSearchVO baseInputSearchVO) {
		
		// Appends rather than replaces: with sort "name" and dir "ASC", one SortVO(name, ASC) is
		// added to the sort columns the VO already holds.
		if ((this.sort != null) && (this.dir != null)) {
			baseInputSearchVO.getSortColumns().add(new SortVO(this.sort, this.dir));
		}
	}
	
	/**
	 * Process the BusinessException data.
	 */
	protected String processJsonBusinessException(BusinessException ex) {
		// The error JSON carries the business message code, the control id and the message with
		// its parameters filled in.
		jsonData = getErrorJson(ex.getMessageCode(), ex.getErrorControlId(), getMessage(ex.getMessageCode(), ex.getParam()));
		
		return AJAX_SUCCESS;
	}
	
	protected String getMessage(String messageCode, String[] replaceMessageParams) {
		return MessageUtil.getMessage(messageCode, replaceMessageParams);
	}
	
	/**
	 * Process the SystemException data.
	 */
	protected String processJsonSystemException(SystemException ex) {
		// The whole exception goes to the log; the client gets only the generic SYS001 text with
		// an empty control id.
		appLog.error(ex.getLogMessage(), ex);
		jsonData = getErrorJson(Constants.MessageCode.SYS001, "", getText(Constants.MessageCode.SYS001));

		return AJAX_SUCCESS;
	}

	/**
	 * Process the Exception data.
	 */
	protected String processJsonException(Exception ex) {
		// Gives the same reply as for a SystemException; only the log message differs, taken from
		// the exception itself.
		appLog.error(ex.getMessage(), ex);
		jsonData = getErrorJson(Constants.MessageCode.SYS001, "", getText(Constants.MessageCode.SYS001));
		
		return AJAX_SUCCESS;
	}
	
	protected String processJsonInvalidToken() {
		jsonData = getErrorJson(Constants.MessageCode.SYS002, "", getText(Constants.MessageCode.SYS002));
		
		return AJAX_SUCCESS;
	}
	
	protected String toJsonString(Object vo) {
		// JSONObject reads the bean getters of vo, so only properties with public getters appear.
		JSONObject objResult = new JSONObject(vo);
		
		return objResult.toString();
	}
	
	protected String toJsonString(Object vo, String keyPrefix) {
		JSONObject objResult = new JSONObject(vo, keyPrefix);
		return objResult.toString();
	}
	
	protected String toJsonString(BaseOutputSearchVO baseOutputSearchVO) throws Exception {
		// Built by hand with unquoted keys. totalRecord uses the pattern #, so 12345 prints as
		// 12345 rather than with a grouping separator as 12,345.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(MessageFormat.format("totalRecord: {0,number,#}", Long.valueOf(baseOutputSearchVO.getTotalRecord())));
		sb.append(",listData: [");
		
		for (int i = 0; i < baseOutputSearchVO.getListData().size(); i++) {
			// A row that is an Object[] becomes a JSON array; any other row becomes a JSON object
			// built from its getters.
			if (baseOutputSearchVO.getListData().get(i) instanceof Object[]) {
				JSONArray jsonArray = new JSONArray(baseOutputSearchVO.getListData().get(i));
				sb.append(jsonArray.toString());
			} else {
				JSONObject jsonObject = new JSONObject(baseOutputSearchVO.getListData().get(i));
				sb.append(jsonObject.toString());
			}
				
			// A comma follows every row except the last, and an empty list gives listData: [].
			if (i != baseOutputSearchVO.getListData().size() - 1) {
				sb.append(",");
			}
		}
		
		sb.append("]");
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * The data object with a success message. Entities and input objects are both Serializable,
	 * so this overload, not (Object, String keyPrefix), takes them.
	 */
	protected String toJsonString(Serializable baseInputVO, String message) throws Exception {
		StringBuilder sb = new StringBuilder();
		JSONObject jsonObject = new JSONObject(baseInputVO);
		// The result has the shape {data:{...},success:true,messageSuccess:"..."}.
		sb.append("{data:" + jsonObject.toString());
		sb.append(",success:true");
		// quote adds the surrounding quotes and escapes quotes and control characters inside the
		// message.
		sb.append(",messageSuccess:" + JSONObject.quote(message) + "}");
		return sb.toString();
	}
	
	private String getErrorJson(String errorMessageCode, String errorControlId, String errorMessage) {
		// Field names in the output follow the getters of BaseJsonVO and ErrorJsonVO, with success
		// set to false.
		BaseJsonVO jsonObj = new BaseJsonVO(false, new ErrorJsonVO(errorMessageCode, errorControlId,
				errorMessage));
		JSONObject objResult = new JSONObject(jsonObj);
		
		return objResult.toString();
	}
	
	public String getErrorMessage() {
		// Rebuilt only while errors exist; with none, it returns whatever setErrorMessage stored,
		// which may be null.
		if (this.hasErrors() || this.hasFieldErrors()) {
			// Action errors first, then the texts of the field errors.
			Collection<String> errors = new ArrayList<String>(getActionErrors());
			for (List<String> fieldErrors : getFieldErrors().values()) {
				errors.addAll(fieldErrors);
			}
			// For example, action error A and field error B give ["A","B"].
			errorMessage = this.buildArray(errors);
		}
	   
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public String getStatus() {
		// Recomputed on every call, so a value from setStatus is overwritten: "1" when there is no
		// action or field error, otherwise "0".
		status = "0";
		
		if (!this.hasErrors() && !this.hasFieldErrors()) {
			status = "1";
		}

		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	private String buildArray(Collection<String> values) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		
		for (String value : values) {
			sb.append("\"");
			// Each value is escaped with escapeXml before it is quoted.
			sb.append(StringUtil.escapeXml(value));
			sb.append("\",");
		}
		
		// Removes the trailing comma; with no values the result is [].
		if (values.size() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		
		sb.append("]");
		return sb.toString();
	}
}
