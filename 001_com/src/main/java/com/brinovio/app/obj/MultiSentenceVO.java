/*
 * MixedChapter.toMixedText joins these sentences' mixed texts into one bar-separated group.
 */
package com.brinovio.app.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * Lớp chứa các câu có thể sử dụng thay thế nhau
 */
public class MultiSentenceVO {
	private List<SentenceVO> listSen;

	public List<SentenceVO> getListSen() {
		// A missing list gives a new, unstored empty list on each call.
		if (listSen == null){
			return new ArrayList<>();
		}
		return listSen;
	}

	public void setListSen(List<SentenceVO> listSen) {
		this.listSen = listSen;
	}
}
