package vn.co.sollavex.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.time.DFWSystemTimeUtil;

/**
 * Utilizing class for date operations
 * 
 */
public final class DateUtil {

    /**
     * The date time pattern
     */
    public static final String yyyyMMdd_HHmmss_SSS = "yyyy/MM/dd HH:mm:ss.SSS";
    public static final String yyyyMMdd_HHmmss_SSS2 = "yyyyMMdd HH:mm:ss.SSS";
    public static final String yyyyMMdd_HHmmss_SSS3 = "dd/MM/yyyy HH:mm:ss.SSS";
    public static final String yyyyMMdd_HHmmss_SSS4 = "ddMMyyyy HH:mm:ss.SSS";

    public static final String yyyyMMdd_HHmmss = "yyyy/MM/dd HH:mm:ss";
    public static final String yyyyMMdd_HHmmss2 = "yyyyMMdd HH:mm:ss";
    public static final String yyyyMMdd_HHmmss3 = "dd/MM/yyyy HH:mm:ss";
    public static final String yyyyMMdd_HHmmss4 = "ddMMyyyy HH:mm:ss";

    public static final String yyyyMMdd_HHmm = "yyyy/MM/dd HH:mm";
    public static final String yyyyMMdd_HHmm2 = "yyyyMMdd HH:mm";
    public static final String yyyyMMdd_HHmm3 = "dd/MM/yyyy HH:mm";
    public static final String yyyyMMdd_HHmm4 = "ddMMyyyy HH:mm";

    public static final String yyyyMMdd_HH = "yyyy/MM/dd HH";
    public static final String yyyyMMdd_HH2 = "yyyyMMdd HH";
    public static final String yyyyMMdd_HH3 = "dd/MM/yyyy HH";
    public static final String yyyyMMdd_HH4 = "ddMMyyyy HH";

    public static final String yyyyMMdd = "yyyy/MM/dd";
    public static final String yyyyMMdd2 = "yyyyMMdd";
    public static final String yyyyMMdd3 = "dd/MM/yyyy";
    public static final String yyyyMMdd4 = "ddMMyyyy";

    public static final String yyyyMM = "yyyy/MM";
    public static final String yyyyMM2 = "yyyyMM";
    public static final String yyyyMM3 = "MM/yyyy";
    public static final String yyyyMM4 = "MMyyyy";

    public static final String MMdd = "MM/dd";
    public static final String MMdd2 = "MMdd";
    public static final String MMdd3 = "dd/MM";
    public static final String MMdd4 = "ddMM";

    public static final String yyyy = "yyyy";
    public static final String MM = "MM";
    public static final String DD = "dd";

    public static final String HHmmss_SSS = "HH:mm:ss.SSS";
    public static final String HHmmss = "HH:mm:ss";
    public static final String HHmm = "HH:mm";
    public static final String HH = "HH";

    public static final long SECOND = 1000;
    public static final long MINUTE = 60000;
    public static final long HOUR = 3600000;
    public static final long DAY = 86400000;

    /**
     * Tried in index order by parseDate(String), which returns the first pattern that reads the
     * whole string. With "2020/01/15 10:30" the three longer entries fail and SDFS[2] keeps the
     * minutes; "10" is taken as a year by yyyy before MM, dd and HH are tried. These instances are
     * shared by all threads and SimpleDateFormat is not thread-safe, so every use must lock on the
     * instance.
     */
    public static final SimpleDateFormat[] SDFS = new SimpleDateFormat[14];

