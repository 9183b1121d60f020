package com.brinovio.app;

import java.util.ResourceBundle;

public class LangConfig {

	/** app language. */
	public static String APP_LANG = "en";

	/**
	 * Gets the lang.
	 *
	 * @param key
	 *            the key of the text
	 * @return the lang
	 */
	public static String getLang(String key) {
		try {
			// Any failure, such as a missing bundle or key, gives an empty string instead of an
			// exception.
			return ResourceBundle.getBundle("lang_" + APP_LANG).getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static void main(String[] args) {
		System.err.println(getLang("NOT_FOUND"));
		String x = "\r\n";
		System.out.println(x.trim()+"1234");
	}

}
