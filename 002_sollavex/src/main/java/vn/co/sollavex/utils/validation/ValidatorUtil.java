package vn.co.sollavex.utils.validation;

import com.opensymphony.xwork2.ActionSupport;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.validator.Arg;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.Msg;
import org.apache.commons.validator.ValidatorAction;
import org.apache.log4j.Logger;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.BeanUtil;
import vn.co.sollavex.utils.DateUtil;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.code.CodeManager;
import vn.co.sollavex.utils.context.CommonContext;
import vn.co.sollavex.utils.resources.MessageUtil;

/**
 * There are many ValidationUtil action
 *
 */
public class ValidatorUtil {

    /** log */
    private static final Logger log = Logger.getLogger(ValidatorUtil.class);

    /** Character Signed Pattern */
    private static final Pattern DECIMAL_SIGNED_NOCOMMA = Pattern.compile("^[+-]?[0-9]*(\\.[0-9]+)?([Ee][+-]?[0-9]+)?$");

    /** Character Unsigned Pattern */
    private static final Pattern DECIMAL_UNSIGNED_NOCOMMA = Pattern.compile("^[0-9]*(\\.[0-9]+)?([Ee][+-]?[0-9]+)?$");

    /** Separator */
    private static final String SEPARATOR = ":";

    /** Direct message */
    private static final String DIRECT_MESSAGE = "direct";

    /** Item message */
    private static final String ITEM_MESSAGE = "item";

    /** Code message */
    private static final String CODE_MESSAGE = "code";

    /** Variable message */
    private static final String VAR_MESSAGE = "var";

    /** Minimum length */
    private static final String VAR_MIN_LENGTH_KEY = "minLength";

    /** Maximum length */
    private static final String VAR_MAX_LENGTH_KEY = "maxLength";

    /** Just length */
    private static final String VAR_JUST_LENGTH_KEY = "justLength";

    /** Date format */
    private static final String VAR_DATE_FORMAT_KEY = "dateFormat";

    /** Mask List */
    private static final String VAR_MASK = "maskFormat";

    /** Code Key */
    private static final String VAR_CODE_KEY = "code";

    /** Format Signed */
    private static final String VAR_NUMBER_FORMAT_SIGNED = "signed";

    /** Format Comma */
    private static final String VAR_NUMBER_FORMAT_COMMA = "comma";

    /** Real digit */
    private static final String VAR_DIGIT_REAL = "real";

    /** Decimal digit */
    private static final String VAR_DIGIT_DECIMAL = "decimal";

    /** Mask pattern list */
    private static Map<String, Pattern> maskMap = new ConcurrentHashMap<String, Pattern>();

