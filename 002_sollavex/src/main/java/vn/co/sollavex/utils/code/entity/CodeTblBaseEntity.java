/*
 * Carries one setting-code row: a code, language and name that together form the key, a value, ten
 * alias strings and an order number. Every setter stores its value and raises a matching isUpdated
 * flag, and the getIsUpdated accessors expose those flags so a caller can tell which fields were
 * assigned, even to null. getPK copies the three key fields into a fresh CodeTblPrimaryEntity, and
 * equals compares entities only through those keys, so value, aliases and order number never
 * affect the result.
 */
package vn.co.sollavex.utils.code.entity;

import vn.co.sollavex.model.vo.BaseEntity;

public class CodeTblBaseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Key field; along with languageCode and settingName it is copied into the key by getPK.
	 */
	private String settingCode;

	private String languageCode;

	private String settingName;

	private String settingValue;

	private String alias1;

	private String alias2;

	private String alias3;

	private String alias4;

	private String alias5;

	private String alias6;

	private String alias7;

	private String alias8;

	private String alias9;

	private String alias10;

	private Long orderId;

	/**
	 * Flags start false and are private; only the setters below write them, always to true, so
	 * nothing in this class clears a flag once it is set.
	 */
	private boolean isUpdatedSettingCode = false;

	private boolean isUpdatedLanguageCode = false;

	private boolean isUpdatedSettingName = false;

	private boolean isUpdatedSettingValue = false;

	private boolean isUpdatedAlias1 = false;

	private boolean isUpdatedAlias2 = false;

	private boolean isUpdatedAlias3 = false;

	private boolean isUpdatedAlias4 = false;

	private boolean isUpdatedAlias5 = false;

	private boolean isUpdatedAlias6 = false;

	private boolean isUpdatedAlias7 = false;

	private boolean isUpdatedAlias8 = false;

	private boolean isUpdatedAlias9 = false;

	private boolean isUpdatedAlias10 = false;

	private boolean isUpdatedOrderId = false;

	public String getSettingCode() {
		return settingCode;
	}

	/**
	 * Raises the flag even when the argument is null or equals the value already held.
	 */
	public void setSettingCode(String settingCode) {
		this.settingCode = settingCode;
		this.isUpdatedSettingCode = true;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
		this.isUpdatedLanguageCode = true;
	}

	public String getSettingName() {
		return settingName;
	}

	public void setSettingName(String settingName) {
		this.settingName = settingName;
		this.isUpdatedSettingName = true;
	}

	public String getSettingValue() {
		return settingValue;
	}

	public void setSettingValue(String settingValue) {
		this.settingValue = settingValue;
		this.isUpdatedSettingValue = true;
	}

	public String getAlias1() {
		return alias1;
	}

	public void setAlias1(String alias1) {
		this.alias1 = alias1;
		this.isUpdatedAlias1 = true;
	}

	public String getAlias2() {
		return alias2;
	}

	public void setAlias2(String alias2) {
		this.alias2 = alias2;
		this.isUpdatedAlias2 = true;
	}

	public String getAlias3() {
		return alias3;
	}

	public void setAlias3(String alias3) {
		this.alias3 = alias3;
		this.isUpdatedAlias3 = true;
	}

	public String getAlias4() {
		return alias4;
	}

	public void setAlias4(String alias4) {
		this.alias4 = alias4;
		this.isUpdatedAlias4 = true;
	}

	public String getAlias5() {
		return alias5;
	}

	public void setAlias5(String alias5) {
		this.alias5 = alias5;
		this.isUpdatedAlias5 = true;
	}

	public String getAlias6() {
		return alias6;
	}

	public void setAlias6(String alias6) {
		this.alias6 = alias6;
		this.isUpdatedAlias6 = true;
	}

	public String getAlias7() {
		return alias7;
	}

	public void setAlias7(String alias7) {
		this.alias7 = alias7;
		this.isUpdatedAlias7 = true;
	}

	public String getAlias8() {
		return alias8;
	}

	public void setAlias8(String alias8) {
		this.alias8 = alias8;
		this.isUpdatedAlias8 = true;
	}

	public String getAlias9() {
		return alias9;
	}

	public void setAlias9(String alias9) {
		this.alias9 = alias9;
		this.isUpdatedAlias9 = true;
	}

	public String getAlias10() {
		return alias10;
	}

	public void setAlias10(String alias10) {
		this.alias10 = alias10;
		this.isUpdatedAlias10 = true;
	}

	public Long getOrderId() {
		return orderId;
	}

	/**
	 * Same pattern for the numeric orderId: setting it to null still marks it as updated.
	 */
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
		this.isUpdatedOrderId = true;
	}

	/**
	 * Flag accessors use the get prefix on boolean fields, so bean-style lookups see properties
	 * named isUpdatedSettingCode and so on.
	 */
	public boolean getIsUpdatedSettingCode() {
		return isUpdatedSettingCode;
	}

	public boolean getIsUpdatedLanguageCode() {
		return isUpdatedLanguageCode;
	}

	public boolean getIsUpdatedSettingName() {
		return isUpdatedSettingName;
	}

	public boolean getIsUpdatedSettingValue() {
		return isUpdatedSettingValue;
	}

	public boolean getIsUpdatedAlias1() {
		return isUpdatedAlias1;
	}

	public boolean getIsUpdatedAlias2() {
		return isUpdatedAlias2;
	}

	public boolean getIsUpdatedAlias3() {
		return isUpdatedAlias3;
	}

	public boolean getIsUpdatedAlias4() {
		return isUpdatedAlias4;
	}

	public boolean getIsUpdatedAlias5() {
		return isUpdatedAlias5;
	}

	public boolean getIsUpdatedAlias6() {
		return isUpdatedAlias6;
	}

	public boolean getIsUpdatedAlias7() {
		return isUpdatedAlias7;
	}

	public boolean getIsUpdatedAlias8() {
		return isUpdatedAlias8;
	}

	public boolean getIsUpdatedAlias9() {
		return isUpdatedAlias9;
	}

	public boolean getIsUpdatedAlias10() {
		return isUpdatedAlias10;
	}

	public boolean getIsUpdatedOrderId() {
		return isUpdatedOrderId;
	}

	/**
	 * Identity, null and exact-class checks come first, so a CodeTblEntity never equals a plain
	 * CodeTblBaseEntity with the same key.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CodeTblBaseEntity other = (CodeTblBaseEntity) obj;
		// The final answer rests on CodeTblPrimaryEntity.equals applied to two freshly built keys.
		if (this.getPK() == null) {
			if (other.getPK() != null)
				return false;
		} else if (!this.getPK().equals(other.getPK()))
			return false;
		return true;
	}

	/**
	 * Builds a new key object on every call, so changing the returned key does not alter this
	 * entity; settingValue, the aliases and orderId are left out.
	 */
	@Override
	public CodeTblPrimaryEntity getPK() {
		CodeTblPrimaryEntity primaryEntity = new CodeTblPrimaryEntity();

		primaryEntity.setSettingCode(this.getSettingCode());

		primaryEntity.setLanguageCode(this.getLanguageCode());

		primaryEntity.setSettingName(this.getSettingName());

		return primaryEntity;
	}

}
