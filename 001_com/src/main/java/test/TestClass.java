/*
 * Runs one fixed scrape over two news sources. After app configuration is initialized, each
 * NewsSourceVO is given to a DataParserBusiness along with the keyword "dog". Each returned LinkVO
 * is then passed, with its source, to a ContentParserBusiness. Pages that come back with chapters
 * go into one shared list. After both sources, the AppConfig driver is quit and the list goes to
 * Utils.buildContent.
 */
package test;

import com.brinovio.app.AppConfig;
import com.brinovio.app.business.ContentParserBusiness;
import com.brinovio.app.business.DataParserBusiness;
import com.brinovio.app.business.impl.ContentParserBusinessImpl;
import com.brinovio.app.business.impl.DataParserBusinessImpl;
import com.brinovio.app.obj.LinkVO;
import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageLinkVO;
import com.brinovio.app.obj.PageVO;
import com.brinovio.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.apache.log4j.Logger;

public class TestClass {

    public static int ct = 1;
    public static Logger logger = Logger.getLogger(TestClass.class);

    public static void main(String[] args) {
        test();
    }

    public static void test() {
        try {
            // If initialization throws, the error is only logged and the run goes on with whatever
            // state AppConfig holds.
            AppConfig.initApp();
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(TestClass.class.getName()).log(Level.SEVERE, null, ex);
        }
        logger.info("----- start process -----");
        // Collects pages from both sources, first source first, so buildContent receives them in
        // that order.
        List<PageVO> listPage = new ArrayList<>(); // Tao list page

        // Get page link for ARTICLEDASHBOARD site
        NewsSourceVO source = new NewsSourceVO();
        // Both sources use the same form field names, iframe name and link XPath; only the base
        // URL and the code differ.
        source.setBaseUrl("http://www.articledashboard.com/");
        source.setCode(NewsSourceVO.SOURCE_ARTICLEDASHBOARD);
        source.setInputKeyFormName("q");
        source.setSubmitKeyFormName("sa");
        source.setIframeNeedToWait("googleSearchFrame");
        source.setXpathToGetLink("//*[@class='gs-title']/a");
        DataParserBusiness dataParser = new DataParserBusinessImpl();
        // A null result or an empty link list skips this source without stopping the second one.
        PageLinkVO sourceLink = dataParser.getPageLink(source, "dog");
        if (sourceLink != null) {
            List<LinkVO> listLink = sourceLink.getListLink();
            if (listLink != null && listLink.size() > 0) {
                for (LinkVO link : listLink) {
                    ContentParserBusiness contentParser = new ContentParserBusinessImpl();
                    PageVO page = contentParser.getContentPage(link, sourceLink.getSource());
                    // Keeps a page only if it is non-null and has at least one chapter;
                    // getListChapter must not return null here.
                    if (page != null && page.getListChapter().size() > 0) {
                        listPage.add(page);
                    }
                }
            }
        }

        // Get page link for SEARCHWARP site
        NewsSourceVO source2 = new NewsSourceVO();
        source2.setBaseUrl("http://searchwarp.com/");
        source2.setCode(NewsSourceVO.SOURCE_SEARCHWARP);
        source2.setInputKeyFormName("q");
        source2.setSubmitKeyFormName("sa");
        source2.setIframeNeedToWait("googleSearchFrame");
        source2.setXpathToGetLink("//*[@class='gs-title']/a");
        DataParserBusiness dataParser2 = new DataParserBusinessImpl();
        PageLinkVO sourceLink2 = dataParser2.getPageLink(source2, "dog");
        if (sourceLink2 != null) {
            List<LinkVO> listLink2 = sourceLink2.getListLink();
            if (listLink2 != null && listLink2.size() > 0) {
                for (LinkVO link : listLink2) {
                    ContentParserBusiness contentParser = new ContentParserBusinessImpl();
                    PageVO page = contentParser.getContentPage(link, sourceLink2.getSource());
                    if (page != null && page.getListChapter().size() > 0) {
                        listPage.add(page);
                    }
                }
            }
        }

        // The driver is quit once, after both sources are parsed and before the collected pages
        // are passed on; the list may be empty.
        AppConfig.getDriver().quit();
        Utils.buildContent(listPage);
    }

}
