package vn.co.sollavex.utils.validation;

import com.opensymphony.xwork2.ActionSupport;

import java.text.MessageFormat;

import org.apache.commons.validator.ValidatorException;

import vn.co.sollavex.exception.SystemException;

/**
 * Implementation of the validation interface
 */
public class ValidatorImpl implements Validator {

    /**
     * Validation process.
     * @param target validation of property (String or Object)
     * @param actionClassName ClassName of the Action
     * @param methodName method name of the Action
     * @return the value setting validation process
     */
    @Override
    public Object validate(Object target, String actionClassName, String methodName) {
        // The form key is "className#methodName", e.g. "LoginAction#login"; it must match a form
        // name in the loaded XML.
        String key = MessageFormat.format("{0}#{1}", actionClassName, methodName);
        // Resources stay null until ValidationInitializer.execute has run.
        org.apache.commons.validator.Validator validator = new org.apache.commons.validator.Validator(
                ValidationInitializer.getValidatorResources(), key);
        // Validator classes are loaded through the thread context class loader.
        validator.setUseContextClassLoader(true);
        validator.setParameter(org.apache.commons.validator.Validator.BEAN_PARAM, target);
        try {
            return validator.validate();
        } catch (ValidatorException e) {
            // Only the cause is wrapped, not the ValidatorException itself.
            throw new SystemException(e.getCause());
        }
    }

    /**
     * Validation process.
     * @param target validation of property (String or Object)
     * @param actionClassName ClassName of the Action
     * @param methodName method name of the Action
     * @param actionSupport Object of the Action
     * @return the value setting validation process
     */
    @Override
    public Object validate(Object target, String actionClassName, String methodName, ActionSupport actionSupport) {
        String key = MessageFormat.format("{0}#{1}", actionClassName, methodName);
        org.apache.commons.validator.Validator validator = new org.apache.commons.validator.Validator(
                ValidationInitializer.getValidatorResources(), key);
        validator.setUseContextClassLoader(true);
        validator.setParameter(org.apache.commons.validator.Validator.BEAN_PARAM, target);
        // Rule methods declaring an ActionSupport parameter receive it under this class-name key;
        // the three-argument overload does not register it.
        validator.setParameter(ActionSupport.class.getName(), actionSupport);
        try {
            return validator.validate();
        } catch (ValidatorException e) {
            throw new SystemException(e.getCause());
        }
    }
}
