// Replacement for the B4X library DateUtils (b4a.example.dateutils): a small replacement written for this project,
// periods on java.util.Calendar.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import java.util.Calendar;

public class dateutils {
    public static class _period {
        public int Years, Months, Days, Hours, Minutes, Seconds;
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};

    private static long add(long t, int[] v) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        for (int i = 0; i < FIELDS.length; i++) c.add(FIELDS[i], v[i]);
        return c.getTimeInMillis();
    }

    // counts whole units from the first field on, each field as many as fit before the end
    private static _period between(long start, long end, int first) {
        int sign = end < start ? -1 : 1;
        int[] v = new int[FIELDS.length];
        for (int i = first; i < FIELDS.length; i++) {
            do v[i] += sign; while (sign * (end - add(start, v)) >= 0);
            v[i] -= sign;
        }
        _period p = new _period();
        p.Years = v[0]; p.Months = v[1]; p.Days = v[2]; p.Hours = v[3]; p.Minutes = v[4]; p.Seconds = v[5];
        return p;
    }

    public static long _addperiod(BA ba, long ticks, _period p) {
        return add(ticks, new int[]{p.Years, p.Months, p.Days, p.Hours, p.Minutes, p.Seconds});
    }

    public static _period _periodbetween(BA ba, long start, long end) { return between(start, end, 0); }

    public static _period _periodbetweenindays(BA ba, long start, long end) { return between(start, end, 2); }

    public static long _setdate(BA ba, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    public static String _tickstostring(BA ba, long ticks) { return DateTime.Date(ticks) + " " + DateTime.Time(ticks); }
}
