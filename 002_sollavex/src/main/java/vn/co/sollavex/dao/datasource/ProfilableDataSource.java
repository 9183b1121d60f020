/*
 * Wraps a target DataSource so that every connection it hands out is a ProfilableConnection tied
 * to the configured SqlProfilingHandler, while all other DataSource methods pass straight to the
 * target. The target must be set through setTargetDataSource before use, since each method
 * dereferences it. The schema name is only stored and read back here, and starts as an empty
 * string.
 */
package vn.co.sollavex.dao.datasource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import vn.co.sollavex.dao.connection.ProfilableConnection;
import vn.co.sollavex.dao.connection.handler.SqlProfilingHandler;
import vn.co.sollavex.utils.log.ApplicationLog;

public class ProfilableDataSource implements DataSource {
  private DataSource targetDataSource;
  private SqlProfilingHandler profilingHandler;
  private String schemaName = "";

  /**
   * Constructor.
   */
  public ProfilableDataSource() {
  }

  /**
   * Get profiling handler.
   * @return {@link SqlProfilingHandler}
   */
  public SqlProfilingHandler getProfilingHandler() {
    return profilingHandler;
  }

  /**
   * Set profiling handler.
   * @param profilingHandler profiling handler is associated to all sql event.
   */
  public void setProfilingHandler(final SqlProfilingHandler profilingHandler) {
    this.profilingHandler = profilingHandler;
  }

  /**
   * Set target data source.
   * @param targetDataSource data source.
   */
  public void setTargetDataSource(final DataSource targetDataSource) {
    this.targetDataSource = targetDataSource;
  }

  /**
   * Get target data source.
   * @return {@link DataSource}
   */
  public DataSource getTargetDataSource() {
    return targetDataSource;
  }

  /**
   * {@inheritDoc}
   */
  public Connection getConnection() throws SQLException {
    try {
      // Each new connection gets the same handler instance, so one handler sees the statements of
      // every connection from this source. The handler is passed as set, even when it is null.
      return new ProfilableConnection(getTargetDataSource().getConnection(),
          profilingHandler);
    } catch (SQLException ex) {
      // After logging, the original SQLException is rethrown unchanged, so callers still get the
      // driver's error and its details.
      ApplicationLog.getLog().error("Can not create connnection to server");
      throw ex;
    }
  }

  /**
   * {@inheritDoc}
   */
  public Connection getConnection(final String username, final String password)
      throws SQLException {
    try {
      // The credentials go to the target unchanged, and the result is wrapped just as in the
      // no-argument form.
      return new ProfilableConnection(getTargetDataSource().getConnection(username,
          password), profilingHandler);
    } catch (SQLException ex) {
      ApplicationLog.getLog().error(
          "Can not create connnection to server");
      throw ex;
    }
  }

  @Override
  public PrintWriter getLogWriter() throws SQLException {
    return getTargetDataSource().getLogWriter();
  }

  @Override
  public void setLogWriter(final PrintWriter out) throws SQLException {
    getTargetDataSource().setLogWriter(out);
  }

  @Override
  public int getLoginTimeout() throws SQLException {
    return getTargetDataSource().getLoginTimeout();
  }

  @Override
  public void setLoginTimeout(final int seconds) throws SQLException {
    getTargetDataSource().setLoginTimeout(seconds);
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    return getTargetDataSource().getParentLogger();
  }

  @Override
  public boolean isWrapperFor(final Class<?> iface) throws SQLException {
    // Both wrapper checks are delegated, so they answer for the target and its wrapped objects
    // rather than for this class itself.
    return getTargetDataSource().isWrapperFor(iface);
  }

  @Override
  public <T> T unwrap(final Class<T> iface) throws SQLException {
    return getTargetDataSource().unwrap(iface);
  }

  /**
   * <p>Set schema which the connection using.
   * @param argSchemaName schema name.
   */
  public void setSchemaName(final String argSchemaName) {
    // Nothing in this class applies the schema name to the connections it returns.
    this.schemaName = argSchemaName;
  }

  /**
   * <p>Get schema which the connection using.
   * @return  schema.
   */
  public String getSchemaName() {
    return this.schemaName;
  }
}
