/*
 * Keeps a Lucene index in step with application objects. Subclasses turn an object into a Document
 * and into a Term that identifies it, and this class adds, deletes or updates (delete then add) by
 * that term. The constructor runs initialize, which wipes the index and writes one empty document
 * when createNew is set. Every add and delete opens and closes its own writer or reader while
 * holding one static lock. Failures are logged at debug and rethrown as SystemException.
 */
package vn.co.sollavex.lucene.index;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.springframework.core.io.Resource;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.log.ApplicationLog;

@SuppressWarnings("deprecation")
public abstract class BaseLuceneIndexer implements LuceneIndexer {
	private Log apLog = ApplicationLog.getLog();

	private Directory path;

	private Analyzer analyzer;

	private boolean optimize;

	private boolean createNew;

	private boolean initialized = false;

	/**
	 * Because this lock is static, it serialises writes across every indexer instance and
	 * directory in the JVM, not just this one.
	 */
	private static final Object lock = new Object();

	public BaseLuceneIndexer(Analyzer analyzer, Directory path, boolean opt, boolean createNew) throws IOException {
		this.analyzer = analyzer;
		this.path = path;
		this.optimize = opt;
		this.createNew = createNew;
		initialize();
	}

	/**
	 * Spring's getFile fails with an IOException when the resource is not backed by a file on
	 * disk.
	 */
	public BaseLuceneIndexer(Analyzer analyzer, Resource path, boolean opt, boolean createNew) throws IOException {
		this(analyzer, FSDirectory.open(path.getFile()), opt, createNew);
	}

	public void addObject(Object object) {
		Document doc = getDocument(object);
		indexDocument(doc);
	}

	public void deleteObject(Object object) {
		deleteUsingTerm(getTerm(object));
	}

	/**
	 * The delete and the add take the lock separately. Between them, a search can miss the object,
	 * and if the add fails the object stays deleted.
	 */
	public void updateObject(Object object) {
		deleteObject(object);
		addObject(object);
	}

	protected abstract Term getTerm(Object object);

	protected abstract Document getDocument(Object object);

	@SuppressWarnings("deprecation")
	private void indexDocument(Document doc) {
		try {
			// Each call opens, writes and closes its own writer, so no writer stays open between
			// calls, also when the write fails and its lock must be released.
			synchronized (lock) {
				IndexWriter writer = makeWriter();
				try {
					writer.addDocument(doc);
					// When the flag is set, segments are merged after every single add.
					if (optimize) {
						writer.optimize();
					}
				} finally {
					writer.close();
				}
			}
		} catch (Exception e) {
			apLog.debug("A error occur when indexing document", e);
			throw new SystemException("A error occur when indexing document", e);
		}
	}

	@SuppressWarnings("deprecation")
	private void deleteUsingTerm(Term term) {
		try {
			synchronized (lock) {
				// Deletion goes through a reader opened for writing (readOnly false) rather than a
				// writer. Only IOException is wrapped here.
				IndexReader reader = IndexReader.open(path, false);
				try {
					reader.deleteDocuments(term);
				} finally {
					reader.close();
				}
			}
		} catch (IOException ioex) {
			apLog.debug("A error occur when deleting document", ioex);
			throw new SystemException("Can not read data from [" + path + "]", ioex);
		}
	}

	@SuppressWarnings("deprecation")
	private void initialize() throws IOException {
		if (!initialized) {
			if (createNew) {
				apLog.info("Initializing lucene index at " + path);
				IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_31, analyzer);
				if (createNew) {
					iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
				} else {
					iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
				}
				IndexWriter writer = new IndexWriter(path, iwc);
				// After this close, the new index holds one empty document, which counts toward
				// maxDoc in searches.
				writer.addDocument(new Document());
				writer.close();
			}
			apLog.info("Lucene indexer was successful initialized.");
			initialized = true;
		}
	}

	private IndexWriter makeWriter() throws IOException {
		IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_31, analyzer);
		// This appends when an index exists and creates one otherwise, so the first add works even
		// when createNew was false.
		if (IndexReader.indexExists(path)) {
			iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
		} else {
			iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		}
		return new IndexWriter(path, iwc);
	}

}
