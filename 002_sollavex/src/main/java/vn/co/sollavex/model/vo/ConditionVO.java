/*
 * Column and value pair used as a condition; both are plain strings, so a numeric or date value
 * has to travel in its string form. The no-argument constructor leaves both null until the setters
 * fill them.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * condition: column name and value, for the ByProperty statements.
 *
 */
public class ConditionVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** column. */
    private String column;

    /** value. */
    private String value;

    /**
     * Constructor.
     * @param column column
     * @param value value
     */
    public ConditionVO(String column, String value) {
        // Both values are stored as given; nothing here checks the column against a table or the
        // value against the column's type.
        this.column = column;
        this.value = value;
    }

    /**
     * Constructor.
     */
    public ConditionVO() {
    }

    /**
     * get column.
     * @return column
     */
    public String getColumn() {
        return column;
    }

    /**
     * set column.
     * @param column column
     */
    public void setColumn(String column) {
        this.column = column;
    }

    /**
     * get value.
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * set value.
     * @param value value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
