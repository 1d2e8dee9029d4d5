/*
 * Checks UpdatePriceAvg.updatePrice against two inventory rows, one holding 10 in stock and one
 * holding none. The results, 1600 / 15 = 106.67 and 100 / 3 = 33.33, come back rounded to two
 * places and are read in row order through group_concat; the ids "1" and "2" are those of the two
 * inserted rows.
 */
package ilia.anrdAcunt.invenPriceUpdate;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.jalsadex.anrdlib.db.DBConn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePriceAvgTest {
    @Test
    public void updatePriceAveragesWithStockAndDividesWithout() {
        SQLiteDatabase db = DBConn.getWritableDB();
        db.execSQL("insert into inventory(initCount, priceBuy) values (10, 100), (0, 50)");
        // (10 * 100 + 5 * 120) / (10 + 5 * 1) and, with no stock, 100 / 3
        new UpdatePriceAvg().updatePrice("1", 120, 1, 5);
        new UpdatePriceAvg().updatePrice("2", 100, 3, 2);
        assertEquals("106.67 33.33", DatabaseUtils.stringForQuery(db, "select group_concat(priceBuy, ' ') from inventory", null));
    }
}
