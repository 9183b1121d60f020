/*
 * Holds the column-name constants of the setting-code table and a static map from Java property
 * names to those column names, filled once when the class is first initialised. Each constant's
 * value equals its own name.
 */
package vn.co.sollavex.utils.code.entity;

import java.util.HashMap;
import java.util.Map;

public final class CodeTbl {

	/**
	 * Key string kept apart from the column names; it is not an entry of mapColumns.
	 */
	public final static String VERSION_CONTROL_KEY = "SETTING_CODE_TBL_UPDATE_COUNT";

	/**
	 * Public and mutable; the static block below puts fifteen entries into it, one per column
	 * constant, keyed by camel-case property name.
	 */
	public static Map<String, String> mapColumns = new HashMap<String, String>();

	public final static String SETTING_CODE = "SETTING_CODE";

	public final static String LANGUAGE_CODE = "LANGUAGE_CODE";

	public final static String SETTING_NAME = "SETTING_NAME";

	public final static String SETTING_VALUE = "SETTING_VALUE";

	public final static String ALIAS1 = "ALIAS1";

	public final static String ALIAS2 = "ALIAS2";

	public final static String ALIAS3 = "ALIAS3";

	public final static String ALIAS4 = "ALIAS4";

	public final static String ALIAS5 = "ALIAS5";

	public final static String ALIAS6 = "ALIAS6";

	public final static String ALIAS7 = "ALIAS7";

	public final static String ALIAS8 = "ALIAS8";

	public final static String ALIAS9 = "ALIAS9";

	public final static String ALIAS10 = "ALIAS10";

	public final static String ORDER_ID = "ORDER_ID";


	static {

        // For example, mapColumns.get("orderId") yields ORDER_ID, and a property name not listed
        // yields null.
        mapColumns.put("settingCode", "SETTING_CODE");

        mapColumns.put("languageCode", "LANGUAGE_CODE");

        mapColumns.put("settingName", "SETTING_NAME");

        mapColumns.put("settingValue", "SETTING_VALUE");

        mapColumns.put("alias1", "ALIAS1");

        mapColumns.put("alias2", "ALIAS2");

        mapColumns.put("alias3", "ALIAS3");

        mapColumns.put("alias4", "ALIAS4");

        mapColumns.put("alias5", "ALIAS5");

        mapColumns.put("alias6", "ALIAS6");

        mapColumns.put("alias7", "ALIAS7");

        mapColumns.put("alias8", "ALIAS8");

        mapColumns.put("alias9", "ALIAS9");

        mapColumns.put("alias10", "ALIAS10");

        mapColumns.put("orderId", "ORDER_ID");

	}

}
