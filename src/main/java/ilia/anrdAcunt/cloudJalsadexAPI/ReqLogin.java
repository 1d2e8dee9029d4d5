/*
 * Posts a user id and password to the login endpoint as JSON. The constructor validates at once,
 * so an empty or null password throws ExceptionAnrdAcunt before the task can be executed. Any
 * status other than SUCCESS shows the login error as a long toast.
 */
package ilia.anrdAcunt.cloudJalsadexAPI;

import android.content.Context;
import android.widget.Toast;

import ilia.anrdAcunt.ui.R;

import java.io.OutputStream;

import org.json.JSONException;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;

/**
 * Checks a user id and the password the server sent; loginSucceeded is called only when the server accepts them.
 */
public abstract class ReqLogin extends ReqMaker {
    private final String userId;
    private final String pass;

    public ReqLogin(Context ctx, String userId, String pass) throws Exception {
        super(ctx, IMobServices.PHP_LIB_URL + "/mobile-login.php");
        this.userId = userId;
        this.pass = pass;
        // Runs only after both fields are set, because the check reads pass.
        validateInputs();
    }

    @Override
    protected void writeRequestBody(OutputStream os) throws Exception {
        writeJSON(os, "userId", userId, "pass", pass);
    }

    @Override
    protected void analyzeResponse() throws JSONException {
        if (jsonResponse.getString("status").equals("SUCCESS")) {
            loginSucceeded();
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.errLogin), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void validateInputs() throws Exception {
        if (pass == null || pass.length() == 0) {
            throw new ExceptionAnrdAcunt(ctx.getString(R.string.strNoPass));
        }
    }

    protected abstract void loginSucceeded();
}
