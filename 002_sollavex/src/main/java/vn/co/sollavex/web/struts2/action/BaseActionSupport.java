/*
 * Template for Struts 2 actions: execute chooses between a first-load path and a submit path, and
 * turns every exception into a result name. A blank actionType runs initProcess. Otherwise the
 * token is checked, then mainProcess or processInvalidToken runs. Subclasses supply mainProcess
 * and may override initProcess, finalProcess and the exception handlers; by default initProcess
 * just runs mainProcess. Business errors become action errors and the INPUT result, while other
 * failures are logged and map to SYSTEM_ERROR. Session helpers and label lookups through
 * ResourceUtil are shared by all subclasses.
 */
package vn.co.sollavex.web.struts2.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.interceptor.ParameterNameAware;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.validator.GenericValidator;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.util.TokenHelper;

import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.log.ApplicationLog;
import vn.co.sollavex.utils.resources.MessageUtil;
import vn.co.sollavex.utils.resources.ResourceUtil;

/**
 * Implementing ParameterNameAware lets the parameters interceptor call acceptableParameterName
 * before it binds each request parameter.
 */
public abstract class BaseActionSupport extends ActionSupport implements ParameterNameAware {
	private Log apLog = ApplicationLog.getLog();
	
	public static final String INVALID_TOKEN_CODE = "invalid.token";
	/**
	 * Result name returned for any system failure, so the action mapping needs a result of this
	 * name.
	 */
	public static final String SYSTEM_ERROR = "system.error";
	
	public static final String LOAD = "LOAD";
	public static final String SUBMIT = "SUBMIT";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Empty by default, so a request that sends no actionType takes the initProcess path in
	 * execute.
	 */
	private String actionType = "";
	private String language = "";
	private String errorControlId = "";
	
	/**
	 * Off unless set from configuration; while false, isValidToken accepts every submit.
	 */
	private boolean checkToken = false;
	/**
	 * Defaults to the first page, 1, when the request sends no value.
	 */
	private int currentPage = 1;

	/**
	 * The default main method.
	 */
	 public String execute() {
		 try {
			// Clear all ActionError and ActionMessage the avoid it is still remain, if go through the main method again 
			// because of the method validate error when submit to server.
			this.clearErrorsAndMessages();

			// isBlankOrNull treats null, "" and whitespace alike, so an actionType of "  " still
			// counts as a first load.
			if (GenericValidator.isBlankOrNull(this.getActionType())) {
				return initProcess();
			} else if (isValidToken()) {
				return mainProcess();
			} else {
				return processInvalidToken();
			}
		} catch (Exception ex) {
			if (ex instanceof BusinessException) {
				return processBusinessException((BusinessException) ex);
			} else if (ex instanceof SystemException) {
				return processSystemException((SystemException) ex);
			} else {
				return processException(ex);
			}
		} catch (Throwable ex) {
			// Errors and other throwables that are not Exceptions are logged as fatal and still
			// produce SYSTEM_ERROR instead of leaving the method.
			apLog.fatal(null, ex);
			return SYSTEM_ERROR;
		} finally {
			// Runs on every path, after the result name has been computed; a failure in
			// finalProcess is only logged, so it cannot replace that result.
			try {
				finalProcess();
			} catch (Throwable ex) {
				apLog.fatal(null, ex);
			}
		}
	}
	 
	/**
	 * Final process.
	 */
	protected void finalProcess() throws Exception {
	}
	
	/**
	 * Initialize process.
	 */
	protected String initProcess() throws Exception {
		// Without an override, a first load runs the same logic as a submit, only without the
		// token check.
		return mainProcess();
	}
	
	/**
	 * Process the BusinessException data.
	 */
	protected String processBusinessException(BusinessException ex) {
		// The code and its parameters are resolved to text here, so the view receives a ready
		// message.
		addActionError(MessageUtil.getMessage(ex.getMessageCode(), ex.getParam()));
		// Kept for the view through getErrorControlId, while the returned INPUT result shows the
		// form again.
		errorControlId = ex.getErrorControlId();

		return INPUT;
	}
	
