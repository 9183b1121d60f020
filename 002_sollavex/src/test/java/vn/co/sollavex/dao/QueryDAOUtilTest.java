/*
 * Runs named statements and a stored procedure through IQueryDAOUtil against the test database. It
 * reads the captured log to check that the data source's schema name is put in front of table and
 * procedure names. Rows use CQ codes so the cleanup touches only this test's data.
 */
package vn.co.sollavex.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;

import vn.co.sollavex.test.TestContext;

/**
 * A caller's own statements and a stored procedure through IbatisQueryDAOUtilImpl.
 */
public class QueryDAOUtilTest {

    private final IQueryDAOUtil query = TestContext.bean(IQueryDAOUtil.class);

    @Before
    public void clean() {
        TestContext.jdbc().update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE LIKE 'CQ%'");
    }

    /**
     * Turns alternating key and value arguments into a map; an odd count fails at pairs[i + 1],
     * and a key that is not a String fails the cast.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void adHocStatements() {
        // Clears the log so the check below counts only this query's lines.
        TestContext.takeLog();
        int before = (Integer) query.queryForObject("testCountCodes", null);
        // without a map, the statement still gets the data source's schema
        assertEquals(1, TestContext.takeLog("FROM sollavex.SETTING_CODE_TBL").size());
        query.insertObject("testInsertCode", map("code", "CQ1", "name", "A", "value", "x", "order", 1));
        query.insertObject("testInsertCode", map("code", "CQ1", "name", "B", "value", "y", "order", 2));
        assertEquals(before + 2, query.queryForObject("testCountCodes", null));

        // Only the CQ1 row named B should take value z; row A keeps its values.
        query.updateObject("testUpdateCode", map("code", "CQ1", "name", "B", "value", "z"));
        List<Map<String, Object>> rows = query.queryForList("testSelectCodes", map("code", "CQ1"));
        assertEquals(2, rows.size());
        assertEquals("A", rows.get(0).get("name"));
        assertEquals("z", rows.get(1).get("value"));

        query.deleteObject("testDeleteCodes", map("code", "CQ1"));
        assertEquals(0, query.queryForListObject("testSelectCodes", map("code", "CQ1")).size());
    }

    @Test
    public void storedProcedureWithTheSchemaPrefix() {
        TestContext.jdbc().execute("DROP PROCEDURE IF EXISTS TEST_ADD");
        TestContext.jdbc().execute("CREATE PROCEDURE TEST_ADD(IN a INT, IN b INT, OUT total INT) SET total = a + b");
        TestContext.takeLog();
        // The out map holds the OUT parameter by name, 2 + 3 giving total 5, and the log shows the
        // call under sollavex.TEST_ADD.
        Map<?, ?> out = (Map<?, ?>) query.callStoreForObject("TEST_ADD",
                Arrays.asList(new SqlParameter("a", Types.INTEGER), new SqlParameter("b", Types.INTEGER)),
                Arrays.asList(new SqlOutParameter("total", Types.INTEGER)), map("a", 2, "b", 3));
        assertEquals(5, out.get("total"));
        assertEquals(1, TestContext.takeLog("Call store procedure name: sollavex.TEST_ADD").size());
    }
}
