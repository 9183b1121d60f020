/*
 * Single-field key holding a sequence name. Equality and hash depend only on sequenceName, so two
 * instances with the same name, or both with null, are equal.
 */
package vn.co.sollavex.utils.code.entity;

import vn.co.sollavex.model.vo.PrimaryEntity;

/**
 * primary key of the table: sequenceName.
 *
 */
public class SequenceCodePrimaryEntity extends PrimaryEntity {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** sequenceName. */
    private String sequenceName;

    /**
     * get sequenceName.
     * @return sequenceName
     */
    public String getSequenceName() {
        return sequenceName;
    }

    /**
     * set sequenceName.
     * @param sequenceName sequenceName
     */
    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    @Override
    public int hashCode() {
        // Wrapping the one field in an array gives 31 plus its hash, or 31 for null.
        return java.util.Arrays.hashCode(new Object[] {sequenceName});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the exact same class qualifies, so a subclass instance is never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SequenceCodePrimaryEntity other = (SequenceCodePrimaryEntity) obj;
        return (sequenceName == null ? other.sequenceName == null : sequenceName.equals(other.sequenceName));
    }
}
