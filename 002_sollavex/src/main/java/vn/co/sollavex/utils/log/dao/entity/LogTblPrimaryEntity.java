/*
 * Key object whose equals and hashCode depend only on logCode, so instances compare by value and
 * can serve as map keys.
 */
package vn.co.sollavex.utils.log.dao.entity;

import vn.co.sollavex.model.vo.PrimaryEntity;

/**
 * primary key of the table: logCode.
 *
 */
public class LogTblPrimaryEntity extends PrimaryEntity {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** logCode. */
    private String logCode;

    /**
     * get logCode.
     * @return logCode
     */
    public String getLogCode() {
        return logCode;
    }

    /**
     * set logCode.
     * @param logCode logCode
     */
    public void setLogCode(String logCode) {
        this.logCode = logCode;
    }

    /**
     * Arrays.hashCode on one element gives 31 plus the code's hash, or 31 when logCode is null.
     */
    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {logCode});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring the exact same class, not instanceof, means a subclass instance never equals
        // this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LogTblPrimaryEntity other = (LogTblPrimaryEntity) obj;
        return (logCode == null ? other.logCode == null : logCode.equals(other.logCode));
    }
}
