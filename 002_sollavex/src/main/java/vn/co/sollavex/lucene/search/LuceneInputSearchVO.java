/*
 * Adds two string arrays to the inherited search input, the queries and the fields they run
 * against, paired by index. The setters store the arrays as given, without copying, so later
 * changes the caller makes to an array show through the getters; null is stored and returned as it
 * is.
 */
package vn.co.sollavex.lucene.search;

import vn.co.sollavex.model.vo.BaseInputSearchVO;

/**
 * Input of a lucene search: the queries, each on its field, with the page and rows to return.
 */
public class LuceneInputSearchVO extends BaseInputSearchVO {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** queries. */
    private String[] queries;

    /** fields searched by the queries. */
    private String[] fields;

    /**
     * get queries.
     * @return queries
     */
    public String[] getQueries() {
        return queries;
    }

    /**
     * set queries.
     * @param queries queries
     */
    public void setQueries(String[] queries) {
        this.queries = queries;
    }

    /**
     * get fields.
     * @return fields
     */
    public String[] getFields() {
        return fields;
    }

    /**
     * set fields.
     * @param fields fields
     */
    public void setFields(String[] fields) {
        this.fields = fields;
    }
}
