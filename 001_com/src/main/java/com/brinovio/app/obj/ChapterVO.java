/*
 * Plain bean for one chapter: its position and its ordered sentences.
 */
package com.brinovio.app.obj;

import java.util.ArrayList;
import java.util.List;

public class ChapterVO {
	private int position;
	private List<SentenceVO> listSentence;
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public List<SentenceVO> getListSentence() {
		// A missing list yields a fresh empty list that is not stored, so items added to it are
		// lost.
		if (listSentence == null) {
			return new ArrayList<>();
		}
		return listSentence;
	}
	public void setListSentence(List<SentenceVO> listSentence) {
		this.listSentence = listSentence;
	}
}
