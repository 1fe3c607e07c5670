/*
 * Supplies the current time in several forms: a Date, a UTC Calendar, wall-clock millis shifted to
 * local time, and time since boot.
 */
package app.device;

import android.os.SystemClock;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Simple facade around some Java / Android time classes.
 */
public final class Clock {

    public Date now() {
        return new Date();
    }

    public Calendar utcCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.setTime(new Date());
        return c;
    }

    public long localTimeMillis() {
        Date now = new Date();
        TimeZone z = TimeZone.getDefault();
        // The offset includes daylight saving at this instant; in a zone at UTC+2 it adds
        // 7,200,000 ms.
        int offset = z.getOffset(now.getTime());
        return now.getTime() + offset;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
