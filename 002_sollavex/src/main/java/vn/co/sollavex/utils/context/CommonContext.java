/*
 * Keeps a per-session language code and locale in one CommonContext object, stored under
 * Constants.COMMON_CONTEXT_KEY of the session thread context. Every static accessor goes through
 * getInstance, which creates and stores that object on first use.
 */
package vn.co.sollavex.utils.context;

import java.io.Serializable;
import java.util.Locale;

import vn.co.sollavex.common.Constants;

/**
 * Define a Context to keep customer Language.
 * 
 */
public class CommonContext implements Serializable {
	private static final long serialVersionUID = 1L;
	private String languageCode = "99";
	private Locale locale;

	/**
	 * get a context instance
	 * 
	 * @return
	 */
	protected static CommonContext getInstance() {
		ThreadContext threadContext = ThreadContext.getSessionThreadContext();
		CommonContext context = (CommonContext) threadContext
				.get(Constants.COMMON_CONTEXT_KEY);
		if (context == null) {
			context = new CommonContext();
			threadContext.put(Constants.COMMON_CONTEXT_KEY, context);
		}
		return context;
	}

	/**
	 * getLocale
	 * 
	 * @return
	 */
	static public Locale getLocale() {
		// The locale is derived once: a code of "99" gives English, and any other code gives new
		// Locale(code). A later setLanguageCode does not change a locale that is already set.
		if (getInstance().locale == null) {
			getInstance().locale = "99".equals(getInstance().getLanguageCode()) ? Locale.ENGLISH
					: new Locale(getInstance().getLanguageCode());
		}
		return getInstance().locale;
	}

	public static String getLanguageCode() {
		return getInstance().languageCode;
	}

	public static final void setLanguageCode(String value) {
		getInstance().languageCode = value;
	}

	public static final void setLocale(Locale value) {
		getInstance().locale = value;
	}
}
