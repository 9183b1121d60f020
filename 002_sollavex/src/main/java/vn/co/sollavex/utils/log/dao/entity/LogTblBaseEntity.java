package vn.co.sollavex.utils.log.dao.entity;

import java.util.Date;

import vn.co.sollavex.model.vo.BaseEntity;

/**
 * LogTbl : wrapper of logtbl table.
 * 
 * 
 */
public class LogTblBaseEntity extends BaseEntity {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Attribute log code
	 */
	private String logCode;

	/**
	 * Attribute errror code
	 */
	private String errorCode;

	/**
	 * Attribute server info
	 */
	private String serverInfo;

	/**
	 * Attribute error info
	 */
	private String errorInfo;

	/**
	 * Attribute erroor date
	 */
	private Date errorDate;

	/**
	 * Attribute email notify flag
	 */
	private String emailNotifyFlag;

	/**
	 * Attribute send email date
	 */
	private Date sendEmailDate;

	/**
	 * Attribute sms notify flag
	 */
	private String smsNotifyFlag;

	/**
	 * Attribute send sms date
	 */
	private Date sendSmsDate;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedLogCode = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedErrorCode = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedServerInfo = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedErrorInfo = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedErrorDate = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedEmailNotifyFlag = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedSendEmailDate = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedSmsNotifyFlag = false;

	/**
	 * Update indicator
	 */
	private boolean isUpdatedSendSmsDate = false;

	/**
	 * Get log code
	 * 
	 * @return String
	 */
	public String getLogCode() {
		return logCode;
	}

	/**
	 * Set log code
	 * 
	 * @param logCode
	 */
	public void setLogCode(String logCode) {
		this.logCode = logCode;
		// Every setter raises its update flag, even when the value is null or unchanged. Nothing
		// here clears a flag, so it records only whether the setter was called since construction.
		isUpdatedLogCode = true;
	}

	/**
	 * Get error code
	 * 
	 * @return String
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Set error code
	 * 
	 * @param errorCode
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
		isUpdatedErrorCode = true;
	}

	/**
	 * Get server info
	 * 
	 * @return String
	 */
	public String getServerInfo() {
		return serverInfo;
	}

	/**
	 * Set server info
	 * 
	 * @param serverInfo
	 */
	public void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
		isUpdatedServerInfo = true;
	}

	/**
	 * Get error info
	 * 
	 * @return String
	 */
	public String getErrorInfo() {
		return errorInfo;
	}

	/**
	 * Set error info
	 * 
	 * @param errorInfo
	 */
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
		isUpdatedErrorInfo = true;
	}

	/**
	 * Get error date
	 * 
	 * @return Date
	 */
	public Date getErrorDate() {
		return errorDate;
	}

	/**
	 * Set error date
	 * 
	 * @param errorDate
	 */
	public void setErrorDate(Date errorDate) {
		this.errorDate = errorDate;
		isUpdatedErrorDate = true;
	}

	/**
	 * Get email notified flag
	 * 
	 * @return String
	 */
	public String getEmailNotifyFlag() {
		return emailNotifyFlag;
	}

	/**
	 * Set email notified flag
	 * 
	 * @param emailNotifyFlag
	 */
	public void setEmailNotifyFlag(String emailNotifyFlag) {
		this.emailNotifyFlag = emailNotifyFlag;
		isUpdatedEmailNotifyFlag = true;
	}

	/**
	 * Get send email date
	 * 
	 * @return Date
	 */
	public Date getSendEmailDate() {
		return sendEmailDate;
	}

	/**
	 * Set send email date
	 * 
	 * @param sendEmailDate
	 */
	public void setSendEmailDate(Date sendEmailDate) {
		this.sendEmailDate = sendEmailDate;
		isUpdatedSendEmailDate = true;
	}

	/**
	 * Get sms notify flag
	 * 
	 * @return String
	 */
	public String getSmsNotifyFlag() {
		return smsNotifyFlag;
	}

	/**
	 * Set sms notify flag
	 * 
	 * @param smsNotifyFlag
	 */
	public void setSmsNotifyFlag(String smsNotifyFlag) {
		this.smsNotifyFlag = smsNotifyFlag;
		isUpdatedSmsNotifyFlag = true;
	}

	/**
	 * Get send sms date
	 * 
	 * @return Date
	 */
	public Date getSendSmsDate() {
		return sendSmsDate;
	}

	/**
	 * Set send sms date
	 * 
	 * @param sendSmsDate
	 */
	public void setSendSmsDate(Date sendSmsDate) {
		this.sendSmsDate = sendSmsDate;
		isUpdatedSendSmsDate = true;
	}

	/**
	 * Get IsUpdatesLogCode
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedLogCode() {
		// These getters let a caller tell a field set to null apart from one that was never set,
		// which the values alone cannot show.
		return isUpdatedLogCode;
	}

	/**
	 * Get IsUpdatesErrorCode
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedErrorCode() {
		return isUpdatedErrorCode;
	}

	/**
	 * Get IsUpdatesServerInfo
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedServerInfo() {
		return isUpdatedServerInfo;
	}

	/**
	 * Get IsUpdatesErrorInfo
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedErrorInfo() {
		return isUpdatedErrorInfo;
	}

	/**
	 * Get IsUpdatesErrorDate
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedErrorDate() {
		return isUpdatedErrorDate;
	}

	/**
	 * Get IsUpdatesEmailNotifyFlag
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedEmailNotifyFlag() {
		return isUpdatedEmailNotifyFlag;
	}

	/**
	 * Get IsUpdatesSendEmailDate
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedSendEmailDate() {
		return isUpdatedSendEmailDate;
	}

	/**
	 * Get IsUpdatesSmsNotifyFlag
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedSmsNotifyFlag() {
		return isUpdatedSmsNotifyFlag;
	}

	/**
	 * Get IsUpdatesSendSmsDate
	 * 
	 * @return boolean
	 */
	public boolean getIsUpdatedSendSmsDate() {
		return isUpdatedSendSmsDate;
	}

	/**
	 * equals : check entity equally
	 * 
	 * @param obj
	 * @return boolean
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so a LogTblEntity never equals a plain
		// LogTblBaseEntity, even with the same log code.
		if (getClass() != obj.getClass())
			return false;
		LogTblBaseEntity other = (LogTblBaseEntity) obj;
		// Equality rests on LogTblPrimaryEntity.equals over a key built from the log code alone.
		// Two entities with the same code are equal whatever their other fields hold.
		if (this.getPK() == null) {
			if (other.getPK() != null)
				return false;
		} else if (!this.getPK().equals(other.getPK())) {
			return false;
		}
		return true;
	}

	/**
	 * getPK : get primary key
	 * 
	 * @return LogTblPrimaryEntity
	 */
	public LogTblPrimaryEntity getPK() {
		// Builds a new key on every call. Changing the returned key does not reach this entity,
		// and a later setLogCode shows only in keys built afterward.
		LogTblPrimaryEntity primaryEntity = new LogTblPrimaryEntity();
		primaryEntity.setLogCode(this.getLogCode());
		return primaryEntity;
	}

}