    /**
     * Is Blank.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateRequired(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;

        // Get value of field
        value = evaluateBean(bean, field);

        // Required is the only rule here that fails a blank value; every other rule passes it.
        if (StringUtil.isEmpty(value)) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Min Length.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateMinLength(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;
        int minLengthValue = 0;

        // Get value of field
        value = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(value)) {
            // Blank passes, so pair this rule with required when the field is mandatory.
            return true;
        }

        // Get Min Length
        minLengthValue = StringUtil.toInt(field.getVarValue(VAR_MIN_LENGTH_KEY));

        // Check Min Length
        if (StringUtil.isNotEmpty(value) && StringUtil.trim(value).length() < minLengthValue) {
            // Length is measured on the trimmed value.
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Max Length.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateMaxLength(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;
        int maxLengthValue = 0;

        // Get value of field
        value = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(value)) {
            return true;
        }

        // Get Max Length
        maxLengthValue = StringUtil.toInt(field.getVarValue(VAR_MAX_LENGTH_KEY));

        // Check Max Length
        if (StringUtil.isNotEmpty(value) && StringUtil.trim(value).length() > maxLengthValue) {
            // As with min length, the trimmed value was measured.
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Just Length.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateJustLength(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;
        int justLengthValue = 0;

        // Get value of field
        value = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(value)) {
            return true;
        }

        // Get Just Length
        justLengthValue = StringUtil.toInt(field.getVarValue(VAR_JUST_LENGTH_KEY));

        // Check Just Length
        if (StringUtil.isNotEmpty(value) && StringUtil.trim(value).length() != justLengthValue) {
            // The trimmed value must have exactly justLength characters.
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Date Format.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateDateFormat(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;
        String dateFormat = null;

        // Get value of field
        value = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(value)) {
            return true;
        }

        // Get date format
        dateFormat = field.getVarValue(VAR_DATE_FORMAT_KEY);

        // Check date format
        if (!DateUtil.isDateFormat(value, dateFormat)) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Check CodeMaster.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateCode(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String masterValue = null;
        String masterCode = null;

        // Get value of field
        masterValue = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(masterValue)) {
            return true;
        }

        // Get master code
        masterCode = field.getVarValue(VAR_CODE_KEY);

        // Check Code Master
        if (!CodeManager.hasValueByCode(masterCode, masterValue)) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Format Number.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateNumberFormat(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;
        boolean signed = false;
        boolean comma = false;
        String varSigned = null;
        String varComma = null;

        // Get value of field
        value = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(value)) {
            return true;
        }

        // Get signed format
        varSigned = field.getVarValue(VAR_NUMBER_FORMAT_SIGNED);

        // Get comma format
        varComma = field.getVarValue(VAR_NUMBER_FORMAT_COMMA);

        // Check boolean value
        if (!isBooleanString(varSigned)) {
            // A missing or empty signed or comma variable is accepted; any text other than true or
            // false, in any case, is a configuration error and throws instead of failing
            // validation.
            throw new SystemException(
                    MessageFormat.format(
                            "The value of number format signed is incorrect.Number format signed: [{0}].",
                            varSigned));
        }

        // Check boolean value
        if (!isBooleanString(varComma)) {
            throw new SystemException(
                    MessageFormat.format(
                            "The value of number format comma is incorrect.Number format comma: [{0}].",
                            varComma));
        }

        signed = StringUtil.toBoolean(varSigned);
        comma = StringUtil.toBoolean(varComma);

        // Trim string
        value = StringUtil.trim(value);

        // Check number
        if (!signed && (value.startsWith(String.valueOf('+')) || value.startsWith(String.valueOf('-')))) {
            // Signs are rejected here when unsigned, before the pattern check.
            addError(bean, va, field, actionSupport, validator);
            return false;
        }

        // Check number
        if (!comma && value.indexOf(',') != -1) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }

        if (comma) {
            // Commas are removed wherever they stand, so grouping is not checked: "1,2,3" passes
            // as 123.
            value = StringUtil.replace(value, ",", "");
        }

        // Every part of both patterns is optional, so ".5" and "1E3" match, but so do "+" and the
        // empty string left after stripping a lone ",".
        if (signed) {
            if (!DECIMAL_SIGNED_NOCOMMA.matcher(value).matches()) {
                addError(bean, va, field, actionSupport, validator);
                return false;
            }
        } else {
            if (!DECIMAL_UNSIGNED_NOCOMMA.matcher(value).matches()) {
                addError(bean, va, field, actionSupport, validator);
                return false;
            }
        }
        // BigDecimal parsing rejects what the patterns let through, such as "", "+" or an exponent
        // beyond int range.
        try {
            new BigDecimal(value);
        } catch (final NumberFormatException e) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Digit number.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateDigit(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;
        int real = 0;
        int decimal = 0;
        String varReal = null;
        String varDecimal = null;
        BigDecimal number = null;

        // Get value of field
        value = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(value)) {
            return true;
        }

        // Get value
        varReal = field.getVarValue(VAR_DIGIT_REAL);
        varDecimal = field.getVarValue(VAR_DIGIT_DECIMAL);

        // Check real and decimal
        try {
            // A malformed real or decimal variable is a configuration error and throws.
            real = StringUtil.toInt(varReal);
        } catch(NumberFormatException e) {
            throw new SystemException(
                    MessageFormat.format(
                            "The value of digit real is incorrect.Digit real: [{0}].",
                            varReal));
        }

        try {
            decimal = StringUtil.toInt(varDecimal);
        } catch(NumberFormatException e) {
            throw new SystemException(
                    MessageFormat.format(
                            "The value of digit decimal is incorrect.Digit decimal: [{0}].",
                            varDecimal));
        }

        // The raw value is parsed with no trimming or comma removal, so "1,000" fails here.
        number = objectToBigDecimal(value);

        // If can not convert to BigDecimal
        if (number == null) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }

        // Trailing zeros are dropped so they don't count as digits: 123.450 becomes 123.45,
        // precision 5, scale 2.
        number = number.stripTrailingZeros();

        // precision - scale is the integer digit count: 123.45 gives 3; 1200 stripped to 1.2E+3
        // has precision 2, scale -2, giving 4; 0.05 gives -1. Zero counts as one integer digit, so
        // it is exempt when real is 0.
        if (real < number.precision() - number.scale() && !(real == 0 && BigDecimal.ZERO.compareTo(number) == 0)) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }

        // scale is the count of significant decimal digits; whole numbers have zero or negative
        // scale and pass for any non-negative decimal.
        if (decimal < number.scale() && !(decimal == 0 && BigDecimal.ZERO.compareTo(number) == 0)) {
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
     * Mask format.
     * @param bean the action
     * @param va the info of validator
     * @param field the info of field
     * @param actionSupport the action control
     * @param validator the validator
     * @return true: success, false: error
     */
    public boolean validateMaskFormat(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        String value = null;
        String varMaskFormat = null;

        // Get value of field
        value = evaluateBean(bean, field);

        // Is Blank
        if (StringUtil.isEmpty(value)) {
            return true;
        }

        // Get value
        varMaskFormat = field.getVarValue(VAR_MASK);

        // Compiled patterns are cached per mask string; the lock makes check-and-put one step. A
        // bad mask is never cached, so it throws on every call. The mask variable must be set,
        // since the map rejects null keys.
        synchronized(maskMap) {
            if (!maskMap.containsKey(varMaskFormat)) {
                try {
                    maskMap.put(varMaskFormat, Pattern.compile(varMaskFormat));
                } catch(PatternSyntaxException e) {
                    throw new SystemException(
                            MessageFormat.format(
                                    "The value of mask format is incorrect.Mask format: [{0}].",
                                    varMaskFormat));
                }
            }
        }

        // Check mask
        if (!maskMap.get(varMaskFormat).matcher(value).find()) {
            // find() accepts a match anywhere in the value: mask "[0-9]+" accepts "a1". Anchor
            // with ^ and $ to test the whole value.
            addError(bean, va, field, actionSupport, validator);
            return false;
        }
        return true;
    }

