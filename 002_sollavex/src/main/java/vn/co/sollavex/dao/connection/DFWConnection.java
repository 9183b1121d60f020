/*
 * Wraps a JDBC Connection so that each operation is forwarded to a real driver connection, and
 * tracks the transaction mode of that connection. MANAGED connections are obtained and released
 * through Spring's DataSourceUtils and must be used inside an active Spring transaction.
 * NOT_MANAGED connections are opened directly from the DataSource and recorded in a per-thread
 * list under a mapping name that includes the thread's current nesting depth, so repeated requests
 * with the same name at the same depth get the same connection. releaseConnection closes every
 * open connection recorded at the current depth. A proxy DataSource made by createDataSourceProxy
 * sends getConnection calls back into this class, which unwraps the proxy again to reach the real
 * source.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.ClassUtil;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.log.OperationLog;

public class DFWConnection implements Connection {

    /**
     * Start of every NOT_MANAGED mapping name; the nest number is appended directly after it, and
     * releaseConnection selects connections by this same prefix plus the current nest number.
     */
    private static final String PREFIX_MAPPING_NAME = "NEST_NO";

    public static enum TransactionType {
        /**
         * MANAGED wrappers reject commit, rollback, savepoints, auto-commit and isolation changes
         * through checkTransactionType. NOT_MANAGED wrappers allow these calls and are tracked in
         * CONNECTION_HOLDER.
         */
        MANAGED,  // spring container manage connection and close them
        NOT_MANAGED     // separate transaction manage these connections
    }

    /**
     * Per-thread registry of NOT_MANAGED wrappers, created empty on first access in each thread.
     * Only getNotManagedConnection adds to it; close, releaseConnection and the lookup in
     * getNotManagedConnection remove from it.
     */
    protected static final ThreadLocal<ArrayList<DFWConnection>> CONNECTION_HOLDER = new ThreadLocal<ArrayList<DFWConnection>>() {
        @Override
        protected ArrayList<DFWConnection> initialValue() {
            return new ArrayList<DFWConnection>();
        }
    };

    /**
     * Per-thread nesting depth, starting at 0. The AtomicInteger serves as a mutable holder whose
     * current value goes into each mapping name, so connections obtained at different depths never
     * share a name.
     */
    protected static final ThreadLocal<AtomicInteger> NEST_NO = new ThreadLocal<AtomicInteger>() {
        @Override
        protected AtomicInteger initialValue() {
            return new AtomicInteger();
        }

    };

    /**
     * Stays null for MANAGED wrappers; only getNotManagedConnection assigns it, for example
     * "NEST_NO0" or "NEST_NO0:<dataSource>:name".
     */
    protected String mappingName;

    /**
     * Set by closeInternal and never cleared. For NOT_MANAGED wrappers it drives isClosed and
     * makes checkConnectionStatus reject later calls.
     */
    protected boolean isClosed4Internal = false;

    protected Connection delegate;

    protected TransactionType transactionType;

    protected DataSource dataSource;

    /**
     * Instances are created only through getConnectionInternal, which fetches the delegate in the
     * way that matches the transaction type.
     */
    protected DFWConnection(Connection delegate, DataSource dataSource, TransactionType transactionType) {
        this.delegate = delegate;
        this.dataSource = dataSource;
        this.transactionType = transactionType;
    }

    /**
     * Raising the depth changes the prefix used by getNotManagedConnection and releaseConnection.
     * Connections from the outer level are therefore neither reused nor released until the
     * matching declimentNestNo brings the depth back.
     */
    public static void incrementNestNo() {
        NEST_NO.get().incrementAndGet();
    }

    /**
     * Nothing stops the counter from going below zero if the calls are unbalanced. The depth would
     * then appear in names as a negative number, for example "NEST_NO-1".
     */
    public static void declimentNestNo() {
        NEST_NO.get().decrementAndGet();
    }

    /**
     * Get DFWConnection object.
     * If dataSource is proxied data source by DFWConnection,
     * we get rawDataSource from it.
     * @param dataSource
     * @param mappingName : use mappingName to prevent from getting at the same 
     * time 2 (or many) connections on the same managed transaction
     * or not managed transaction
     * @param transactionType
     * @return
     */
    static DFWConnection getConnection(DataSource dataSource, String mappingName, TransactionType transactionType) {

        // A missing type fails fast with SystemException instead of falling through to the
        // NOT_MANAGED branch.
        if (transactionType == null) {
            String message = "TransactionType argument is not specified.";
            throw new SystemException(message);
        }
        // The mapping name is used only on the NOT_MANAGED path and is ignored for MANAGED
        // connections.
        if (transactionType == TransactionType.MANAGED) {
            // Connection is created and managed by spring transaction.
            // So the connection is released by spring.
            return getManagedConnection(dataSource);
        } else {
            // Connection is created by developer and managed them own.
            // So the connection is closed manually.

            return getNotManagedConnection(dataSource, mappingName);

        }

    }

    /**
     * Used only for ManagedTransaction.
     * @param dataSource
     * @return
     */
    public static DFWConnection getManagedConnection(DataSource dataSource) {
        if (dataSource == null) {
            String message = "DataSource argument is not specified.";
            throw new SystemException(message);
        }

        // Fails outside an active Spring transaction, because doGetConnection would otherwise hand
        // out a connection that no transaction will release.
        if (!TransactionSynchronizationManager.isActualTransactionActive()) {
            throw new SystemException("ManagedConnection Spring transaction can not be used outside.");
        }

        // Unwraps a proxy created by createDataSourceProxy. Throws if that proxy was built for
        // NOT_MANAGED use.
        dataSource = getRawDataSource(dataSource, TransactionType.MANAGED);

        return getConnectionInternal(dataSource, TransactionType.MANAGED);

    }

    /**
     * With a null mapping name no reuse lookup happens, so every call opens a new connection. Each
     * one is still registered so that releaseConnection can close it.
     */
    public static DFWConnection getNotManagedConnection(DataSource dataSource) {
        return getNotManagedConnection(dataSource, null);

    }

    /**
     * Used only for NotManagedTransaction.
     * In check, 2 connections are considered as same if their data source and mapping name are same.
     * @param dataSource
     * @param mappingName
     * @return
     */
    public static DFWConnection getNotManagedConnection(DataSource dataSource, String mappingName) {

        if (dataSource == null) {
            String message = "DataSource argument is not specified.";
            throw new SystemException(message);
        }

        // get raw datasource from proxy
        dataSource = getRawDataSource(dataSource, TransactionType.NOT_MANAGED);

        DFWConnection conn = null;

        List<DFWConnection> holder = CONNECTION_HOLDER.get();
        // get existing connection if 2 connection has same mapping name
        if (StringUtil.isNotEmpty(mappingName)) {
            // Example: at depth 2 with mapping name "order", the key becomes "NEST_NO2:" +
            // dataSource.toString() + ":order". Reuse therefore requires the same depth, the same
            // data source string and the same name.
            mappingName = PREFIX_MAPPING_NAME + NEST_NO.get().toString() + ":" + dataSource.toString() + ":"
                    + mappingName;
            Iterator<DFWConnection> ite = holder.iterator();

            while (ite.hasNext()) {
                DFWConnection c = ite.next();

                if (c.mappingName.equals(mappingName)) {
                    // Closed entries are removed here when found; otherwise they stay in the
                    // holder until close or this lookup removes them.
                    if (c.isClosed4Internal) {
                        // already closed. remove it.
                        ite.remove();
                    } else {
                        conn = c;
                        break;
                    }
                }
            }

        }
        else {
            // Without a name the key is just the depth, for example "NEST_NO2". It is never
            // searched for, but it still matches the prefix in releaseConnection.
            mappingName = PREFIX_MAPPING_NAME + NEST_NO.get().toString();

        }

        // Get a new connection
        if (conn == null || conn.isClosed4Internal) {

            // Reached when no open connection with the key exists; the new wrapper receives the
            // full key computed above.
            conn = getConnectionInternal(dataSource, TransactionType.NOT_MANAGED);
            conn.mappingName = mappingName;

            // The wrapper was just constructed, so this check only prevents a second entry if the
            // same object is ever added again.
            if (!holder.contains(conn)) {
                holder.add(conn);
            }
        }

        return conn;

    }

    /**
     * Close connections whose mapping name starts with the current nest number. 
     */
    public static void releaseConnection() {
        // Each connection is removed from the list before it is closed. A failing close is logged
        // and the loop goes on, so one bad connection does not keep the rest open. Entries already
        // closed internally are skipped and left in the list.
        final String mappingPrefix = PREFIX_MAPPING_NAME + NEST_NO.get().toString();
        Iterator<DFWConnection> iterator = CONNECTION_HOLDER.get().iterator();
        while (iterator.hasNext()) {

            DFWConnection connection = iterator.next();

            if (!connection.isClosed4Internal && connection.mappingName.startsWith(mappingPrefix)) {
                iterator.remove();
                try {
                    connection.closeInternal();
                } catch (SQLException e) {
                    OperationLog.getLog().warn(e);

                }

            }

        }
    }

    @Override
    public void close() throws SQLException {
        // A second close on a NOT_MANAGED wrapper throws SystemException instead of doing nothing.
        // A MANAGED wrapper was never in the holder, so the remove call has no effect for it.
        checkConnectionStatus();
        CONNECTION_HOLDER.get().remove(this);
        closeInternal();
    }

    @Override
    public void commit() throws SQLException {
        // Both checks run first: a closed NOT_MANAGED wrapper fails on status, and a MANAGED
        // wrapper fails on type because the Spring transaction owns commit.
        checkConnectionStatus();
        checkTransactionType();
        delegate.commit();
    }

    @Override
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        checkConnectionStatus();
        return delegate.createArrayOf(typeName, elements);
    }

    @Override
    public Blob createBlob() throws SQLException {
        checkConnectionStatus();
        return delegate.createBlob();
    }

    @Override
    public Clob createClob() throws SQLException {
        checkConnectionStatus();
        return delegate.createClob();
    }

    @Override
    public NClob createNClob() throws SQLException {
        checkConnectionStatus();
        return delegate.createNClob();
    }

    @Override
    public SQLXML createSQLXML() throws SQLException {
        checkConnectionStatus();
        return delegate.createSQLXML();
    }

    @Override
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        checkConnectionStatus();
        return delegate.createStruct(typeName, attributes);
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        checkConnectionStatus();
        return delegate.getClientInfo();

    }

    @Override
    public String getClientInfo(String name) throws SQLException {
        checkConnectionStatus();
        return delegate.getClientInfo(name);
    }

    /**
     * Not guarded by checkConnectionStatus, so it reaches the delegate even after the wrapper has
     * been closed internally.
     */
    @Override
    public boolean isValid(int timeout) throws SQLException {

        return delegate.isValid(timeout);

    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        checkConnectionStatus();
        delegate.setClientInfo(properties);
    }

    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        checkConnectionStatus();
        delegate.setClientInfo(name, value);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        checkConnectionStatus();
        return delegate.isWrapperFor(iface);
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        checkConnectionStatus();
        return delegate.unwrap(iface);
    }

    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        // Savepoint, rollback, auto-commit and isolation methods below follow the same rule as
        // commit: status check first, then MANAGED wrappers are rejected.
        checkConnectionStatus();
        checkTransactionType();
        delegate.releaseSavepoint(savepoint);
    }

    @Override
    public void rollback() throws SQLException {
        checkConnectionStatus();
        checkTransactionType();
        delegate.rollback();

    }

    @Override
    public void rollback(Savepoint savepoint) throws SQLException {
        checkConnectionStatus();
        checkTransactionType();
        delegate.rollback(savepoint);

    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        checkConnectionStatus();
        checkTransactionType();
        delegate.setAutoCommit(autoCommit);

    }

    @Override
    public Savepoint setSavepoint() throws SQLException {
        checkConnectionStatus();
        checkTransactionType();
        return delegate.setSavepoint();

    }

    @Override
    public Savepoint setSavepoint(String name) throws SQLException {
        checkConnectionStatus();
        checkTransactionType();
        return delegate.setSavepoint(name);
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException {
        checkConnectionStatus();
        checkTransactionType();
        delegate.setTransactionIsolation(level);

    }

    @Override
    public boolean isClosed() throws SQLException {
        // For NOT_MANAGED the internal flag is reported instead of the delegate's state. For
        // MANAGED the driver connection is asked, since Spring may keep it open after this wrapper
        // is released.
        if (transactionType == TransactionType.NOT_MANAGED) {
            return isClosed4Internal;
        } else {
            return delegate.isClosed();

        }

    }

    @Override
    public void clearWarnings() throws SQLException {
        checkConnectionStatus();
        delegate.clearWarnings();

    }

    @Override
    public Statement createStatement() throws SQLException {
        checkConnectionStatus();
        return delegate.createStatement();

    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {
        checkConnectionStatus();
        return delegate.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);

    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        checkConnectionStatus();
        return delegate.createStatement(resultSetType, resultSetConcurrency);
    }

    @Override
    public boolean getAutoCommit() throws SQLException {
        checkConnectionStatus();
        return delegate.getAutoCommit();
    }

    @Override
    public String getCatalog() throws SQLException {
        checkConnectionStatus();
        return delegate.getCatalog();
    }

    @Override
    public int getHoldability() throws SQLException {
        checkConnectionStatus();
        return delegate.getHoldability();

    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        checkConnectionStatus();
        return delegate.getMetaData();
    }

    @Override
    public int getTransactionIsolation() throws SQLException {
        checkConnectionStatus();
        return delegate.getTransactionIsolation();

    }

    @Override
    public Map<String, Class<?>> getTypeMap() throws SQLException {
        checkConnectionStatus();
        return delegate.getTypeMap();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        checkConnectionStatus();
        return delegate.getWarnings();

    }

    @Override
    public boolean isReadOnly() throws SQLException {
        checkConnectionStatus();
        return delegate.isReadOnly();

    }

    @Override
    public String nativeSQL(String sql) throws SQLException {
        checkConnectionStatus();
        return delegate.nativeSQL(sql);
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {
        checkConnectionStatus();
        return delegate.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);

    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        checkConnectionStatus();
        return delegate.prepareCall(sql, resultSetType, resultSetConcurrency);
    }

    @Override
    public CallableStatement prepareCall(String sql) throws SQLException {
        checkConnectionStatus();
        return delegate.prepareCall(sql);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {
        checkConnectionStatus();
        return delegate.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);

    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        checkConnectionStatus();
        return delegate.prepareStatement(sql, resultSetType, resultSetConcurrency);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        checkConnectionStatus();
        return delegate.prepareStatement(sql, autoGeneratedKeys);

    }

    @Override
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        checkConnectionStatus();
        return delegate.prepareStatement(sql, columnIndexes);

    }

    @Override
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        checkConnectionStatus();
        return delegate.prepareStatement(sql, columnNames);

    }

    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        checkConnectionStatus();
        return delegate.prepareStatement(sql);

    }

    @Override
    public void setCatalog(String catalog) throws SQLException {
        checkConnectionStatus();
        delegate.setCatalog(catalog);

    }

    @Override
    public void setHoldability(int holdability) throws SQLException {
        checkConnectionStatus();
        delegate.setHoldability(holdability);

    }

    @Override
    public void setReadOnly(boolean readOnly) throws SQLException {
        checkConnectionStatus();
        delegate.setReadOnly(readOnly);

    }

    @Override
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        checkConnectionStatus();
        delegate.setTypeMap(map);
    }

    @Override
    public void setSchema(String schema) throws SQLException {
        checkConnectionStatus();
        delegate.setSchema(schema);
    }

    @Override
    public String getSchema() throws SQLException {
        checkConnectionStatus();
        return delegate.getSchema();
    }

    @Override
    public void abort(Executor executor) throws SQLException {
        // Unlike most methods here it skips checkConnectionStatus and forwards even after an
        // internal close.
        delegate.abort(executor);
    }

    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        checkConnectionStatus();
        delegate.setNetworkTimeout(executor, milliseconds);
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        checkConnectionStatus();
        return delegate.getNetworkTimeout();
    }

    /**
     * Returns the proxy's target when the source is a DataSourceProxyHandler proxy, and the source
     * unchanged otherwise. A proxy built for the other transaction type causes a SystemException.
     */
    protected static DataSource getRawDataSource(DataSource dataSource, TransactionType transactionType) {

        if (isProxiedDataSource(dataSource)) {
            DataSourceProxyHandler handler = (DataSourceProxyHandler) Proxy.getInvocationHandler(dataSource);

            if (handler.transactionType != transactionType) {
                throw new SystemException("Can not get datasource.");
            }

            dataSource = handler.target;

        }
        return dataSource;

    }

    protected static DFWConnection getConnectionInternal(DataSource dataSource, TransactionType transactionType) {

        try {

            Connection connection = null; 
            
            if (transactionType == TransactionType.MANAGED) {
                 // doGetConnection returns the connection bound to the current Spring transaction
                 // for this data source, or obtains one that Spring tracks. The checked
                 // SQLException is wrapped in SystemException.
                 connection = DataSourceUtils.doGetConnection(dataSource);

            } else {
                 connection = dataSource.getConnection();

            }
            return new DFWConnection(connection, dataSource, transactionType);

        } catch (SQLException e) {
            throw new SystemException(e);
        }
    }

    protected void closeInternal() throws SQLException {
        // The flag is set before the release work, so the wrapper counts as closed even if
        // rollback or close throws afterwards.
        isClosed4Internal = true;
        if (transactionType == TransactionType.MANAGED) {
            // Hands the connection back to Spring instead of closing it, so the transaction
            // manager decides when it actually closes.
            DataSourceUtils.doReleaseConnection(delegate, dataSource);
        } else {
            // Uncommitted work on a NOT_MANAGED connection is rolled back on close, never
            // committed, so callers must commit explicitly. The connection is closed even when
            // the rollback fails.
            try {
                if (!delegate.getAutoCommit()) {
                    delegate.rollback();
                }
            } finally {
                delegate.close();
            }
        }

    }

    protected void checkConnectionStatus() {
        // Only NOT_MANAGED wrappers are guarded; a MANAGED wrapper keeps forwarding calls after
        // close.
        if (transactionType == TransactionType.NOT_MANAGED && isClosed4Internal) {
            throw new SystemException("Transaction status is invalid.");
        }

    }

    protected void checkTransactionType() {
        if (transactionType == TransactionType.MANAGED) {
            throw new SystemException("Transaction type is invalid.");
        }
    }

    static boolean isProxiedDataSource(DataSource dataSource) {
        // True only for JDK proxies whose handler is this class's DataSourceProxyHandler; other
        // proxies are treated as raw data sources.
        return Proxy.isProxyClass(dataSource.getClass())
                && Proxy.getInvocationHandler(dataSource) instanceof DataSourceProxyHandler;

    }

    /**
     * The proxy implements only DataSource. It is loaded with ClassUtil's default class loader,
     * and its handler records the target and the transaction type that later callers must match.
     */
    public static DataSource createDataSourceProxy(DataSource dataSource, TransactionType transactionType) {

        return (DataSource) Proxy.newProxyInstance(ClassUtil.getDefaultClassLoader(), new Class<?>[] { DataSource.class },
                new DataSourceProxyHandler(dataSource, transactionType));

    }

    /**
     * Handler for DataSource proxies made by createDataSourceProxy; it redirects getConnection and
     * compares proxies by their targets.
     */
    static class DataSourceProxyHandler implements InvocationHandler {

        DataSource target;

        TransactionType transactionType;

        public DataSourceProxyHandler(DataSource target, TransactionType transactionType) {
            super();
            this.target = target;
            this.transactionType = transactionType;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            final String methodName = method.getName();

            // Both getConnection overloads end up here. Any arguments such as a user name and
            // password are ignored, and the connection is obtained with a null mapping name and
            // the handler's transaction type.
            if (methodName.equals("getConnection")) {
                return DFWConnection.getConnection(this.target, null, transactionType);
            } else if (methodName.equals("equals")) {
                // The handler does the comparison with the argument, so the proxy's equals follows
                // the target-based rule below.
                return this.equals(args[0]);
            } else if (methodName.equals("hashCode")) {
                return this.hashCode();
            } else {
                // An exception thrown by the target arrives wrapped in InvocationTargetException
                // and is rethrown as it was, e.g. an SQLException.
                try {
                    // method.invoke wraps any exception from the target in
                    // InvocationTargetException, which is unwrapped on the next lines.
                    return method.invoke(this.target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

            }

        }

        @Override
        public boolean equals(Object other) {
            if (other == null) {
                return false;
            }
            if (!Proxy.isProxyClass(other.getClass())) {
                return false;
            }
            if (!(Proxy.getInvocationHandler(other) instanceof DataSourceProxyHandler)) {
                return false;
            }
            DataSourceProxyHandler otherHandler = (DataSourceProxyHandler) Proxy.getInvocationHandler(other);
            // Two proxies sharing one handler are equal. Otherwise they are equal when their
            // targets are equal; the transaction type is not compared.
            if (otherHandler == this) {
                return true;
            }
            // Otherwise, compare the targets.
            return this.target.equals(otherHandler.target);
        }

        @Override
        public int hashCode() {
            // Based only on the target, so proxies that equals treats as equal also get the same
            // hash. Example: a target hash of 5 gives DataSourceProxyHandler.class.hashCode() * 13
            // + 5.
            return DataSourceProxyHandler.class.hashCode() * 13 + this.target.hashCode();
        }

    }

}
