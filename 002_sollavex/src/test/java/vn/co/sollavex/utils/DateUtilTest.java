package vn.co.sollavex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void lunarDateOfSolarDates() {
        // new year days of 2023, 2024 and 2007 (Vietnam's new year of 2007 falls a day before
        // China's), the mid-autumn of 2024, and a day of the leap second month of 2023
        assertEquals("01/01/2023", DateUtil.getLunarDateString(DateUtil.parseDate("22/01/2023", "dd/MM/yyyy")));
        assertEquals("01/01/2024", DateUtil.getLunarDateString(DateUtil.parseDate("10/02/2024", "dd/MM/yyyy")));
        assertEquals("01/01/2007", DateUtil.getLunarDateString(DateUtil.parseDate("17/02/2007", "dd/MM/yyyy")));
        assertEquals("15/08/2024", DateUtil.getLunarDateString(DateUtil.parseDate("17/09/2024", "dd/MM/yyyy")));
        assertEquals("01/02/2023", DateUtil.getLunarDateString(DateUtil.parseDate("22/03/2023", "dd/MM/yyyy")));
        assertEquals(DateUtil.parseDate("15/08/2024", "dd/MM/yyyy"),
                DateUtil.getLunarDate(DateUtil.parseDate("17/09/2024", "dd/MM/yyyy")));
    }
}
