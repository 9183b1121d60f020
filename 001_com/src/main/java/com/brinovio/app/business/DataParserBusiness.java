package com.brinovio.app.business;

import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageLinkVO;

public interface DataParserBusiness {

	/**
	 * Searches this source for the keyword and gives the links it finds.
	 */
	public PageLinkVO getPageLink(NewsSourceVO source, String keyword);
}
