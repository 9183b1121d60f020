/*
 * Builds one log entry for each executed statement and writes it after the run.
 * postExecuteCallback passes all its arguments to buildMessage, which lays out the statement type,
 * the statement, each SQL text with its bound values, the elapsed time and any exception. The
 * entry is logged at error level when an SQLException is given and at debug level otherwise. init
 * and preExecuteCallback do nothing, so only the logger is kept between calls.
 */
package vn.co.sollavex.dao.connection.handler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;

import vn.co.sollavex.dao.connection.statement.StatementType;
import vn.co.sollavex.utils.log.SqlLog;

public class BasicSqlProfilingHandler implements SqlProfilingHandler {

  private Log logger = SqlLog.getLog();
  /**
   * Fields are joined with "|" and tabs instead of line breaks, so an entry stays on one line
   * unless a stack trace is appended.
   */
  private static final String LINE_SEPARATOR = "|";

  /**
   * Constructor.
   */
  public BasicSqlProfilingHandler() {
  }

  public void init() {
  }

  @SuppressWarnings("unchecked")
  public void postExecuteCallback(final StatementType.StatementTypes statementType,
      final Statement statement,
      final Connection connection,
      final List sqlList,
      final List valuesList,
      final long executeTime,
      final SQLException sqlException) {

    // The message is built on every call, before the log level is chosen.
    String message = buildMessage(statementType, statement, connection, sqlList, valuesList,
      executeTime, sqlException);
    if (sqlException != null) {
      logger.error(message);
    }  else {
      logger.debug(message);
    }
  }

  @SuppressWarnings("unchecked")
  private String buildMessage(final StatementType.StatementTypes statementType,
      final Statement statement,
      final Connection connection,
      final List sqlList,
      final List valuesList,
      final long executeTime,
      final SQLException sqlException) {


    StringBuilder builder = new StringBuilder();
    builder.append(LINE_SEPARATOR);
    builder.append("\t");
    builder.append("StatementType = ");
    builder.append(statementType.name());
    builder.append(LINE_SEPARATOR);
    builder.append("\t");
    builder.append("StatementInstance = ");
    builder.append(statement.toString());
    builder.append(LINE_SEPARATOR);

    // Value sets pair with SQL texts by position: with two texts and one set, SQL[1] lists its
    // values and SQL[2] prints bare. statementType, statement and valuesList are all dereferenced,
    // so none may be null.
    Iterator valueIt = valuesList.iterator();
    SqlProfilingInfo info;
    SqlProfilingInfo.PlaceValues values;
    for (int i = 0; i < sqlList.size(); i++) {
      builder.append("\t");
      builder.append("SQL[");
      builder.append(i + 1);
      builder.append("] = ");
      builder.append(sqlList.get(i));
      builder.append(LINE_SEPARATOR);
      if (valueIt.hasNext()) {
        info = (SqlProfilingInfo) valueIt.next();
        // Parameter maps are read by key from 1 to n, so their keys must be the bound parameter
        // indexes counting from 1.
        for (int j = 1; j <= info.getValuesMap().size(); j++) {
          values = info.getValuesMap().get(j);

          builder.append("\t");
          builder.append("\t");
          builder.append("SqlValue[");
          builder.append(values.getIndex());
          builder.append("] = ");
          builder.append(values.getValue());
          builder.append(LINE_SEPARATOR);
        }
      }
    }

    builder.append("\t");
    builder.append("ExecutedTime = ");
    builder.append(executeTime);
    builder.append(LINE_SEPARATOR);

    builder.append("\t");
    builder.append("SQLException = ");
    if (sqlException == null) {
      builder.append("none");
    } else {
      // The full stack trace is captured as text through a StringWriter.
      StringWriter writer = new StringWriter();
      sqlException.printStackTrace(new PrintWriter(writer));

      builder.append(writer.getBuffer().toString());
    }
    builder.append(LINE_SEPARATOR);

    return builder.toString();
  }

  public void preExecuteCallback(final StatementType.StatementTypes statementType,
      final Statement ps,
      final Connection connection,
      final List sqlQueryList,
      final List valuesList) {
  }
}