	/**
	 * Process the SystemException data.
	 */
	protected String processSystemException(SystemException ex) {
		// The log message is passed only when the exception carries a log message id; otherwise
		// just the root cause is logged.
		if (StringUtil.isNotEmpty(ex.getLogMessageId())) {
			apLog.error(ex.getLogMessage(), ex.getRootCause());
		} else {
			apLog.error(null, ex.getRootCause());
		}
		
		return SYSTEM_ERROR;
	}
	
	/**
	 * Process the Exception data.
	 */
	protected String processException(Exception ex) {
		// Unexpected exceptions are logged as fatal; the caller sees only SYSTEM_ERROR.
		apLog.fatal(null, ex);
		
		return SYSTEM_ERROR;
	}
	
	/**
	 * Main process.
	 */
	protected abstract String mainProcess() throws Exception;
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}	
	
	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getErrorControlId() {
		return errorControlId;
	}

	public void setErrorControlId(String errorControlId) {
		this.errorControlId = errorControlId;
	}

	public void setCheckToken(boolean checkToken) {
		this.checkToken = checkToken;
	}

	/**
	 * The checkToken flag is set by configuration only, never by request parameters.
	 */
	public boolean acceptableParameterName(String parameterName) {
		// Every other name is accepted, so any other public setter can still be filled from the
		// request.
		return !"checkToken".equals(parameterName);
	}

	/**
	 * Returns true at once when checkToken is false; otherwise TokenHelper.validToken compares the
	 * request token with the one kept in the session.
	 */
	protected boolean isValidToken() throws Exception {
		if (!this.checkToken) {
			return true;
		}
		
		HttpSession session = ServletActionContext.getRequest().getSession(true);
		// Locking the session makes concurrent requests of one session check the token one at a
		// time.
		synchronized (session) {
			if (TokenHelper.validToken()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * A stale or repeated submit is not rejected; it is handled as a first load, which shows the
	 * page again.
	 */
	protected String processInvalidToken() throws Exception {
		// Process all view as load event
		return initProcess();
	}
	
	/**
	 * Returns null when there is no session map or the key is absent, so a stored null cannot be
	 * told apart from a missing key.
	 */
	protected Object getFromSession(String key) {
		Object rs = null;
		Map<String, Object> session = ActionContext.getContext().getSession();
		
		if (session != null && session.get(key) != null) {
			rs = session.get(key);
		}

		return rs;
	}

	/**
	 * Overwrites any value already stored under the same key.
	 */
	protected void saveToSession(String key, Object value) {
		Map<String, Object> session = ActionContext.getContext().getSession();
		session.put(key, value);
	}

	/**
	 * The key is the simple class name, so a UserVO is stored under "UserVO". Two values of one
	 * class share a key, and value must not be null.
	 */
	protected void saveToSession(Object value) {
		this.saveToSession(value.getClass().getSimpleName(),
				value);
	}

	/**
	 * Does nothing when there is no session map.
	 */
	protected void removeFromSession(String key) {
		Map<String, Object> session = ActionContext.getContext().getSession();
		
		if (session != null) {
			session.remove(key);
		}
	}
	
	/**
	 * Get label with replace message patameters.
	 * 
	 * @param labelId
	 * @param replaceMessageParam
	 * @return
	 */
	public String getText(String labelId, String replaceMessageParam) {
		// Wraps the single parameter in a one-element array, so it is the only replacement value.
		return ResourceUtil.getLabel(labelId, new String[]{replaceMessageParam});
	}
	
	/**
	 * Get label with replace message patameters.
	 * 
	 * @param labelId
	 * @param replaceMessageParam
	 * @return
	 */
	public String getText(String labelId, String[] replaceMessageParam) {
		return ResourceUtil.getLabel(labelId, replaceMessageParam);
	}
	
	/**
	 * Overrides ActionSupport's text lookup, so every getText(String) call reads labels from
	 * ResourceUtil instead of the action's resource bundles.
	 */
	@Override
	public String getText(String labelId) {
		return ResourceUtil.getLabel(labelId);
	}
}
