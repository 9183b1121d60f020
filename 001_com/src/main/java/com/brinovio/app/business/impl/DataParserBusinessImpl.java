/*
 * Searches a configured article site for a keyword through a Selenium browser and collects the
 * result titles and URLs into a PageLinkVO. getPageLink compares the source code with known
 * constants and hands off to one site routine, or to the generic routine when none match. Each
 * routine loads the base URL, types the keyword into a search field and submits it, and may switch
 * into an iframe. It then reads anchors either from live elements matched by the source's XPath or
 * from a jsoup parse of the page source. A routine that hits any exception logs it and returns
 * null; when nothing matches, it returns a PageLinkVO with the source set but setListLink never
 * called.
 */
package com.brinovio.app.business.impl;

import com.brinovio.app.AppConfig;
import com.brinovio.app.business.DataParserBusiness;
import com.brinovio.app.obj.LinkVO;
import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageLinkVO;
import com.brinovio.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import vn.co.sollavex.utils.StringUtil;

public class DataParserBusinessImpl implements DataParserBusiness {

	public static Logger logger = Logger.getLogger(DataParserBusinessImpl.class);

	/**
	 * Dispatches on source.getCode(), testing the codes in the order written and returning the
	 * first routine's result unchanged, including its null on failure.
	 */
	public PageLinkVO getPageLink(NewsSourceVO source, String keyword) {

		try {
			if (NewsSourceVO.SOURCE_AMAZINES.equals(source.getCode())) {
				return getPageLink_AMAZINES(source, keyword);
			}
			
			if (NewsSourceVO.SOURCE_AFROARTICLES.equals(source.getCode())) {
				return getPageLink_AFROARTICLES(source, keyword);
			}
			
			if (NewsSourceVO.SOURCE_EZINEARTICLES.equals(source.getCode())) {
				return getPageLink_EZINEARTICLES(source, keyword);
			}
			
			if (NewsSourceVO.SOURCE_INFOBARREL.equals(source.getCode())) {
				return getPageLink_INFOBARREL(source, keyword);
			}
			
			if (NewsSourceVO.SOURCE_ARTICLESFACTORY.equals(source.getCode())) {
				return getPageLink_ARTICLESFACTORY(source, keyword);
			}
			
			if (NewsSourceVO.SOURCE_GOARTICLES.equals(source.getCode())) {
				return getPageLink_GOARTICLES(source, keyword);
			}
			
			// Any code not matched above, including an unknown one, is handled by the generic
			// XPath routine.
			return getPageLink_OTHER(source, keyword);
		} catch (Exception e) {
			logger.error("Can not get the page links", e);
			return null;
		}
	}

	/**
	 * Reads the results from a jsoup parse of the page source rather than through live Selenium
	 * elements, and has no retry loop, so it parses whatever the page holds once RETURN has been
	 * sent.
	 */
	private PageLinkVO getPageLink_AMAZINES(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			driver.navigate().to(source.getBaseUrl());

			// The keyword field and the submit control are both looked up by name; RETURN is sent
			// to the submit control rather than clicking it, and either lookup throws if no
			// element has that name.
			driver.findElement(By.name(source.getInputKeyFormName())).sendKeys(keyword);
			driver.findElement(By.name(source.getSubmitKeyFormName())).sendKeys(Keys.RETURN);

			// frameToBeAvailableAndSwitchToIt waits up to WAIT_FOR_LOAD_IFRAME and moves the
			// driver into the frame, so the page source read next is the frame's; a timeout throws
			// and ends in the catch below.
			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			// convert web page structure to jsoup
			Document doc = Jsoup.parse(driver.getPageSource());
			// Script elements are dropped from the parsed page before cleaning, so only the body's
			// markup is fed to the whitelist.
			doc.getElementsByTag("script").remove();

			// Whitelist.basic keeps li and a with href, but it checks link protocols and no base
			// URI is given, so relative hrefs are stripped and those items then fail the
			// empty-link check below.
			String clean = Jsoup.clean(doc.body().html(), Whitelist.basic());
			Document cleanDoc = Jsoup.parse(clean);
			// Every li on the page is scanned, not only those in a results list, so navigation
			// items that carry an absolute link are also collected.
			Elements listItem = cleanDoc.getElementsByTag("li");

			if (listItem != null && listItem.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (int i = 0; i < listItem.size(); i++) {

					Element element = listItem.get(i);
					Elements anchors = element.select("a");

					if (anchors != null && anchors.size() > 0) {

						// Only the first anchor in each item counts, so an item holding both a
						// title link and an author link yields just the title link.
						Element anchor = anchors.get(0);

						String link = anchor.attr("href");
						String title = anchor.text();

						if (StringUtil.isNotEmpty(title)) {
							title = Jsoup.parse(title).text();
						}

						// An item is kept only when both href and text are non-empty.
						if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {

							LinkVO linkVO = new LinkVO();
							linkVO.setUrl(link);
							linkVO.setTitle(title);

							listLink.add(linkVO);
						}
					}
				}

				out.setListLink(listLink);
			}

			// The source is attached whether or not any links were found, so callers can tell
			// which site the result came from.
			out.setSource(source);

			return out;
		} catch (Exception e) {
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}

