package vn.co.sollavex.utils.file.reader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.Resource;

import vn.co.sollavex.utils.file.LineMapper;

/**
 * Reads a Resource line by line, skips lines starting with any comment prefix, and maps each kept
 * line through the LineMapper. Each read() returns at most numberBlockItem items.
 */
public class FlatFileReader<T> implements IReader<T> {
	/**
	 * Platform default charset, fixed when the class loads.
	 */
	public static final String DEFAULT_CHARSET = Charset.defaultCharset().name();

	// ファイルリード現時点位置
	private int currentIndex = 0;

	// ファイルリソース
	private Resource resource;

	// ファイルリーダー
	private BufferedReader reader;

	// ソース文字コード
	private String encoding = DEFAULT_CHARSET;

	// コメント文文字
	private String[] comments = { "#" };

	// 一回の読込件数
	private int numberBlockItem = Integer.MAX_VALUE;

	// Resource input flag
	private boolean resourceInputFlg = false;

	// ラインマッパー
	private LineMapper<T> lineMapper;

	public void setComments(String[] comments) {
		this.comments = comments;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * The default Integer.MAX_VALUE returns the whole file in one read().
	 */
	public void setNumberBlockItem(int numberBlockItem) {
		this.numberBlockItem = numberBlockItem;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public void setLineMapper(LineMapper<T> lineMapper) {
		this.lineMapper = lineMapper;
	}

	@Override
	public List<T> read() throws Exception {
		// Open resource
		if (!resourceInputFlg) {
			doOpen();
		}

		// doOpen clears the flag when the resource does not exist.
		if (!resourceInputFlg) {
			throw new Exception("Resource must be not null");
		}

		List<T> listResult = new ArrayList<T>();
		// readLine already counts each line, so mapLine gets 1 for the first non-comment line. A
		// line is read only while the block has room, so none is lost between blocks.
		String line = null;
		// read item
		// A line the mapper rejects closes the resource before the exception goes on.
		try {
			for (int numberItem = 0; numberItem < numberBlockItem && (line = readLine()) != null; numberItem++) {
				listResult.add(lineMapper.mapLine(line, currentIndex));
			}
		} catch (Exception e) {
			doClose();
			throw e;
		}

		// At end of input the reader is closed and the count reset, so totalRecord() then reports
		// 0 and the next read() reopens the file from the start.
		if (line == null && resourceInputFlg) { // close resource
			doClose();
		}

		return listResult;
	}

	private boolean isComment(String line) {
		if (line == null) {
			return false;
		}

		for (String prefix : comments) {
			if (line.startsWith(prefix)) {
				return true;
			}
		}

		return false;
	}

	protected void doClose() throws Exception {
		resourceInputFlg = false;
		currentIndex = 0;
		if (resource.exists()) {
			reader.close();
		}
	}

	protected void doOpen() throws Exception {
		resourceInputFlg = true;

		if (!resource.exists()) {
			resourceInputFlg = false;
			return;
		}

		reader = new BufferedReader(new InputStreamReader(resource.getInputStream(), encoding));
		currentIndex = 0;
		// skip until index position
		for (int i = 0, startIndex = currentIndex; i < startIndex; i++) {
			readLine();
		}
	}

	/**
	 * Returns the next non-comment line, or null at end of input. Only returned lines advance
	 * currentIndex. An IOException is rethrown as a plain Exception carrying its text.
	 */
	private String readLine() throws Exception {

		if (reader == null) {
			throw new Exception("Reader must be open before it can be read.");
		}

		String line = null;

		try {
			line = reader.readLine();
			if (line == null) {
				return null;
			}

			while (isComment(line)) {
				line = reader.readLine();
				if (line == null) {
					return null;
				}
			}
		} catch (IOException e) {
			throw new Exception(e.toString());
		}

		currentIndex++;
		return line;
	}

	@Override
	public long totalRecord() {
		return currentIndex;
	}
}
