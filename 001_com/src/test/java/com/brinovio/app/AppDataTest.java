/*
 * Tests against the real stores: AppData/App.dat is deleted before each test, so a login cached by
 * an earlier run cannot leak in. The login test shows that a second cacheLogin replaces the first
 * receipt. The word test expects each word found in the word table to be replaced by its whole
 * synonym line.
 */
package com.brinovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinovio.app.obj.CacheAuthenVO;
import com.brinovio.app.utils.LicenseUtils;
import com.brinovio.app.utils.Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class AppDataTest {

	@Before
	public void freshStore() {
		new File("AppData/App.dat").delete();
	}

	@Test
	public void cachedLoginComesBackFromTheSettingsStore() {
		assertNull(LicenseUtils.checkCacheLogin());
		LicenseUtils.cacheLogin("someone@mail.example", "R-1");
		LicenseUtils.cacheLogin("someone@mail.example", "R-2");
		CacheAuthenVO cache = LicenseUtils.checkCacheLogin();
		assertEquals("someone@mail.example", cache.getEmail());
		assertEquals("R-2", cache.getReceipt());
	}

	@Test
	public void mixSentenceDbSwapsWordsOfTheWordTable() {
		assertEquals("The big|large|huge dog|hound|canine is happy|glad|cheerful today.",
				Utils.mixSentence_DB("The big dog is happy today."));
	}

	@Test
	public void getLangGivesTheTextOfAKnownKeyOnly() {
		assertEquals("Not found.", LangConfig.getLang("NOT_FOUND"));
		assertEquals("", LangConfig.getLang("NO_SUCH_KEY"));
	}
}
