/*
 * Describes where to send the user next: a service id, an operation and post data, plus an
 * optional explicit URL. getUrl builds a path from the service id unless a URL was set, and
 * storeRequest drops null-valued post entries and publishes this object as a request attribute.
 */
package vn.co.sollavex.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.utils.StringUtil;

public class Redirector {

	private String serviceId = null;
	private String operation = null;
	private Map<String, Object> postData = null;
	private String url;

	public Redirector(String serviceId, String operation) {
		this.serviceId = serviceId;
		this.operation = operation;
	}

	public Redirector(String serviceId) {
		this(serviceId, "");
	}

	public Redirector() {
		this("", "");
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public Map<String, Object> getPostData() {
		return postData;
	}

	public void setPostData(Map<String, Object> postData) {
		this.postData = postData;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * With contextName "/app" and serviceId "ABC123", the result is "/app/A/ABC/ABC123" followed
	 * by Constants.OPERATION_SUFFIX. serviceId must have at least three characters, or charAt or
	 * substring throws StringIndexOutOfBoundsException.
	 */
	public String getUrl(String contextName) {
		if (StringUtil.isNotEmpty(this.url)) {
			return this.url;
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(contextName).append('/');
		stringBuilder.append(this.serviceId.charAt(0)).append('/');
		stringBuilder.append(this.serviceId.substring(0, 3)).append('/');
		stringBuilder.append(this.serviceId).append(Constants.OPERATION_SUFFIX);
		return stringBuilder.toString();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void storeRequest(HttpServletRequest request) {
		if (null == postData) {
			postData = new HashMap<String, Object>();
		}

		// Keys are collected first and removed afterwards, because removing from postData while
		// iterating its entry set would throw ConcurrentModificationException.
		List<String> deleteKeys = new ArrayList<String>();
		for (Map.Entry<String, Object> entry : postData.entrySet()) {
			if (entry.getValue() == null) {
				deleteKeys.add(entry.getKey());
			}
		}
		for (String deleteKey : deleteKeys) {
			postData.remove(deleteKey);
		}

		request.setAttribute(Constants.REQUEST_REDIRECTOR_KEY, this);
	}

}
