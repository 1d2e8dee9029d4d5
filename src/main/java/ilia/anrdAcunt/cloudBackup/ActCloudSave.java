/*
 * Uploads a database backup for the cloud user and shows progress and outcome in one status
 * TextView. onCreate checks the stored cloud user id and password. If either is empty, it starts
 * KActLogin and resumes in onActivityResult; otherwise it calls transfer at once. transfer reads
 * the backup made by ActSave2.makeBackup into memory and posts it through CloudReq, an inner
 * ReqMaker. ActCloudRestore reuses the same flow and overrides only transfer.
 */
package ilia.anrdAcunt.cloudBackup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import ilia.anrdAcunt.cloudJalsadexAPI.IMobServices;
import ilia.anrdAcunt.cloudJalsadexAPI.ReqMaker;
import ilia.anrdAcunt.kpay.KActLogin;
import ilia.anrdAcunt.ui.ActSave2;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.PrefMng;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ToolsLib;

/**
 * Sends a backup of the database to the server, which keeps it for the cloud user. Without cloud credentials the
 * login screen comes first.
 */
public class ActCloudSave extends HlpAppCompat {
    private static final int REQ_LOGIN = 1;
    protected TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtStatus = new TextView(this);
        txtStatus.setText(R.string.plzWait);
        setContentView(txtStatus);
        showActionBar();
        if (PrefMng.getCloudUserId(this).isEmpty() || PrefMng.getCloudPass(this).isEmpty()) {
            startActivityForResult(new Intent(this, KActLogin.class), REQ_LOGIN);
        } else {
            transfer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_LOGIN && resultCode == RESULT_OK) {
            transfer();
        } else if (requestCode == REQ_LOGIN) {
            finish();
        }
    }

    protected void transfer() {
        setTitle(R.string.strCloudSave);
        final byte[] backup;
        // The whole backup is read into a byte array before the request starts, so the background
        // task only encodes and sends it. A failure here shows the error and sends nothing.
        try {
            InputStream in = new FileInputStream(ActSave2.makeBackup(this));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ToolsLib.copyfile(in, out, this);
            in.close();
            backup = out.toByteArray();
        } catch (Exception e) {
            txtStatus.setText(StrPross.readableErr(e, this));
            return;
        }
        new CloudReq("/backup-upload.php") {
            @Override
            protected void writeRequestBody(OutputStream os) throws Exception {
                // NO_WRAP keeps the base64 text on one line inside the JSON string. The
                // credentials are read again when the body is written.
                writeJSON(os, "userId", PrefMng.getCloudUserId(ctx), "pass", PrefMng.getCloudPass(ctx),
                        "data", Base64.encodeToString(backup, Base64.NO_WRAP));
            }

            @Override
            protected void succeeded() {
                txtStatus.setText(R.string.cloudSaveDone);
            }
        }.execute();
    }

    /**
     * A request of the signed-in cloud user: SUCCESS calls succeeded; a refused login clears the cloud credentials.
     */
    protected abstract class CloudReq extends ReqMaker {

        public CloudReq(String path) {
            super(ActCloudSave.this, IMobServices.PHP_LIB_URL + path);
        }

        @Override
        protected void writeRequestBody(OutputStream os) throws Exception {
            // The default body of a cloud request is the stored user id and password; the upload
            // request adds the data field on top.
            writeJSON(os, "userId", PrefMng.getCloudUserId(ctx), "pass", PrefMng.getCloudPass(ctx));
        }

        @Override
        protected void analyzeResponse() throws JSONException {
            String status = jsonResponse.getString("status");
            if (status.equals("SUCCESS")) {
                succeeded();
                return;
            } else if (status.equals("LOGIN_ERROR")) {
                // With both credentials cleared, the next opening of this screen goes to the login
                // screen first.
                PrefMng.saveCloudUserId(ctx, "");
                PrefMng.saveCloudPass(ctx, "");
                status = getString(R.string.errLogin);
            } else if (status.equals("NO_BACKUP")) {
                status = getString(R.string.noBackup);
            }
            // Any other status string from the server is shown as it came.
            txtStatus.setText(status);
        }

        @Override
        protected void communicationError(Exception e) {
            // Errors go to the status text rather than to the dialog that ReqMaker shows by
            // default.
            txtStatus.setText(StrPross.readableErr(e, ctx));
        }

        @Override
        protected void validateInputs() {
        }

        protected abstract void succeeded() throws JSONException;
    }
}
