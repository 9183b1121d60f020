/*
 * Holds one option of a setting code as a name and a value, both plain strings. The fixed
 * serialVersionUID, the no-argument constructor and the getter and setter pairs let bean tools
 * create the object, fill it and read it by property name.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * option of a setting code: OPTION_NAME and OPTION_VALUE.
 *
 */
public class OptionsVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** optionName. */
    private String optionName;

    /** optionValue. */
    private String optionValue;

    /**
     * Constructor.
     * @param optionName optionName
     * @param optionValue optionValue
     */
    public OptionsVO(String optionName, String optionValue) {
        // Both values are stored as given, with no trimming or null check, so an option may have a
        // null name or value.
        this.optionName = optionName;
        this.optionValue = optionValue;
    }

    /**
     * Constructor.
     */
    public OptionsVO() {
    }

    /**
     * get optionName.
     * @return optionName
     */
    public String getOptionName() {
        return optionName;
    }

    /**
     * set optionName.
     * @param optionName optionName
     */
    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    /**
     * get optionValue.
     * @return optionValue
     */
    public String getOptionValue() {
        return optionValue;
    }

    /**
     * set optionValue.
     * @param optionValue optionValue
     */
    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
