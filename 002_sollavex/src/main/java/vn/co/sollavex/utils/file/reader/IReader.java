package vn.co.sollavex.utils.file.reader;

import java.util.List;

/**
 * Source of items returned in blocks by read().
 */
public interface IReader<T> {
	/**
	 * Retrieve item
	 * 
	 * @return
	 * @throws Exception
	 */
	List<T> read() throws Exception;

	/**
	 * 総レコード数
	 * 
	 * @return
	 */
	long totalRecord();
}
