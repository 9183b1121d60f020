/*
 * Abstract serializable holder for a single-column key stored as a Long and returned through
 * BaseEntity.getPK; the key stays null until setRawPrimaryKey is called.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * Primary entity.
 * Use this class to map with 1 value column primary key.
 *
 */
public abstract class PrimaryEntity implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** raw primary key. */
    private Long rawPrimaryKey;

    /**
     * get primary key.
     * @return the rawPrimaryKey
     */
    public Long getRawPrimaryKey() {
        return rawPrimaryKey;
    }

    /**
     * set primary key.
     * @param rawPrimaryKey the rawPrimaryKey to set
     */
    public void setRawPrimaryKey(Long rawPrimaryKey) {
        this.rawPrimaryKey = rawPrimaryKey;
    }
}
