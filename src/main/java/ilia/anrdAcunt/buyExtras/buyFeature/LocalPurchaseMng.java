package ilia.anrdAcunt.buyExtras.buyFeature;

import android.content.Context;

public class LocalPurchaseMng extends LocalPurchaseMngComm {

    /**
     * The base (full) version is open while a subscription is unexpired.
     */
    public static boolean isBaseVerPurchased(Context ctx) {
        return FeatureMng.isPurchaseAcive(ctx, IFeatureSKU.SKU_SUBS_CLOUD_BK);
    }
}