	/**
	 * Reads links through live elements matched by the source's XPath and, unlike the generic
	 * routine, keeps only links that start with the base URL.
	 */
	private PageLinkVO getPageLink_AFROARTICLES(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			driver.navigate().to(source.getBaseUrl());

			driver.findElement(By.name(source.getInputKeyFormName())).sendKeys(keyword);
			driver.findElement(By.name(source.getSubmitKeyFormName())).sendKeys(Keys.RETURN);

			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			// findElements returns an empty list rather than throwing when nothing matches, which
			// is why the emptiness check drives the retry below.
			List<WebElement> listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));

			if (listTitle == null || listTitle.size() == 0) {

				// Retries the XPath lookup up to RETRY_LIMIT more times with a WAIT_FOR_RETRY
				// millisecond sleep before each; with a limit of 3 and a wait of 1000, there are
				// at most four lookups spread over about three seconds, stopping at the first
				// non-empty result.
				int retry = AppConfig.RETRY_LIMIT;

				while ((listTitle == null || listTitle.size() == 0) && retry > 0) {
					try {
						// An interrupt during the sleep is swallowed, so the loop carries on with
						// the next attempt.
						Thread.sleep(AppConfig.WAIT_FOR_RETRY);
					} catch (InterruptedException e) {
					}

					retry--;

					listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));
				}
			}

			if (listTitle != null && listTitle.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (WebElement element : listTitle) {

					// The href and the innerHTML are read from the same element the XPath
					// selected, so the XPath must match the anchors themselves.
					String link = element.getAttribute("href");
					String title = element.getAttribute("innerHTML");

					// innerHTML may hold markup and entities. Parsing it and taking the text
					// reduces, for example, "<b>Tips</b> &amp; More" to "Tips & More".
					if (StringUtil.isNotEmpty(title)) {
						title = Jsoup.parse(title).text();
					}

					if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {
						
						// Links are kept only when they start with the base URL; for example, with
						// base "B/", "B/article/1" is kept and a link to another host is dropped.
						if(link.startsWith(source.getBaseUrl())) {
							
							LinkVO linkVO = new LinkVO();
							linkVO.setUrl(link);
							linkVO.setTitle(title);

							listLink.add(linkVO);
						}
						
					}
				}

				out.setListLink(listLink);
			}

			out.setSource(source);

			return out;
		} catch (Exception e) {
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}
	
	/**
	 * The generic routine finds both search fields by name, then reads the XPath matches with the
	 * same retry loop but without the base-URL filter.
	 */
	private PageLinkVO getPageLink_OTHER(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			driver.navigate().to(source.getBaseUrl());

			driver.findElement(By.name(source.getInputKeyFormName())).sendKeys(keyword);
			driver.findElement(By.name(source.getSubmitKeyFormName())).sendKeys(Keys.RETURN);

			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			// The XPath comes from the source configuration, so a source whose XPath matches
			// nothing ends with no link list after the retries run out.
			List<WebElement> listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));

			if (listTitle == null || listTitle.size() == 0) {

				int retry = AppConfig.RETRY_LIMIT;

				while ((listTitle == null || listTitle.size() == 0) && retry > 0) {
					try {
						Thread.sleep(AppConfig.WAIT_FOR_RETRY);
					} catch (InterruptedException e) {
					}

					retry--;

					listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));
				}
			}

			if (listTitle != null && listTitle.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (WebElement element : listTitle) {

					String link = element.getAttribute("href");
					String title = element.getAttribute("innerHTML");

					if (StringUtil.isNotEmpty(title)) {
						title = Jsoup.parse(title).text();
					}

					if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {

						LinkVO linkVO = new LinkVO();
						linkVO.setUrl(link);
						linkVO.setTitle(title);

						listLink.add(linkVO);
					}
				}

				out.setListLink(listLink);
			}

			out.setSource(source);

			return out;
		} catch (Exception e) {
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}
	
	
	/**
	 * Finds the search field by id rather than by name, even though the value comes from
	 * getInputKeyFormName, and submit() on that field sends its enclosing form, so no submit field
	 * name is needed.
	 */
	private PageLinkVO getPageLink_EZINEARTICLES(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			driver.navigate().to(source.getBaseUrl());
			WebElement input = driver.findElement(By.id(source.getInputKeyFormName())); 
			input.sendKeys(keyword);
			input.submit();

			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			List<WebElement> listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));

			if (listTitle == null || listTitle.size() == 0) {

				int retry = AppConfig.RETRY_LIMIT;

				while ((listTitle == null || listTitle.size() == 0) && retry > 0) {
					try {
						Thread.sleep(AppConfig.WAIT_FOR_RETRY);
					} catch (InterruptedException e) {
					}

					retry--;

					listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));
				}
			}

			if (listTitle != null && listTitle.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (WebElement element : listTitle) {

					String link = element.getAttribute("href");
					String title = element.getAttribute("innerHTML");

					if (StringUtil.isNotEmpty(title)) {
						title = Jsoup.parse(title).text();
					}

					if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {

						LinkVO linkVO = new LinkVO();
						linkVO.setUrl(link);
						linkVO.setTitle(title);

						listLink.add(linkVO);
					}
				}

				out.setListLink(listLink);
			}

			out.setSource(source);

			return out;
		} catch (Exception e) {
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}

	/**
	 * Skips the search form and navigates straight to a URL that Utils.buildSearchUrl builds from
	 * the source and keyword; the iframe wait, XPath retry and link collection then match the
	 * generic routine.
	 */
	private PageLinkVO getPageLink_EZINEARTICLES_BAK(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			String searchUrl = Utils.buildSearchUrl(source, keyword);
			driver.navigate().to(searchUrl);

			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			List<WebElement> listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));

			if (listTitle == null || listTitle.size() == 0) {

				int retry = AppConfig.RETRY_LIMIT;

				while ((listTitle == null || listTitle.size() == 0) && retry > 0) {
					try {
						Thread.sleep(AppConfig.WAIT_FOR_RETRY);
					} catch (InterruptedException e) {
					}

					retry--;

					listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));
				}
			}

			if (listTitle != null && listTitle.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (WebElement element : listTitle) {

					String link = element.getAttribute("href");
					String title = element.getAttribute("innerHTML");

					if (StringUtil.isNotEmpty(title)) {
						title = Jsoup.parse(title).text();
					}

					if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {

						LinkVO linkVO = new LinkVO();
						linkVO.setUrl(link);
						linkVO.setTitle(title);

						listLink.add(linkVO);
					}
				}

				out.setListLink(listLink);
			}

			out.setSource(source);

			return out;
		} catch (Exception e) {
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}

	/**
	 * Finds the search field by name and submits its enclosing form with submit(), so only the
	 * input name from the source is used.
	 */
	private PageLinkVO getPageLink_INFOBARREL(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			driver.navigate().to(source.getBaseUrl());
			// findElement throws when the name is absent, which ends in the catch below with a
			// null result.
			WebElement input = driver.findElement(By.name(source.getInputKeyFormName())); 
			input.sendKeys(keyword);
			input.submit();

			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			List<WebElement> listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));

			if (listTitle == null || listTitle.size() == 0) {

				int retry = AppConfig.RETRY_LIMIT;

				while ((listTitle == null || listTitle.size() == 0) && retry > 0) {
					try {
						Thread.sleep(AppConfig.WAIT_FOR_RETRY);
					} catch (InterruptedException e) {
					}

					retry--;

					listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));
				}
			}

			if (listTitle != null && listTitle.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (WebElement element : listTitle) {

					String link = element.getAttribute("href");
					String title = element.getAttribute("innerHTML");

					if (StringUtil.isNotEmpty(title)) {
						title = Jsoup.parse(title).text();
					}

					if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {

						LinkVO linkVO = new LinkVO();
						linkVO.setUrl(link);
						linkVO.setTitle(title);

						listLink.add(linkVO);
					}
				}

				out.setListLink(listLink);
			}

			out.setSource(source);

			return out;
		} catch (Exception e) {
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}
	
	/**
	 * Sends ENTER to the search field itself rather than to a separate submit control, so the
	 * submit name in the source is not read.
	 */
	private PageLinkVO getPageLink_ARTICLESFACTORY(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			driver.navigate().to(source.getBaseUrl());
			
			WebElement input = driver.findElement(By.name(source.getInputKeyFormName())); 
			input.sendKeys(keyword);
			input.sendKeys(Keys.ENTER);
			
			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			
			List<WebElement> listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));

			if (listTitle == null || listTitle.size() == 0) {

				int retry = AppConfig.RETRY_LIMIT;

				while ((listTitle == null || listTitle.size() == 0) && retry > 0) {
					try {
						Thread.sleep(AppConfig.WAIT_FOR_RETRY);
					} catch (InterruptedException e) {
					}

					retry--;

					listTitle = driver.findElements(By.xpath(source.getXpathToGetLink()));
				}
			}

			if (listTitle != null && listTitle.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (WebElement element : listTitle) {

					String link = element.getAttribute("href");
					String title = element.getAttribute("innerHTML");

					if (StringUtil.isNotEmpty(title)) {
						title = Jsoup.parse(title).text();
					}

					if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {

						LinkVO linkVO = new LinkVO();
						linkVO.setUrl(link);
						linkVO.setTitle(title);

						listLink.add(linkVO);
					}
				}

				out.setListLink(listLink);
			}

			out.setSource(source);

			return out;
		} catch (Exception e) {
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}
	
	/**
	 * Takes links from a fixed CSS class on a jsoup parse of the page source instead of the
	 * source's XPath, with no retry, so the page must already hold the results when it is read.
	 */
	private PageLinkVO getPageLink_GOARTICLES(NewsSourceVO source, String keyword) {
		try {

			PageLinkVO out = new PageLinkVO();
			WebDriver driver = AppConfig.getDriver();

			driver.navigate().to(source.getBaseUrl());
			
			WebElement input = driver.findElement(By.name(source.getInputKeyFormName())); 
			input.sendKeys(keyword);
			input.sendKeys(Keys.ENTER);
			

			if (source.isIsNeedWaitIframe()) {
				WebDriverWait wait = new WebDriverWait(driver, AppConfig.WAIT_FOR_LOAD_IFRAME);
				wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(source.getIframeNeedToWait()));
			}

			// The page source is captured once; if an iframe was switched to above, it is that
			// frame's source.
			Document doc = Jsoup.parse(driver.getPageSource());
			// The selector matches anchors with class article_title_link anywhere in the document.
			Elements anchors = doc.select("a.article_title_link");
			
			if (anchors != null && anchors.size() > 0) {

				List<LinkVO> listLink = new ArrayList<>();
				for (Element element : anchors) {

					String link = element.attr("href");
					String title = element.text();

					if (StringUtil.isNotEmpty(title)) {
						title = Jsoup.parse(title).text();
					}

					if (StringUtil.isNotEmpty(link) && StringUtil.isNotEmpty(title)) {

						LinkVO linkVO = new LinkVO();
						// The href is treated as relative and appended to the base URL; for
						// example, base "B" and href "/a/1" give "B/a/1".
						linkVO.setUrl(source.getBaseUrl() + link);
						linkVO.setTitle(title);

						listLink.add(linkVO);
					}
				}

				out.setListLink(listLink);
			}

			out.setSource(source);

			return out;
		} catch (Exception e) {
			// Timeouts, a missing search field and any parse failure all end here, logged with the
			// source code, and return null.
			logger.error("Can not get the page links of " + source.getCode(), e);
			return null;
		}

	}
}
