/*
 * Checks DateUtil's formatting, parsing, date arithmetic and lunar conversion against literal
 * dates, so every expected value follows from the inputs and none depends on the clock. The date
 * helper reads text in the yyyyMMdd_HHmmss pattern, which the assertions show is year/month/day
 * followed by hour:minute:second.
 */
package vn.co.sollavex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

    private static Date date(String text) {
        return DateUtil.parseDate(text, DateUtil.yyyyMMdd_HHmmss);
    }

    @Test
    public void conversionsAndCalculations() throws Exception {
        Date d = date("2024/02/28 15:30:45");
        // The yyyyMMdd_HHmm3 pattern puts the day first and drops the seconds, so 15:30:45 prints
        // as 15:30.
        assertEquals("28/02/2024 15:30", DateUtil.dateToString(d, DateUtil.yyyyMMdd_HHmm3));
        // The two-string parse joins a date and a time under one pattern and must give back the
        // exact instant of d.
        assertEquals(d, DateUtil.parseDate("28/02/2024", "15:30:45", DateUtil.yyyyMMdd_HHmmss3));
        // February 30 yields null instead of rolling over into March, so parsing is strict.
        assertNull(DateUtil.parseDate("2024/02/30", DateUtil.yyyyMMdd));
        // the first predefined pattern that reads the whole text
        assertEquals(date("2024/02/28 15:30:00"), DateUtil.parseDate("2024/02/28 15:30"));
        // A bare time is read by the HHmm pattern, so both calls give the same Date.
        assertEquals(DateUtil.parseDate("10:30", DateUtil.HHmm), DateUtil.parseDate("10:30"));
        // 2024 is a leap year and 2023 is not, so only the first 29 February passes.
        assertTrue(DateUtil.isDateFormat("2024/02/29", DateUtil.yyyyMMdd));
        assertFalse(DateUtil.isDateFormat("2023/02/29", DateUtil.yyyyMMdd));

        // Two days after 28 February 2024 crosses the leap day: the 29th, then 1 March, with the
        // time of day kept.
        assertEquals(date("2024/03/01 15:30:45"), DateUtil.getNextDate(2, d));
        // 1.5 hours is 90 minutes, and 15:30:45 plus 90 minutes is 17:00:45.
        assertEquals(date("2024/02/28 17:00:45"), DateUtil.getRelativeHour(d, 1.5));
        // Ninety minutes apart must equal HOUR * 3 / 2, which ties getDistanceTime's unit to the
        // HOUR constant.
        assertEquals(DateUtil.HOUR * 3 / 2, DateUtil.getDistanceTime(d, DateUtil.getRelativeMinutes(d, 90)));
        // A difference of one millisecond is enough for compare to return -1.
        assertEquals(-1, DateUtil.compare(d, DateUtil.getRelativeMinisecond(d, 1)));
        // Only the calendar day counts, so 01:00 and 15:30:45 on the same day compare equal.
        assertEquals(0, DateUtil.compareDateOnly(d, date("2024/02/28 01:00:00")));
        // 2 March 2024 is a Saturday, while d, 28 February 2024, is a Wednesday.
        assertTrue(DateUtil.isWeekenday(date("2024/03/02 10:00:00")));
        assertFalse(DateUtil.isWeekenday(d));
        assertEquals(28, DateUtil.getDay(d));
        assertEquals(2024, DateUtil.getYear(d));
        assertEquals(30, DateUtil.getMinute(d));
    }

    @Test
    public void lunarDateOfSolarDates() {
        // new year days of 2023, 2024 and 2007 (Vietnam's new year of 2007 falls a day before
        // China's), the mid-autumn of 2024, and a day of the leap second month of 2023
        assertEquals("01/01/2023", DateUtil.getLunarDateString(DateUtil.parseDate("22/01/2023", "dd/MM/yyyy")));
        assertEquals("01/01/2024", DateUtil.getLunarDateString(DateUtil.parseDate("10/02/2024", "dd/MM/yyyy")));
        assertEquals("01/01/2007", DateUtil.getLunarDateString(DateUtil.parseDate("17/02/2007", "dd/MM/yyyy")));
        assertEquals("15/08/2024", DateUtil.getLunarDateString(DateUtil.parseDate("17/09/2024", "dd/MM/yyyy")));
        assertEquals("01/02/2023", DateUtil.getLunarDateString(DateUtil.parseDate("22/03/2023", "dd/MM/yyyy")));
        // getLunarDate gives the lunar day, month and year back as a Date.
        assertEquals(DateUtil.parseDate("15/08/2024", "dd/MM/yyyy"),
                DateUtil.getLunarDate(DateUtil.parseDate("17/09/2024", "dd/MM/yyyy")));
        assertNull(DateUtil.getLunarDate(null));
        // An impossible solar date gives an empty string, not an exception.
        assertEquals("", LunarCalendarUtil.getLunarDate("31/02/2024"));
    }
}
