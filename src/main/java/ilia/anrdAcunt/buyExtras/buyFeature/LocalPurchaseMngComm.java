/*
 * Holds one shared constant, MAX_RECORDS_DEMO, set to 50.
 */
package ilia.anrdAcunt.buyExtras.buyFeature;

public class LocalPurchaseMngComm {
    public static final int MAX_RECORDS_DEMO = 50;
}
