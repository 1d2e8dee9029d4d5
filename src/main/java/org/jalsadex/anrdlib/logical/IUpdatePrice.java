/*
 * A single callback that receives an inventory id with an old price, an old count and a change in
 * count.
 */
package org.jalsadex.anrdlib.logical;

public interface IUpdatePrice {
    void updatePrice(String inventoryId, double oldPrice, double oldCount, double currCountDiff);
}
