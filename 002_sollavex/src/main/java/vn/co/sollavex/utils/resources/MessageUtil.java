package vn.co.sollavex.utils.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.context.CommonContext;

/**
 * MessageUtil utils class for message
 * 
 *
 */
public class MessageUtil {

	/**
	 * Retrieve message.
	 * @param messageId       message id to get
	 * @param locale
	 * @return String
	 */
	public static String getMessage(String messageId, Locale locale) {
		return getMessageWithReplaceParam(messageId, null, locale ,false);
	}

	/**
	 * Retrieve message with replace param.
	 * @param messageId       message id to get
	 * @param replaceMessageParams     message param id to replace
	 * @return String
	 */
	public static String getMessage(String messageId, String[] replaceMessageParams, Locale locale) {
		return getMessageWithReplaceParam(messageId, replaceMessageParams, locale, false);
	}
	
	/**
	 * Retrieve message.
	 * @param messageId       message id to get
	 * @return String
	 */
	public static String getMessage(String messageId) {
		return getMessageWithReplaceParam(messageId, null, CommonContext.getLocale(), false);
	}

	/**
	 * Retrieve message with replace param.
	 * @param messageId       message id to get
	 * @param replaceMessageParams     message param id to replace
	 * @return String
	 */
	public static String getMessage(String messageId, String[] replaceMessageParams) {
		return getMessageWithReplaceParam(messageId, replaceMessageParams, CommonContext.getLocale(), false);
	}

	/**
	 * Retrieve message.
	 * @param messageId         message id to get
	 * @param replaceMessageParams  replace params
	 * @param directParam       set content for replace message param directly
	 * @return String
	 */
	public static String getMessage(String messageId, String[] replaceMessageParams, boolean directParam) {
		return getMessageWithReplaceParam(messageId, replaceMessageParams, CommonContext.getLocale(), directParam);
	}
	
	/**
	 * Retrieve message with replace param.
	 * @param messageId             message id to get
	 * @param replaceMessageParams         message param id to replace
	 * @param directParam           set content for replace message param directly
	 * @return String
	 */
	private static String getMessageWithReplaceParam(String messageId, 
			String[] replaceMessageParams, 
			Locale locale,
			boolean directParam) {

		String message = "";
		
		if (StringUtil.isNotEmpty(messageId)) {
			// An id missing from the message properties yields the id itself as the pattern. An
			// empty or null id returns "" without formatting.
			message = getMessageProperties(locale).getProperty(messageId, messageId);
			if (!directParam) {
				// Unless directParam is set, each parameter is a key into the param properties and
				// is replaced by its text, or kept as is when no entry exists. E.g. {"user.name"}
				// with user.name=User puts "User" into {0}.
				Object[] replaceMessageParamContent = null;
				if (replaceMessageParams != null) {
					replaceMessageParamContent = new Object[replaceMessageParams.length];
					int i = 0;
					for (String replaceMessageParam : replaceMessageParams) {
						replaceMessageParamContent[i] = getMessageParamProperties(locale).getProperty(
								replaceMessageParam, replaceMessageParam);
						i++;
					}
				}
				// Even with no parameters the pattern goes through MessageFormat. Quotes are
				// therefore interpreted, so a lone apostrophe disappears, and placeholders print
				// literally as "{0}".
				message = MessageFormat.format(message, replaceMessageParamContent);
			} else {
				// Parameters are inserted verbatim here, without any property lookup.
				message = MessageFormat.format(message, (Object[])replaceMessageParams);
			}
		}

		return message;

	}

	/**
	 * get message properties by local.
	 * @return Properties
	 */
	private static Properties getMessageProperties(Locale locale) {
		return PropertiesInitializer.getMessageProperties(locale);
	}

	/**
	 * get message param properties.
	 * @return Properties
	 */
	private static Properties getMessageParamProperties(Locale locale) {
		return PropertiesInitializer.getMessageParamProperties(locale);
	}
}
