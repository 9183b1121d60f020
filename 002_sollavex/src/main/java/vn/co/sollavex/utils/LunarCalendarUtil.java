/*
 * Converts a Gregorian date string to the Vietnamese lunar date by astronomical calculation at
 * UTC+7. getLunarDate checks and splits the text. solarToLunar turns the date into a julian day
 * number, finds the new moon that starts its month and brackets it between two 11th lunar months
 * to count months and detect a 13-month year. getNewMoonDay gives the local day of the k-th
 * lunation, getSunLongitude gives the 30-degree solar sector of a day, and getLeapMonthOffset
 * scans those sectors. No mutable state is shared, so calls are independent.
 */
package vn.co.sollavex.utils;

/**
 * Vietnamese lunar calendar (time zone UTC+7). New moons and the sun's longitude are computed with
 * the astronomical series of J. Meeus, "Astronomical Algorithms".
 *
 */
public final class LunarCalendarUtil {

    /** time zone of Vietnam. */
    private static final double TIME_ZONE = 7.0;

    /** julian day of the new moon of 1900-01-01. */
    private static final double NEW_MOON_1900 = 2415021.076998695;

    /** mean length of a lunar month. */
    private static final double SYNODIC_MONTH = 29.530588853;

    /**
     * Constructor.
     */
    private LunarCalendarUtil() {
    }

