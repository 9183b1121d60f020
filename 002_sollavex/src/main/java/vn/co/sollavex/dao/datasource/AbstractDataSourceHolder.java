package vn.co.sollavex.dao.datasource;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import vn.co.sollavex.dao.connection.DFWConnection;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.appcontext.ApplicationContextWrapper;

/**
 * This abstract class provide subclass to access to data source.
 *
 */

public abstract class AbstractDataSourceHolder {

  /**
   * Managed data source.
   */
  protected DataSource managedDataSource;

  /**
   * Not managed DataSource.
   */
  protected DataSource notManagedDataSource;

  /**
   * Mapping with AUnique data source and data source name.
   */
  protected Map<String, DataSource> apUniqueDataSourceMap = new HashMap<String, DataSource>();

  /**
   * Constructor.
   */
  protected AbstractDataSourceHolder() {
    super();
  }

  /**
   * <p>Set not managed data source.</p>
   *
   * @param notManagedDataSource instance of {@link DataSource}.
   */
  protected void setNotManagedDataSource(final DataSource notManagedDataSource) {
    // A null argument clears the field, so later getters for it throw SystemException. Any other
    // source is stored wrapped in a not managed proxy, not as given.
    if (notManagedDataSource == null) {
      this.notManagedDataSource = null;
    } else {
      this.notManagedDataSource = DFWConnection.createDataSourceProxy(notManagedDataSource,
          DFWConnection.TransactionType.NOT_MANAGED);
    }
  }

  /**
   * <p>Set managed data source.</p>
   *
   * @param managedDataSource instance of {@link DataSource}.
   */
  protected void setManagedDataSource(final DataSource managedDataSource) {
    // Same rule as the not managed setter: null clears the field, and anything else is stored as a
    // managed proxy.
    if (managedDataSource == null) {
      this.managedDataSource = null;
    } else {
      this.managedDataSource = DFWConnection.createDataSourceProxy(
      managedDataSource, DFWConnection.TransactionType.MANAGED);
    }
  }

  /**
   * <p>Set apUnique data source map.</p>
   *
   * @param dataSourceMap instance of Map.
   */
  protected void setApUniqueDataSourceMap(final Map<String, DataSource> dataSourceMap) {
    // Entries are copied, so later changes to the caller's map are not seen here. A null argument
    // leaves the map empty. These sources are kept unwrapped.
    apUniqueDataSourceMap.clear();
    if (dataSourceMap != null) {
      apUniqueDataSourceMap.putAll(dataSourceMap);
    }
  }

  /**
   * <p>Get not managed data source.</p>
   *
   * @param dataSourceHolder holds data source.
   * @return data source.
   */
  protected static DataSource getNotManagedDataSource(final AbstractDataSourceHolder dataSourceHolder) {

    // Checking the holder first gives a SystemException instead of a NullPointerException on the
    // field read.
    validateDataSourceHolder(dataSourceHolder);

    DataSource dataSource = dataSourceHolder.notManagedDataSource;
    if (dataSource == null) {
      // There is no fallback to the managed source; an unset or cleared field always fails here.
      throw new SystemException("The datasource is null.");
    }

    return dataSource;
  }

  /**
   * <p>Get not managed connection.</p>
   *
   * @param dataSourceHolder holds data source.
   * @return connection.
   */
  protected static Connection getNotManagedConnection(final AbstractDataSourceHolder dataSourceHolder) {
    // A null mapping name is passed on to DFWConnection as it stands.
    return getNotManagedConnection(dataSourceHolder, null);
  }

  /**
   * <p>Get not managed connection with mapping name.</p>
   *
   * @param dataSourceHolder holds data source.
   * @param mappingName mapping name.
   * @return connection.
   */
  protected static Connection getNotManagedConnection(final AbstractDataSourceHolder dataSourceHolder,
                                                      final String mappingName) {
    return DFWConnection.getNotManagedConnection(
        getNotManagedDataSource(dataSourceHolder), mappingName);
  }


  /**
   * <p>Get managed data source.</p>
   *
   * @param dataSourceHolder holds data source.
   * @return managed data source.
   */
  protected static DataSource getManagedDataSource(final AbstractDataSourceHolder dataSourceHolder) {

    validateDataSourceHolder(dataSourceHolder);

    DataSource dataSource = dataSourceHolder.managedDataSource;
    if (dataSource == null) {
      throw new SystemException("Datasource is null.");
    }

    return dataSource;
  }

