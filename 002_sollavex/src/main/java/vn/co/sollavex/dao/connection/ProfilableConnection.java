/*
 * Wraps a JDBC connection so that each statement it creates is a dynamic proxy around the target's
 * statement. The proxy's handler records bound values by index from setter calls and keeps
 * per-statement batch lists. On any execute method it calls preExecuteCallback, runs the real
 * call, then postExecuteCallback with the elapsed milliseconds and any SQLException. Every other
 * Connection method passes straight to the target. getConnection on a proxied statement gives back
 * this wrapper, so code that reaches the connection through a statement keeps creating profiled
 * statements.
 */
package vn.co.sollavex.dao.connection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import vn.co.sollavex.dao.connection.handler.SqlProfilingHandler;
import vn.co.sollavex.dao.connection.handler.SqlProfilingInfo;
import vn.co.sollavex.dao.connection.statement.StatementType.StatementTypes;

/**
 * Connection that delegates to a target connection. The statements it hands out call the
 * profiling handler before and after each execution, with the executed sql and the bound values.
 */
public class ProfilableConnection implements Connection {

  /** sql type of each setter of a prepared statement. */
  private static final Map<String, Integer> SQL_TYPES = new HashMap<String, Integer>();

  static {
    // Setters not in this map, such as setObject or setClob, are recorded as Types.OTHER; setNull
    // is handled apart with its own type argument.
    SQL_TYPES.put("setString", Types.VARCHAR);
    SQL_TYPES.put("setNString", Types.NVARCHAR);
    SQL_TYPES.put("setInt", Types.INTEGER);
    SQL_TYPES.put("setLong", Types.BIGINT);
    SQL_TYPES.put("setShort", Types.SMALLINT);
    SQL_TYPES.put("setByte", Types.TINYINT);
    SQL_TYPES.put("setBoolean", Types.BOOLEAN);
    SQL_TYPES.put("setDouble", Types.DOUBLE);
    SQL_TYPES.put("setFloat", Types.FLOAT);
    SQL_TYPES.put("setBigDecimal", Types.DECIMAL);
    SQL_TYPES.put("setDate", Types.DATE);
    SQL_TYPES.put("setTime", Types.TIME);
    SQL_TYPES.put("setTimestamp", Types.TIMESTAMP);
    SQL_TYPES.put("setBytes", Types.VARBINARY);
  }

  /** target connection. */
  private final Connection target;

  /** profiling handler, may be null. */
  private final SqlProfilingHandler handler;

  /**
   * Constructor.
   * @param target target connection
   * @param handler profiling handler
   */
  public ProfilableConnection(final Connection target, final SqlProfilingHandler handler) {
    this.target = target;
    // With a null handler the proxies only pass calls through: execute calls skip the callbacks.
    this.handler = handler;
  }

  /**
   * Wrap a statement of the target so that its executions are profiled.
   * @param statement statement of the target
   * @param type statement type
   * @param sql sql of a prepared or callable statement, null for a plain statement
   * @return profiled statement
   */
  private Object wrap(final Statement statement, final StatementTypes type, final String sql) {
    // The proxy has exactly one interface picked from the type; a callable proxy is also a
    // PreparedStatement by inheritance, but a plain statement proxy cannot be cast to
    // PreparedStatement.
    Class<?> face = type == StatementTypes.CALLABLE_STATEMENT ? CallableStatement.class
        : type == StatementTypes.PREPARED_STATEMENT ? PreparedStatement.class : Statement.class;
    return Proxy.newProxyInstance(face.getClassLoader(), new Class<?>[] {face},
        new ProfilingStatementHandler(statement, type, sql));
  }

  /**
   * Records the sql and the bound values of a statement, and calls the handler around each
   * execution.
   */
  private class ProfilingStatementHandler implements InvocationHandler {

    private final Statement statement;
    private final StatementTypes type;
    private final String sql;
    /**
     * Kept after a plain execute, as JDBC keeps bound parameters until they are cleared or set
     * again; the same object goes to the handler on each execute.
     */
    private SqlProfilingInfo values = new SqlProfilingInfo();
    /**
     * Parallel to batchValues index for index; for a prepared statement each entry is the prepared
     * sql.
     */
    private final List<String> batchSql = new ArrayList<String>();
    private final List<SqlProfilingInfo> batchValues = new ArrayList<SqlProfilingInfo>();

    ProfilingStatementHandler(final Statement statement, final StatementTypes type,
        final String sql) {
      this.statement = statement;
      this.type = type;
      this.sql = sql;
    }

