/*
 * Loads an article page in the WebDriver from AppConfig.getDriver(), finds the article body with
 * an XPath chosen by the source code, and cleans its HTML with jsoup. The cleaned text is cut into
 * chapters at <br> or paragraph boundaries, and each chapter is cut into sentences at periods. A
 * sentence is kept only if Utils.checkValidSentence accepts it, and a chapter is kept only if it
 * has at least AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER sentences. getContentPage wraps the worker
 * method, so any exception is logged and becomes a null result. Before returning, the finished
 * PageVO is serialized to JSON and logged with the static TestClass.ct counter.
 */
package com.brinovio.app.business.impl;

import com.brinovio.app.AppConfig;
import com.brinovio.app.business.ContentParserBusiness;
import com.brinovio.app.obj.ChapterVO;
import com.brinovio.app.obj.LinkVO;
import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageVO;
import com.brinovio.app.obj.SentenceVO;
import com.brinovio.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import test.TestClass;

import vn.co.sollavex.utils.StringUtil;

/**
 * Has no instance fields; all page state lives in the driver, which each matching branch points at
 * the link's URL before reading.
 */
public class ContentParserBusinessImpl implements ContentParserBusiness {

	public static Logger logger = Logger.getLogger(ContentParserBusinessImpl.class);

	@Override
	public PageVO getContentPage(LinkVO link, NewsSourceVO source) {
		try {
			return getContentPageNew(link, source);
		} catch (Exception e) {
			// Selenium's findElement throws when nothing matches the XPath, so a changed page
			// layout ends up here rather than in the element null checks below.
			logger.error("Can not parse the page", e);
		}
		return null;
	}

