package com.brinovio.app.business;

import com.brinovio.app.obj.LinkVO;
import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageVO;

/**
 * Turns one link into a page, using its news source settings.
 */
public interface ContentParserBusiness {

	/**
	 * Lấy nội dung của trang
	 * 
	 * @param link
	 * */
	public PageVO getContentPage(LinkVO link, NewsSourceVO source);

}
