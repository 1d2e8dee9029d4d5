/*
 * Recomputes an inventory item's buy price as a weighted average after a stock change and writes
 * it straight to the inventory table. With a positive initial count the price is
 * (initCount*initPrice + currCountDiff*oldPrice) / (initCount + currCountDiff*oldCount). For
 * example, 10 units at 5, diff 2, oldPrice 6 and oldCount 1 give 62/12, about 5.17 after rounding
 * to the money digits.
 */
package ilia.anrdAcunt.invenPriceUpdate;

import ilia.anrdAcunt.util.PrefMng;
import ilia.anrdAcunt.util.Tools;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.ArticleDef;
import org.jalsadex.anrdlib.logical.IUpdatePrice;

public class UpdatePriceAvg implements IUpdatePrice {
	public void updatePrice(String inventoryId, double oldPrice,double oldCount,
			double currCountDiff) {
		ArticleDef articleDef=ArticleDef.createArticle(inventoryId);
		final double initCount = articleDef.getInitCount_double(); 
		final double initPrice =articleDef.getBuyPrice_double();
		String strCalcQuery;
		// Without an initial stock the price is simply oldPrice divided by oldCount.
		if (initCount <= 0) {
			strCalcQuery = "update inventory set  priceBuy = "
					+ Tools.round(oldPrice / oldCount,
							PrefMng.getRoundDigitsMoney())
					+ " where inventory._id = " + inventoryId;
		} else {
			strCalcQuery = "update inventory set  priceBuy = "
					+ Tools.round(
							(initCount * initPrice + currCountDiff * oldPrice)
									/ (initCount + currCountDiff * oldCount),
							PrefMng.getRoundDigitsMoney())
					+ " where inventory._id = " + inventoryId;
		}
		DBConn.getWritableDB().execSQL(strCalcQuery);
	}
}
