/*
 * Abstract password request to mobile-pass-request.php. The constructor stores the id, the name
 * and the email flag, then validateInputs throws on bad input before any request exists.
 * writeRequestBody posts the data as form text carrying URL-encoded JSON plus the app language.
 * analyzeResponse reads dbStatus and smsStatus and calls the subclass's passwordSent only when
 * both succeed; otherwise it toasts a summary.
 */
package ilia.anrdAcunt.cloudJalsadexAPI;

import android.content.Context;
import android.util.JsonWriter;
import android.widget.Toast;

import ilia.anrdAcunt.ui.R;

import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URLEncoder;

import org.json.JSONException;
import org.jalsadex.anrdlib.multiLang.LangMngLib;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;

public abstract class ReqPass extends ReqMaker {
    private String userId;
    private String personName;
    private boolean onlyAcceptEmail;

    public ReqPass(Context ctx, String userId, String pName, boolean onlyAcceptEmail) throws Exception {
        super(ctx, IMobServices.PHP_LIB_URL + "/mobile-pass-request.php");
        this.userId = userId;
        personName = pName;
        this.onlyAcceptEmail = onlyAcceptEmail;

        // Runs after the fields are assigned, so a caller gets an exception from the constructor
        // instead of an invalid request object.
        validateInputs();
    }

    @Override
    protected void writeRequestBody(OutputStream os) throws Exception {
        StringWriter strWriter = new StringWriter();
        JsonWriter jWriter = new JsonWriter(strWriter);

        jWriter.beginObject();

        jWriter.name("userId");
        jWriter.value(userId);

        jWriter.name("pname");
        jWriter.value(personName);

        jWriter.endObject();
        // Flushed and closed so the whole object is in strWriter before it is read.
        jWriter.flush();
        jWriter.close();

        // The body is form-style text with URL-encoded JSON, e.g.
        // userInfo=%7B%22userId%22%3A%22…%22%2C%22pname%22%3A%22…%22%7D&lang=…
        String str = "userInfo=" + URLEncoder.encode(strWriter.toString(), "UTF-8") + "&lang=" + LangMngLib.getAppLang(ctx);

        // Encoded as UTF-8 to match the charset used by URLEncoder.
        os.write(str.getBytes("UTF-8"));
        os.flush();
    }

    @Override
    protected void analyzeResponse() throws JSONException {
        String dbStatus = jsonResponse.getString("dbStatus");

        String response = "";

        if(dbStatus.equals("INSERTED")) {
            response += "Inserted\n";
        } else if(dbStatus.equals("UPDATED")) {
            response += "Updated\n";
        } else {
            response += "DB error\n";
        }

        String smsStatus = jsonResponse.getString("smsStatus");

        // The summary gets two lines, for example "Updated\nSms error", appended to the error
        // toast below.
        response += smsStatus.equals("SMS_SENT") ? "Sms sent" : "Sms error";

        // Success needs an INSERTED or UPDATED database status together with SMS_SENT; any other
        // combination only shows the toast.
        if((dbStatus.equals("INSERTED") || dbStatus.equals("UPDATED")) && smsStatus.equals("SMS_SENT")) {
            passwordSent();
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.errLogin) + "\n" +
                            ctx.getString(R.string.strKChkUserId) + "\n" + response,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void validateInputs() throws Exception {
        // The flag selects only which message set is shown; the format check below passes an id
        // that is either a valid email or a valid mobile.
        String strNoUserId = ctx.getString(!onlyAcceptEmail ? R.string.strNoUserId : R.string.strNoUserId_onlyEmail);
        String strUserIdExceeded = ctx.getString(!onlyAcceptEmail ? R.string.strUserIdExceeded : R.string.strUserIdExceeded_email);
        String strWrongUserId = ctx.getString(!onlyAcceptEmail ? R.string.strWrongUserId : R.string.strWrongUserId_email);
        
        // The checks run in order: empty id, id over 50 characters, bad format, empty name, then
        // name over 30 characters. The first failure is the one reported.
        if(userId == null || userId.length() == 0) {
            throw new ExceptionAnrdAcunt(strNoUserId);
        }

        if(userId.length() > 50) {
            throw new ExceptionAnrdAcunt(strUserIdExceeded);
        }

        if(!isValidEmail(userId) && !isValidMobile(userId)) {
            throw new Exception(strWrongUserId);
        }

        if(personName == null || personName.length() == 0) {
            throw new ExceptionAnrdAcunt(ctx.getString(R.string.strNoUserAlias));
        }

        if(personName.length() > 30) {
            throw new ExceptionAnrdAcunt(ctx.getString(R.string.strUserAliasExceeded));
        }
    }

    protected abstract void passwordSent();
}
