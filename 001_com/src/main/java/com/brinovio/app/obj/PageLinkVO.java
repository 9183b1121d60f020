/*
 * Pairs a list of LinkVO entries with a NewsSourceVO; both are stored as given, and either may be
 * null.
 */
package com.brinovio.app.obj;

import java.util.List;

public class PageLinkVO {
	private List<LinkVO> listLink;
	private NewsSourceVO source;

	public NewsSourceVO getSource() {
		return source;
	}
	public void setSource(NewsSourceVO source) {
		this.source = source;
	}
	
	public List<LinkVO> getListLink() {
		return listLink;
	}

	public void setListLink(List<LinkVO> listLink) {
		this.listLink = listLink;
	}
}
