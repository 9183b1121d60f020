/*
 * Checks CodeManager's static lookups and maintenance writes against rows the test puts into
 * SETTING_CODE_TBL. Every code starts with CM, so setup can clear its own rows without touching
 * any others. The lookup test runs once with the cache off and once with it on, because the two
 * paths differ in which language they answer in and which rows they list. The cache helper reloads
 * the manager after setting its flags. The after-method turns the cache off again and clears the
 * session context, so neither the cache nor the language leaks into later tests.
 */
package vn.co.sollavex.utils.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import vn.co.sollavex.model.vo.OptionsVO;
import vn.co.sollavex.model.vo.SettingVO;
import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;
import vn.co.sollavex.utils.context.CommonContext;
import vn.co.sollavex.utils.context.ThreadContext;
import vn.co.sollavex.utils.time.DFWSystemTimeUtil;

public class CodeManagerTest {

    private final CodeManager manager = TestContext.bean(CodeManager.class);

    private final JdbcTemplate jdbc = TestContext.jdbc();

    private void row(String code, String name, String language, String value, long order) {
        // ALIAS1 is built from the value, so "one" gets the alias "one-alias", which getAlias1 is
        // checked against.
        jdbc.update("INSERT INTO SETTING_CODE_TBL (SETTING_CODE, LANGUAGE_CODE, SETTING_NAME, SETTING_VALUE, ALIAS1, ORDER_ID)"
                + " VALUES (?, ?, ?, ?, ?, ?)", code, language, name, value, value + "-alias", order);
    }

    /** Turns the cache on or off, loading it afresh from the table. */
    private void cache(boolean on) {
        manager.setCache(on);
        manager.setInitData(true);
        // setApplicationContext comes last, so the reload sees both flags already set.
        manager.setApplicationContext(TestContext.get());
    }

    @Before
    public void rows() {
        jdbc.update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE LIKE 'CM%'");
        // CM1/N1 has rows in 99, 01 and 03 so the two language paths can be told apart; CM2 holds
        // a single numeric value for getIntFixedValue.
        row("CM1", "N1", "99", "one", 1);
        row("CM1", "N1", "01", "ichi", 2);
        row("CM1", "N1", "03", "tres", 3);
        row("CM1", "N2", "99", "two", 4);
        row("CM2", "N1", "99", "5", 1);
    }

    @After
    public void reset() {
        cache(false);
        ThreadContext.setSessionThreadContext(null);
    }

    @Test
    public void lookupsWithTheCacheOnAndOff() {
        for (boolean on : new boolean[] {false, true}) {
            cache(on);
            CommonContext.setLanguageCode("01");
            assertEquals("5", CodeManager.getFixedValue("CM2"));
            assertEquals(5, CodeManager.getIntFixedValue("CM2"));
            // the cache answers in the current language, the table in the default one
            assertEquals(on ? "ichi" : "one", CodeManager.getValue("CM1", "N1"));
            // Language 02 has no row, so both paths fall back to the row in language 99.
            CommonContext.setLanguageCode("02");
            assertEquals("one", CodeManager.getValue("CM1", "N1"));
            assertEquals("one-alias", CodeManager.getAlias1("CM1", "N1"));
            // hasValueByCode looks for a name under the code: N2 exists and N9 does not.
            assertTrue(CodeManager.hasValueByCode("CM1", "N2"));
            assertFalse(CodeManager.hasValueByCode("CM1", "N9"));

            // One option per name, N1 before N2 by order, each with its language-99 value, whether
            // the cache is on or off.
            List<OptionsVO> options = CodeManager.getListName("CM1");
            assertEquals(2, options.size());
            assertEquals("N1", options.get(0).getOptionName());
            assertEquals("one", options.get(0).getOptionValue());
            assertEquals("two", options.get(1).getOptionValue());

            List<String> values = new ArrayList<String>();
            for (CodeTblEntity entity : CodeManager.getListCodeEntity("CM1")) {
                values.add(entity.getSettingValue());
            }
            // Without the cache every language row of CM1 comes back in ORDER_ID order, 1 to 4;
            // with it only the language-99 rows come back.
            assertEquals(on ? Arrays.asList("one", "two") : Arrays.asList("one", "ichi", "tres", "two"), values);
        }
    }

    @Test
    public void maintenanceWritesTheTable() {
        // Leaves CM1 with N1 at order 1 and moves N2 to order 5, so each new row should take the
        // highest order plus one.
        jdbc.update("DELETE FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'CM1' AND LANGUAGE_CODE <> '99'");
        jdbc.update("UPDATE SETTING_CODE_TBL SET ORDER_ID = 5 WHERE SETTING_CODE = 'CM1' AND SETTING_NAME = 'N2'");
        assertEquals(1, CodeManager.addSettingCode("CM1", "N3", "three"));
        // An empty name is still accepted and gets the next order.
        assertEquals(1, CodeManager.addSettingCode("CM1", "", "four"));
        // Orders 1 and 5 come from the setup, then 6 and 7 from the two additions.
        assertEquals(Arrays.asList(1L, 5L, 6L, 7L), jdbc.queryForList(
                "SELECT ORDER_ID FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'CM1' ORDER BY ORDER_ID", Long.class));

        // Without a name, setSettingCode changes CM2's value, which is read back under N1.
        assertEquals(1, CodeManager.setSettingCode("CM2", "6"));
        assertEquals("6", CodeManager.getValue("CM2", "N1"));
        // a code's last row is never removed
        assertEquals(0, CodeManager.removeSettingCode("CM2", "N1"));
        // CM1 still has other rows, so removing N3 deletes exactly one.
        assertEquals(1, CodeManager.removeSettingCode("CM1", "N3"));

        SettingVO first = new SettingVO();
        first.setSettingCode("CM4");
        first.setSettingValue("a");
        first.setAlias3("a3");
        SettingVO second = new SettingVO();
        second.setSettingCode("CM4");
        second.setSettingValue("b");
        // both generated names in one millisecond, on a fixed clock
        System.setProperty("dfw.system.time", "20200102030405");
        // Both properties must be set before init, because init is the call that reads them.
        System.setProperty("dfw.fix.system.time", "");
        DFWSystemTimeUtil.init();
        assertEquals(2, CodeManager.addListSettingCode(Arrays.asList(first, second)));
        // Both rows are written in list order, and the first keeps its ALIAS3 while the second has
        // none.
        assertEquals(Arrays.asList("a3", null), jdbc.queryForList(
                "SELECT ALIAS3 FROM SETTING_CODE_TBL WHERE SETTING_CODE = 'CM4' ORDER BY ORDER_ID", String.class));
    }
}