    /**
     * Per-thread, non-lenient formatter whose pattern is applied before each use
     */
    private static final ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat();
            sdf.setLenient(false);
            return sdf;
        }
    };

    /*
     * ########## START - INITIALIZE ALL PATTERN DATE FORMAT ######
     */
    static {
        SDFS[0] = new SimpleDateFormat(yyyyMMdd_HHmmss_SSS);
        SDFS[1] = new SimpleDateFormat(yyyyMMdd_HHmmss);
        SDFS[2] = new SimpleDateFormat(yyyyMMdd_HHmm);
        SDFS[3] = new SimpleDateFormat(yyyyMMdd_HH);
        SDFS[4] = new SimpleDateFormat(yyyyMMdd);
        SDFS[5] = new SimpleDateFormat(yyyyMM);
        SDFS[6] = new SimpleDateFormat(MMdd);
        SDFS[7] = new SimpleDateFormat(yyyy);
        SDFS[8] = new SimpleDateFormat(MM);
        SDFS[9] = new SimpleDateFormat(DD);
        SDFS[10] = new SimpleDateFormat(HHmmss_SSS);
        SDFS[11] = new SimpleDateFormat(HHmmss);
        SDFS[12] = new SimpleDateFormat(HHmm);
        SDFS[13] = new SimpleDateFormat(HH);
        // Non-lenient, so out-of-range fields such as "2020/02/30" fail this pattern instead of
        // rolling into March.
        for (int i = 0; i < SDFS.length; i++) {
            SDFS[i].setLenient(false);
        }
    }
    /*
     * ########## END - INITIALIZE ALL PATTERN DATE FORMAT ######
     */

    private DateUtil() {
    }

    /**
     * Create a Date object from a string by trying each predefined pattern in
     * turn
     * 
     * @param dateString
     *            the date string
     * @return the date, or null if no pattern matches
     */
    public static Date parseDate(String dateString) {
        Date date = null;
        for (int i = 0; i < SDFS.length; i++) {
            SimpleDateFormat sdf = SDFS[i];
            // A pattern matches only when it reads the whole string, so "10:30" is not taken as
            // the year 10 by yyyy and reaches HH:mm.
            ParsePosition position = new ParsePosition(0);
            // Lock on the shared formatter, because concurrent parse calls on one
            // SimpleDateFormat can corrupt its internal calendar.
            synchronized (sdf) {
                date = sdf.parse(dateString, position);
            }
            if (date == null || position.getIndex() < dateString.length()) {
                date = null;
                continue;
            } else {
                return date;
            }
        }
        // Reached when no pattern produced a date, so the result is null.
        return date;
    }

    /**
     * Create a Date object from an provided milli second
     * 
     * @param millisValue
     *            the specific milli second from which the Date is created
     * @return the date
     */
    public static Date parseDate(long millisValue) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(millisValue);
        return gregorianCalendar.getTime();
    }

    /**
     * Parse a Date object from a date, time and its format
     * 
     * @param strDate
     *            the date
     * @param strTime
     *            the time
     * @param parsePattern
     *            the format of date
     * @return the Date object
     */
    public static Date parseDate(String strDate, String strTime, String parsePattern) throws Exception {
        // Date and time are joined with one space, so parsePattern must use the same separator.
        // For example, "15/03/2024" and "09:30" need "dd/MM/yyyy HH:mm". Any parse failure becomes
        // an Exception with no message.
        if (strDate != null && strTime != null && parsePattern != null) {
            SimpleDateFormat sdf = threadLocal.get();
            Date date = null;
            try {
                sdf.applyPattern(parsePattern);
                date = sdf.parse(strDate + " " + strTime);
            } catch (ParseException e) {
                throw new Exception();
            }

            if (date != null) {
                return date;
            }
            throw new Exception();
        } else {
            throw new IllegalArgumentException("Date and Pattern must not be null");
        }
    }

    /**
     * Parse a Date object from the provided string with specific pattern
     * 
     * @param str
     *            the date as String
     * @param parsePattern
     *            the pattern to parse the date
     * @return the date as Date object
     */
    public static Date parseDate(String str, String parsePattern) {
        if (str != null && parsePattern != null) {
            // The per-thread formatter is non-lenient and keeps the last pattern applied, so
            // applyPattern must run before every parse or format.
            SimpleDateFormat sdf = threadLocal.get();
            Date date = null;
            try {
                sdf.applyPattern(parsePattern);
                date = sdf.parse(str);
            } catch (ParseException e) {
                // Unlike the three-argument overload, a string that does not match returns null
                // rather than throwing. Only null arguments throw.
                return null;
            }

            if (date != null) {
                return date;
            }
            return null;
        } else {
            throw new IllegalArgumentException("Date and pattern must not be null");
        }
    }

    /**
     * Get a date and timestamp as String with specific pattern
     * 
     * @param date
     *            the date as Date object
     * @param pattern
     *            the pattern to format
     * @return the string for date and timestamp
     */
    public static String dateToString(Date date, String pattern) {
        return convertDateToString(date, pattern);
    }

    /**
     * Get date string
     * 
     * @param date
     *            the date
     * @return the string for date
     */
    public static String dateOnlyToString(Date date) {
        return convertDateToString(date, yyyyMMdd);
    }

    /**
     * Get time string
     * 
     * @param date
     *            the date which has time
     * @return the string for time
     */
    public static String timeOnlyToString(Date date) {
        return convertDateToString(date, HHmmss);
    }

    /**
     * Internal method to get the string for date with the provided pattern
     * 
     * @param date
     *            the date
     * @param pattern
     *            the pattern to format date
     * @return the string for date
     */
    private static String convertDateToString(Date date, String pattern) {
        // A null date formats as "" rather than throwing; compareDateOnly relies on this.
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = threadLocal.get();
        sdf.applyPattern(pattern);
        return sdf.format(date);
    }

    /**
     * Compare 2 dates
     * 
     * @param beginDate
     *            the begin date
     * @param endDate
     *            the end date
     * @return 1 if beginDate is after endDate, 0 if equal, -1 if beginDate is
     *         before endDate
     */
    public static int compare(Date beginDate, Date endDate) {
        // A null date orders before any non-null date and two nulls are equal, so the result is
        // always -1, 0 or 1.
        if (beginDate != null && endDate != null) {
            long drTime = beginDate.getTime();
            long dfTime = endDate.getTime();

            if (drTime > dfTime) {
                return 1;
            } else if (drTime < dfTime) {
                return -1;
            } else {
                return 0;
            }
        } else if (beginDate != null) {
            return 1;
        } else if (endDate != null) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Compare 2 date with only date portion
     * 
     * @param beginDate
     *            the begin date
     * @param endDate
     *            the end date
     * @return 1 if beginDate is after endDate, 0 if equal, -1 if beginDate is
     *         before endDate
     */
    public static int compareDateOnly(Date beginDate, Date endDate) {
        // Formatting to yyyy/MM/dd and parsing back drops the time, giving midnight in the default
        // time zone. A null date becomes "", which fails to parse and yields null, so compare's
        // null ordering applies.
        Date compareBeginDate = parseDate(convertDateToString(beginDate, yyyyMMdd), yyyyMMdd);
        Date compareEndDate = parseDate(convertDateToString(endDate, yyyyMMdd), yyyyMMdd);

        return compare(compareBeginDate, compareEndDate);
    }

    /**
     * Get current date
     * 
     * @return the current date
     */
    public static Date getCurrentDate() {
        GregorianCalendar gc = new GregorianCalendar();
        // Every "current" method in this class takes its time from
        // DFWSystemTimeUtil.currentTimeMillis(), so they all follow that source.
        gc.setTimeInMillis(DFWSystemTimeUtil.currentTimeMillis());
        return gc.getTime();
    }

    /**
     * Get relative date to current date
     * 
     * @param relativeMinisecond
     *            the relative minisecond
     * @return the relative date to current date
     */
    public static Date getRelativeMinisecond(long relativeMinisecond) {
        return new Date(getCurrentDate().getTime() + relativeMinisecond);
    }

    /**
     * Get new date with relative minisecond from specific date
     * 
     * @param date
     *            the specific date to be relative with
     * @param relativeMinisecond
     *            the relative minisecond
     * @return the new date
     */
    public static Date getRelativeMinisecond(Date date, long relativeMinisecond) {
        return new Date(date.getTime() + relativeMinisecond);
    }

    /**
     * Get relative date to current date
     * 
     * @param relativeMinutes
     *            the relative minutes
     * @return the relative date to current date
     */
    public static Date getRelativeMinutes(double relativeMinutes) {
        // Fractional minutes are allowed: 1.5 gives 90000 ms. The cast to long truncates toward
        // zero, so any sub-millisecond part is dropped.
        return new Date(getCurrentDate().getTime() + ((long) (MINUTE * relativeMinutes)));
    }

    /**
     * Get new date with relative minutes from specific date
     * 
     * @param date
     *            the specific date to be relative with
     * @param relativeMinutes
     *            the relative minutes
     * @return the new date
     */
    public static Date getRelativeMinutes(Date date, double relativeMinutes) {
        return new Date(date.getTime() + ((long) (MINUTE * relativeMinutes)));
    }

    /**
     * Get relative date to current date
     * 
     * @param relativeHours
     *            the relative hours
     * @return the relative date to current date
     */
    public static Date getRelativeHour(double relativeHours) {
        return new Date(getCurrentDate().getTime() + ((long) (HOUR * relativeHours)));
    }

    /**
     * Get new date with relative hour from specific date
     * 
     * @param date
     *            the specific date to be relative with
     * @param relativeHours
     *            the relative hours
     * @return the new date
     */
    public static Date getRelativeHour(Date date, double relativeHours) {
        return new Date(date.getTime() + ((long) (HOUR * relativeHours)));
    }

    /**
     * Get relative date to current date
     * 
     * @param relativeDay
     *            the relative day
     * @return the relative date to current date
     */
    public static Date getRelativeDay(int relativeDay) {
        // Adds exactly 86,400,000 ms per day, so across a daylight-saving change the wall-clock
        // time shifts by an hour; getNextDate adds calendar days instead. DAY is long, so the
        // product is computed in long and does not overflow int.
        return new Date(getCurrentDate().getTime() + (DAY * relativeDay));
    }

    /**
     * Get new date with relative day from specific date
     * 
     * @param date
     *            the specific date to be relative with
     * @param relativeDay
     *            the relative day
     * @return the new date.
     */
    public static Date getRelativeDay(Date date, int relativeDay) {
        return new Date(date.getTime() + (DAY * relativeDay));
    }

    /**
     * The result is in milliseconds and positive when toTime is later. Either argument being null
     * throws SystemException.
     */
    public static long getDistanceTime(Date fromTime, Date toTime) {
        if (fromTime != null && toTime != null) {
            return toTime.getTime() - fromTime.getTime();
        } else {
            throw new SystemException("The " + "fromTime" + " and " + "toTime"
                    + " argument must be not null.");
        }
    }

    /**
     * Only day, month and year are set, so the time of day is the current one. month is 1-based:
     * getDate(15, 3, 2024) is 15 March 2024. The calendar is lenient, so day 32 rolls into the
     * next month.
     */
    public static Date getDate(int days, int month, int year) {
        GregorianCalendar gc = new GregorianCalendar();

        gc.set(Calendar.DAY_OF_MONTH, days);
        gc.set(Calendar.MONTH, month - 1);
        gc.set(Calendar.YEAR, year);
        return gc.getTime();
    }

    public static Date getDateTime(String days, String month, String year, String hh, String mm) {
        GregorianCalendar gc = new GregorianCalendar();

        // Set value for minute
        gc.set(Calendar.MINUTE, Integer.parseInt(mm));

        // Set value for hour
        int hour = Integer.parseInt(hh);
        // Converts a 0–23 hour into AM_PM plus the 0–11 HOUR field: 15 becomes PM with HOUR 3, and
        // 0 stays AM with HOUR 0. Seconds and milliseconds keep the current time's values.
        // Non-numeric strings throw NumberFormatException.
        if (hour > 11) {
            gc.set(Calendar.AM_PM, Calendar.PM);
            hour -= 12;
        } else {
            gc.set(Calendar.AM_PM, Calendar.AM);
        }
        gc.set(Calendar.HOUR, hour);

        gc.set(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
        gc.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        gc.set(Calendar.YEAR, Integer.parseInt(year));
        return gc.getTime();
    }

    /**
     * To check whether the dateInput String is a date with format datePattern
     * 
     * @param dateInput
     *            the date string checked
     * @param datePattern
     *            the pattern to check
     * @return true if the dateInput String is a date with format datePattern,
     *         false otherwise
     */
    public static boolean isDateFormat(String dateInput, String datePattern) {
        if (dateInput == null || datePattern == null) {
            return false;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        Date parseDate;

        try {
            parseDate = dateFormat.parse(dateInput);
        } catch (ParseException e) {
            return false;
        }

        // The round trip rejects input that the lenient parser accepts but normalises. "1/2/2020"
        // and "31/02/2020" both parse with dd/MM/yyyy, but they format back as "01/02/2020" and
        // "02/03/2020", so both return false. A new formatter per call needs no locking.
        if (!dateFormat.format(parseDate).equals(dateInput)) {
            return false;
        }
        return true;
    }

    /**
     * Return the next date with the given number of days from specific date
     * 
     * @param days
     *            the number of days will be add to this date
     * @param date
     *            the starting date
     * @return the next date
     */

    public static Date getNextDate(int days, Date date) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Calendar addition keeps the wall-clock time across daylight-saving changes, unlike
        // getRelativeDay.
        gc.add(Calendar.DAY_OF_MONTH, days);
        return gc.getTime();
    }

    /**
     * Get the current date with desired format
     * 
     * @param datePattern
     *            the desired format
     * @return the current date
     */
    public static String getCurrentDateWithFormat(String datePattern) {
        Date currentDate = getCurrentDate();
        return convertDateToString(currentDate, datePattern);
    }

    /**
     * Get the {@link Calendar} which representing for current time
     * 
     * @return the {@link Calendar} of current time
     */
    public static Calendar getCurrentCalendar() {
        Calendar calendar = Calendar.getInstance();
        // The calendar's own current time is replaced by getCurrentDate, so it follows the same
        // clock as the rest of the class.
        calendar.setTimeInMillis(getCurrentDate().getTime());
        return calendar;
    }

    /**
     * Get the {@link Calendar} which representing for current time with
     * specified Locale
     * 
     * @param aLocale
     *            desired locale
     * @return the {@link Calendar} of current time
     */
    public static Calendar getCurrentCalendar(Locale aLocale) {
        Calendar calendar = Calendar.getInstance(aLocale);
        calendar.setTimeInMillis(getCurrentDate().getTime());
        return calendar;
    }

    /**
     * Get the {@link Calendar} which representing for current time with
     * specified TimeZone
     * 
     * @param zone
     *            desired time zone
     * @return the {@link Calendar} object
     */
    public static Calendar getCurrentCalendar(TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(getCurrentDate().getTime());
        return calendar;
    }

    /**
     * Get the {@link Calendar} which representing for current time with
     * specified TimeZone and Locale
     * 
     * @param zone
     *            the time zone
     * @param aLocale
     *            the locale
     * @return the {@link Calendar} object
     */
    public static Calendar getCurrentCalendar(TimeZone zone, Locale aLocale) {
        Calendar calendar = Calendar.getInstance(zone, aLocale);
        calendar.setTimeInMillis(getCurrentDate().getTime());
        return calendar;
    }

    /**
     * Check whether the input String is weekend or not
     * 
     * @param strDate
     *            input date String
     * @return true if string is weekend otherwise false
     */
    public static boolean isWeekenday(String strDate) {
        // Parsed with the SDFS patterns. A string none of them matches gives null, so the result
        // is false.
        Date date = parseDate(strDate);
        return isWeekenday(date);
    }

    /**
     * Check whether the input Date is weekend or not
     * 
     * @param date
     *            input date
     * @return true if date is weekend otherwise false
     */
    public static boolean isWeekenday(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            return false;
        }

        calendar.setTime(date);
        // The day of week is taken in the default time zone.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return true;
        } else {
            return false;
        }
    }

    public static int getDay(Date inputDate) {
        return getCalendarInstance(inputDate).get(Calendar.DAY_OF_MONTH);
    }

    /* Month is zero-based, as in Calendar */
    public static int getMonth(Date inputDate) {
        return getCalendarInstance(inputDate).get(Calendar.MONTH);
    }

    public static int getYear(Date inputDate) {
        return getCalendarInstance(inputDate).get(Calendar.YEAR);
    }

    public static int getHour(Date inputDate) {
        // Calendar.HOUR is the 12-hour field, 0–11, so 15:00 gives 3.
        return getCalendarInstance(inputDate).get(Calendar.HOUR);
    }

    public static int getMinute(Date inputDate) {
        return getCalendarInstance(inputDate).get(Calendar.MINUTE);
    }

    public static int getSecond(Date inputDate) {
        return getCalendarInstance(inputDate).get(Calendar.SECOND);
    }

    public static int getMilliSecond(Date inputDate) {
        return getCalendarInstance(inputDate).get(Calendar.MILLISECOND);
    }

    public static Calendar getCalendarInstance(Date inputDate) {
        // Uses the default time zone and locale, so all the field accessors above read their
        // values in that zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        return cal;
    }

    /**
     * Return the lunar date in string pattern dd/MM/yyyy
     * 
     * @param inputDate
     *            the solar date
     * @return the lunar date as string
     */
    public static String getLunarDateString(Date inputDate) {
        // The solar date is passed as a dd/MM/yyyy string; a null date becomes "".
        return LunarCalendarUtil.getLunarDate(convertDateToString(inputDate, yyyyMMdd3));
    }

    /**
     * Return the lunar date in pattern dd/MM/yyyy
     * 
     * @param inputDate
     *            the solar date
     * @return the lunar date as Date object
     */
    public static Date getLunarDate(Date inputDate) {
        String lunarDate = LunarCalendarUtil.getLunarDate(convertDateToString(inputDate, yyyyMMdd3));
        // The converted string is read back as dd/MM/yyyy, and any other form yields null.
        return parseDate(lunarDate, yyyyMMdd3);
    }

}
