/*
 * Static helpers for JDBC code: reading ResultSet columns into Java values that keep SQL NULL as
 * null, mapping Java values to typed Spring SqlParameterValue objects, and merging an extra
 * condition into the WHERE clause of a SQL tail. Further helpers close resources, commit or roll
 * back while swallowing most failures, and load Excel workbooks through DbUnit. All members are
 * static and share only the constant keyword tables used by addCondition and its private
 * substringStartsWith helpers.
 */
package vn.co.sollavex.utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

import org.dbunit.DatabaseUnitException;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.DataSetException;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.excel.XlsDataSet;
import org.dbunit.operation.DatabaseOperation;
import org.springframework.jdbc.core.SqlParameterValue;

import vn.co.sollavex.exception.SystemException;

public class DBUtil {

    /**
     * Matched case-insensitively by substringStartsWith, so "where" and "Where" also count as the
     * WHERE keyword.
     */
    private static final String WHERE_CLAUSE_PREFIX = "WHERE";
    /**
     * Keywords that end a WHERE body; the trailing space keeps a word such as ORDERS from matching
     * "ORDER ". They are only checked after a ')', a quote or a space, and only outside quotes and
     * parentheses.
     */
    private static final String WHERE_CLAUSE_DELIMITER_ORACLE[] = {"ORDER ", "START ", "CONNECT ", "GROUP ", "HAVING ", "MODEL ", "UNION ", "INTERSECT ", "MINUS "};
    /**
     * PostgreSQL variant: adds LIMIT, OFFSET and EXCEPT, and drops MODEL and MINUS.
     */
    private static final String WHERE_CLAUSE_DELIMITER_POSTGRESQL[] = {"ORDER ", "START ", "CONNECT ", "GROUP ", "HAVING ", "UNION ", "INTERSECT ", "LIMIT ", "OFFSET ", "EXCEPT "};

    private DBUtil() {
    }

    /**
     * getObject is checked first because JDBC primitive getters return false or 0 for SQL NULL, so
     * without it a NULL column could not be told apart from a real false; the other *Object
     * getters and the date getters follow the same pattern.
     */
    public static final Boolean getBooleanObject(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return resultSet.getBoolean(columnIndex);
    }

    /**
     * Primitive variant: a NULL column yields false, not null.
     */
    public static final boolean getBoolean(ResultSet resultSet, int columnIndex) throws SQLException {
        return resultSet.getBoolean(columnIndex);
    }

    public static final Byte getByteObject(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return resultSet.getByte(columnIndex);
    }

    public static final byte getByte(ResultSet resultSet, int columnIndex) throws SQLException {
        return resultSet.getByte(columnIndex);
    }

    public static final Short getShortObject(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return resultSet.getShort(columnIndex);
    }

    public static final short getShort(ResultSet resultSet, int columnIndex) throws SQLException {
        return resultSet.getShort(columnIndex);
    }

    public static final Integer getIntegerObject(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return resultSet.getInt(columnIndex);
    }

    public static final int getInteger(ResultSet resultSet, int columnIndex) throws SQLException {
        return resultSet.getInt(columnIndex);
    }

    public static final Long getLongObject(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return resultSet.getLong(columnIndex);
    }

    public static final long getLong(ResultSet resultSet, int columnIndex) throws SQLException {
        return resultSet.getLong(columnIndex);
    }

    /**
     * The value is rebuilt from its string form; the null check matters because new
     * BigDecimal(null) throws a NullPointerException.
     */
    public static final BigDecimal getBigDecimal(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return new BigDecimal(resultSet.getString(columnIndex));
    }

    /**
     * Built from the column's text, so a value with a fractional part such as "1.5" makes new
     * BigInteger throw NumberFormatException.
     */
    public static final BigInteger getBigInteger(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return new BigInteger(resultSet.getString(columnIndex));
    }

    public static final String getString(ResultSet resultSet, int columnIndex) throws SQLException {
        return resultSet.getString(columnIndex);
    }

    /**
     * Copies the milliseconds of the java.sql.Date into a plain java.util.Date; getTime and
     * getTimestamp below do the same for their SQL types.
     */
    public static final Date getDate(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return (new Date(resultSet.getDate(columnIndex).getTime()));
    }
    
    public static final Date getTime(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return (new Date(resultSet.getTime(columnIndex).getTime()));
    }

    public static final Date getTimestamp(ResultSet resultSet, int columnIndex) throws SQLException {
        if (resultSet.getObject(columnIndex) == null) {
            return null;
        }
        return (new Date(resultSet.getTimestamp(columnIndex).getTime()));
    }

