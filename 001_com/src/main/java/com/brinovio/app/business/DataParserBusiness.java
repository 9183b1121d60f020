package com.brinovio.app.business;

import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageLinkVO;

public interface DataParserBusiness {

	/**
	 * Builds the page link data found at url for this source.
	 */
	public PageLinkVO getPageLink(NewsSourceVO page, String url);
}
