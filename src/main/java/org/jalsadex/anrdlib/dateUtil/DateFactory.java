/*
 * Builds every DateMng as an EnglishDateMng: today, a parsed text, or a year, month and day.
 */
package org.jalsadex.anrdlib.dateUtil;

import android.content.Context;

import java.util.GregorianCalendar;

import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;

public class DateFactory {
    public static DateMng createDate(Context context) {
        // Only year, month and day are copied, so the result sits at midnight.
        GregorianCalendar c = new GregorianCalendar();
        return new EnglishDateMng(new GregorianCalendar(c.get(GregorianCalendar.YEAR),
                c.get(GregorianCalendar.MONTH), c.get(GregorianCalendar.DAY_OF_MONTH)));
    }

    public static DateMng createDate(String date, Context context) throws ExceptionAnrdAcunt {
        return new EnglishDateMng(date, context);
    }

    /**
     * Month 1 to 12; a day past the month's end moves into the next month.
     */
    public static DateMng createDate(String year, int month, int day, Context context) {
        // Calendar months start at 0, hence month - 1; day 31 of month 4 becomes day 1 of month 5.
        return new EnglishDateMng(new GregorianCalendar(Integer.parseInt(year), month - 1, day));
    }
}