    /**
    * Add Error message to action.
    * @param bean the property of Action
    * @param va Validator
    * @param field Field
    * @param actionSupport ActionSupport
    * @param validator the validator
    */
    private static void addError(Object bean, ValidatorAction va, Field field,
            ActionSupport actionSupport, org.apache.commons.validator.Validator validator) {

        Msg msg = field.getMessage(va.getName());
        String propertyName = field.getProperty();

        // A non-resource message is shown as literal text, with no argument substitution.
        if ((msg != null) && !msg.isResource()) {
            actionSupport.addFieldError(propertyName, msg.getKey());
            return;
        }
        String msgKey = null;
        String msgBundle = null;
        // Without a field-level message, the validator action's default key is used.
        if (msg == null) {
            msgKey = va.getMsg();
        } else {
            msgKey = msg.getKey();
            msgBundle = msg.getBundle();
        }

        // No key at all becomes an action error naming the rule and property.
        if ((msgKey == null) || (msgKey.length() == 0)) {
            actionSupport.addActionError("Can not get error message of message key ["
                    + va.getName() + "." + field.getProperty() + "]");
            return;
        }

        Arg[] args = field.getArgs(va.getName());
        String[] argValues = getArgValues(args, field, actionSupport);

        if (msgBundle == null) {
            actionSupport.addFieldError(propertyName, MessageUtil.getMessage(msgKey, argValues));
        } else {
            // A message that names a bundle is read from that bundle in the context's locale.
            actionSupport.addFieldError(propertyName, MessageFormat.format(ResourceBundle.getBundle(msgBundle,
                    CommonContext.getLocale()).getString(msgKey), (Object[]) argValues));
        }
    }

