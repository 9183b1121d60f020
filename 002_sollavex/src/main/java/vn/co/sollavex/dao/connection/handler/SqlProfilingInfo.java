package vn.co.sollavex.dao.connection.handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bound parameter values of one statement, keyed by parameter index.
 */
public class SqlProfilingInfo {

  /**
   * Container for placeId, values and sql type.
   */
  public static class PlaceValues {
    private int index;
    private int sqlType;
    private Object value;

    /**
     * Package-private, so code outside this package creates entries only through setValuesList.
     */
    PlaceValues(final int argIndex,
        final int argSqlType,
        final Object argValue) {
      this.index = argIndex;
      this.sqlType = argSqlType;
      this.value = argValue;
    }

    public int getIndex() {
      return index;
    }

    public int getSqlType() {
      return sqlType;
    }

    public Object getValue() {
      return value;
    }
  }

  /**
   * LinkedHashMap keeps insertion order. Setting the same index again replaces the earlier entry
   * instead of adding one.
   */
  private Map<Integer, PlaceValues> valuesMap = new LinkedHashMap<Integer, PlaceValues>();

  /**
   * <p>Set values.
   *
   * @param index to be map.
   * @param type to be map.
   * @param value to be map.
   */
  public void setValuesList(final int index,
      final int type,
      final Object value) {
    valuesMap.put(index, new PlaceValues(index, type, value));
  }

  /**
   * <p>Get values.</p>
   *
   * @return all values associated sql statement.
   */
  public Map<Integer, PlaceValues> getValuesMap() {
    return valuesMap;
  }

  /**
   * <p>Clear all values.</p>
   */
  public void clear() {
    valuesMap.clear();
  }
}
