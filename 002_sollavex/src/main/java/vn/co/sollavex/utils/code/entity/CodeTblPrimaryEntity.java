/*
 * Composite key of a code table row, made of settingCode, languageCode and settingName. equals and
 * hashCode use exactly these three fields and nothing from PrimaryEntity, so two key objects with
 * the same values match in hash-based collections. The fields stay mutable, so changing one after
 * the key has been put in a hash set or map changes its hash code.
 */
package vn.co.sollavex.utils.code.entity;

import vn.co.sollavex.model.vo.PrimaryEntity;

/**
 * primary key of the table: settingCode, languageCode, settingName.
 *
 */
public class CodeTblPrimaryEntity extends PrimaryEntity {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** settingCode. */
    private String settingCode;

    /** languageCode. */
    private String languageCode;

    /** settingName. */
    private String settingName;

    /**
     * get settingCode.
     * @return settingCode
     */
    public String getSettingCode() {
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
     * get languageCode.
     * @return languageCode
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * set languageCode.
     * @param languageCode languageCode
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * get settingName.
     * @return settingName
     */
    public String getSettingName() {
        return settingName;
    }

    /**
     * set settingName.
     * @param settingName settingName
     */
    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode takes the fields in the same order that equals compares them. A null
        // field hashes as 0, so even an all-null key has a stable hash.
        return java.util.Arrays.hashCode(new Object[] {settingCode, languageCode, settingName});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass instead of using instanceof stops a subclass from equalling this
        // class, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CodeTblPrimaryEntity other = (CodeTblPrimaryEntity) obj;
        // A field matches when both sides are null or when equals is true.
        return (settingCode == null ? other.settingCode == null : settingCode.equals(other.settingCode))
                && (languageCode == null ? other.languageCode == null : languageCode.equals(other.languageCode))
                && (settingName == null ? other.settingName == null : settingName.equals(other.settingName));
    }
}
