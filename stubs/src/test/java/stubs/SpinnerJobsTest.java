package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brinovio.app.AppConfig;
import com.brinovio.app.business.impl.ContentParserBusinessImpl;
import com.brinovio.app.business.impl.DataParserBusinessImpl;
import com.brinovio.app.obj.ChapterVO;
import com.brinovio.app.obj.LinkVO;
import com.brinovio.app.obj.MixedChapter;
import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageLinkVO;
import com.brinovio.app.obj.PageVO;
import com.brinovio.app.obj.SentenceVO;
import com.brinovio.app.utils.Utils;

/**
 * The spinner's jobs through its own classes, against the stand-in sites and browser.
 */
public class SpinnerJobsTest {

	private static ArticleSites sites;

	@BeforeClass
	public static void start() throws Exception {
		sites = Host.start();
		AppConfig.initApp();
	}

	@AfterClass
	public static void stop() {
		AppConfig.getDriver().quit();
		sites.stop();
	}

	private static NewsSourceVO source(String code) {
		NewsSourceVO source = new NewsSourceVO();
		source.setCode(code);
		source.setBaseUrl("http://" + code.toLowerCase() + ".example/");
		source.setInputKeyFormName("q");
		source.setSubmitKeyFormName("sa");
		source.setIframeNeedToWait("googleSearchFrame");
		source.setXpathToGetLink("//*[@class='gs-title']/a");
		return source;
	}

	private static PageVO parse(String code, String slug) {
		LinkVO link = new LinkVO();
		link.setUrl("http://" + code.toLowerCase() + ".example/article/" + slug + ".html");
		return new ContentParserBusinessImpl().getContentPage(link, source(code));
	}

	@Test
	public void getPageLinkFindsTheMatchingArticlesOnEverySourceBranch() {
		String[] codes = {"AMAZINES", "AFROARTICLES", "EZINEARTICLES", "INFOBARREL", "ARTICLESFACTORY",
				"GOARTICLES", "ARTICLEDASHBOARD"};
		for (String code : codes) {
			PageLinkVO result = new DataParserBusinessImpl().getPageLink(source(code), "cats");
			assertNotNull(code, result);
			assertEquals(code, 1, result.getListLink().size());
			assertEquals(code, "http://" + code.toLowerCase() + ".example/article/caring-for-cats.html",
					result.getListLink().get(0).getUrl());
			assertEquals(code, "Caring for an Indoor Cat", result.getListLink().get(0).getTitle());
		}
		assertEquals(4, new DataParserBusinessImpl().getPageLink(source("AMAZINES"), "dog").getListLink().size());
		assertNull(new DataParserBusinessImpl().getPageLink(source("SEARCHWARP"), "zebra").getListLink());
	}

	@Test
	public void getContentPageSplitsChaptersAndSentencesOnEverySourceBranch() {
		String[] codes = {"ARTICLEDASHBOARD", "SEARCHWARP", "ARTICLESBASE", "ARTICLEBIZ", "AMAZINES", "AFROARTICLES",
				"EZINEARTICLES", "INFOBARREL", "ARTICLESFACTORY", "BUZZLE", "GOARTICLES"};
		for (String code : codes) {
			PageVO page = parse(code, "walking-the-dog");
			assertNotNull(code, page);
			assertEquals(code, 7, page.getListChapter().size());
			assertEquals(code, 4, page.getListChapter().get(0).getListSentence().size());
			assertEquals(code, "A daily walk is about much more than exercise",
					page.getListChapter().get(0).getListSentence().get(0).getSentenceContent());
			assertEquals(code, "A every day|daily|each day walk|stroll|hike is about much more than exercise",
					page.getListChapter().get(0).getListSentence().get(0).getSentenceContentMixed());
		}
		assertNull(parse("EZINEARTICLES", "no-such-article"));
	}

	@Test
	public void buildContentGivesStartMainAndEndChapters() {
		List<PageVO> pages = new ArrayList<PageVO>();
		for (String code : new String[] {"ARTICLEDASHBOARD", "SEARCHWARP"}) {
			for (String slug : new String[] {"dog-training-basics", "feeding-your-dog", "walking-the-dog", "grooming-a-dog"}) {
				pages.add(parse(code, slug));
			}
		}
		List<MixedChapter> result = Utils.buildContent(pages);
		assertTrue(result.size() >= 5 && result.size() <= 7);
		for (MixedChapter chapter : result) {
			assertTrue(chapter.toMixedText().contains("|"));
		}
		// parts fail as a whole when the pools are short
		assertEquals(0, Utils.buildContent(pages.subList(0, 2)).size());
		// one page gives one intro and one conclusion sentence, and main sentences while its chapters last
		Utils.buildMobai(pages.subList(0, 1));
		Utils.buildKetbai(pages.subList(0, 1));
		Utils.buildThanBai(pages.subList(0, 1));
		// the intro and the conclusion draw 3 to 5 pages out of 5, the last one too
		List<PageVO> five = new ArrayList<PageVO>(pages.subList(0, 4));
		PageVO last = parse("SEARCHWARP", "caring-for-cats");
		five.add(last);
		StringWriter log = new StringWriter();
		Utils.logger.setLevel(Level.INFO);
		Utils.logger.setAdditivity(false);
		Utils.logger.addAppender(new WriterAppender(new SimpleLayout(), log));
		for (int i = 0; i < 20; i++) {
			Utils.buildMobai(five);
			Utils.buildKetbai(five);
		}
		List<ChapterVO> chapters = last.getListChapter();
		for (ChapterVO chapter : new ChapterVO[] {chapters.get(0), chapters.get(chapters.size() - 1)}) {
			boolean drawn = false;
			for (SentenceVO sentence : chapter.getListSentence()) {
				drawn |= log.toString().contains(sentence.getSentenceContent());
			}
			assertTrue(drawn);
		}
	}
}
