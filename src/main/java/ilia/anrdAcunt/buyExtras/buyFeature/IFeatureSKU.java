package ilia.anrdAcunt.buyExtras.buyFeature;

public interface IFeatureSKU {
    /** The subscriptions that open cloud backup (and the full version). */
    String[] SKU_SUBS_CLOUD_BK = {"monthlyexpenseapp", "yearlyexpenseapp"};
}
