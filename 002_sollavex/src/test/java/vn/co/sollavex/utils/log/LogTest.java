/*
 * Checks CRUD on MONITER_LOG_TBL through LogTblDAO, and the lines the four log categories write,
 * with the process division and user taken from the request and session thread contexts.
 * TestContext.takeLog returns the captured lines and empties the capture, so its first call
 * discards anything logged earlier. The after-method unbinds both contexts, which also ends the
 * request and therefore its log mark.
 */
package vn.co.sollavex.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.ConditionVO;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.context.ThreadContext;
import vn.co.sollavex.utils.context.UserContext;
import vn.co.sollavex.utils.log.dao.LogTblDAO;
import vn.co.sollavex.utils.log.dao.entity.LogTblEntity;

public class LogTest {

    @After
    public void unbind() {
        ThreadContext.setRequestThreadContext(null);
        ThreadContext.setSessionThreadContext(null);
    }

    @Test
    public void logTableCrud() {
        LogTblDAO dao = TestContext.bean(LogTblDAO.class);
        // Rows start with LG, so earlier runs can be removed without touching other rows.
        TestContext.jdbc().update("DELETE FROM MONITER_LOG_TBL WHERE LOG_CODE LIKE 'LG%'");
        LogTblEntity entity = new LogTblEntity();
        entity.setLogCode("LG1");
        entity.setErrorCode("E1");
        entity.setErrorInfo("disk full");
        entity.setErrorDate(new Date());
        entity.setEmailNotifyFlag("0");
        dao.insertObject(entity);

        LogTblEntity update = new LogTblEntity();
        update.setLogCode("LG1");
        update.setEmailNotifyFlag("1");
        // Only the flag is set, so the error info read back below must be unchanged.
        assertEquals(1, dao.updateByPKSelective(update));
        LogTblEntity read = dao.selectByPK(entity.getPK());
        assertEquals("disk full", read.getErrorInfo());
        assertEquals("1", read.getEmailNotifyFlag());

        BaseInputSearchVO search = new BaseInputSearchVO();
        search.getListCondition().add(new ConditionVO("ERROR_CODE", "E1"));
        // The condition on ERROR_CODE E1 matches the one row inserted.
        assertEquals(1, dao.countAll(search));
        assertEquals(1, dao.deleteByPK(entity.getPK()));
        assertNull(dao.selectByPK(entity.getPK()));
    }

    @Test
    public void logCategoriesWriteTheContextOfTheRequest() {
        TestContext.get();
        ThreadContext.getRequestThreadContext().put("process.division", "1");
        // alice becomes the user field of the operation, performance and application lines.
        ThreadContext.getSessionThreadContext().put("user.context", new UserContext("alice", 1L, "", true));
        TestContext.takeLog();
        ApplicationLog.getLog().info("first");
        OperationLog.getLog().info("second");
        PerformanceLog.getLog().info("third");
        SqlLog.getLog().info("fourth");
        List<String> lines = TestContext.takeLog();
        String mark = LogMark.getLogMark();
        // The mark is forty lowercase hex digits, shared by every line of one request.
        assertTrue(mark.matches("[0-9a-f]{40}"));
        // Application lines also carry the caller's class, method and line number, between the
        // division and the user.
        assertTrue(lines.get(0), lines.get(0).matches("application\\.log INFO \\|" + mark
                + "\\|1\\|[\\w.]+\\|\\w+\\|\\d+\\|alice\\|first"));
        // Operation and performance lines carry only the mark, the division and the user; SQL
        // lines carry the message alone.
        assertEquals(Arrays.asList("operation.log INFO |" + mark + "|1|alice|second",
                "performance.log INFO |" + mark + "|1|alice|third", "sql.log INFO fourth"), lines.subList(1, 4));

        // the caller's place also when a throwable is logged
        ApplicationLog.getLog().warn("fifth", new IllegalStateException());
        assertTrue(TestContext.takeLog().get(0).contains("|LogTest|logCategoriesWriteTheContextOfTheRequest|"));

        // a new request gets a new mark
        ThreadContext.setRequestThreadContext(null);
        // Once the request context is dropped, the next call makes a new mark.
        assertTrue(!mark.equals(LogMark.getLogMark()));
    }
}
