/*
 * Pairs a word with one alternative word; both strings are stored as given.
 */
package com.brinovio.app.obj;

public class SameWordVO {
	private String word;
	private String sameWord;
	
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getSameWord() {
		return sameWord;
	}
	public void setSameWord(String sameWord) {
		this.sameWord = sameWord;
	}
}