    /**
     * Picks a JDBC type from the runtime class, e.g. 5L gives BIGINT and a BigInteger is converted
     * to BigDecimal under DECIMAL. Any java.util.Date subclass, java.sql.Timestamp included, goes
     * out as TIMESTAMP. A class not listed returns null, unlike a null argument, which returns a
     * Types.NULL value.
     */
    public static final SqlParameterValue getSqlParameterValue(Object object) {
        if (object == null) {
            return (new SqlParameterValue(Types.NULL, null));
        }
        if (object instanceof Boolean) {
            return (new SqlParameterValue(Types.BIT, object));
        }
        if (object instanceof Byte) {
            return (new SqlParameterValue(Types.TINYINT, object));
        }
        if (object instanceof Short) {
            return (new SqlParameterValue(Types.SMALLINT, object));
        }
        if (object instanceof Integer) {
            return (new SqlParameterValue(Types.INTEGER, object));
        }
        if (object instanceof Long) {
            return (new SqlParameterValue(Types.BIGINT, object));
        }
        if (object instanceof BigInteger) {
            return (new SqlParameterValue(Types.DECIMAL, new BigDecimal((BigInteger)object)));
        }
        if (object instanceof BigDecimal) {
            return (new SqlParameterValue(Types.DECIMAL, object));
        }
        if (object instanceof String) {
            return (new SqlParameterValue(Types.VARCHAR, object));
        }
        if (object instanceof Date) {
            return (new SqlParameterValue(Types.TIMESTAMP, object));
        }
        return null;
    }

    public static final String addCondition4Oracle(String condition, String additionalCondition) {
        return addCondition(condition, additionalCondition, WHERE_CLAUSE_DELIMITER_ORACLE);
    }

    public static final String addCondition4PostgreSQL(String condition, String additionalCondition) {
        return addCondition(condition, additionalCondition, WHERE_CLAUSE_DELIMITER_POSTGRESQL);
    }

