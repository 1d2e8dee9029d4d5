package ilia.anrdAcunt.ui;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.merchantaccounting.expmng.ui";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "expenseMerchant";
    public static final String FLAVOR_app = "expense";
    public static final String FLAVOR_edition = "merchant";
}
