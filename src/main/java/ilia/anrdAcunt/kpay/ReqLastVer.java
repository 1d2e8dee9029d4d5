/*
 * Sends a single app field, taken from PrefMng.getPOSLastVerQuery, to the last-ver service.
 * Reading the reply is left to a subclass, since analyzeResponse is not implemented here.
 */
package ilia.anrdAcunt.kpay;

import android.content.Context;

import ilia.anrdAcunt.cloudJalsadexAPI.IMobServices;
import ilia.anrdAcunt.cloudJalsadexAPI.ReqMaker;
import ilia.anrdAcunt.util.PrefMng;

import java.io.OutputStream;

/**
 * Asks the server for the latest version ("v") of this app.
 */
public abstract class ReqLastVer extends ReqMaker {

    public ReqLastVer(Context ctx) {
        super(ctx, IMobServices.PHP_LIB_URL + "/last-ver.php");
    }

    @Override
    protected void writeRequestBody(OutputStream os) throws Exception {
        writeJSON(os, "app", PrefMng.getPOSLastVerQuery());
    }

    @Override
    protected void validateInputs() {
    }
}
