/*
 * Request object for paged and sorted list queries. getOffset and getLimit turn the client's page
 * and rows strings into a row offset and limit. getOrderColumns turns the sort list into "column
 * direction" strings. Subclasses fill mapSortColumn to translate client field names into column
 * aliases, and names missing from it are converted with StringUtil.pascalCase. The condition and
 * group lists are only carried here and are never read by this class.
 */
package vn.co.sollavex.model.vo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.co.sollavex.utils.StringUtil;

public class BaseInputSearchVO extends BaseInputVO {

    private static final long serialVersionUID = 1L;

    /** current page user is viewing */
    private String page;

    /** number of elements on a page */
    private String rows;

    /** sort index column */
    private String sidx;

    /** sort order ascending or descending */
    private String sord;

    /** sort columns */
    private List<SortVO> sortColumns = new ArrayList<SortVO>();

    /** group columns */
    private List<String> groupColumns = new ArrayList<String>();

    /** array condition */
    private List<ConditionVO> listCondition = new ArrayList<ConditionVO>();

    /**
     * map column in entity bean and sort field.
     * {key: name in client, value: column alias}
     */
    protected Map<String, String> mapSortColumn =
            new HashMap<String, String>();

    /**
     * get list of order columns, each with its sort type.
     * @return list order column
     */
    public List<String> getOrderColumns() {
        // The output keeps the order of sortColumns, one string per entry, and an empty sort list
        // yields an empty result.
        final List<String> orderColumnResult = new ArrayList<String>();
        String sortColumn = null;
        for (SortVO sortVO : sortColumns) {
            // A mapped alias takes precedence: with mapSortColumn {"name" -> "u.full_name"} and a
            // SortVO of name with sort type "asc", the entry becomes "u.full_name asc".
            if (mapSortColumn.containsKey(sortVO.getSortName())) {
                sortColumn = mapSortColumn.get(sortVO.getSortName());
            } else {
                sortColumn = StringUtil.pascalCase(sortVO.getSortName());
            }
            // MessageFormat joins the column and the sort type with a single space, and the sort
            // type is inserted as given, with no check on its value.
            orderColumnResult.add(MessageFormat.format("{0} {1}", sortColumn,
                    sortVO.getSortType()));
        }
        return orderColumnResult;
    }

    /**
     * getSortColumns.
     * @return the sortColumns
     */
    public List<SortVO> getSortColumns() {
        return sortColumns;
    }

    /**
     * setSortColumns.
     * @param sortColumns the sortColumns to set
     */
    public void setSortColumns(List<SortVO> sortColumns) {
        this.sortColumns = sortColumns;
    }

    /**
     * getGroupColumns.
     * @return the groupColumns
     */
    public List<String> getGroupColumns() {
        return groupColumns;
    }

    /**
     * setGroupColumns.
     * @param groupColumns the groupColumns to set
     */
    public void setGroupColumns(List<String> groupColumns) {
        this.groupColumns = groupColumns;
    }

    /**
     * getListCondition.
     * @return the listCondition
     */
    public List<ConditionVO> getListCondition() {
        return listCondition;
    }

    /**
     * setListCondition.
     * @param listCondition the listCondition to set
     */
    public void setListCondition(List<ConditionVO> listCondition) {
        this.listCondition = listCondition;
    }

    /**
     * getPage.
     * @return the page
     */
    public String getPage() {
        return page;
    }

    /**
     * setPage.
     * @param page the page to set
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * getRows.
     * @return the rows
     */
    public String getRows() {
        return rows;
    }

    /**
     * setRows.
     * @param rows the rows to set
     */
    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * getSidx.
     * @return the sidx
     */
    public String getSidx() {
        return sidx;
    }

    /**
     * setSidx.
     * @param sidx the sidx to set
     */
    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    /**
     * getSord.
     * @return the sord
     */
    public String getSord() {
        return sord;
    }

    /**
     * setSord.
     * @param sord the sord to set
     */
    public void setSord(String sord) {
        this.sord = sord;
    }

    /**
     * get offset.
     * @return offset
     */
    public int getOffset() {
        // Worked example: page "3" and rows "10" give limit 10 and offset 10 * (3 - 1) = 20, while
        // page "1" gives 0.
        int intPage = StringUtil.toInt(page);
        int intStart = getLimit() * (intPage - 1);
        // A page of 0 or below makes the product negative, and it is clamped to 0. When rows is 0
        // the limit is Integer.MAX_VALUE, so page 2 returns that value and page 3 wraps around to
        // -2, which the clamp also turns into 0.
        return intStart < 0 ? 0 : intStart;
    }

    /**
     * get limit.
     * @return limit
     */
    public int getLimit() {
        int intRows = StringUtil.toInt(rows);
        // A rows value of 0 is read as having no page size, so Integer.MAX_VALUE is returned and
        // every row fits on one page.
        return intRows == 0 ? Integer.MAX_VALUE : intRows;
    }
}
