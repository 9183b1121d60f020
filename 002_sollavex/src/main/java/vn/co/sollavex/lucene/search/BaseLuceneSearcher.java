/*
 * Runs a paged full-text search over a Lucene index and turns each hit on the requested page into
 * a T through the subclass's mapping. The input's queries are parsed against their fields, and
 * Lucene is asked for just enough top hits to reach the end of the page. That page is then sliced
 * out of the hits. Each call opens and closes its own IndexSearcher, and IO or parse failures
 * become SystemException.
 */
package vn.co.sollavex.lucene.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.springframework.core.io.Resource;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseOutputSearchVO;
import vn.co.sollavex.utils.StringUtil;

@SuppressWarnings({ "unchecked", "deprecation" })
public abstract class BaseLuceneSearcher<T> implements LuceneSearcher {

	private Directory path;

	private Analyzer analyzer;

	public BaseLuceneSearcher(Analyzer analyzer, Directory path) {
		this.path = path;
		this.analyzer = analyzer;
	}

	public BaseLuceneSearcher(Analyzer analyzer, Resource path) throws IOException {
		this(analyzer, FSDirectory.open(path.getFile()));
	}

	public BaseOutputSearchVO<T> search(LuceneInputSearchVO inputSearchVO) throws SystemException {
		BaseOutputSearchVO<T> outVO = new BaseOutputSearchVO<T>();
		List<T> listData = new ArrayList<T>();
		int totalRecord;
		IndexSearcher searcher = null;
		try {
			searcher = new IndexSearcher(path);
			// The parser needs queries, fields and flags of equal length, so exactly three pairs
			// are expected. With SHOULD on each clause, a document matching any one of them is a
			// hit.
			BooleanClause.Occur[] flags = new BooleanClause.Occur[] { BooleanClause.Occur.SHOULD, BooleanClause.Occur.SHOULD, BooleanClause.Occur.SHOULD };
			Query queryObj = MultiFieldQueryParser.parse(Version.LUCENE_31, inputSearchVO.getQueries(), inputSearchVO.getFields(), flags, analyzer);
			int page = StringUtil.toInt(inputSearchVO.getPage());
			int rows = StringUtil.toInt(inputSearchVO.getRows());
			// A page or row count below 1 returns the output with no total and no list set.
			if (page < 1 || rows < 1) {
				return outVO;
			}
			// The product is done in long so it cannot overflow int; page 3 with 10 rows asks for
			// 30 hits.
			long requested = (long) page * rows;
			// The hit count is capped at the index's document count, with a minimum of 1. For
			// example, 30 requested over 12 documents asks for 12.
			int numHits = (int) Math.min(requested, Math.max(1, searcher.maxDoc()));
			TopDocs results = searcher.search(queryObj, numHits);
			ScoreDoc[] hits = results.scoreDocs;
			totalRecord = results.totalHits;
			// Page 3 with 10 rows starts at index 20. The end is the smallest of the total hits,
			// the hits requested and the hits returned, so with 25 total hits, indexes 20 to 24
			// are read.
			long startPos = (long) (page - 1) * rows;
			int end = (int) Math.min(Math.min((long) totalRecord, requested), (long) hits.length);
			// A page past the last one still tells the total, with an empty list.
			if (startPos >= end) {
				outVO.setTotalRecord(totalRecord);
				outVO.setListData(listData);
				return outVO;
			}
			int start = (int) startPos;
			for (int i = start; i < end; i++) {
				// Hits are in score order, and each one's stored fields are loaded and mapped in
				// that order.
				listData.add(mapping(searcher.doc(hits[i].doc)));
			}
		} catch (IOException e) {
			throw new SystemException("Can not read data from file [" + path.toString() + "]", e);
		} catch (ParseException e) {
			throw new SystemException("Can not parse data with input [queries:" + inputSearchVO.getQueries() + "];[fields:" + inputSearchVO.getFields() + "]", e);
		} finally {
			// The searcher opened its own reader on the index, and closing it closes the files.
			if (searcher != null) {
				try {
					searcher.close();
				} catch (IOException e) {
					// the result is already read
				}
			}
		}
		outVO.setTotalRecord(totalRecord);
		outVO.setListData(listData);
		return outVO;
	}

	protected abstract T mapping(Document document);
}
