/*
 * Holds one sentence's position, its text, and an optional mixed text that MixedChapter joins into
 * output.
 */
package com.brinovio.app.obj;

public class SentenceVO {
	private int position;
	private String sentenceContent;
	private String sentenceContentMixed;
	public int getPosition() {
		return position;
	}
	/**
	 * Leaves the mixed text null until setSentenceContentMixed is called.
	 */
	public SentenceVO(int pos, String sen) {
		position = pos;
		sentenceContent = sen;
	}
	
	public SentenceVO(int pos, String sen, String mixSen) {
		position = pos;
		sentenceContent = sen;
		sentenceContentMixed = mixSen;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getSentenceContent() {
		return sentenceContent;
	}
	public void setSentenceContent(String sentenceContent) {
		this.sentenceContent = sentenceContent;
	}
	public String getSentenceContentMixed() {
		return sentenceContentMixed;
	}
	public void setSentenceContentMixed(String sentenceContentMixed) {
		this.sentenceContentMixed = sentenceContentMixed;
	}
}
