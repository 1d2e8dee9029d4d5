package ilia.anrdAcunt.kpay;

import android.content.Context;
import android.text.TextUtils;

import ilia.anrdAcunt.cloudJalsadexAPI.IMobServices;
import ilia.anrdAcunt.cloudJalsadexAPI.ReqMaker;

import java.io.OutputStream;

/**
 * Asks the server for the prices of the features (all of them when none are given): status SUCCESS and details, each
 * with feature, productName, price, priceNum and priceCurr.
 */
public abstract class ReqFeaturesDet extends ReqMaker {
    private final String userId;
    private final String pass;
    private final String[] features;

    public ReqFeaturesDet(Context ctx, String userId, String pass, String[] features) {
        super(ctx, IMobServices.PHP_LIB_URL + "/features-details.php");
        this.userId = userId;
        this.pass = pass;
        this.features = features;
    }

    @Override
    protected void writeRequestBody(OutputStream os) throws Exception {
        writeJSON(os, "userId", userId, "pass", pass,
                "features", features == null ? "" : TextUtils.join(",", features));
    }

    @Override
    protected void validateInputs() {
    }
}
