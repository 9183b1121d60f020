package vn.co.sollavex.dao.datasource;

import java.sql.Connection;
import java.util.Map;

import javax.sql.DataSource;

/**
 * This class provide methods to access apUnique data source and not manager data source.
 */
public class DataSourceHolder extends AbstractDataSourceHolder {

  /**
   * Constructor.
   */
  public DataSourceHolder() {
    super();
  }

  /**
   * {@inheritDoc}
   *
   * @param notManagedDataSource instance of {@link DataSource}.
   */
  @Override
  public void setNotManagedDataSource(final DataSource notManagedDataSource) {
    // These setters only widen the inherited protected setters to public, so the holder can be
    // configured from outside the package. Wrapping and copying happen in the parent.
    super.setNotManagedDataSource(notManagedDataSource);
  }

  /**
   * {@inheritDoc}
   *
   * @param managedDataSource instance of {@link DataSource}.
   */
  @Override
  public void setManagedDataSource(final DataSource managedDataSource) {
    super.setManagedDataSource(managedDataSource);
  }

  /**
   * {@inheritDoc}
   *
   * @param dataSourceMap map of apUnique data sources.
   */
  @Override
  public void setApUniqueDataSourceMap(final Map<String, DataSource> dataSourceMap) {
    super.setApUniqueDataSourceMap(dataSourceMap);
  }

  /**
   * <p>Get not managed data source.</p>
   *
   * @return not manage data source.
   */
  public static DataSource getNotManagedDataSource() {
    // Every static accessor resolves the holder bean through getDataSourceHolder on each call and
    // caches nothing. Configuration therefore has to be applied to that bean; setting another
    // instance has no effect on these methods.
    return getNotManagedDataSource(getDataSourceHolder());
  }

  /**
   * <p>Get not managed connection.</p>
   *
   * @return not manage connection.
   */
  public static Connection getNotManagedConnection() {
    // Passes no mapping name, so this goes through the overload that uses null.
    return getNotManagedConnection(getDataSourceHolder());
  }

  /**
   * <p>Get not managed connection.</p>
   *
   * @param mappingName mapping name.
   * @return not managed connection.
   */
  public static Connection getNotManagedConnection(final String mappingName) {
    return getNotManagedConnection(getDataSourceHolder(), mappingName);
  }

  /**
   * <p>Get managed data source.</p>
   *
   * @return managed data source.
   */
  public static DataSource getManagedDataSource() {
    return getManagedDataSource(getDataSourceHolder());
  }

  /**
   * <p>Get managed connection.</p>
   *
   * @return managed connection.
   */
  public static Connection getManagedConnection() {
    return getManagedConnection(getDataSourceHolder());
  }


  /**
   * <p>Get not managed APUnique data source.</p>
   *
   * @param dataSourceName data source name.
   * @return not managed APUnique data source.
   */
  public static DataSource getApUniqueNotManagedDataSource(final String dataSourceName) {
    // A name missing from the configured map ends in a SystemException, never a null return. The
    // returned source is a fresh not managed proxy each time.
    return getApUniqueNotManagedDataSource(getDataSourceHolder(), dataSourceName);
  }

  /**
   * <p>Get not manage APUnique connection.</p>.
   *
   * @param dataSourceName data source name.
   * @return not managed APUnique connection.
   */
  public static Connection getApUniqueNotManagedConnection(final String dataSourceName) {
    return getApUniqueNotManagedConnection(getDataSourceHolder(), dataSourceName);
  }

  /**
   * <p>Get not managed APUnique connection.</p>.
   *
   * @param dataSourceName data source name.
   * @param mappingName mapping name.
   * @return not managed APUnique connection.
   */
  public static Connection getApUniqueNotManagedConnection(final String dataSourceName,
                                                           final String mappingName) {
    return getApUniqueNotManagedConnection(getDataSourceHolder(), dataSourceName, mappingName);
  }

  /**
   * <p>Get managed APUnique data source.</p>.
   *
   * @param dataSourceName data source name.
   * @return managed APUnique data source.
   */
  public static DataSource getApUniqueManagedDataSource(final String dataSourceName) {
    // Looks in the same map as the not managed lookup, but wraps the entry as managed.
    return getApUniqueManagedDataSource(getDataSourceHolder(), dataSourceName);
  }


  /**
   * <p>Get managed APUnique connection.</p>
   *
   * @param dataSourceName data source name.
   * @return managed APUnique connection.
   */
  public static Connection getApUniqueManagedConnection(final String dataSourceName) {
    return getApUniqueManagedConnection(getDataSourceHolder(), dataSourceName);
  }

  /**
   * <p>Get DataSourceHolder.
   *
   * @return data source holder.
   */
  private static DataSourceHolder getDataSourceHolder() {
    // Passing DataSourceHolder.class lets getInstance return the typed holder without a cast here.
    return getInstance(DataSourceHolder.class);
  }

}
