/*
 * Builds a subs-check request from the constructor's fields and sends them as JSON. The reply's
 * status text is then sent to one of four abstract callbacks that a subclass implements.
 */
package ilia.anrdAcunt.kpay;

import android.content.Context;
import android.text.TextUtils;

import ilia.anrdAcunt.cloudJalsadexAPI.IMobServices;
import ilia.anrdAcunt.cloudJalsadexAPI.ReqMaker;

import java.io.OutputStream;

import org.json.JSONException;

/**
 * Asks the server whether the user holds one of the features: status LOGIN_ERROR, ACTIVE (with feature and
 * purchaseDate "yyyyMMdd"), SHOULD_BUY, or another status text.
 */
public abstract class ReqActSubs extends ReqMaker {
    private final String userId;
    private final String pass;
    /**
     * Sent as one comma-joined text, and null sends an empty text; for two features A and B the
     * field is "A,B".
     */
    private final String[] features;
    private final String devId;

    public ReqActSubs(Context ctx, String userId, String pass, String[] features, String devId) {
        super(ctx, IMobServices.PHP_LIB_URL + "/subs-check.php");
        this.userId = userId;
        this.pass = pass;
        this.features = features;
        this.devId = devId;
    }

    @Override
    protected void writeRequestBody(OutputStream os) throws Exception {
        writeJSON(os, "userId", userId, "pass", pass, "devId", devId,
                "features", features == null ? "" : TextUtils.join(",", features));
    }

    @Override
    protected void analyzeResponse() throws JSONException {
        // A reply with no status makes getString throw JSONException, so none of the four
        // callbacks runs.
        String status = jsonResponse.getString("status");
        if (status.equals("LOGIN_ERROR")) {
            loginError();
        } else if (status.equals("ACTIVE")) {
            activateFeature();
        } else if (status.equals("SHOULD_BUY")) {
            shouldBuy();
        } else {
            // Any status other than the three known texts, matched case-sensitively, lands here,
            // including an empty one.
            otherErrors();
        }
    }

    @Override
    protected void validateInputs() {
    }

    protected abstract void loginError();

    protected abstract void activateFeature();

    protected abstract void shouldBuy();

    protected abstract void otherErrors() throws JSONException;
}
