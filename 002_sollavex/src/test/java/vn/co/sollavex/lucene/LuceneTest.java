/*
 * Builds a file-system Lucene index of articles, each held as an id, title, body array, and
 * searches it page by page. The indexer adds, replaces and removes documents by the id term. Each
 * search builds a fresh BaseLuceneSearcher over the same Directory that maps hits to ids. The test
 * also counts open file descriptors to check that searches close what they open.
 */
package vn.co.sollavex.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

import vn.co.sollavex.lucene.index.BaseLuceneIndexer;
import vn.co.sollavex.lucene.search.BaseLuceneSearcher;
import vn.co.sollavex.lucene.search.LuceneInputSearchVO;

/**
 * A file-system index of articles, kept by a BaseLuceneIndexer and searched by a
 * BaseLuceneSearcher.
 */
public class LuceneTest {

    /**
     * Shared by indexing and searching, so query words are split and lower-cased the same way as
     * the indexed text.
     */
    private static final StandardAnalyzer ANALYZER = new StandardAnalyzer(Version.LUCENE_31);

    private static class ArticleIndexer extends BaseLuceneIndexer {
        ArticleIndexer(Directory path) throws Exception {
            super(ANALYZER, path, false, true);
        }

        /**
         * The id field is stored unanalyzed, so this exact term finds the one document to replace
         * or delete.
         */
        protected Term getTerm(Object object) {
            return new Term("id", ((String[]) object)[0]);
        }

        protected Document getDocument(Object object) {
            String[] article = (String[]) object;
            Document doc = new Document();
            doc.add(new Field("id", article[0], Field.Store.YES, Field.Index.NOT_ANALYZED));
            doc.add(new Field("title", article[1], Field.Store.YES, Field.Index.ANALYZED));
            doc.add(new Field("body", article[2], Field.Store.YES, Field.Index.ANALYZED));
            return doc;
        }
    }

    private static List<String> search(Directory path, String query, int page, int rows) {
        BaseLuceneSearcher<String> searcher = new BaseLuceneSearcher<String>(ANALYZER, path) {
            protected String mapping(Document document) {
                return document.get("id");
            }
        };
        LuceneInputSearchVO input = new LuceneInputSearchVO();
        // The same word is tried against title, body and id, so a match in any of them counts.
        input.setQueries(new String[] {query, query, query});
        input.setFields(new String[] {"title", "body", "id"});
        input.setPage(String.valueOf(page));
        input.setRows(String.valueOf(rows));
        List<String> ids = new ArrayList<String>();
        List<String> found = searcher.search(input).getListData();
        // a page past the hits has no list
        if (found != null) {
            ids.addAll(found);
        }
        // Sorted because hits come in score order, which the asserts should not depend on.
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void indexUpdateDeleteAndPagedSearch() throws Exception {
        File folder = Files.createTempDirectory("lucene").toFile();
        Directory path = FSDirectory.open(folder);
        ArticleIndexer indexer = new ArticleIndexer(path);
        indexer.addObject(new String[] {"a1", "Walking the dog", "A daily walk"});
        indexer.addObject(new String[] {"a2", "Feeding the dog", "Healthy food"});
        indexer.addObject(new String[] {"a3", "Caring for cats", "Play every day"});

        List<String> all = new ArrayList<String>(search(path, "dog", 1, 10));
        assertEquals(java.util.Arrays.asList("a1", "a2"), all);
        // With 2 hits and 1 row per page, pages 1 and 2 hold one id each and page 3 none.
        assertEquals(1, search(path, "dog", 1, 1).size());
        assertEquals(1, search(path, "dog", 2, 1).size());
        assertEquals(0, search(path, "dog", 3, 1).size());

        indexer.updateObject(new String[] {"a3", "Caring for dogs", "Play every day"});
        assertEquals(java.util.Arrays.asList("a3"), search(path, "caring", 1, 10));
        // StandardAnalyzer does not stem, so dogs matches only the updated a3, and a later search
        // for dog finds a2 alone once a1 is deleted.
        assertEquals(java.util.Arrays.asList("a3"), search(path, "dogs", 1, 10));
        // Only the id element is read, through getTerm.
        indexer.deleteObject(new String[] {"a1"});
        assertEquals(java.util.Arrays.asList("a2"), search(path, "dog", 1, 10));

        // each search closes the files it opened
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        // Works only on a Unix JVM; twenty searches may leave fewer than ten extra descriptors
        // open.
        long open = os.getOpenFileDescriptorCount();
        for (int i = 0; i < 20; i++) {
            search(path, "dog", 1, 10);
        }
        assertTrue(os.getOpenFileDescriptorCount() < open + 10);
    }
}
