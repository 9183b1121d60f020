package vn.co.sollavex.dao.connection.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

import vn.co.sollavex.dao.connection.statement.StatementType;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.log.SqlLog;

/**
 * Logs each statement with its placeholders replaced by the bound values, and turns a failed
 * statement into a SystemException. preExecuteCallback does nothing.
 */
public class DetailSqlProfilingHandler implements SqlProfilingHandler {

  private Log logger = SqlLog.getLog();
  /**
   * As a regex, "[?]" matches one literal question mark, so each replaceFirst fills only the
   * leftmost remaining placeholder.
   */
  private static final String PARAM_KEY = "[?]";

  /** Stands for a '?' of a bound value until every placeholder is filled */
  private static final char HIDDEN_MARK = '\u0000';

  public void init() {
  }

  @SuppressWarnings("unchecked")
  public void postExecuteCallback(final StatementType.StatementTypes statementType,
      final Statement statement,
      final Connection connection,
      final List sqlQueryList,
      final List valuesList,
      final long executedTime,
      final SQLException sqlException) {
    StringBuilder sb = new StringBuilder();
    sb.append("Executed time: " + executedTime + "ms" + " |");
    sb.append("Sql query: ");
    sb.append(buildMessage(sqlQueryList, valuesList));

    if (logger.isDebugEnabled()) {
      logger.debug(sb.toString());
    }

    // Runs over 30000 ms, that is 30 seconds, are also logged at error level, even when debug is
    // off.
    if (executedTime > 30000) {
      logger.error(sb.toString());
    }
    if (sqlException != null) {
      logger.error(sb.toString());
      logger.error(sqlException);
      // The SQLException stays attached as the cause, and the message carries the expanded SQL.
      throw new SystemException(sb.toString(), sqlException);
    }

  }

  public void preExecuteCallback(final StatementType.StatementTypes statementType,
      final Statement ps,
      final Connection connection,
      final List sqlQueryList,
      final List valuesList) {
  }

  @SuppressWarnings("unchecked")
  private String buildMessage(final List sqlQueryList,
      final List valuesList) {
    StringBuilder sb = new StringBuilder();
    // Null lists give a fixed text. Lists of different sizes give empty text, so no query appears
    // in the log at all.
    if (sqlQueryList == null || valuesList == null) {
      return "Invalid arguments input.";
    } else if (sqlQueryList.size() != valuesList.size()) {
      return "";

    } else {
      Iterator it = valuesList.iterator();
      for (int i = 0; i < sqlQueryList.size(); i++) {
        if (it.hasNext()) {
          sb.append(buildMessage((String) sqlQueryList.get(i), (SqlProfilingInfo) valuesList.get(i)));
        } else {
          sb.append((String) sqlQueryList.get(i));
        }
        sb.append("\n");
      }
    }


    return sb.toString();
  }

  @SuppressWarnings("unchecked")
  private String buildMessage(final String sqlQuery,
      final SqlProfilingInfo value) {
    String actualSQL = sqlQuery;

    Map<Integer, SqlProfilingInfo.PlaceValues> params = value.getValuesMap();
    SqlProfilingInfo.PlaceValues values;
    Object paramValue;

    // Placeholders are filled left to right in index order from 1, so the map is expected to hold
    // keys 1 to n. String values are wrapped in single quotes, and null becomes NULL.
    for (int i = 1; i <= params.size(); i++) {
      values = params.get(i);

      paramValue = values.getValue();
      if (paramValue != null) {
        if (paramValue instanceof String) {
          actualSQL = actualSQL.replaceFirst(PARAM_KEY, StringUtil
              .createStringRegex("\'" + paramValue.toString().replace('?', HIDDEN_MARK)) + "\'");
        } else {
          actualSQL = actualSQL.replaceFirst(PARAM_KEY, StringUtil
              .createStringRegex(paramValue.toString().replace('?', HIDDEN_MARK)));
        }
      } else {
        actualSQL = actualSQL.replaceFirst(PARAM_KEY, StringUtil
            .createStringRegex("NULL"));
      }
    }

    // A '?' inside a value was hidden from the placeholder search above.
    actualSQL = actualSQL.replace(HIDDEN_MARK, '?');

    actualSQL = actualSQL.replaceAll("\t", " ");

    actualSQL = StringUtil.removeSpace(actualSQL);

    return actualSQL;
  }

}
