/*
 * Sends statements through the two profiling data sources in the test context and reads the
 * captured sql.log lines. The basic setup logs each statement with numbered SQL and values and
 * lets Spring's exception through. The detail setup writes the SQL with values inlined and turns a
 * failure into a SystemException carrying that SQL.
 */
package vn.co.sollavex.dao.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.CallableStatementCreatorFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.code.dao.CodeTblDAO;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;

/**
 * ProfilableDataSource hands out ProfilableConnections whose statements feed the profiling
 * handlers.
 */
public class ProfilingTest {

    /**
     * Separate templates over each named data source, so each test can pick which logging setup a
     * statement goes through.
     */
    private final JdbcTemplate basic = new JdbcTemplate(TestContext.bean("dataSource", DataSource.class));

    private final JdbcTemplate detail = new JdbcTemplate(TestContext.bean("detailDataSource", DataSource.class));

    @Before
    public void clean() {
        TestContext.jdbc().update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE LIKE 'PF%'");
        // Clears the log after the cleanup delete, so each test sees only lines from its own
        // statements.
        TestContext.takeLog();
    }

    @Test
    public void basicHandlerLogsStatementsValuesAndFailures() {
        // One PREPARED_STATEMENT line holding the SQL and values 1 to 4; the long 3L appears as 3.
        basic.update("INSERT INTO SETTING_CODE_TBL (SETTING_CODE, LANGUAGE_CODE, SETTING_NAME, ORDER_ID) VALUES (?, ?, ?, ?)",
                "PF1", "99", "N1", 3L);
        List<String> lines = TestContext.takeLog("sql.log DEBUG");
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("StatementType = PREPARED_STATEMENT|"));
        assertTrue(lines.get(0).contains("SQL[1] = INSERT INTO SETTING_CODE_TBL"));
        assertTrue(lines.get(0).contains("SqlValue[1] = PF1|\t\tSqlValue[2] = 99|\t\tSqlValue[3] = N1|\t\tSqlValue[4] = 3|"));

        // A batch of two updates logs SQL[1] and SQL[2]; the value check finds the second row's
        // values, b and PF2, numbered from 1.
        basic.batchUpdate("UPDATE SETTING_CODE_TBL SET SETTING_VALUE = ? WHERE SETTING_CODE = ?",
                Arrays.asList(new Object[] {"a", "PF1"}, new Object[] {"b", "PF2"}));
        lines = TestContext.takeLog("sql.log DEBUG");
        assertTrue(lines.get(0).contains("SQL[1] = UPDATE"));
        assertTrue(lines.get(0).contains("SQL[2] = UPDATE"));
        assertTrue(lines.get(0).contains("SqlValue[1] = b|\t\tSqlValue[2] = PF2|"));

        try {
            basic.queryForList("SELECT NO_SUCH_COLUMN FROM SETTING_CODE_TBL");
            fail();
        } catch (BadSqlGrammarException ex) {
            // The bad column gives exactly one ERROR line naming it, alongside the
            // BadSqlGrammarException.
            lines = TestContext.takeLog("sql.log ERROR");
            assertEquals(1, lines.size());
            assertTrue(lines.get(0).contains("NO_SUCH_COLUMN"));
        }
    }

    @Test
    public void detailHandlerInlinesValuesAndRaisesOnFailure() {
        // Values are inlined with the string quoted and the number bare; PF$1 checks that a dollar
        // sign in a value is written as it is.
        detail.queryForList("SELECT SETTING_VALUE FROM SETTING_CODE_TBL WHERE SETTING_CODE = ? AND ORDER_ID = ?", "PF$1", 2);
        List<String> lines = TestContext.takeLog("sql.log DEBUG");
        assertTrue(lines.get(0), lines.get(0).contains(
                "Sql query: SELECT SETTING_VALUE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'PF$1' AND ORDER_ID = 2"));
        try {
            detail.update("UPDATE NO_SUCH_TABLE SET A = ?", "x");
            fail();
        } catch (SystemException ex) {
            // The detail setup raises SystemException instead of Spring's exception, carrying the
            // failed SQL with its values inlined in its extra log message.
            assertTrue(ex.getAddLogMessage().contains("UPDATE NO_SUCH_TABLE SET A = 'x'"));
        }
    }

    @Test
    public void callsWithTheOutParameterFirstAreLogged() {
        TestContext.jdbc().execute("DROP PROCEDURE IF EXISTS TEST_DOUBLE");
        // The OUT parameter comes first, so the IN value 21 goes to the second placeholder; both
        // setups must log it and return 42.
        TestContext.jdbc().execute("CREATE PROCEDURE TEST_DOUBLE(OUT total INT, IN a INT) SET total = a * 2");
        List<SqlParameter> params = Arrays.<SqlParameter>asList(new SqlOutParameter("total", Types.INTEGER),
                new SqlParameter("a", Types.INTEGER));
        for (JdbcTemplate jdbc : new JdbcTemplate[] {basic, detail}) {
            Map<String, Object> out = jdbc.call(new CallableStatementCreatorFactory("{call TEST_DOUBLE(?, ?)}", params)
                    .newCallableStatementCreator(Collections.singletonMap("a", 21)), params);
            assertEquals(42, out.get("total"));
            assertTrue(TestContext.takeLog("sql.log DEBUG").get(0).contains("21"));
        }
    }

    @Test
    public void schemaNamePrefixesTheEntityStatements() {
        CodeTblEntity entity = new CodeTblEntity();
        entity.setSettingCode("PF3");
        entity.setLanguageCode("99");
        entity.setSettingName("N1");
        // The entity DAO's insert is logged with the sollavex schema in front of the table name.
        TestContext.bean(CodeTblDAO.class).insertObject(entity);
        assertTrue(TestContext.takeLog("sql.log DEBUG").get(0).contains("INSERT INTO sollavex.SETTING_CODE_TBL"));
    }
}
