package vn.co.sollavex.utils.context;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe different user information
 * 
 */
public class UserContext implements Serializable {
	static final long serialVersionUID = 144599860503373399L;

	private String userName = null;

	private Long userId = null;

	/**
	 * Password.
	 */
	private String password = null;

	/**
	 * true if the user is logged in, otherwise false.
	 */
	private boolean isLogined = false;

	/**
	 * getExtendValues returns this map itself, so callers read and add extra per-user values
	 * directly in it.
	 */
	private Map<Object, Object> extendValues = new HashMap<Object, Object>();

	private Date createDate = null;

	/**
	 * createDate is stamped with the current time here and never changed afterwards.
	 */
	public UserContext(String userName, Long userId, String password,
			boolean isLogined) {
		this.userName = userName;
		this.userId = userId;
		this.password = password;
		this.isLogined = isLogined;
		this.createDate = new Date();
	}

	/**
	 * Get create date
	 * 
	 * @return
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Get extended values
	 * 
	 * @return
	 */
	public Map<Object, Object> getExtendValues() {
		return extendValues;
	}

	/**
	 * isLogined.
	 * 
	 * @return boolean
	 */
	public boolean isLogined() {
		return isLogined;
	}

	/**
	 * Get password
	 * 
	 * @return String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Get user name
	 * 
	 * @return String
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * set Logined status
	 * 
	 * @param isLogined
	 */
	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
