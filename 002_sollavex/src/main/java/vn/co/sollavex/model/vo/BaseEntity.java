/*
 * Abstract base for persisted records that carries audit and soft-delete columns: an update count,
 * update date and user, a delete flag and deletion date, plus a schema name. A new instance starts
 * with count 1, flag "0" and the name of the currently authenticated user, or "SYS" when there is
 * none. Each call to setupUpdateInfor bumps the count and restamps the date and user. The setters
 * for the audit columns also raise matching isUpdated* flags. Callers can read or reset those
 * flags through the boolean accessors to tell which columns were assigned explicitly. Subclasses
 * supply their key through getPK.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;
import java.util.Date;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import vn.co.sollavex.utils.StringUtil;

public abstract class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /** update count */
    private Integer updateCount;
    /** update date */
    private Date updatedDate;
    /** update user */
    private String updatedUser;
    /** delete flag */
    private String deleteFlag;
    /** delete date */
    private Date deletedDate;
    /** schema name */
    private String schemaName;
    /** is updated flag */
    private boolean isUpdatedUpdateCount = false;

    /** is updated flag */
    private boolean isUpdatedUpdatedDate = false;

    /** is updated flag */
    private boolean isUpdatedUpdatedUser = false;

    /** is updated flag */
    private boolean isUpdatedDeleteFlag = false;

    /** is updated flag */
    private boolean isUpdatedDeletedDate = false;

    /**
     * get primary key.
     * @return set primary key
     */
    public abstract PrimaryEntity getPK();

    /**
     * constructor.
     */
    public BaseEntity() {
        // Counting starts at 1 for a fresh record, and each setupUpdateInfor call adds one, so
        // after two calls the count is 3.
        updateCount = 1;
        updatedDate = null;
        Authentication auth = null;
        // Both the context and its authentication are checked before use, so an unauthenticated
        // thread falls through to the "SYS" default instead of failing.
        if (SecurityContextHolder.getContext() != null
                && SecurityContextHolder.getContext().getAuthentication() != null) {
            auth = SecurityContextHolder.getContext().getAuthentication();
        }

        // A user whose name is empty according to StringUtil.isEmpty is treated as if no user were
        // present.
        if (auth != null && !StringUtil.isEmpty(auth.getName())) {
            this.updatedUser =
                SecurityContextHolder.getContext().getAuthentication()
                    .getName();
        } else {
            this.updatedUser = "SYS";
        }

        // The constructor assigns every field directly rather than through the setters, so
        // construction raises none of the isUpdated* flags.
        deleteFlag = "0";
        deletedDate = null;
    }

    /**
     * set up update information.
     */
    public void setupUpdateInfor() {
        // Unlike the setters, this method writes the fields directly, so the isUpdated* flags keep
        // whatever values they already had.
        Date currentDate = new Date();
        // Because of auto-unboxing, a null count left by setUpdateCount(null) makes this line
        // throw NullPointerException.
        updateCount++;
        updatedDate = currentDate;

        // The user is read again on every call, so the stored name reflects whoever triggered the
        // latest update, with "SYS" as the fallback, as in the constructor.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth == null || StringUtil.isEmpty(auth.getName())) {
            updatedUser = "SYS";
        } else {
            updatedUser = auth.getName();
        }
    }

    /**
     * getDeletedDate.
     * @return the deletedDate
     */
    public Date getDeletedDate() {
        return deletedDate;
    }

    /**
     * getDeleteFlag.
     * @return the deleteFlag
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    /**
     * get update count.
     * @return the updateCount
     */
    public Integer getUpdateCount() {
        return updateCount;
    }

    /**
     * set updateCount.
     * @param updateCount the updateCount to set
     */
    public void setUpdateCount(Integer updateCount) {
        this.updateCount = updateCount;
        // Each audit setter raises its own flag, and the flag stays true until it is reset through
        // setUpdatedUpdateCount(false).
        isUpdatedUpdateCount = true;
    }

    /**
     * get updatedDate.
     * @return the updatedDate
     */
    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * set updatedDate.
     * @param updatedDate the updatedDate to set
     */
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
        isUpdatedUpdatedDate = true;
    }

    /**
     * get updatedUser.
     * @return the updatedUser
     */
    public String getUpdatedUser() {
        return updatedUser;
    }

    /**
     * set updatedUser.
     * @param updatedUser the updatedUser to set
     */
    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
        isUpdatedUpdatedUser = true;
    }

    /**
     * getIsUpdatedUpdateCount.
     * @return isUpdatedUpdateCount
     */
    public boolean getIsUpdatedUpdateCount() {
        return isUpdatedUpdateCount;
    }

    /**
     * getIsUpdatedUpdatedDate.
     * @return isUpdatedUpdatedDate
     */
    public boolean getIsUpdatedUpdatedDate() {
        return isUpdatedUpdatedDate;
    }

    /**
     * getIsUpdatedUpdatedUser.
     * @return isUpdatedUpdatedUser
     */
    public boolean getIsUpdatedUpdatedUser() {
        return isUpdatedUpdatedUser;
    }

    /**
     * getIsUpdatedDeletedDate.
     * @return isUpdatedDeletedDate
     */
    public boolean getIsUpdatedDeletedDate() {
        return isUpdatedDeletedDate;
    }

    /**
     * setUpdatedDeletedDate.
     * @param isUpdatedDeletedDate isUpdatedDeletedDate
     */
    public void setUpdatedDeletedDate(boolean isUpdatedDeletedDate) {
        // Only the flag changes here; the deletedDate value itself is left untouched.
        this.isUpdatedDeletedDate = isUpdatedDeletedDate;
    }

    /**
     * getIsUpdatedDeleteFlag.
     * @return isUpdatedDeleteFlag
     */
    public boolean getIsUpdatedDeleteFlag() {
        return isUpdatedDeleteFlag;
    }

    /**
     * setUpdatedDeleteFlag.
     * @param isUpdatedDeleteFlag isUpdatedDeleteFlag
     */
    public void setUpdatedDeleteFlag(boolean isUpdatedDeleteFlag) {
        this.isUpdatedDeleteFlag = isUpdatedDeleteFlag;
    }

    /**
     * setDeletedDate.
     * @param deletedDate the deletedDate to set
     */
    public void setDeletedDate(Date deletedDate) {
        // Unlike setDeleteFlag, this leaves isUpdatedDeletedDate unchanged; that flag moves only
        // through setUpdatedDeletedDate.
        this.deletedDate = deletedDate;
    }

    /**
     * setDeleteFlag.
     * @param deleteFlag the deleteFlag to set
     */
    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
        isUpdatedDeleteFlag = true;
    }

    /**
     * setUpdatedUpdateCount.
     * @param isUpdatedUpdateCount isUpdatedUpdateCount
     */
    public void setUpdatedUpdateCount(boolean isUpdatedUpdateCount) {
        // Lets a caller clear the flag once the change has been handled, or raise it without
        // touching the count.
        this.isUpdatedUpdateCount = isUpdatedUpdateCount;
    }

    /**
     * setUpdatedUpdatedDate.
     * @param isUpdatedUpdatedDate isUpdatedUpdatedDate
     */
    public void setUpdatedUpdatedDate(boolean isUpdatedUpdatedDate) {
        this.isUpdatedUpdatedDate = isUpdatedUpdatedDate;
    }

    /**
     * setUpdatedUpdatedUser.
     * @param isUpdatedUpdatedUser isUpdatedUpdatedUser
     */
    public void setUpdatedUpdatedUser(boolean isUpdatedUpdatedUser) {
        this.isUpdatedUpdatedUser = isUpdatedUpdatedUser;
    }

    /**
     * getSchemaName.
     * @return schemaName
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * setSchemaName.
     * @param schemaName schemaName
     */
    public void setSchemaName(String schemaName) {
        // No flag is tracked for the schema name, and the constructor leaves it null until a
        // caller assigns it.
        this.schemaName = schemaName;
    }
}
