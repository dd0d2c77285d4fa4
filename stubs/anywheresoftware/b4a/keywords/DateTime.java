// Replacement for B4A's DateTime keyword (anywheresoftware.b4a.keywords.DateTime): a small replacement written for
// this project. Ticks are milliseconds since 1970; formats are SimpleDateFormat patterns (B4A's defaults).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    /**
     * Time here defaults to HH:mm:ss, unlike B4A, whose default TimeFormat is hh:mm a; Time and
     * TimeParse use this pattern until setTimeFormat replaces it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy"), timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static void setDateFormat(String pattern) { dateFormat = new SimpleDateFormat(pattern); }
    public static void setTimeFormat(String pattern) { timeFormat = new SimpleDateFormat(pattern); }
    public static long getNow() { return System.currentTimeMillis(); }
    public static String Date(long ticks) { return dateFormat.format(new java.util.Date(ticks)); }
    public static String Time(long ticks) { return timeFormat.format(new java.util.Date(ticks)); }
    public static long DateParse(String date) throws ParseException { return dateFormat.parse(date).getTime(); }
    // the time of day of the text, on today's date
    public static long TimeParse(String time) throws ParseException {
        Calendar t = cal(timeFormat.parse(time).getTime()), c = Calendar.getInstance();
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) c.set(f, t.get(f));
        return c.getTimeInMillis();
    }
    private static Calendar cal(long ticks) { Calendar c = Calendar.getInstance(); c.setTimeInMillis(ticks); return c; }
    public static int GetYear(long ticks) { return cal(ticks).get(Calendar.YEAR); }
    public static int GetMonth(long ticks) { return cal(ticks).get(Calendar.MONTH) + 1; }
    public static int GetDayOfMonth(long ticks) { return cal(ticks).get(Calendar.DAY_OF_MONTH); }
}