    public Object invoke(final Object proxy, final Method method, final Object[] args)
        throws Throwable {
      String name = method.getName();
      if ("getConnection".equals(name)) {
        return ProfilableConnection.this;
      }
      // A call counts as indexed when its first argument is an Integer, as in setInt(1, 5);
      // setters of a callable statement that take a parameter name first are not recorded.
      boolean indexed = args != null && args.length > 0 && args[0] instanceof Integer;
      // An OUT parameter is recorded without a value, so the handlers find each index from 1.
      if (indexed && ("setNull".equals(name) || "registerOutParameter".equals(name)
          && !values.getValuesMap().containsKey(args[0]))) {
        // && binds tighter than ||, so setNull always records, while registerOutParameter records
        // only when the index has no value yet, keeping an IN value already bound to an INOUT
        // parameter; args[1] is the sql type in both calls.
        values.setValuesList((Integer) args[0], (Integer) args[1], null);
      } else if (indexed && name.startsWith("set") && args.length >= 2
          && statement instanceof PreparedStatement) {
        // The type comes from the setter name, e.g. setInt(2, 5) records index 2, Types.INTEGER,
        // value 5; args.length >= 2 keeps single-argument setters such as setFetchSize out.
        Integer sqlType = SQL_TYPES.get(name);
        values.setValuesList((Integer) args[0], sqlType == null ? Types.OTHER : sqlType, args[1]);
      } else if ("clearParameters".equals(name)) {
        // A new object rather than a cleared one, since the old one may already sit in batchValues
        // or have gone to the handler.
        values = new SqlProfilingInfo();
      } else if ("addBatch".equals(name)) {
        // addBatch() with no argument is the prepared form and reuses the prepared sql;
        // addBatch(String) on a plain statement queues its own sql.
        batchSql.add(args == null ? sql : (String) args[0]);
        // The current values move into the batch and a new set starts, so the next row's setters
        // do not overwrite the queued row.
        batchValues.add(values);
        values = new SqlProfilingInfo();
      } else if ("clearBatch".equals(name)) {
        // Cleared in place; execute copies these lists before the callbacks, so lists already
        // handed to the handler are not emptied.
        batchSql.clear();
        batchValues.clear();
      } else if (name.startsWith("execute") && handler != null) {
        // Every method whose name starts with execute counts, executeQuery, executeUpdate and
        // executeBatch alike; with a null handler they go straight to call.
        List<String> sqlList = new ArrayList<String>();
        List<SqlProfilingInfo> valuesList = new ArrayList<SqlProfilingInfo>();
        // A batch reports the whole queue, e.g. three addBatch calls give three sql entries and
        // three value sets.
        if (name.endsWith("Batch")) {
          sqlList.addAll(batchSql);
          valuesList.addAll(batchValues);
        } else {
          // execute(sql) on a plain statement reports its argument; a prepared execute() has no
          // arguments and reports the prepared sql.
          sqlList.add(args != null && args.length > 0 ? (String) args[0] : sql);
          valuesList.add(values);
        }
        return execute(proxy, method, args, sqlList, valuesList);
      }
      return call(method, args);
    }

    private Object execute(final Object proxy, final Method method, final Object[] args,
        final List<String> sqlList, final List<SqlProfilingInfo> valuesList) throws Throwable {
      // Given the proxy, not the target statement, along with this wrapper as the connection.
      handler.preExecuteCallback(type, (Statement) proxy, ProfilableConnection.this, sqlList,
          valuesList);
      // Milliseconds from currentTimeMillis, so a call shorter than a millisecond can report 0.
      long start = System.currentTimeMillis();
      // Only a SQLException is passed to the post callback; any other throwable leaves error null.
      SQLException error = null;
      try {
        return call(method, args);
      } catch (SQLException ex) {
        error = ex;
        throw ex;
      } finally {
        // Emptied whether the batch succeeded or failed, so a retry must queue its rows again.
        if (method.getName().endsWith("Batch")) {
          batchSql.clear();
          batchValues.clear();
        }
        // In finally, so every pre callback is followed by a post callback, also when the call
        // throws.
        handler.postExecuteCallback(type, (Statement) proxy, ProfilableConnection.this, sqlList,
            valuesList, System.currentTimeMillis() - start, error);
      }
    }

    private Object call(final Method method, final Object[] args) throws Throwable {
      // InvocationTargetException is unwrapped so callers see the driver's own exception, not the
      // reflection wrapper.
      try {
        return method.invoke(statement, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
  }

  public void abort(Executor executor) throws SQLException {
    target.abort(executor);
  }

  public void clearWarnings() throws SQLException {
    target.clearWarnings();
  }

  /**
   * Closes the target; the proxies hold no resources of their own beyond the recorded values.
   */
  public void close() throws SQLException {
    target.close();
  }

  public void commit() throws SQLException {
    target.commit();
  }

  public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    return target.createArrayOf(typeName, elements);
  }

  public Blob createBlob() throws SQLException {
    return target.createBlob();
  }

  public Clob createClob() throws SQLException {
    return target.createClob();
  }

  public NClob createNClob() throws SQLException {
    return target.createNClob();
  }

  public SQLXML createSQLXML() throws SQLException {
    return target.createSQLXML();
  }

  public Statement createStatement() throws SQLException {
    // A plain statement gets null sql; each execute(String) then reports its own sql.
    return (Statement) wrap(target.createStatement(), StatementTypes.STATEMENT, null);
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    return (Statement) wrap(target.createStatement(resultSetType, resultSetConcurrency), StatementTypes.STATEMENT, null);
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    return (Statement) wrap(target.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability), StatementTypes.STATEMENT, null);
  }

