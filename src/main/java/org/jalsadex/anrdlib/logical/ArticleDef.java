/*
 * Reads the opening count and buy price of one inventory row into an object with no setters. Its
 * values change only by calling createArticle again.
 */
package org.jalsadex.anrdlib.logical;

import android.database.Cursor;

import org.jalsadex.anrdlib.R;
import org.jalsadex.anrdlib.db.DBConn;

/**
 * An inventory row's opening count and buy price.
 */
public class ArticleDef {
    private double initCount;
    private double priceBuy;

    /**
     * IllegalArgumentException when no inventory row has this id.
     */
    public static ArticleDef createArticle(String id) {
        // Both columns default to 0 in the schema, so a stored row always yields numbers. The
        // cursor is closed by try-with-resources.
        try (Cursor c = DBConn.getWritableDB().rawQuery("select initCount, priceBuy from inventory where _id = ?", new String[]{id})) {
            if (!c.moveToFirst())
                throw new IllegalArgumentException(DBConn.getContext().getString(R.string.libArticleNotFound));
            ArticleDef a = new ArticleDef();
            a.initCount = c.getDouble(0);
            a.priceBuy = c.getDouble(1);
            return a;
        }
    }

    public double getInitCount_double() { return initCount; }

    public double getBuyPrice_double() { return priceBuy; }
}