    /**
     * Get according to all the values in the disputes.
     * @param args all the arguments.
     * @param field Field
     * @param actionSupport ActionSupport
     * @return values
     */
    private static String[] getArgValues(Arg[] args, Field field, ActionSupport actionSupport) {
        // null means the message gets no arguments.
        if ((args == null) || (args.length == 0)) {
            return null;
        }
        List<String> values = new ArrayList<String>();

        for (int i = 0; i < args.length; i++) {
            // Null args are skipped, so later ones move down: with args[0] null, args[1] becomes
            // the first value.
            if (args[i] != null) {
                values.add(getArgValue(args[i], field, actionSupport));
            }
        }
        return values.toArray(new String[values.size()]);
    }

    /**
     *  Get value of the dispute.
     * @param arg parameter
     * @param field Field
     * @param actionSupport ActionSupport
     * @return the value of the dispute
     */
    private static String getArgValue(Arg arg, Field field, ActionSupport actionSupport) {
        String result = "";
        String key = arg.getKey();
        // Arg keys take the form "prefix:value", e.g. "item:label.name"; a value containing
        // another colon yields three parts and an empty result.
        String[] argKey = key.split(":");
        if (argKey.length != 2) {
            result = "";
            log.error("The message key format of arg [position:" + arg.getPosition() + ",name:" + arg.getName() + "] of field [name:" + field.getProperty() + "] is in valid.");
            return result;
        }
        if (DIRECT_MESSAGE.equals(argKey[0])) {
            result = argKey[1];
        } else if (ITEM_MESSAGE.equals(argKey[0])) {
            result = actionSupport.getText(argKey[1]);
        } else if (VAR_MESSAGE.equals(argKey[0])) {
            result = field.getVarValue(argKey[1]);
        } else if (CODE_MESSAGE.equals(argKey[0])) {
            // code values must be "CODE__VALUE"; without "__" the second index does not exist and
            // ArrayIndexOutOfBoundsException is thrown.
            String [] args = argKey[1].split("__");
            String masterCode = args[0];
            String masterValue = args[1];
            result = CodeManager.getValue(masterCode, masterValue);
        } else {
            result = "";
            log.error("The message key format of arg [position:" + arg.getPosition() + ",name:" + arg.getName() + "] of field [name:" + field.getProperty() + "] is in valid.");
        }
        return result;
    }

    /**
     * Evaluate a java bean property.
     * @param bean Bean
     * @param field Field
     * @return value of property
     */
    private static String evaluateBean(Object bean, Field field) {
        String value;
        // A null bean counts as a String, so the value is null and every rule but required passes.
        if (isString(bean)) {
            value = (String) bean;
        } else {
            value = BeanUtil.getProperty(bean, field.getProperty());
        }
        return value;
    }

    /**
     * Check whether the object is a string or null.
     * @param o Object
     * @return true or false
     */
    protected static boolean isString(Object o) {
        return (o == null) ? true : String.class.isInstance(o);
    }

    /**
     * Is boolean.
     * @param value The string to check is valid.
     * @return true: valid, false: in valid
     */
    private static boolean isBooleanString(String value) {
        // Empty or null counts as valid so an unset variable is allowed.
        if (StringUtil.isEmpty(value)) {
            return true;
        }
        return StringUtil.equalsIgnoreCase("true", value) || StringUtil.equalsIgnoreCase("false", value);
    }

    /**
     * Convert to BigDecimal.
     * @param obj the Object needed to convert
     * @return the BigDecimal if can convert, null otherwise
     */
    private static BigDecimal objectToBigDecimal(Object obj) {
        try {
            if (obj instanceof BigDecimal) {
                return (BigDecimal) obj;
            } else if (obj instanceof String) {
                return new BigDecimal((String) obj);
            } else {
                return new BigDecimal(obj.toString());
            }
        } catch (final NumberFormatException e) {
            // A parse failure maps to null so the caller reports a validation error instead of
            // throwing.
            return null;
        }
    }
}
