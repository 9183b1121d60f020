/*
 * Common parent of input objects, carrying the schema name; subclasses serialize as long as their
 * own fields can be serialized too.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * base input value object.
 *
 */
public class BaseInputVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** schemaName. */
    private String schemaName;

    /**
     * get schemaName.
     * @return schemaName
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * set schemaName.
     * @param schemaName schemaName
     */
    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }
}
