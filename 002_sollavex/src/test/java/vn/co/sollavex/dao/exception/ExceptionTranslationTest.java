/*
 * Calls insertObject on the translatedCodeBusiness bean, whose DAO failures are translated. A
 * duplicate key becomes BusinessException SYS004, and any other failure becomes a SystemException
 * that keeps the original as its root cause.
 */
package vn.co.sollavex.dao.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataIntegrityViolationException;

import vn.co.sollavex.business.ICommonBusiness;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;

/**
 * ExceptionTranslationIntercepter with MySQLViolationExceptionTranslator around a business call
 * whose DAO call fails.
 */
public class ExceptionTranslationTest {

    /**
     * Raw ICommonBusiness from the context, cast to the entity type, hence the unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private final ICommonBusiness<CodeTblEntity, ?> business =
            TestContext.bean("translatedCodeBusiness", ICommonBusiness.class);

    @Before
    public void clean() {
        TestContext.jdbc().update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'EX1'");
    }

    /**
     * Every entity uses code EX1 and language 99, so a second insert collides with the first.
     */
    private static CodeTblEntity entity(String name) {
        CodeTblEntity entity = new CodeTblEntity();
        entity.setSettingCode("EX1");
        entity.setLanguageCode("99");
        entity.setSettingName(name);
        return entity;
    }

    @Test
    public void duplicatePrimaryKeyBecomesBusinessException() throws Exception {
        business.insertObject(entity("N1"));
        try {
            business.insertObject(entity("N1"));
            fail();
        } catch (BusinessException ex) {
            assertEquals("SYS004", ex.getMessageCode());
            // The parameter joins code, language and name with hyphens: EX1, 99 and N1 give
            // EX1-99-N1.
            assertArrayEquals(new String[] {"EX1-99-N1"}, ex.getParam());
        }
    }

    @Test
    public void otherFailureIsWrappedInSystemException() throws Exception {
        try {
            // A null name fails with a DataIntegrityViolationException that is not a duplicate
            // key, so it is wrapped rather than translated.
            business.insertObject(entity(null));
            fail();
        } catch (SystemException ex) {
            assertTrue(ex.getRootCause() instanceof DataIntegrityViolationException);
        }
    }
}
