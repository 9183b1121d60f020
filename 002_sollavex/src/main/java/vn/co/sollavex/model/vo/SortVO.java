/*
 * Pairs a sort column name with a direction text. Neither value is checked, so any string is
 * accepted as sortType. CommonBusinessTest passes the bean property "settingValue" with "DESC"
 * through BaseInputSearchVO.getSortColumns.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * sort column and sort type (ASC, DESC).
 *
 */
public class SortVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** sortName. */
    private String sortName;

    /** sortType. */
    private String sortType;

    /**
     * Constructor.
     * @param sortName sortName
     * @param sortType sortType
     */
    public SortVO(String sortName, String sortType) {
        // Stored as given; neither value is trimmed or upper-cased here.
        this.sortName = sortName;
        this.sortType = sortType;
    }

    /**
     * Constructor.
     */
    public SortVO() {
    }

    /**
     * get sortName.
     * @return sortName
     */
    public String getSortName() {
        return sortName;
    }

    /**
     * set sortName.
     * @param sortName sortName
     */
    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    /**
     * get sortType.
     * @return sortType
     */
    public String getSortType() {
        return sortType;
    }

    /**
     * set sortType.
     * @param sortType sortType
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