  /**
   * <p>Get managed connection.</p>
   *
   * @param dataSourceHolder holds data source.
   * @return  managed connection.
   */
  protected static Connection getManagedConnection(final AbstractDataSourceHolder dataSourceHolder) {
    return DFWConnection.getManagedConnection(getManagedDataSource(dataSourceHolder));
  }

  /**
   * <p>Get not managed APUnique Data Source.</p>.
   *
   * @param dataSourceHolder holds data source.
   * @param dataSourceName data source name.
   * @return not manage APUnique Data Source.
   */
  protected static DataSource getApUniqueNotManagedDataSource(final AbstractDataSourceHolder dataSourceHolder,
                                                              final String dataSourceName) {


    validateDataSourceHolder(dataSourceHolder);

    // A name with no entry, null included, ends in a SystemException that carries the name in its
    // message.
    DataSource dataSource = dataSourceHolder.apUniqueDataSourceMap.get(dataSourceName);


    if (dataSource == null) {

      String message = "Data Source Name: " + dataSourceName;

      throw new SystemException("Datasource is null." + message);
    }

    // A new proxy is built on every lookup from the raw entry. This lets the same named source be
    // handed out as not managed here and as managed by getApUniqueManagedDataSource.
    return DFWConnection.createDataSourceProxy(dataSource,
        DFWConnection.TransactionType.NOT_MANAGED);
  }

  /**
   * <p>Get APUniqueNotManagedConnection.</p>
   *
   * @param dataSourceHolder holds data source.
   * @param dataSourceName data source name.
   * @return not-manage APUnique connection.
   */
  protected static Connection getApUniqueNotManagedConnection(final AbstractDataSourceHolder dataSourceHolder,
                                                              final String dataSourceName) {
    return getApUniqueNotManagedConnection(dataSourceHolder, dataSourceName, null);
  }

  /**
   * <p>Get APUniqueNotManagedConnection.</p>
   *
   * @param dataSourceHolder holds data source.
   * @param dataSourceName data source name.
   * @param mappingName mapping name.
   * @return not-manage APUnique connection.
   */
  protected static Connection getApUniqueNotManagedConnection(final AbstractDataSourceHolder dataSourceHolder,
                                                              final String dataSourceName,
                                                              final String mappingName) {
    return DFWConnection.getNotManagedConnection(getApUniqueNotManagedDataSource(
        dataSourceHolder, dataSourceName), mappingName);
  }

  /**
   * <p>Get APUniqueManagedDataSource.</p>
   *
   * @param dataSourceHolder holds data source.
   * @param dataSourceName data source name.
   * @return managed APUnique data source.
   */
  protected static DataSource getApUniqueManagedDataSource(final AbstractDataSourceHolder dataSourceHolder,
                                                           final String dataSourceName) {

    validateDataSourceHolder(dataSourceHolder);

    DataSource dataSource = dataSourceHolder.apUniqueDataSourceMap.get(dataSourceName);
    if (dataSource == null) {
      String message = "Data source name: " + dataSourceName;
      throw new SystemException(message);
    }

    return DFWConnection.createDataSourceProxy(
        dataSource, DFWConnection.TransactionType.MANAGED);
  }

  /**
   * <p>Get APUniqueManagedConnection.</p>
   *
   * @param dataSourceHolder holds data source.
   * @param dataSourceName data source name.
   * @return managed APUnique connection.
   */
  protected static Connection getApUniqueManagedConnection(final AbstractDataSourceHolder dataSourceHolder,
                                                           final String dataSourceName) {
    return DFWConnection.getManagedConnection(getApUniqueManagedDataSource(dataSourceHolder, dataSourceName));
  }

  /**
   * <p>Get instance of data source holder.</p>
   *
   * @param <T> a type of data source holder.
   * @param clazz class of data source holder.
   * @return data source holder.
   */
  @SuppressWarnings("unchecked")
  protected static <T extends AbstractDataSourceHolder> T getInstance(final Class<T> clazz) {
    // The holder is resolved through ApplicationContextWrapper by class on every call. The cast is
    // unchecked, so the bean returned must really be a T.
    return (T) ApplicationContextWrapper.getBeanOfSameType(clazz);
  }

  /**
   * <p>Validate data source holder.</p>
   *
   * @param dataSourceHolder mandatory input parameter.
   */
  private static void validateDataSourceHolder(final AbstractDataSourceHolder dataSourceHolder) {

    if (dataSourceHolder == null) {
      String message = "DataSourceHolder argument is not specified.";
      throw new SystemException(message);
    }
  }

}