    /**
     * convert a solar date to the lunar date.
     * @param solarDate solar date dd/MM/yyyy
     * @return lunar date dd/MM/yyyy, "" when the input is not a date
     */
    public static String getLunarDate(String solarDate) {
        // DateUtil parses strictly, so an impossible date such as 31/02 is refused too.
        if (solarDate == null || !solarDate.matches("\\d{1,2}/\\d{1,2}/\\d{1,4}")
                || DateUtil.parseDate(solarDate, "d/M/y") == null) {
            // Null input, text that is not d/M/y digits, or a date the parse rejects all give ""
            // instead of an exception.
            return "";
        }
        String[] parts = solarDate.split("/");
        int[] lunar = solarToLunar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2]));
        // Day and month are padded to two digits and the year to four, so lunar day 1 of month 1
        // in 2024 gives "01/01/2024".
        return String.format("%02d/%02d/%04d", lunar[0], lunar[1], lunar[2]);
    }

    /**
     * julian day number of a date (gregorian, julian before 15/10/1582).
     */
    private static long jdFromDate(int dd, int mm, int yy) {
        // This is integer arithmetic, and a is 1 only for January and February, so the year is
        // counted from March. For example 1/3/2000 gives a 0, y 6800 and m 0, and jd comes out as
        // 2451605.
        long a = (14 - mm) / 12;
        long y = yy + 4800 - a;
        long m = mm + 12 * a - 3;
        long jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
        // Below 2299161 the date falls before the Gregorian switch, so it is recomputed with
        // Julian leap rules, without the century terms.
        if (jd < 2299161) {
            jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
        }
        return jd;
    }

    /**
     * day number of the k-th new moon after 1900-01-01.
     */
    private static long getNewMoonDay(long k) {
        // t is k in centuries, at 1236.85 lunations each. The mean new moon jd1 is corrected by
        // the periodic terms c1 and by deltaT, then half a day and the time zone are added so that
        // the floor gives the local civil day.
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double dr = Math.PI / 180;
        double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3;
        jd1 += 0.00033 * Math.sin((166.56 + 132.87 * t - 0.009173 * t2) * dr);
        double m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3;
        double mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3;
        double f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3;
        double c1 = (0.1734 - 0.000393 * t) * Math.sin(m * dr) + 0.0021 * Math.sin(2 * dr * m);
        c1 = c1 - 0.4068 * Math.sin(mpr * dr) + 0.0161 * Math.sin(dr * 2 * mpr);
        c1 = c1 - 0.0004 * Math.sin(dr * 3 * mpr);
        c1 = c1 + 0.0104 * Math.sin(dr * 2 * f) - 0.0051 * Math.sin(dr * (m + mpr));
        c1 = c1 - 0.0074 * Math.sin(dr * (m - mpr)) + 0.0004 * Math.sin(dr * (2 * f + m));
        c1 = c1 - 0.0004 * Math.sin(dr * (2 * f - m)) - 0.0006 * Math.sin(dr * (2 * f + mpr));
        c1 = c1 + 0.0010 * Math.sin(dr * (2 * f - mpr)) + 0.0005 * Math.sin(dr * (2 * mpr + m));
        double deltaT;
        if (t < -11) {
            deltaT = 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3
                    - 0.000000081 * t * t3;
        } else {
            deltaT = -0.000278 + 0.000265 * t + 0.000262 * t2;
        }
        return (long) Math.floor(jd1 + c1 - deltaT + 0.5 + TIME_ZONE / 24);
    }

    /**
     * sector (0..11, 30 degrees each) of the sun's longitude at the start of a day.
     */
    private static int getSunLongitude(long dayNumber) {
        // t counts centuries from the epoch 2451545 and is measured at local midnight, hence the
        // minus half day and the time zone.
        double t = (dayNumber - 0.5 - TIME_ZONE / 24 - 2451545.0) / 36525;
        double t2 = t * t;
        double dr = Math.PI / 180;
        double m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2;
        double l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2;
        double dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * Math.sin(dr * m);
        dl += (0.019993 - 0.000101 * t) * Math.sin(dr * 2 * m) + 0.000290 * Math.sin(dr * 3 * m);
        double l = (l0 + dl) * dr;
        // The longitude is reduced to 0..2pi and then scaled to sectors. For example 275 degrees
        // is about 4.80 radians, and 4.80 / pi * 6 is 9.17, so it falls in sector 9.
        l = l - Math.PI * 2 * Math.floor(l / (Math.PI * 2));
        return (int) Math.floor(l / Math.PI * 6);
    }

    /**
     * first day of the 11th lunar month (the one holding the winter solstice) of a year.
     */
    private static long getLunarMonth11(int yy) {
        // k is the lunation before 31 December. If that new moon already has the sun in sector 9
        // or higher (270 degrees onward), its month starts after the solstice, so the one before
        // it is taken.
        double off = jdFromDate(31, 12, yy) - 2415021;
        long k = (long) Math.floor(off / SYNODIC_MONTH);
        long nm = getNewMoonDay(k);
        if (getSunLongitude(nm) >= 9) {
            nm = getNewMoonDay(k - 1);
        }
        return nm;
    }

    /**
     * offset of the leap month after the 11th month starting on a11.
     */
    private static int getLeapMonthOffset(long a11) {
        // The loop stops at the first pair of consecutive new moons in the same sector, or after
        // 13 steps. If months 3 and 4 after a11 both start in the same sector, it returns 3.
        long k = (long) Math.floor((a11 - NEW_MOON_1900) / SYNODIC_MONTH + 0.5);
        int last;
        int i = 1;
        int arc = getSunLongitude(getNewMoonDay(k + i));
        do {
            last = arc;
            i++;
            arc = getSunLongitude(getNewMoonDay(k + i));
        } while (arc != last && i < 14);
        return i - 1;
    }

    /**
     * convert a solar date to the lunar day, month and year.
     */
    private static int[] solarToLunar(int dd, int mm, int yy) {
        long dayNumber = jdFromDate(dd, mm, yy);
        // If new moon k+1 falls after the day, the month began at new moon k.
        long k = (long) Math.floor((dayNumber - NEW_MOON_1900) / SYNODIC_MONTH);
        long monthStart = getNewMoonDay(k + 1);
        if (monthStart > dayNumber) {
            monthStart = getNewMoonDay(k);
        }
        long a11 = getLunarMonth11(yy);
        long b11 = a11;
        int lunarYear;
        // An 11th month that starts on or after monthStart means the date precedes it, so the span
        // runs from the previous year's 11th month. Otherwise the span runs to next year's.
        if (a11 >= monthStart) {
            lunarYear = yy;
            a11 = getLunarMonth11(yy - 1);
        } else {
            lunarYear = yy + 1;
            b11 = getLunarMonth11(yy + 1);
        }
        int lunarDay = (int) (dayNumber - monthStart + 1);
        // For example, a monthStart 89 days after a11 gives diff 3 and month 14, which wraps to 2.
        int diff = (int) Math.floor((monthStart - a11) / 29.0);
        int lunarMonth = diff + 11;
        // A span of more than 365 days holds 13 months. From the leap offset on, months are
        // numbered one lower, so the leap month repeats its predecessor's number.
        if (b11 - a11 > 365 && diff >= getLeapMonthOffset(a11)) {
            lunarMonth = diff + 10;
        }
        if (lunarMonth > 12) {
            lunarMonth = lunarMonth - 12;
        }
        // Months 11 and 12 close to a11 belong to the previous lunar year.
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear -= 1;
        }
        return new int[] {lunarDay, lunarMonth, lunarYear};
    }
}