    /**
     * Builds a WHERE clause from the additional condition, joining the WHERE
     * clause of the given condition with AND and keeping what follows it.
     */
    public static final String addCondition(String condition, String additionalCondition, String[] whereClauseDelimiter) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(WHERE_CLAUSE_PREFIX);
        buffer.append(" (");
        buffer.append(additionalCondition);
        buffer.append(") ");
        // With no existing condition the result is just the new clause, e.g. additionalCondition
        // "a=1" gives "WHERE (a=1) ".
        if ((condition == null) || condition.equals("")) {
            return buffer.toString();
        }
        int conditionLength = condition.length();
        int currentIndex;
        // Skips leading spaces only; a leading tab or newline stops the scan, so the WHERE keyword
        // is then not found.
        for (currentIndex = 0; currentIndex < conditionLength && condition.charAt(currentIndex) == ' '; currentIndex++)
            ;
        // If the text does not begin with WHERE, or ends right after it, it is appended unchanged
        // after the new clause, e.g. "ORDER BY id" gives "WHERE (a=1) ORDER BY id".
        if (!substringStartsWith(condition, currentIndex, WHERE_CLAUSE_PREFIX) || currentIndex + WHERE_CLAUSE_PREFIX.length() > conditionLength - 1) {
            buffer.append(condition, currentIndex, conditionLength);
            return buffer.toString();
        }
        // The character after WHERE decides whether it is the keyword: a space is skipped, a quote
        // or '(' is kept as the body's first character, and anything else (as in "WHEREVER") is
        // treated as ordinary text.
        switch (condition.charAt(currentIndex + WHERE_CLAUSE_PREFIX.length())) {
            case ' ':
                currentIndex += WHERE_CLAUSE_PREFIX.length() + 1;
                break;
            case '\'':
            case '(':
                currentIndex += WHERE_CLAUSE_PREFIX.length();
                break;
            default:
                buffer.append(condition, currentIndex, conditionLength);
                return buffer.toString();
        }
        // The existing WHERE body is wrapped in its own parentheses so that its OR operators
        // cannot bind to the new condition.
        buffer.append("AND (");
        boolean inQuote = false;
        int inParentheses = 0;
        // ch holds the previously copied character when the loop test runs; starting at '\0' means
        // the first position is never tested as a delimiter.
        char ch = '\0';
        // Copy the WHERE body until a clause delimiter outside quotes and parentheses
        for (; currentIndex < conditionLength && (inQuote || inParentheses != 0 || ")' ".indexOf(ch) < 0 || !substringStartsWith(condition, currentIndex, whereClauseDelimiter)); currentIndex++) {
            ch = condition.charAt(currentIndex);
            switch (ch) {
                case '\'':
                    // A doubled quote ('') toggles twice and so leaves the state unchanged;
                    // parentheses inside quotes are not counted.
                    inQuote = !inQuote;
                    break;
                case '(':
                    if (!inQuote) {
                        inParentheses++;
                    }
                    break;
                case ')':
                    if (!inQuote) {
                        inParentheses--;
                    }
                    break;
                default:
                    break;
            }
            buffer.append(ch);
        }
        buffer.append(") ");
        // Whatever follows the delimiter, such as ORDER BY or GROUP BY, is kept unchanged after
        // the closed body.
        if (currentIndex < conditionLength) {
            buffer.append(condition, currentIndex, conditionLength);
        }
        return buffer.toString();
    }

    /**
     * The nested finally blocks make each close run even if an earlier close throws an unchecked
     * exception. SQLExceptions are swallowed, and the connection is closed only if it reports
     * itself still open. Any argument may be null.
     */
    public static final void freeDBResource(ResultSet rs, Statement stmt, Connection conn) {
        try {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
            } finally {
                try {
                    if (conn != null && !conn.isClosed()) {
                        conn.close();
                    }
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * A null connection is ignored and a failure to switch modes is swallowed, so the caller
     * cannot tell whether the mode changed.
     */
    public static final void setAutoCommit(Connection connection, boolean autoCommit) {
        if (connection == null) {
            return;
        }
        try {
            connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
        }
    }

    public static final void commit(Connection connection) {
        try {
            // Under auto-commit each statement is already committed, so nothing is done. A failed
            // commit throws, as the work was not saved.
            if ((connection == null) || (connection.getAutoCommit())) {
                return;
            }
            connection.commit();
        } catch (SQLException e) {
            // The caught SQLException is kept as the cause.
            throw new SystemException("Can not commit the transaction.", e);
        }
    }

    /**
     * Unlike commit, a failed rollback is swallowed silently; a null connection or one in
     * auto-commit mode has no transaction to undo and is skipped.
     */
    public static final void rollback(Connection connection) {
        try {
            if ((connection == null) || (connection.getAutoCommit())) {
                return;
            }
            connection.rollback();
        } catch (SQLException e) {
        }
    }

    /**
     * True when any of the targets matches at index; addCondition uses it to test the whole
     * delimiter table at once.
     */
    private static boolean substringStartsWith(String string,
                                               int index,
                                               String... targets) {
        for (String target : targets) {
            if (substringStartsWith(string, index, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares uppercase forms, so "order " matches "ORDER ". It returns false when fewer
     * characters remain than the target has, so charAt never goes past the end of the string.
     */
    private static boolean substringStartsWith(String string,
                                               int index,
                                               String target) {
        if ((string.length() - index) < target.length()) {
            return false;
        }
        for (int i = 0; i < target.length(); i++) {
            if (Character.toUpperCase(string.charAt(index + i)) != Character.toUpperCase(target.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Each sheet of the workbook is read as a table. CLEAN_INSERT deletes all rows of those tables
     * and then inserts the sheet rows. The checked exceptions are rethrown as SystemException
     * carrying the caught exception's own cause.
     */
    public static void insertData(Connection connection, String excelFileName) {
        try {
            XlsDataSet xlsDataSet = new XlsDataSet(new File(excelFileName));
            IDatabaseConnection conn = new DatabaseConnection(connection);
            DatabaseOperation.CLEAN_INSERT.execute(conn, xlsDataSet);
        } catch (DataSetException e) {
            throw new SystemException(e.getMessage(), e.getCause());
        } catch (IOException e) {
            throw new SystemException("File name [" + excelFileName + "] does not exist or format invalid.", e.getCause());
        } catch (DatabaseUnitException e) {
            throw new SystemException(e.getMessage(), e.getCause());
        } catch (SQLException e) {
            throw new SystemException(e.getMessage(), e.getCause());
        }
    }
    
    /**
     * Only reads the workbook into a DbUnit dataset and does not touch any database. A missing or
     * unreadable file raises SystemException instead of returning null.
     */
    public static IDataSet selectAllData(String excelFileName) {
        IDataSet dataSet = null;
        try {
            dataSet = new XlsDataSet(new File(excelFileName));
        } catch (DataSetException e) {
            throw new SystemException("Can not create dataset.", e.getCause());
        } catch (IOException e) {
            throw new SystemException("File name [" + excelFileName + "] does not exist or format invalid.", e.getCause());
        }
        return dataSet;
    }
}
