/*
 * Holds one setting code with its value and up to ten alias strings, all optional and all null
 * until set. Each alias is a separate property, alias1 to alias10, rather than an array. A caller
 * can therefore read one by building its name, as "alias" + n, through BeanUtil.getProperty, but a
 * loop over them must stop at 10. Nothing here links the value or the aliases to the code or
 * checks them against the code table. The class is Serializable with a fixed serialVersionUID.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * setting code value with its aliases.
 *
 */
public class SettingVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** settingCode. */
    private String settingCode;

    /** settingValue. */
    private String settingValue;

    /** alias1. */
    private String alias1;

    /** alias2. */
    private String alias2;

    /** alias3. */
    private String alias3;

    /** alias4. */
    private String alias4;

    /** alias5. */
    private String alias5;

    /** alias6. */
    private String alias6;

    /** alias7. */
    private String alias7;

    /** alias8. */
    private String alias8;

    /** alias9. */
    private String alias9;

    /** alias10. */
    private String alias10;

    /**
     * get settingCode.
     * @return settingCode
     */
    public String getSettingCode() {
        // Returns the code exactly as set, or null when no setter has been called; there is no
        // default value.
        return settingCode;
    }

    /**
     * set settingCode.
     * @param settingCode settingCode
     */
    public void setSettingCode(String settingCode) {
        this.settingCode = settingCode;
    }

    /**
     * get settingValue.
     * @return settingValue
     */
    public String getSettingValue() {
        // The value is always kept as text. StringUtil.toInt and toBoolean can convert it, giving
        // 0 and false for null or blank text.
        return settingValue;
    }

    /**
     * set settingValue.
     * @param settingValue settingValue
     */
    public void setSettingValue(String settingValue) {
        // Stored without trimming, so surrounding blanks stay part of the value.
        this.settingValue = settingValue;
    }

    /**
     * get alias1.
     * @return alias1
     */
    public String getAlias1() {
        // Read through BeanUtil.getProperty(vo, "alias1"), an unset alias comes back as null
        // rather than as an empty string.
        return alias1;
    }

    /**
     * set alias1.
     * @param alias1 alias1
     */
    public void setAlias1(String alias1) {
        this.alias1 = alias1;
    }

    /**
     * get alias2.
     * @return alias2
     */
    public String getAlias2() {
        return alias2;
    }

    /**
     * set alias2.
     * @param alias2 alias2
     */
    public void setAlias2(String alias2) {
        this.alias2 = alias2;
    }

    /**
     * get alias3.
     * @return alias3
     */
    public String getAlias3() {
        return alias3;
    }

    /**
     * set alias3.
     * @param alias3 alias3
     */
    public void setAlias3(String alias3) {
        this.alias3 = alias3;
    }

    /**
     * get alias4.
     * @return alias4
     */
    public String getAlias4() {
        return alias4;
    }

    /**
     * set alias4.
     * @param alias4 alias4
     */
    public void setAlias4(String alias4) {
        this.alias4 = alias4;
    }

    /**
     * get alias5.
     * @return alias5
     */
    public String getAlias5() {
        return alias5;
    }

    /**
     * set alias5.
     * @param alias5 alias5
     */
    public void setAlias5(String alias5) {
        // Aliases are independent of each other: alias5 may be set while alias1 to alias4 are
        // null, so callers cannot stop at the first null alias.
        this.alias5 = alias5;
    }

    /**
     * get alias6.
     * @return alias6
     */
    public String getAlias6() {
        return alias6;
    }

    /**
     * set alias6.
     * @param alias6 alias6
     */
    public void setAlias6(String alias6) {
        this.alias6 = alias6;
    }

    /**
     * get alias7.
     * @return alias7
     */
    public String getAlias7() {
        return alias7;
    }

    /**
     * set alias7.
     * @param alias7 alias7
     */
    public void setAlias7(String alias7) {
        this.alias7 = alias7;
    }

    /**
     * get alias8.
     * @return alias8
     */
    public String getAlias8() {
        return alias8;
    }

    /**
     * set alias8.
     * @param alias8 alias8
     */
    public void setAlias8(String alias8) {
        this.alias8 = alias8;
    }

    /**
     * get alias9.
     * @return alias9
     */
    public String getAlias9() {
        return alias9;
    }

    /**
     * set alias9.
     * @param alias9 alias9
     */
    public void setAlias9(String alias9) {
        this.alias9 = alias9;
    }

    /**
     * get alias10.
     * @return alias10
     */
    public String getAlias10() {
        // alias10 is the last slot. Any alias name past it, such as "alias11", has no property,
        // and BeanUtil.getProperty reports it as an IllegalArgumentException.
        return alias10;
    }

    /**
     * set alias10.
     * @param alias10 alias10
     */
    public void setAlias10(String alias10) {
        this.alias10 = alias10;
    }
}
