/*
 * Groups the mixed chapters of one piece of content; the list is stored as given, null included.
 */
package com.brinovio.app.obj;

import java.util.List;

public class MixedContent {
	private List<MixedChapter> listChapter;

	public List<MixedChapter> getListChapter() {
		return listChapter;
	}

	public void setListChapter(List<MixedChapter> listChapter) {
		this.listChapter = listChapter;
	}
}
