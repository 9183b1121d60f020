/*
 * Describes one article site: a code, its base and search URLs, form field names for the query
 * input and submit control, a frame name with a wait flag, and an XPath for result links. Values
 * are only stored and returned here, and all strings may be null until set.
 */
package com.brinovio.app.obj;

public class NewsSourceVO {
	/**
	 * Codes a source's code field is expected to match; each value equals the constant's name
	 * without the SOURCE_ prefix.
	 */
	public static final String SOURCE_GOARTICLES        = "GOARTICLES";
	public static final String SOURCE_ARTICLEDASHBOARD  = "ARTICLEDASHBOARD";
	public static final String SOURCE_SEARCHWARP        = "SEARCHWARP";
	public static final String SOURCE_ARTICLESBASE      = "ARTICLESBASE";
	public static final String SOURCE_BUZZLE            = "BUZZLE";
	public static final String SOURCE_AMAZINES          = "AMAZINES";
	public static final String SOURCE_ARTICLESFACTORY   = "ARTICLESFACTORY";
	public static final String SOURCE_AFROARTICLES      = "AFROARTICLES";
	public static final String SOURCE_ARTICLEBIZ        = "ARTICLEBIZ";
	public static final String SOURCE_EZINEARTICLES     = "EZINEARTICLES";
	public static final String SOURCE_INFOBARREL        = "INFOBARREL";
	
	private String code;
	private String baseUrl;
	private String inputKeyFormName;
	private String submitKeyFormName;
	/**
	 * Name of the frame tied to the wait flag below; stored as given.
	 */
	private String iframeNeedToWait;
	private String searchUrl;
	public String getSearchUrl() {
		return searchUrl;
	}
	public void setSearchUrl(String searchUrl) {
		this.searchUrl = searchUrl;
	}
	/**
	 * Starts true, so the flag reads true unless a caller turns it off.
	 */
	private boolean isNeedWaitIframe = true;
	/**
	 * XPath expression kept as a plain string; it is not compiled or checked here.
	 */
	private String xpathToGetLink;
	
	public boolean isIsNeedWaitIframe() {
		return isNeedWaitIframe;
	}
	public void setIsNeedWaitIframe(boolean isNeedWaitIframe) {
		this.isNeedWaitIframe = isNeedWaitIframe;
	}
	public String getXpathToGetLink() {
		return xpathToGetLink;
	}
	public void setXpathToGetLink(String xpathToGetLink) {
		this.xpathToGetLink = xpathToGetLink;
	}
	public String getIframeNeedToWait() {
		return iframeNeedToWait;
	}
	public void setIframeNeedToWait(String iframeNeedToWait) {
		this.iframeNeedToWait = iframeNeedToWait;
	}
	public String getInputKeyFormName() {
		return inputKeyFormName;
	}
	public void setInputKeyFormName(String inputKeyFormName) {
		this.inputKeyFormName = inputKeyFormName;
	}
	public String getSubmitKeyFormName() {
		return submitKeyFormName;
	}
	public void setSubmitKeyFormName(String submitKeyFormName) {
		this.submitKeyFormName = submitKeyFormName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getBaseUrl() {
		return baseUrl;
	}
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
