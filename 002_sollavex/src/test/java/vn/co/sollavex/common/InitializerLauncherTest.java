/*
 * Checks, once the test context has started, that the recording initializer received the global
 * properties and the wrapped context, that configuration and validation resources are loaded, and
 * that ApplicationContextWrapper finds beans by interface or by concrete class.
 */
package vn.co.sollavex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import vn.co.sollavex.dao.datasource.ProfilableDataSource;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.appcontext.ApplicationContextWrapper;
import vn.co.sollavex.utils.code.dao.CodeTblDAO;
import vn.co.sollavex.utils.code.dao.CodeTblDAOImpl;
import vn.co.sollavex.utils.resources.ResourceUtil;
import vn.co.sollavex.utils.validation.ValidationInitializer;

public class InitializerLauncherTest {

    @Test
    public void startUpRunsTheInitializersInOrderWithTheGlobalProperties() {
        String id = TestContext.get().getId();
        assertEquals("sollavex-test", RecordingInitializer.properties.getProperty("app.name"));
        // the wrapper's initializer ran before the caller's own
        assertEquals(id, RecordingInitializer.wrappedContextId);
        assertEquals("Sample application", ResourceUtil.getApplicationConfig("app.title"));
        assertEquals(true, ValidationInitializer.getValidatorResources() != null);

        // Lookup by interface and lookup by implementation class both return the same DAO bean the
        // test context holds.
        assertSame(TestContext.bean(CodeTblDAO.class), ApplicationContextWrapper.getBeanOfType(CodeTblDAO.class));
        assertSame(TestContext.bean(CodeTblDAO.class), ApplicationContextWrapper.getBeanOfSameType(CodeTblDAOImpl.class));
        try {
            // An ambiguous lookup must throw SystemException; fail is reached only if the call
            // returns.
            ApplicationContextWrapper.getBeanOfSameType(ProfilableDataSource.class);
            fail();
        } catch (SystemException ex) {
            // two data sources of that class
        }
    }
}