	/**
	 * The source blocks are independent ifs checked in sequence, not else-if. If more than one
	 * constant equalled the code, each matching block would navigate again and overwrite the
	 * chapter list set before it.
	 */
	private PageVO getContentPageNew(LinkVO link, NewsSourceVO source) throws Exception {
		PageVO out = new PageVO();
		// The URL is set before any navigation, so even a page whose source matches no branch
		// carries it.
		out.setUrl(link.getUrl());
		WebDriver driver = AppConfig.getDriver();
		if (NewsSourceVO.SOURCE_ARTICLEDASHBOARD.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			// findElement returns the first element matching the XPath.
			WebElement element = driver.findElement(By.xpath("//div[@class='article']"));
			if (element != null) {
				// Appending "" turns a null attribute into the text "null" rather than a null
				// reference, so Jsoup.parse always gets a string.
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				// Scripts and paragraph elements are dropped with their contents, so only text
				// outside <p> survives for this source, split by <br>.
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("p").remove();

				// Whitelist.basic keeps <br>, so line breaks survive cleaning and can serve as
				// chapter separators.
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				// Each piece between <br> separators is a candidate chapter.
				List<String> listChapter = Utils.splitString(clean, "<br>", false);

				List<ChapterVO> listChapterVO = new ArrayList<>();
				// The chapter position counts every piece, including dropped ones. For example, if
				// pieces 0, 1 and 2 exist and piece 1 has too few valid sentences, the kept
				// chapters carry positions 0 and 2.
				int count = 0;
				for (String chapter : listChapter) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					// The separator is the regex-escaped period, so an abbreviation such as "Dr."
					// also ends a sentence.
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						// Whitelisted markup can still sit inside a fragment, so tags are stripped
						// from each sentence before it is validated.
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							// In this branch both the stored sentence and its Utils.mixSentence
							// form come from the StringUtil.trim result.
							SentenceVO sen = new SentenceVO(senPosition, StringUtil.trim(sentence), Utils.mixSentence(StringUtil.trim(sentence)));
							listSentenceVO.add(sen);
							// senPosition advances only for accepted sentences, so sentence
							// positions run 0..n-1 with no gaps, unlike chapter positions.
							senPosition++;
						}
					}
					// A chapter below the minimum is discarded together with all its sentences.
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}
				}
				// The list is set even when empty, so a page whose element was found but had no
				// qualifying chapter yields an empty list rather than none.
				out.setListChapter(listChapterVO);
			}
		}

		if (NewsSourceVO.SOURCE_SEARCHWARP.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			WebElement element = driver.findElement(By.xpath("//div[@id='editContent']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("p").remove();
				// Unwrapping anchors keeps the link text in place inside the sentence while
				// dropping the link element itself.
				doc.select("a").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				List<String> listChapter = Utils.splitString(clean, "<br>", false);

				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}

		if (NewsSourceVO.SOURCE_ARTICLESBASE.equals(source.getCode())) {

			driver.navigate().to(link.getUrl());
			WebElement element = driver.findElement(By.xpath("//div[@class='dropcap text']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				// For this source, nested divs are removed with their contents, while paragraphs
				// are kept so they can become chapter boundaries below.
				doc.getElementsByTag("div").remove();
				doc.select("a").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);

				// Paragraph open and close tags become the same separator as line breaks, so each
				// paragraph, and each br-delimited run inside one, is split into its own chapter.
				clean = StringUtil.replace(clean, "<p>", "<br>");
				clean = StringUtil.replace(clean, "</p>", "<br>");
				List<String> listChapter = Utils.splitString(clean, "<br>", false);

				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}
					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}
				}
				out.setListChapter(listChapterVO);
			}
		}

		if (NewsSourceVO.SOURCE_ARTICLEBIZ.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			// The container here is itself a <p>. Its own tag is not part of innerHTML, so the
			// removal below only strips paragraphs nested inside it.
			WebElement element = driver.findElement(By.xpath("//p[@class='artText']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("p").remove();
				doc.select("a").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				List<String> listChapter = Utils.splitString(clean, "<br>", false);
				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}

		if (NewsSourceVO.SOURCE_AMAZINES.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			// findElements returns a list instead of throwing. When nothing matches, element stays
			// null, the branch is skipped and the page keeps no chapter list.
			List<WebElement> all = driver.findElements(By.xpath("//td[@colspan=2]"));
			WebElement element = null;
			if (all != null && all.size() > 0) {
				int maxLength = 0;
				// The cell with the longest innerHTML is taken as the article. Because the
				// comparison is strict, the first of several equally long cells wins.
				for (WebElement el : all) {
					String content = el.getAttribute("innerHTML") + "";
					if (content.length() > maxLength) {
						element = el;
						maxLength = content.length();
					}
				}
			}
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				// Nested tables are removed with their contents, so layout tables inside the
				// chosen cell do not leak into the text.
				doc.getElementsByTag("table").remove();
				doc.select("a").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);

				List<String> pieces = Utils.splitString(clean, "<br>", false);

				// Only the text before the first <br> is kept. If splitString yields no pieces,
				// clean is left unchanged.
				if (pieces.size() > 0) {
					clean = pieces.get(0);
				}

				List<String> listChapter = new ArrayList<>();

				// Text lying outside any paragraph becomes the first chapter, if any remains after
				// cleaning.
				Document docOutsideP = Jsoup.parse(clean);
				docOutsideP.getElementsByTag("p").remove();
				String cleanOutsideP = Jsoup.clean(docOutsideP.body().html(), Whitelist.basic());
				if (StringUtil.isNotEmpty(cleanOutsideP)) {
					listChapter.add(cleanOutsideP);
				}

				Document docP = Jsoup.parse(clean);

				// Each paragraph's plain text then becomes its own chapter, following the outside
				// text.
				Elements listP = docP.getElementsByTag("p");
				if (listP != null && listP.size() > 0) {
					for (int i = 0; i < listP.size(); i++) {
						String text = listP.get(i).text();
						// The check is case-insensitive, so a paragraph reading "Related Articles
						// - ..." is skipped.
						if (StringUtil.isNotEmpty(text) && !text.toLowerCase().startsWith("related articles")) {
							listChapter.add(text);
						}
					}
				}

				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}

		if (NewsSourceVO.SOURCE_AFROARTICLES.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			// The container is a span, so the span unwrap below affects only spans nested inside
			// it.
			WebElement element = driver.findElement(By.xpath("//span[@class='--articlebody']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("p").remove();
				// Bold elements are removed with their text here, not unwrapped as in other
				// sources.
				doc.getElementsByTag("b").remove();
				doc.select("span").unwrap();
				doc.select("a").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				List<String> listChapter = Utils.splitString(clean, "<br>", false);

				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					// Empty pieces are skipped before a position is taken, so in this branch
					// chapter positions count only non-empty pieces.
					if (StringUtil.isEmpty(chapter)) {
						continue;
					}
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}
		if (NewsSourceVO.SOURCE_EZINEARTICLES.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			WebElement element = driver.findElement(By.xpath("//div[@id='article-content']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("div").remove();
				doc.select("a").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				// The cleaned HTML is re-parsed so that paragraphs, not <br>, define the chapters
				// for this source.
				Document cleanDoc = Jsoup.parse(clean);
				Elements listP = cleanDoc.getElementsByTag("p");
				if (listP == null || listP.size() == 0) {
					// Returning here ends the whole method, so the remaining branches and the JSON
					// log line are skipped and getContentPage passes the null on.
					return null;
				}
				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (Element chapter : listP) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					// text() drops inline tags and collapses whitespace, so a <br> inside a
					// paragraph does not split it into more chapters.
					List<String> listSentenceStr = Utils.splitString(chapter.text(), "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}
		if (NewsSourceVO.SOURCE_INFOBARREL.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			WebElement element = driver.findElement(By.xpath("//div[@id='articleText']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				// Divs, spans, lists and headings are removed with their contents before paragraph
				// boundaries are turned into separators.
				doc.getElementsByTag("div").remove();
				doc.getElementsByTag("span").remove();
				doc.getElementsByTag("ul").remove();
				doc.getElementsByTag("h1").remove();
				doc.getElementsByTag("h2").remove();
				doc.select("a").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				clean = StringUtil.replace(clean, "<p>", "<br>");
				clean = StringUtil.replace(clean, "</p>", "<br>");
				List<String> listChapter = Utils.splitString(clean, "<br>", false);
				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}
		if (NewsSourceVO.SOURCE_ARTICLESFACTORY.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			// Several txt-main divs can match, so the longest non-empty one is taken as the
			// article.
			List<WebElement> listElement = driver.findElements(By.xpath("//div[@class='txt-main']"));
			WebElement element = null;
			int maxLength = 0;
			if (listElement != null && listElement.size() > 0) {
				for (WebElement el : listElement) {
					String content = el.getAttribute("innerHTML");
					// Unlike the Amazines branch, a null or empty innerHTML is skipped outright
					// instead of being counted as the text "null".
					if (StringUtil.isNotEmpty(content) && content.length() > maxLength) {
						element = el;
						maxLength = content.length();
					}
				}
			}
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("table").remove();
				doc.getElementsByTag("div").remove();
				doc.getElementsByTag("h1").remove();
				// Line breaks are removed, so only paragraph boundaries split chapters for this
				// source.
				doc.getElementsByTag("br").remove();
				// Elements with this class are removed whatever their tag.
				doc.getElementsByClass("txt-small-regular").remove();
				doc.select("a").unwrap();
				// Bold and span elements are unwrapped, so their text stays in the sentence.
				doc.getElementsByTag("b").unwrap();
				doc.getElementsByTag("span").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				clean = StringUtil.replace(clean, "<p>", "<br>");
				clean = StringUtil.replace(clean, "</p>", "<br>");
				List<String> listChapter = Utils.splitString(clean, "<br>", false);
				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}
		if (NewsSourceVO.SOURCE_BUZZLE.equals(source.getCode())) {
			driver.navigate().to(link.getUrl());
			WebElement element = driver.findElement(By.xpath("//div[@id='article-body']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("table").remove();
				doc.getElementsByTag("h1").remove();
				// Divs are unwrapped rather than removed, so text inside nested divs is kept.
				doc.getElementsByTag("div").unwrap();
				doc.select("a").unwrap();
				doc.getElementsByTag("b").unwrap();
				doc.getElementsByTag("span").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				List<String> listChapter = Utils.splitString(clean, "<br>", false);
				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					// Empty pieces are skipped before a position is taken, so chapter positions
					// count only non-empty pieces.
					if (StringUtil.isEmpty(chapter)) {
						continue;
					}
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}
		if (NewsSourceVO.SOURCE_GOARTICLES.equals(source.getCode())) {

			driver.navigate().to(link.getUrl());
			// This uses the same XPath as the ArticleDashboard branch but cleans differently:
			// headings are removed, and divs and inline tags are unwrapped rather than dropping
			// paragraphs.
			WebElement element = driver.findElement(By.xpath("//div[@class='article']"));
			if (element != null) {
				String content = element.getAttribute("innerHTML") + "";
				Document doc = Jsoup.parse(content);
				doc.getElementsByTag("script").remove();
				doc.getElementsByTag("table").remove();
				doc.getElementsByTag("h1").remove();
				doc.getElementsByTag("h2").remove();
				doc.getElementsByTag("div").unwrap();
				doc.select("a").unwrap();
				doc.getElementsByTag("b").unwrap();
				doc.getElementsByTag("span").unwrap();
				String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
				clean = Utils.toStandardContent(clean);
				List<String> listChapter = Utils.splitString(clean, "<br>", false);
				List<ChapterVO> listChapterVO = new ArrayList<>();
				int count = 0;
				for (String chapter : listChapter) {
					if (StringUtil.isEmpty(chapter)) {
						continue;
					}
					ChapterVO aChap = new ChapterVO();
					aChap.setPosition(count);
					count++;
					List<String> listSentenceStr = Utils.splitString(chapter, "\\.", false);
					int senPosition = 0;
					List<SentenceVO> listSentenceVO = new ArrayList<>();
					for (String aSen : listSentenceStr) {
						String sentence = Utils.removeAllTag(aSen).trim();
						if (Utils.checkValidSentence(StringUtil.trim(sentence))) {
							SentenceVO sen = new SentenceVO(senPosition, sentence, Utils.mixSentence(sentence));
							listSentenceVO.add(sen);
							senPosition++;
						}

					}
					if (listSentenceVO.size() >= AppConfig.MIN_NUM_OF_SEN_IN_CHAPTER) {
						aChap.setListSentence(listSentenceVO);
						listChapterVO.add(aChap);
					}

				}
				out.setListChapter(listChapterVO);
			}
		}
		// JSONObject.fromObject reads the PageVO through its bean getters. An exception here also
		// reaches getContentPage and turns the whole result into null.
		JSONObject json = JSONObject.fromObject(out);
		// The log line is prefixed with the value of TestClass.ct before its post-increment, so
		// successive pages are logged with increasing numbers.
		logger.info(TestClass.ct++ + " : " + json.toString());
		return out;
	}
}
