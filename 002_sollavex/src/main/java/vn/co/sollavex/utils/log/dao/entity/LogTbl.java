/*
 * Holds the log table's column-name constants, its sequence and version-control key names, and a
 * static map from entity property names to column names. The map is filled once, when the class is
 * first loaded.
 */
package vn.co.sollavex.utils.log.dao.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * LogTbl entity
 * 
 * 
 */
public final class LogTbl{

	/** Logical sequence name */
	public static final String SEQ_NAME = "MONITER_LOG_PK_SEQ";
	/** Logical version control key name */
	public static final String VERSION_CONTROL_KEY = "MONITER_LOG_TBL_UPDATE_COUNT";

	/** Qualified region and property name of entity map */
	public static Map<String, String> mapColumns = new HashMap<String, String>();

	/** LOG_CODE */
	public static final String LOG_CODE = "LOG_CODE";
	/** ERROR_CODE */
	public static final String ERROR_CODE = "ERROR_CODE";
	/** SERVER_INFO */
	public static final String SERVER_INFO = "SERVER_INFO";
	/** ERROR_INFO */
	public static final String ERROR_INFO = "ERROR_INFO";
	/** ERROR_DATE */
	public static final String ERROR_DATE = "ERROR_DATE";
	/** EMAIL_NOTIFY_FLAG */
	public static final String EMAIL_NOTIFY_FLAG = "EMAIL_NOTIFY_FLAG";
	/** SEND_EMAIL_DATE */
	public static final String SEND_EMAIL_DATE = "SEND_EMAIL_DATE";
	/** SMS_NOTIFY_FLAG */
	public static final String SMS_NOTIFY_FLAG = "SMS_NOTIFY_FLAG";
	/** SEND_SMS_DATE */
	public static final String SEND_SMS_DATE = "SEND_SMS_DATE";

	static {
		// Keys are the camelCase property names of the log entity fields, and values equal the
		// column constants above. For example, "errorDate" maps to "ERROR_DATE".
		mapColumns.put("logCode", "LOG_CODE");
		mapColumns.put("errorCode", "ERROR_CODE");
		mapColumns.put("serverInfo", "SERVER_INFO");
		mapColumns.put("errorInfo", "ERROR_INFO");
		mapColumns.put("errorDate", "ERROR_DATE");
		mapColumns.put("emailNotifyFlag", "EMAIL_NOTIFY_FLAG");
		mapColumns.put("sendEmailDate", "SEND_EMAIL_DATE");
		mapColumns.put("smsNotifyFlag", "SMS_NOTIFY_FLAG");
		// This gives nine entries, one for each column constant, so a new column needs both a
		// constant and a line here.
		mapColumns.put("sendSmsDate", "SEND_SMS_DATE");
	}
}
