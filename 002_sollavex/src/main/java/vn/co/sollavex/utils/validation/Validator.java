package vn.co.sollavex.utils.validation;

import com.opensymphony.xwork2.ActionSupport;

/**
 * Validation interface
 */
public interface Validator {

    /**
     * Validation process.
     * @param target validation of property (String or Object)
     * @param actionClassName ClassName of the Action
     * @param methodName method name of the Action
     * @return the value setting validation process
     */
    public Object validate(Object target, String actionClassName, String methodName);

    /**
     * Validation process.
     * @param target validation of property (String or Object)
     * @param actionClassName ClassName of the Action
     * @param methodName method name of the Action
     * @param actionSupport Object of the Action
     * @return the value setting validation process
     */
    public Object validate(Object target, String actionClassName, String methodName, ActionSupport actionSupport);
}
