package vn.co.sollavex.lucene.search;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseOutputSearchVO;

public interface LuceneSearcher {
	
	/**
	 * Search a value using query sentence
	 */
	public BaseOutputSearchVO search(LuceneInputSearchVO inputSearchVO) throws SystemException;

}
