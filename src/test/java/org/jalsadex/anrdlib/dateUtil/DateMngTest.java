/*
 * Robolectric tests of DateMng calendar arithmetic on dates built by DateFactory: month moves,
 * month ends under the leap-year rules, day counts across February and rejected input.
 */
package org.jalsadex.anrdlib.dateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateMngTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Starts at day 1 of the month and moves to its last day, returning the yyyy/MM/dd text.
     */
    private String lastDay(String year, int month) {
        DateMng d = DateFactory.createDate(year, month, 1, ctx);
        d.moveToLastDayOfMonth();
        return d.toString();
    }

    @Test
    public void movesKeepMonthEndsAndLeapYears() throws Exception {
        // January 31 plus one month clamps to February 29 in leap year 2024 instead of spilling
        // into March.
        assertEquals("2024/02/29", DateFactory.createDate("2024/01/31", ctx).getNextMonthDate().toString());
        assertEquals("2023/02/28", DateFactory.createDate("2023/03/31", ctx).getPreviousMonthDate().toString());
        assertEquals("2023/12/31", DateFactory.createDate("2024/01/31", ctx).getPreviousMonthDate().toString());
        // 1900 is not a leap year, because a century year must be divisible by 400; 2000 is a leap
        // year.
        assertEquals("1900/02/28 2000/02/29 2024/04/30", lastDay("1900", 2) + " " + lastDay("2000", 2) + " " + lastDay("2024", 4));
        DateMng d = DateFactory.createDate("2024/02/28", ctx);
        d.addDays(2);
        assertEquals("2024/03/01", d.toString());
        // The year back from 2024/03/01 spans February 29, so 366 days lands on 2023/03/01.
        d.subDays(366);
        assertEquals("2023/03/01", d.toString());
        assertThrows(ExceptionAnrdAcunt.class, () -> DateFactory.createDate("2023/02/29", ctx));
        assertThrows(ExceptionAnrdAcunt.class, () -> DateFactory.createDate("31/01/2024", ctx));
    }
}
