/*
 * Runs CommonBusinessImpl's generic operations against the code table through the shared test
 * context. It checks inserts, reads by key and by property, full and selective updates, updates
 * and deletes by condition, the DAO's duplicate checks, and a paged, sorted and filtered search
 * with its count. Every row uses a setting code starting with CB and language code 99, and the
 * @Before step deletes those rows so each test starts with none.
 */
package vn.co.sollavex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import vn.co.sollavex.business.support.CommonBusinessImpl;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.ConditionVO;
import vn.co.sollavex.model.vo.SortVO;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.code.dao.CodeTblDAO;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;
import vn.co.sollavex.utils.code.entity.CodeTblPrimaryEntity;

/**
 * Generic CRUD and search through CommonBusinessImpl over the code table DAO, and its exist checks.
 */
public class CommonBusinessTest {

    /**
     * The bean is looked up by name as a raw class, so the generic types are unchecked; the
     * declaration fixes it to code table rows and keys.
     */
    @SuppressWarnings("unchecked")
    private final CommonBusinessImpl<CodeTblEntity, CodeTblPrimaryEntity> business =
            TestContext.bean("codeBusiness", CommonBusinessImpl.class);

    private final CodeTblDAO dao = TestContext.bean(CodeTblDAO.class);

    @Before
    public void clean() {
        // Clearing the CB prefix before each test removes rows left by an earlier run without
        // touching other codes.
        TestContext.jdbc().update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE LIKE 'CB%'");
    }

    private static CodeTblEntity entity(String code, String name, String value, long order) {
        CodeTblEntity entity = new CodeTblEntity();
        entity.setSettingCode(code);
        entity.setLanguageCode("99");
        entity.setSettingName(name);
        entity.setSettingValue(value);
        entity.setOrderId(order);
        return entity;
    }

    @Test
    public void crudOnTheCodeTable() throws Exception {
        CodeTblEntity entity = entity("CB1", "CB-N1", "V1", 1);
        business.insertObject(entity);
        assertEquals("V1", business.selectByPK(entity.getPK()).getSettingValue());
        assertEquals(1, business.selectByProperty(new ConditionVO("SETTING_CODE", "CB1")).size());

        assertTrue(dao.checkExistForAdd(new ConditionVO("SETTING_NAME", "CB-N1")));
        // No row named CB-N2 exists yet, so the add check finds nothing.
        assertFalse(dao.checkExistForAdd(new ConditionVO("SETTING_NAME", "CB-N2")));
        // the row's own key is no conflict, another row's is
        assertFalse(dao.checkExistForUpdate(entity, new ConditionVO("SETTING_CODE", "CB1")));
        // A second row under CB1 with another name now matches the condition, so the check for the
        // first row reports a conflict.
        business.insertObject(entity("CB1", "CB-N2", "V2", 2));
        assertTrue(dao.checkExistForUpdate(entity, new ConditionVO("SETTING_CODE", "CB1")));

        entity.setSettingValue("V1b");
        entity.setAlias1("A1");
        // The result is the number of rows changed, 1 for the matched key.
        assertEquals(1, business.updateByPK(entity));
        CodeTblEntity read = business.selectByPK(entity.getPK());
        assertEquals("V1b", read.getSettingValue());
        assertEquals("A1", read.getAlias1());

        CodeTblEntity selective = new CodeTblEntity();
        selective.setSettingCode("CB1");
        selective.setLanguageCode("99");
        selective.setSettingName("CB-N1");
        selective.setAlias2("A2");
        // Only non-null fields are written, so settingValue stays V1b while alias2 becomes A2.
        assertEquals(1, business.updateByPKSelective(selective));
        read = business.selectByPK(entity.getPK());
        assertEquals("V1b", read.getSettingValue());
        assertEquals("A2", read.getAlias2());

        CodeTblEntity byCondition = new CodeTblEntity();
        byCondition.setSettingValue("same");
        byCondition.getListCondition().add(new ConditionVO("SETTING_CODE", "CB1"));
        // Both CB1 rows match the condition, so 2 rows are updated.
        assertEquals(2, business.updateByCondition(byCondition));

        assertEquals(1, business.deleteByPK(entity.getPK()));
        assertNull(business.selectByPK(entity.getPK()));
        // Deleting a key that is already gone returns 0 instead of failing.
        assertEquals(0, business.deleteByPK(entity.getPK()));
        // Only the remaining CB-N2 row matches both conditions.
        assertEquals(1, business.deleteByListProperty(Arrays.asList(new ConditionVO("SETTING_CODE", "CB1"),
                new ConditionVO("SETTING_NAME", "CB-N2"))));
    }

    @Test
    public void pagedSortedFilteredSearch() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // Values run from V5 down to V1 as names go from N1 to N5, so value order is the
            // reverse of insertion.
            business.insertObject(entity("CB2", "N" + i, "V" + (6 - i), i));
        }
        // The CB3 row checks that the SETTING_CODE filter leaves other codes out.
        business.insertObject(entity("CB3", "CB-N1", "V9", 1));
        BaseInputSearchVO input = new BaseInputSearchVO();
        input.setListCondition(new ArrayList<ConditionVO>(Arrays.asList(new ConditionVO("SETTING_CODE", "CB2"))));
        input.getSortColumns().add(new SortVO("settingValue", "DESC"));
        input.setPage("2");
        input.setRows("2");
        // Sorted DESC by value the rows are V5, V4, V3, V2, V1. Page 2 with 2 rows per page
        // therefore holds V3 and V2.
        List<CodeTblEntity> page = business.selectAll(input);
        assertEquals(2, page.size());
        assertEquals("V3", page.get(0).getSettingValue());
        assertEquals("V2", page.get(1).getSettingValue());
        // The count ignores paging and gives all 5 filtered rows.
        assertEquals(5, business.countAll(input));
        input.setPage(null);
        input.setRows(null);
        // With page and rows null, no paging applies and every matching row is returned.
        assertEquals(5, business.selectAll(input).size());
    }
}
