/*
 * Every public method opens its own connection through getConnection and closes it by
 * try-with-resources, so no connection is shared. A missing file makes the tables and loads the
 * words in one transaction, and a failure there deletes the file so the next call starts again.
 * Failures in the public methods are logged and returned as false or null, not thrown.
 */
package com.brinovio.app.utils;

import com.brinovio.app.AppConfig;
import com.brinovio.app.obj.SameWordVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Settings and word table in the sqlite file named by AppConfig.DB_CONNECTION_STR. The folder,
 * the file and the tables (schema.sql) are made on first use, and the word table is filled from
 * same_word.txt: one synonym set a line, written word1|word2|...
 */
public class DBUtils {

	public static Logger logger = Logger.getLogger(DBUtils.class);

	private static Connection getConnection() throws Exception {
		// The path is the connection string with its jdbc:sqlite: prefix cut off, so
		// DB_CONNECTION_STR must start with that prefix.
		File file = new File(AppConfig.DB_CONNECTION_STR.substring("jdbc:sqlite:".length()));
		// Checked before connecting, since connecting makes the file and the check would then
		// always be false.
		boolean isNew = !file.exists();
		if (isNew) {
			// getAbsoluteFile is needed because a bare file name has no parent and getParentFile
			// would give null.
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		Connection con = DriverManager.getConnection(AppConfig.DB_CONNECTION_STR);
		if (isNew) {
			try {
				createTables(con);
			} catch (Exception ex) {
				// Closed first so the file is released; deleting it makes the next call see a new
				// file and build the tables again.
				con.close();
				file.delete();
				throw ex;
			}
		}
		return con;
	}

	private static void createTables(Connection con) throws Exception {
		// Auto-commit off so the schema and all word rows land in one commit, and nothing is kept
		// when a step fails.
		con.setAutoCommit(false);
		Statement st = con.createStatement();
		// Split on every ';', so schema.sql must hold no semicolon inside a literal or trigger
		// body; blank pieces such as the tail after the last ';' are skipped.
		for (String sql : read("schema.sql").split(";")) {
			if (sql.trim().length() > 0) {
				st.executeUpdate(sql);
			}
		}
		st.close();
		PreparedStatement ps = con.prepareStatement("INSERT OR REPLACE INTO SAME_WORD(WORD, SAME_WORD) VALUES(?, ?)");
		for (String line : read("same_word.txt").split("\n")) {
			// Each word of a line becomes a row keyed by that word whose value is the whole line,
			// e.g. big|large|huge gives three rows, each holding big|large|huge. A word found in
			// two lines keeps the later line, by INSERT OR REPLACE.
			for (String word : line.split("\\|")) {
				if (word.trim().length() > 0) {
					ps.setString(1, word.trim());
					ps.setString(2, line.trim());
					ps.executeUpdate();
				}
			}
		}
		ps.close();
		con.commit();
	}

	private static String read(String resource) throws Exception {
		InputStream in = DBUtils.class.getClassLoader().getResourceAsStream(resource);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// readLine drops line ends, so each line is ended again with \n, which the split in
			// createTables relies on.
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Stores a setting. With replace false, a key already stored keeps its value.
	 */
	public static boolean insertSetting(String key, String value, boolean replace) {
		String sql = replace ? "INSERT OR REPLACE INTO SETTING(KEY, VALUE) VALUES(?, ?)"
				: "INSERT OR IGNORE INTO SETTING(KEY, VALUE) VALUES(?, ?)";
		try (Connection con = getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			ps.setString(1, key);
			ps.setString(2, value);
			// With INSERT OR IGNORE and a key already stored no row changes, so the result is
			// false.
			return ps.executeUpdate() > 0;
		} catch (Exception ex) {
			logger.error("Insert setting ERROR : " + ex);
			return false;
		}
	}

	/**
	 * @return the value of the setting, or null when the key is not stored
	 */
	public static String getValueForKey(String key) {
		try (Connection con = getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT VALUE FROM SETTING WHERE KEY = ?")) {
			ps.setString(1, key);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} catch (Exception ex) {
			logger.error("Get setting ERROR : " + ex);
			return null;
		}
	}

	/**
	 * @return the word with its synonyms, or null when the word table does not hold it
	 */
	public static SameWordVO checkWord(String word) {
		try (Connection con = getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT WORD, SAME_WORD FROM SAME_WORD WHERE WORD = ?")) {
			ps.setString(1, word);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				SameWordVO out = new SameWordVO();
				out.setWord(rs.getString(1));
				out.setSameWord(rs.getString(2));
				return out;
			}
		} catch (Exception ex) {
			logger.error("Check word ERROR : " + ex);
		}
		// Reached both when no row matches and when the query fails; null does not tell the two
		// apart.
		return null;
	}
}
