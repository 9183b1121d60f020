/*
 * Holds one page's URL and its ordered chapters.
 */
package com.brinovio.app.obj;

import java.util.ArrayList;
import java.util.List;

public class PageVO {
	private String url;
	private List<ChapterVO> listChapter;
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

	public List<ChapterVO> getListChapter() {
		// Null chapters give a fresh, unstored empty list, so callers can iterate without a null
		// check.
		if (listChapter == null) {
			return new ArrayList<>();
		}
		return listChapter;
	}

	public void setListChapter(List<ChapterVO> listChapter) {
		this.listChapter = listChapter;
	}
}
