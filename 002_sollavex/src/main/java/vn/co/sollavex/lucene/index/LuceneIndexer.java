package vn.co.sollavex.lucene.index;

/**
 * BaseLuceneIndexer implements this raw, so its methods accept any Object.
 */
public interface LuceneIndexer<T> {

	/**
	 * Add a object into lucene index file
	 */
	public void addObject(T inputVO);

	/**
	 * Update a object to lucene index file
	 */
	public void updateObject(T inputVO);

	/**
	 * Delete a object from index
	 */
	public void deleteObject(T inputVO);

}
