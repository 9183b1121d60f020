package vn.co.sollavex.dao.connection.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import vn.co.sollavex.dao.connection.statement.StatementType;

/**
 * Callbacks run around each statement execution. Implementations read valuesList as
 * SqlProfilingInfo objects paired by position with sqlQueryList. In postExecuteCallback, a
 * non-null sqlException is the sign that execution failed.
 */
public interface SqlProfilingHandler {


  /**
   * <p>Initialize.
   */
  void init();

  /**
   * <p>This is callback method, call before executing sql statement.
   *
   * @param statement see {@link StatementType.StatementTypes}.
   * @param instance  instance of {@link Statement} that used to execute sql sentence.
   * @param connection a database connection.
   * @param sqlQueryList sql queries
   * @param valuesList see {@link SqlProfilingInfo}.
   */
  void preExecuteCallback(StatementType.StatementTypes statement,
      Statement instance,
      Connection connection,
      List sqlQueryList,
      List valuesList);

  /**
   * <p>This is callback method, call after executing sql statement.
   *
   * @param statement see {@link StatementType.StatementTypes}.
   * @param instance  instance of {@link Statement} that used to execute sql sentence.
   * @param sqlQueryList sql queries to be execute.
   * @param valuesList see {@link SqlProfilingInfo}.
   * @param executeTime time to prepare and execute statement.
   * @param sqlException If exception occurs while execute sql statement, then this exception is not null.
   */
  void postExecuteCallback(StatementType.StatementTypes statement,
      Statement instance,
      Connection connection,
      List sqlQueryList,
      List valuesList,
      long executeTime,
      SQLException sqlException);
}
