/*
 * Date helpers built on shared static SimpleDateFormat instances in the default locale and time
 * zone. isToday and isYesterday compare calendar-day strings rather than millisecond spans.
 * getTodayStartMillis rebuilds local midnight by formatting and then re-parsing, and getHourOfDay
 * reads the hour from a Calendar.
 */
package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static SimpleDateFormat dateFormat;
    public static SimpleDateFormat dateTimeFormat;
    public static SimpleDateFormat shortFormat;
    public static SimpleDateFormat minuteFormat;
    static {
        new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("yyyy年MM月dd日");
        new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        new SimpleDateFormat("yyyy/MM/dd");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        new SimpleDateFormat("HH:mm");
        shortFormat = new SimpleDateFormat("MM/dd/yyyy/HH:mm");
        new SimpleDateFormat("yyyyMMdd");
        minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        new SimpleDateFormat("MM-dd");

        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    public static boolean isToday(long timeMillis) {
        // Day strings compare calendar dates, so 23:59 and 00:01 of the next day count as
        // different days though two minutes apart.
        String today = formatDate(System.currentTimeMillis(), dateFormat);
        String date = formatDate(timeMillis, dateFormat);
        return today.equals(date);
    }

    public static boolean isYesterday(long timeMillis) {
        final String date = formatDate(timeMillis, dateFormat);
        // Formats now minus 86,400,000 ms and compares that day string with the given time's.
        final String yesterday = formatDate(System.currentTimeMillis() - (24 * 60 * 60 * 1000), dateFormat);
        return date.equals(yesterday);
    }

    public static String formatDate(long timeMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeMillis));
    }

    public static long getTodayStartMillis() {
        String time;
        time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // Appends midnight to today's date string so parsing it back yields the start of the local
        // day.
        time = time + " 00:00:00";

        // Fallback: if parsing fails, the current time is returned instead of midnight.
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    // 单位：毫秒
    public static int getHourOfDay(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The result runs from 0 to 23, in the device's default time zone.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
