/*
 * Checks that mixSentence, after initApp, replaces known words and phrases by their synonym lines,
 * e.g. large becomes big|large|huge.
 */
package com.brinovio.app;

import static org.junit.Assert.assertEquals;

import com.brinovio.app.utils.Utils;

import org.junit.Test;

public class SpinTest {

	@Test
	public void mixSentenceSwapsThesaurusWordsAndPhrases() throws Exception {
		AppConfig.initApp();
		assertEquals("The dog|hound|canine needs a big|large|huge walk|stroll|hike every day|daily|each day.",
				Utils.mixSentence("The dog needs a large walk every day."));
	}
}
