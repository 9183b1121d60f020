/*
 * Checks DFWSystemTimeUtil's two modes, which it takes from system properties. dfw.system.time
 * alone shifts the clock to start at the given instant and keep running; adding
 * dfw.fix.system.time holds it at that instant. DateUtil's current-date methods follow both modes.
 */
package vn.co.sollavex.utils.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.co.sollavex.utils.DateUtil;

public class DFWSystemTimeUtilTest {

    @Test
    public void systemTimeShiftsThenStandsFixed() throws Exception {
        long base = DateUtil.parseDate("20200102030405", "yyyyMMddHHmmss").getTime();
        System.setProperty("dfw.system.time", "20200102030405");
        new DFWSystemTimeInitializer().execute(null, null, null);
        long shifted = DFWSystemTimeUtil.currentTimeMillis();
        // The shifted clock starts at base, and 5000 ms leaves room for the time spent between the
        // initializer and this call.
        assertTrue(shifted >= base && shifted < base + 5000);
        Thread.sleep(20);
        assertTrue(DFWSystemTimeUtil.currentTimeMillis() > shifted);
        assertEquals("2020/01/02", DateUtil.getCurrentDateWithFormat(DateUtil.yyyyMMdd));

        System.setProperty("dfw.fix.system.time", "");
        DFWSystemTimeUtil.init();
        // init reads the properties again, and with the fix property set every read returns base,
        // even after sleeping.
        assertEquals(base, DFWSystemTimeUtil.currentTimeMillis());
        Thread.sleep(20);
        assertEquals(base, DFWSystemTimeUtil.currentTimeMillis());
        assertEquals(base, DateUtil.getCurrentDate().getTime());
    }
}
