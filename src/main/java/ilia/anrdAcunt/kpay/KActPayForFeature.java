/*
 * Shows a wait text and sends the feature, user id and password from the intent extras to the
 * pay-request service. It opens the returned url in a viewer, then finishes with RESULT_OK on the
 * next resume after that.
 */
package ilia.anrdAcunt.kpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import ilia.anrdAcunt.cloudJalsadexAPI.IMobServices;
import ilia.anrdAcunt.cloudJalsadexAPI.ReqMaker;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.HlpAppCompat;

import java.io.OutputStream;

import org.json.JSONException;

/**
 * Asks the server for the payment page of the chosen feature and opens it; when the user comes back, RESULT_OK tells
 * the caller to ask the server whether the feature is now active.
 */
public class KActPayForFeature extends HlpAppCompat {
    /**
     * Set only after the payment url was handed to the viewer, so the first onResume after
     * onCreate, which comes before the reply, does not finish the screen.
     */
    private boolean pageOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txt = new TextView(this);
        txt.setText(R.string.plzWait);
        setContentView(txt);

        final String feature = getIntent().getStringExtra("KActPayForFeature.FEATURE");
        final String userId = getIntent().getStringExtra("KActPayForFeature.USER_ID");
        final String pass = getIntent().getStringExtra("KActPayForFeature.KActPayForFeature");
        new ReqMaker(this, IMobServices.PHP_LIB_URL + "/pay-request.php") {
            @Override
            protected void writeRequestBody(OutputStream os) throws Exception {
                writeJSON(os, "userId", userId, "pass", pass, "feature", feature);
            }

            @Override
            protected void analyzeResponse() throws JSONException {
                // A reply without url makes getString throw JSONException before startActivity, so
                // pageOpened stays false.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonResponse.getString("url"))));
                // Set after startActivity, so the return from the payment page, which is the next
                // onResume, ends this screen with RESULT_OK.
                pageOpened = true;
            }

            @Override
            protected void validateInputs() {
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageOpened) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
