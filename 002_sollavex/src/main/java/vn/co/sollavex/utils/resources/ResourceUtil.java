package vn.co.sollavex.utils.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.context.CommonContext;

/**
 * Message,Label, ApplicationConfig,...
 * Phục vụ cho việc lấy các message, label, parameter đã được cấu hình
 * trong hệ thống qua các file Message.properties, MessageParam.properties, Label.properties, LabelParam.properties,...
 * 
 * Đi kèm class {@link PropertiesInitializer} để load các file properties tương ứng trên.
 */
public class ResourceUtil {

	/**
	 * Lấy các config từ application.properties với configId
	 * 
	 * @return giá trị config tương ứng
	 */
	public static String getApplicationConfig(String configId) {
		// Returns null for a missing key. PropertiesInitializer.execute must have run first,
		// because a null path throws.
		return PropertiesInitializer.getApplicationProperties().getProperty(configId);
	}
	
	/**
	 * Lấy label từ label properties
	 * 
	 * @param labelId
	 *            label id tương ứng trên label properties
	 * @param locale
	 *            locale
	 * @return label tương ứng với label key trong các file .properties
	 */
	public static String getLabel(String labelId, Locale locale) {
		return getLabelWithReplaceParam(labelId, null, locale);
	}

	/**
	 * Lấy label từ label properties
	 * 
	 * @param labelId
	 *            label id tương ứng trên label properties
	 * @param replaceMessageParams
	 *            tham số được truyền vào label nếu có trong file label
	 *            properties
	 * @param locale
	 *            locale
	 * @return label tương ứng với label key trong các file .properties
	 */
	public static String getLabel(String labelId, String[] replaceMessageParams,
			Locale locale) {
		return getLabelWithReplaceParam(labelId, replaceMessageParams, locale);
	}

	/**
	 * Lấy label từ label properties theo locale hiện tại
	 * 
	 * @param labelId
	 *            label id tương ứng trên label properties
	 * @return label tương ứng với label key trong các file .properties
	 */
	public static String getLabel(String labelId) {
		return getLabelWithReplaceParam(labelId, null, CommonContext.getLocale());
	}

	/**
	 * Lấy label từ label properties theo locale hiện tại
	 * 
	 * @param labelId
	 *            label id tương ứng trên label properties
	 * @param replaceMessageParams
	 *            tham số được truyền vào label nếu có trong file label
	 *            properties
	 * @return label tương ứng với label key trong các file .properties
	 */
	public static String getLabel(String labelId, String[] replaceMessageParams) {
		return getLabelWithReplaceParam(labelId, replaceMessageParams, CommonContext.getLocale());
	}

	/**
	 * Lấy label từ label properties và thay thế các tham số
	 * 
	 * @param labelId
	 *            label id tương ứng trên label properties
	 * @param replaceLabelParams
	 *            tham số được truyền vào label nếu có trong file label
	 *            properties
	 * @param locale
	 *            locale
	 * @return label tương ứng với label key trong các file .properties
	 */
	private static String getLabelWithReplaceParam(String labelId, String[] replaceLabelParams,
			Locale locale) {
		// A null or empty id gives an empty string without any lookup.
		String message = "";

		if (StringUtil.isNotEmpty(labelId)) {

			// get label
			message = getLabelProperties(locale).getProperty(labelId, labelId);

			// replace labelParam
			Object[] replaceLabelParamContent = null;
			// Each parameter is itself a key into LabelParam and falls back to its own text. A
			// null element throws, because Properties rejects null keys.
			if (replaceLabelParams != null) {
				replaceLabelParamContent = new Object[replaceLabelParams.length];
				int i = 0;
				for (String replaceLabelParam : replaceLabelParams) {
					replaceLabelParamContent[i++] = getLabelParamProperties(locale).getProperty(replaceLabelParam,
							replaceLabelParam);
				}
			}
			// With no parameters the array is null and placeholders stay as written, e.g. {0}. A
			// label "Total: {0}" with a param that LabelParam maps to "kg" gives "Total: kg".
			// MessageFormat treats single quotes as quoting, so a literal apostrophe must be
			// written twice. A missing label falls back to its id, which is formatted the same
			// way.
			message = MessageFormat.format(message, replaceLabelParamContent);
		}
		return message;
	}
	
	/**
	 * Lấy label properties theo locale
	 * 
	 * @return LabelProperties
	 */
	private static Properties getLabelProperties(Locale locale) {
		// A null locale ends up as the current context locale inside PropertiesInitializer.
		return PropertiesInitializer.getLabelProperties(locale);
	}
	
	/**
	 * Lấy labelparam properties theo locale.
	 * Được gọi trong method getLabelWithReplaceParam() ở trên
	 * 
	 * @return LabelParamProperties
	 */
	private static Properties getLabelParamProperties(Locale locale) {
		return PropertiesInitializer.getLabelParamProperties(locale);
	}
}
