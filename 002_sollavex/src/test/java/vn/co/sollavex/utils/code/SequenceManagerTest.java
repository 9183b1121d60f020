/*
 * Checks SequenceManager against two kinds of sequence. One is a row of TBL_SEQUENCE_CODE that
 * counts toward an end value; the other is a database sequence, reached by swapping in a context
 * whose sequenceCodeDAO is OracleSequenceCodeDAOImpl. The next helper runs each table step in its
 * own transaction from the PlatformTransactionManager. Because getNextValue is static, the context
 * set on any SequenceManager instance is shared state, so the test context is always put back in
 * finally.
 */
package vn.co.sollavex.utils.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.code.dao.OracleSequenceCodeDAOImpl;

import com.ibatis.sqlmap.client.SqlMapClient;

public class SequenceManagerTest {

    private static String next(final String name, final int step) {
        return new TransactionTemplate(TestContext.bean(PlatformTransactionManager.class)).execute(
                new TransactionCallback<String>() {
                    public String doInTransaction(TransactionStatus status) {
                        return SequenceManager.getNextValue(name, step);
                    }
                });
    }

    @Test
    public void tableSequenceStepsUpToItsEndValue() {
        TestContext.get();
        JdbcTemplate jdbc = TestContext.jdbc();
        jdbc.update("DELETE FROM TBL_SEQUENCE_CODE WHERE SEQUENCE_NAME = 'SQ1'");
        // With CURRENT_VALUE 0 below START_VALUE 100, the first step of 1 gives 101.
        jdbc.update("INSERT INTO TBL_SEQUENCE_CODE (SEQUENCE_NAME, START_VALUE, END_VALUE, CURRENT_VALUE) VALUES ('SQ1', 100, 105, 0)");
        // Table values come back padded with zeros to ten digits.
        assertEquals("0000000101", next("SQ1", 1));
        assertEquals("0000000103", next("SQ1", 2));
        // The stored counter holds the last value handed out: 101 plus 2 is 103.
        assertEquals(103L, (long) jdbc.queryForObject("SELECT CURRENT_VALUE FROM TBL_SEQUENCE_CODE WHERE SEQUENCE_NAME = 'SQ1'", Long.class));
        // 103 plus 2 reaches END_VALUE 105 exactly, which is still allowed.
        assertEquals("0000000105", next("SQ1", 2));
        try {
            // One more step would pass 105, so it throws SystemException and the counter stays at
            // 105.
            next("SQ1", 1);
            fail();
        } catch (SystemException ex) {
            assertEquals(105L, (long) jdbc.queryForObject("SELECT CURRENT_VALUE FROM TBL_SEQUENCE_CODE WHERE SEQUENCE_NAME = 'SQ1'", Long.class));
        }
    }

    @Test
    public void databaseSequenceThroughTheOracleDao() {
        JdbcTemplate jdbc = TestContext.jdbc();
        // The sequence is replaced on each run and starts at 7, so the first two values are always
        // 7 and 8.
        jdbc.execute("CREATE OR REPLACE SEQUENCE SQ_TEST START WITH 7 INCREMENT BY 1");
        // The child context takes every other bean from the test context and defines only
        // sequenceCodeDAO itself.
        GenericApplicationContext oracle = new GenericApplicationContext(TestContext.get());
        oracle.registerBeanDefinition("sequenceCodeDAO",
                new org.springframework.beans.factory.support.RootBeanDefinition(OracleSequenceCodeDAOImpl.class));
        // The DAO gets the test context's SqlMapClient, set before refresh creates the bean.
        oracle.getBeanDefinition("sequenceCodeDAO").getPropertyValues().add("sqlMapClient", TestContext.bean(SqlMapClient.class));
        oracle.refresh();
        try {
            new SequenceManager().setApplicationContext(oracle);
            // The database path returns the plain number, with no padding.
            assertEquals("7", SequenceManager.getNextValue("SQ_TEST"));
            assertEquals("8", SequenceManager.getNextValue("SQ_TEST"));
        } finally {
            new SequenceManager().setApplicationContext(TestContext.get());
        }
    }
}
