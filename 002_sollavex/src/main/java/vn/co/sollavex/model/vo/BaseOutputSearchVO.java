/*
 * Page of search results: listData holds the rows and totalRecord a count set apart from them.
 * totalRecord is not derived from the list size, so a page of 10 rows can report 250 in total. The
 * list is stored as given, and T must be serializable for the whole object to serialize.
 */
package vn.co.sollavex.model.vo;

import java.util.List;

/**
 * base output value object of a paged search.
 *
 */
public class BaseOutputSearchVO<T> extends BaseOutputVO {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** totalRecord. */
    private int totalRecord;

    /** listData. */
    private List<T> listData;

    /**
     * get totalRecord.
     * @return totalRecord
     */
    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * set totalRecord.
     * @param totalRecord totalRecord
     */
    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * get listData.
     * @return listData
     */
    public List<T> getListData() {
        return listData;
    }

    /**
     * set listData.
     * @param listData listData
     */
    public void setListData(List<T> listData) {
        this.listData = listData;
    }
}
