/*
 * Builds one text from groups of interchangeable sentences by wrapping each group's mixed variants
 * in the configured open and close markers.
 */
package com.brinovio.app.obj;

import com.brinovio.app.AppConfig;

import java.util.List;

public class MixedChapter {
	private List<MultiSentenceVO> listMixSen;

	public List<MultiSentenceVO> getListMixSen() {
		return listMixSen;
	}

	public void setListMixSen(List<MultiSentenceVO> listMixSen) {
		this.listMixSen = listMixSen;
	}
	
	public String toMixedText() {
		if (listMixSen == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (MultiSentenceVO aSen : listMixSen) {
				List<SentenceVO> listSen = aSen.getListSen();
				// Empty groups add nothing; e.g. variants A and B give OPEN_SPEC + "A|B" +
				// CLOSE_SPEC + ". ", and the final trim drops the trailing space.
				if (!listSen.isEmpty()) {
					sb.append(AppConfig.OPEN_SPEC);
					for (int i = 0; i < listSen.size(); i++) {
						sb.append(listSen.get(i).getSentenceContentMixed());
						if (i < listSen.size() - 1) {
							sb.append("|");
						}
					}
					sb.append(AppConfig.CLOSE_SPEC);
					sb.append(". ");
				}
			}
		} catch (Exception e) {
			// Any failure, such as a null group in the list, discards the partial text and returns
			// an empty string.
			return "";
		}
		return sb.toString().trim();
	}
}
