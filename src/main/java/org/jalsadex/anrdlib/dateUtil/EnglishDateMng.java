/*
 * Wraps one GregorianCalendar. The text constructor accepts only yyyy/MM/dd, with Latin or Persian
 * digits. addDays, subDays and the move methods change the held calendar in place, while the
 * month-step methods return new instances built from a copy.
 */
package org.jalsadex.anrdlib.dateUtil;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.jalsadex.anrdlib.R;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.jalsadex.anrdlib.util.ToolsLib;

/**
 * DateMng on the Gregorian calendar.
 */
public class EnglishDateMng extends DateMng {
    private final GregorianCalendar cal;

    EnglishDateMng(GregorianCalendar cal) {
        this.cal = cal;
    }

    /**
     * Parses "yyyy/MM/dd"; any other text, or a day the calendar does not have, throws.
     */
    public EnglishDateMng(String date, Context context) throws ExceptionAnrdAcunt {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        f.setLenient(false);
        // Digits are converted to Latin first; null becomes "" and then fails the pattern below.
        String d = date == null ? "" : ToolsLib.toEngNumbers(date).trim();
        cal = new GregorianCalendar();
        try {
            // The regex fixes the shape: four digits for the year, and one or two each for month
            // and day. Non-lenient parsing then rejects days that do not exist, such as month 2
            // day 30. Any failure is rethrown as libInvalidDate with the original text appended.
            if (!d.matches("\\d{4}/\\d{1,2}/\\d{1,2}"))
                throw new IllegalArgumentException();
            cal.setTime(f.parse(d));
        } catch (Exception e) {
            throw new ExceptionAnrdAcunt(context.getString(R.string.libInvalidDate) + " " + date);
        }
    }

    public long getMilliTickCount() {
        return cal.getTimeInMillis();
    }

    @Override
    public String toString() {
        // Calendar month index 2 prints as 03, and %02d pads day 7 to 07.
        return String.format(Locale.US, "%04d/%02d/%02d", cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public String getDayName() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(cal.getTime());
    }

    @Override
    public int getY() {
        return cal.get(Calendar.YEAR);
    }

    @Override
    public void addDays(int days) {
        cal.add(Calendar.DAY_OF_MONTH, days);
    }

    @Override
    public void subDays(int days) {
        cal.add(Calendar.DAY_OF_MONTH, -days);
    }

    @Override
    public void moveToFirstDayOfMonth() {
        cal.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    public void moveToLastDayOfMonth() {
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public DateMng getNextMonthDate() {
        return addMonths(1);
    }

    @Override
    public DateMng getPreviousMonthDate() {
        return addMonths(-1);
    }

    private DateMng addMonths(int months) {
        // Working on a clone leaves this date unchanged. Adding one month to day 31 lands on day
        // 30 of a 30-day month, since Calendar.add clamps the day.
        GregorianCalendar c = (GregorianCalendar) cal.clone();
        c.add(Calendar.MONTH, months);
        return new EnglishDateMng(c);
    }
}
