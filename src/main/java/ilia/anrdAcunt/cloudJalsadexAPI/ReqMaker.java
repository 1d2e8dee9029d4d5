/*
 * Subclasses supply the request body, the reading of the answer and their own input checks. The
 * static post and writeJSON helpers can also be used without the task, as ReqInsertComment does
 * with post. The base class never calls validateInputs itself.
 */
package ilia.anrdAcunt.cloudJalsadexAPI;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ToolsLib;

/**
 * Posts writeRequestBody to the url off the main thread and reads the JSON answer into jsonResponse; then, on the main
 * thread, analyzeResponse, or communicationError when the request or the answer failed.
 */
public abstract class ReqMaker extends AsyncTask<Void, Void, Void> {
    protected Context ctx;
    protected JSONObject jsonResponse;
    private final String url;
    private Exception error;

    public ReqMaker(Context ctx, String url) {
        this.ctx = ctx;
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is built here, off the main thread, so writeRequestBody may do slow work
            // such as encoding a large backup.
            writeRequestBody(body);
            jsonResponse = post(url, body.toByteArray());
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        try {
            if (error != null) {
                // Rethrowing sends a background failure into the same catch as an exception from
                // analyzeResponse, so communicationError handles network and parsing failures
                // alike.
                throw error;
            }
            analyzeResponse();
        } catch (Exception e) {
            communicationError(e);
        }
    }

    protected void communicationError(Exception e) {
        MessDlg.simpleMess(ctx, StrPross.readableErr(e, ctx));
    }

    /**
     * Posts body to url and returns the answer as JSON.
     */
    public static JSONObject post(String url, byte[] body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(15000);
            con.setReadTimeout(60000);
            // Enabling output turns the request into a POST. An HTTP error status makes
            // getInputStream throw, and that exception reaches the caller.
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            os.write(body);
            os.close();
            InputStream is = con.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) != -1; ) {
                answer.write(buf, 0, n);
            }
            is.close();
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            // disconnect runs even when writing, reading or parsing fails.
            con.disconnect();
        }
    }

    /**
     * Writes the names and values given in turn as one JSON object.
     */
    protected static void writeJSON(OutputStream os, Object... namesValues) throws Exception {
        JSONObject json = new JSONObject();
        // Names and values alternate: ("userId", "u", "pass", "p") becomes
        // {"userId":"u","pass":"p"}. An odd count throws at the missing value, and a repeated name
        // keeps its last value.
        for (int i = 0; i < namesValues.length; i += 2) {
            json.put((String) namesValues[i], namesValues[i + 1]);
        }
        os.write(json.toString().getBytes("UTF-8"));
    }

    protected abstract void writeRequestBody(OutputStream os) throws Exception;

    protected abstract void analyzeResponse() throws JSONException;

    protected abstract void validateInputs() throws Exception;

    protected boolean isValidEmail(String s) {
        return ToolsLib.isValidEmail(s);
    }

    protected boolean isValidMobile(String s) {
        return ToolsLib.isValidMobile(s);
    }
}
