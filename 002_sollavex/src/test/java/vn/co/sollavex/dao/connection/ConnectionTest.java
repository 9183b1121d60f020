/*
 * Checks how DataSourceHolder hands out connections. Not-managed ones are cached per name and per
 * DFWConnection nest level and are closed by releaseConnection, while managed ones exist only
 * inside a Spring transaction. Row counts are read through a separate JdbcTemplate, so an insert
 * left uncommitted on a holder connection counts as 0. The captured log is also checked for the
 * transaction start and end lines.
 */
package vn.co.sollavex.dao.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import vn.co.sollavex.dao.datasource.DataSourceHolder;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.test.TestContext;

/**
 * Managed and not-managed connections of DataSourceHolder, and the transaction boundary log.
 */
public class ConnectionTest {

    private final JdbcTemplate jdbc = TestContext.jdbc();

    @Before
    public void clean() {
        jdbc.update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE LIKE 'CN%'");
    }

    private static void insert(Connection connection, String code) throws Exception {
        PreparedStatement statement = connection.prepareStatement(
                "INSERT INTO SETTING_CODE_TBL (SETTING_CODE, LANGUAGE_CODE, SETTING_NAME) VALUES (?, '99', 'N')");
        statement.setString(1, code);
        statement.executeUpdate();
    }

    private int count(String code) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM SETTING_CODE_TBL WHERE SETTING_CODE = ?", Integer.class, code);
    }

    @Test
    public void notManagedConnectionsAreSharedByNameAndNestLevel() throws Exception {
        // The same name gives back the same connection at this nest level; another name gives a
        // new one.
        Connection a = DataSourceHolder.getNotManagedConnection("a");
        assertSame(a, DataSourceHolder.getNotManagedConnection("a"));
        Connection b = DataSourceHolder.getNotManagedConnection("b");
        assertNotSame(a, b);

        // Raising the nest level makes name a resolve to a fresh connection, and releaseConnection
        // closes only that level's connections, leaving the outer a open.
        DFWConnection.incrementNestNo();
        Connection nested = DataSourceHolder.getNotManagedConnection("a");
        assertNotSame(a, nested);
        DFWConnection.releaseConnection();
        assertTrue(nested.isClosed());
        assertFalse(a.isClosed());
        // Drops back to the outer level, so the later releaseConnection closes the outer
        // connections, including a.
        DFWConnection.declimentNestNo();

        // closing rolls back what was not committed
        b.setAutoCommit(false);
        insert(b, "CN1");
        b.close();
        assertEquals(0, count("CN1"));
        // Committed before release, so the row survives the close and counts 1.
        a.setAutoCommit(false);
        insert(a, "CN2");
        a.commit();
        DFWConnection.releaseConnection();
        assertTrue(a.isClosed());
        assertEquals(1, count("CN2"));
    }

    @Test
    public void managedConnectionsJoinTheSpringTransaction() throws Exception {
        try {
            DataSourceHolder.getManagedConnection();
            fail();
        } catch (SystemException ex) {
            // outside a transaction
        }
        TransactionTemplate template = new TransactionTemplate(TestContext.bean(PlatformTransactionManager.class));
        // Clears the log so exactly the eight transaction lines of the two runs below are counted.
        TestContext.takeLog();
        template.execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                try {
                    insert(DataSourceHolder.getManagedConnection(), "CN3");
                } catch (Exception ex) {
                    // The callback cannot throw checked exceptions, so SQL failures are rethrown
                    // unchecked, which also makes the template roll back.
                    throw new IllegalStateException(ex);
                }
            }
        });
        try {
            template.execute(new TransactionCallbackWithoutResult() {
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    try {
                        insert(DataSourceHolder.getManagedConnection(), "CN4");
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                    // Thrown after the insert, so the template rolls back CN4 and rethrows this
                    // exception to the caller.
                    throw new IllegalArgumentException("rolled back");
                }
            });
            fail();
        } catch (IllegalArgumentException ex) {
            // the transaction was rolled back
        }
        assertEquals(1, count("CN3"));
        assertEquals(0, count("CN4"));

        List<String> lines = TestContext.takeLog("transaction");
        // Eight lines: start and end of get plus start and end of commit for the first run, then
        // get start and end and rollback start and end for the second.
        assertEquals(8, lines.size());
        // Pulls the id, which may be negative, out of the end-of-get line, e.g. '[TRX_ID: -17]'
        // gives -17, so the commit lines can be checked to carry the same id.
        String id = lines.get(1).replaceAll(".*\\[TRX_ID: (-?\\d+)\\].*", "$1");
        assertTrue(lines.get(0).endsWith("|Start get transaction"));
        assertTrue(lines.get(1).contains("End get transaction [TRX_ID: " + id + "]. Processed time: "));
        assertTrue(lines.get(2).endsWith("|Start commit transaction [TRX_ID: " + id + "]"));
        assertTrue(lines.get(3).contains("End commit transaction [TRX_ID: " + id + "]"));
        assertTrue(lines.get(6).contains("Start rollback transaction"));
        assertTrue(lines.get(7).contains("End rollback transaction"));
    }
}
