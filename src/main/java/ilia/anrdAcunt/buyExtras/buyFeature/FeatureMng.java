/*
 * Keeps an absolute expiry time per sku in private shared preferences, under the sku as key.
 * isPurchaseAcive compares those times with now, getDurationLong gives a subscription's length,
 * and the add and remove methods write or delete one entry.
 */
package ilia.anrdAcunt.buyExtras.buyFeature;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Purchased skus and the time (epoch milliseconds) each one expires, kept on the device.
 */
public class FeatureMng {
    private static final String PREF_NAME = "FeatureMng.INVENTORY";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True while one of the skus is unexpired.
     */
    public static boolean isPurchaseAcive(Context ctx, String[] skus) {
        for (String sku : skus) {
            // A sku never stored reads 0, so it counts as expired; the time must be strictly later
            // than now.
            if (prefs(ctx).getLong(sku, 0) > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    public static long getDurationLong(String sku) {
        if (sku.equals("monthlyexpenseapp")) {
            // 31 days is 2,678,400,000 ms and 366 days is 31,622,400,000 ms; DAY is long, so the
            // product is computed in long.
            return 31 * DAY;
        } else if (sku.equals("yearlyexpenseapp")) {
            return 366 * DAY;
        }
        throw new IllegalArgumentException("Unknown sku: " + sku);
    }

    public static void addToInventoryLong(Context ctx, String sku, long expiry) {
        prefs(ctx).edit().putLong(sku, expiry).commit();
    }

    public static void removeFromInventoryLong(Context ctx, String sku) {
        prefs(ctx).edit().remove(sku).commit();
    }
}