  public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    return target.createStruct(typeName, attributes);
  }

  public boolean getAutoCommit() throws SQLException {
    return target.getAutoCommit();
  }

  public String getCatalog() throws SQLException {
    return target.getCatalog();
  }

  public Properties getClientInfo() throws SQLException {
    return target.getClientInfo();
  }

  public String getClientInfo(String name) throws SQLException {
    return target.getClientInfo(name);
  }

  public int getHoldability() throws SQLException {
    return target.getHoldability();
  }

  public DatabaseMetaData getMetaData() throws SQLException {
    // The target's metadata, whose getConnection gives the target and not this wrapper.
    return target.getMetaData();
  }

  public int getNetworkTimeout() throws SQLException {
    return target.getNetworkTimeout();
  }

  public String getSchema() throws SQLException {
    return target.getSchema();
  }

  public int getTransactionIsolation() throws SQLException {
    return target.getTransactionIsolation();
  }

  public Map<String, Class<?>> getTypeMap() throws SQLException {
    return target.getTypeMap();
  }

  public SQLWarning getWarnings() throws SQLException {
    return target.getWarnings();
  }

  public boolean isClosed() throws SQLException {
    return target.isClosed();
  }

  public boolean isReadOnly() throws SQLException {
    return target.isReadOnly();
  }

  public boolean isValid(int timeout) throws SQLException {
    return target.isValid(timeout);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return target.isWrapperFor(iface);
  }

  public String nativeSQL(String sql) throws SQLException {
    return target.nativeSQL(sql);
  }

  public CallableStatement prepareCall(String sql) throws SQLException {
    // The sql given here is kept for the callbacks; registerOutParameter calls are recorded with a
    // null value.
    return (CallableStatement) wrap(target.prepareCall(sql), StatementTypes.CALLABLE_STATEMENT, sql);
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    return (CallableStatement) wrap(target.prepareCall(sql, resultSetType, resultSetConcurrency), StatementTypes.CALLABLE_STATEMENT, sql);
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    return (CallableStatement) wrap(target.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability), StatementTypes.CALLABLE_STATEMENT, sql);
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException {
    // Every prepareStatement overload keeps the sql, and options such as generated keys or
    // holdability pass to the target unchanged.
    return (PreparedStatement) wrap(target.prepareStatement(sql), StatementTypes.PREPARED_STATEMENT, sql);
  }

  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    return (PreparedStatement) wrap(target.prepareStatement(sql, columnNames), StatementTypes.PREPARED_STATEMENT, sql);
  }

  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    return (PreparedStatement) wrap(target.prepareStatement(sql, autoGeneratedKeys), StatementTypes.PREPARED_STATEMENT, sql);
  }

  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    return (PreparedStatement) wrap(target.prepareStatement(sql, columnIndexes), StatementTypes.PREPARED_STATEMENT, sql);
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    return (PreparedStatement) wrap(target.prepareStatement(sql, resultSetType, resultSetConcurrency), StatementTypes.PREPARED_STATEMENT, sql);
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    return (PreparedStatement) wrap(target.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability), StatementTypes.PREPARED_STATEMENT, sql);
  }

  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    target.releaseSavepoint(savepoint);
  }

  public void rollback() throws SQLException {
    target.rollback();
  }

  public void rollback(Savepoint savepoint) throws SQLException {
    target.rollback(savepoint);
  }

  public void setAutoCommit(boolean autoCommit) throws SQLException {
    target.setAutoCommit(autoCommit);
  }

  public void setCatalog(String catalog) throws SQLException {
    target.setCatalog(catalog);
  }

  public void setClientInfo(Properties properties) throws SQLClientInfoException {
    target.setClientInfo(properties);
  }

  public void setClientInfo(String name, String value) throws SQLClientInfoException {
    target.setClientInfo(name, value);
  }

  public void setHoldability(int holdability) throws SQLException {
    target.setHoldability(holdability);
  }

  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    target.setNetworkTimeout(executor, milliseconds);
  }

  public void setReadOnly(boolean readOnly) throws SQLException {
    target.setReadOnly(readOnly);
  }

  public Savepoint setSavepoint() throws SQLException {
    return target.setSavepoint();
  }

  public Savepoint setSavepoint(String name) throws SQLException {
    return target.setSavepoint(name);
  }

  public void setSchema(String schema) throws SQLException {
    target.setSchema(schema);
  }

  public void setTransactionIsolation(int level) throws SQLException {
    target.setTransactionIsolation(level);
  }

  public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
    target.setTypeMap(map);
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Delegated to the target, so the objects it returns are not profiled.
    return target.unwrap(iface);
  }
}
