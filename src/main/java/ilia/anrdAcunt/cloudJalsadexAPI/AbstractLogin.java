/*
 * Two-step login screen. The user enters an alias and an id, and requestPass sends a ReqPass. On
 * success, passwordSent swaps the id pane for the password pane and starts the CountDownTimer,
 * which keeps the resend button hidden until it reaches zero. requestLogin then sends a ReqLogin,
 * and on success closeAct stores the credentials in PrefMng and finishes with RESULT_OK. The inner
 * timer and the Handler share the runnable field: back navigation and login stop it, onStop
 * removes pending ticks, and onStart reposts them while it is started. Subclasses supply only the
 * top description.
 */
package ilia.anrdAcunt.cloudJalsadexAPI;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.PrefMng;
import ilia.anrdAcunt.util.Tools;

import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ToolsLib;

public abstract class AbstractLogin extends HlpAppCompat implements View.OnClickListener {
    public static final String SMS_RECEIVED = "ilia.anrdAcunt.ui.KActLogin.PassReceived.SMS_RECEIVED";
    public static final String SMS_TEXT_VALUE = "ilia.anrdAcunt.ui.KActLogin.PassReceived.SMS_TEXT_VALUE";
    private Handler handler;
    /**
     * One timer instance lives for the whole activity, so its growing wait survives going back and
     * requesting again.
     */
    private CountDownTimer runnable;
    private boolean messHandledAutomatically = false;
    /**
     * Fixed when the activity is constructed; it switches the id hint and label here and the error
     * messages ReqPass uses.
     */
    private boolean onlyAcceptEmail = ToolsLib.isInternationalMarket(); 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kact_login);
        // Cancelled is the default result, so leaving by any path other than closeAct reports no
        // login.
        setResult(RESULT_CANCELED);
        
        TextView txt = findViewById(R.id.txtCounter);
        txt.setText("00:00 " + getString(R.string.strMinute));
        findViewById(R.id.btnRequestPass).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnRequestLogin).setOnClickListener(this);
        findViewById(R.id.btnResendPass).setOnClickListener(this);
        
        fillUI();
        // Must come after setContentView, because the timer's constructor looks up txtCounter.
        runnable = new CountDownTimer();
        handler = new Handler();
    }
    
    private void fillUI() {
        EditText edt = findViewById(R.id.edtUserAlias);
        edt.setText(PrefMng.getUserAlias(this));

        EditText edtId = findViewById(R.id.edtUserId);
        edtId.setText(PrefMng.getUserId(this));

        if(onlyAcceptEmail) {
            edtId.setHint("name@mail.example");
            ((TextView) findViewById(R.id.txtMobEmail)).setText(getString(R.string.userIdOnlyEmail));
        }

        setTopDesc();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes a countdown that onStop paused.
        if(runnable.started) {
            handler.postDelayed(runnable, 1000);
        }
    }
    
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnRequestPass) {
            requestPass();
        } else if(v.getId() == R.id.btnBack) {
            // Mirrors onBackPressed: it returns to the id pane and resets the counter display.
            findViewById(R.id.layPass).setVisibility(View.GONE);
            findViewById(R.id.layUserId).setVisibility(View.VISIBLE);
            runnable.stopCounting();
        } else if(v.getId() == R.id.btnRequestLogin) {
            requestLogin();
        } else if(v.getId() == R.id.btnResendPass) {
            // Resending repeats the whole request, and each successful send starts a longer
            // countdown.
            requestPass();
        }
    }

    private void requestPass() {
        final String alias = ((EditText) findViewById(R.id.edtUserAlias)).getText().toString();
        EditText edtUserId = findViewById(R.id.edtUserId);
        // The normalised text is written back to the field so the user sees exactly what is sent
        // and later saved.
        edtUserId.setText(Tools.toEngNumbers(edtUserId.getText().toString()));
        String userId = edtUserId.getText().toString();

        // A number gets the leading zero, e.g. "123" becomes "0123", in the field and in the
        // request, so the password is asked for the id that requestLogin sends.
        if(Tools.isNum(userId) && !userId.startsWith("0")) {
            userId = "0" + userId;
            edtUserId.setText(userId);
        }

        // The description names the id after the leading zero is added, so it matches what the
        // server receives.
        fillPasswordDec(userId);

        try {
            // The ReqPass constructor validates input and throws before anything is executed; the
            // catch below turns that into a toast.
            new ReqPass(this, userId, alias, onlyAcceptEmail) {
                private ProgressDialog dlg;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    dlg = new ProgressDialog(ctx);
                    dlg.setMessage(ctx.getString(R.string.plzWait));
                    dlg.show();
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    dlg.dismiss();

                    super.onPostExecute(aVoid);
                }

                @Override
                protected void passwordSent() {
                    findViewById(R.id.layUserId).setVisibility(View.GONE);
                    findViewById(R.id.layPass).setVisibility(View.VISIBLE);
                    runnable.startCounting();
                }

            }.execute();
        } catch (Exception e) {
            Toast.makeText(this, StrPross.readableErr(e, this), Toast.LENGTH_LONG).show();
        }

    }
    
    private void fillPasswordDec(String userId) {
        TextView txt = findViewById(R.id.txtPasswordDesc);
        txt.setText(String.format(getString(R.string.kpassword_dec), userId));
    }
    
    private void requestLogin() {
        // Stopped first so no tick or resend button appears while the login request is in flight.
        runnable.stopCounting();
        
        EditText edtPass = findViewById(R.id.edtPassword);
        final String pass = Tools.toEngNumbers(edtPass.getText().toString());
        edtPass.setText(pass);
        final String userId = ((EditText) findViewById(R.id.edtUserId)).getText().toString();

        try {
            new ReqLogin(this, userId, pass) {
                private ProgressDialog dlg;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    dlg = new ProgressDialog(ctx);
                    dlg.setMessage(ctx.getString(R.string.plzWait));
                    dlg.show();
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    dlg.dismiss();
                    
                    super.onPostExecute(aVoid);
                }

                @Override
                protected void loginSucceeded() {
                    // The same id and password that were sent are the ones saved.
                    closeAct(userId, pass);
                }

            }.execute();
        } catch (Exception e) {
            Toast.makeText(this, StrPross.readableErr(e, this), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Writes the id and password to both the plain and the cloud preference keys, and reads the
     * alias from the field at close time.
     */
    protected void closeAct(String userId, String pass) {
        PrefMng.saveUserId(this, userId);
        PrefMng.savePass(this, pass);
        PrefMng.saveUserAlias(this, ((EditText) findViewById(R.id.edtUserAlias)).getText().toString());

        PrefMng.saveCloudUserId(this, userId);
        PrefMng.saveCloudPass(this, pass);
        
        setResult(RESULT_OK);
        finish();
    }
    
    /**
     * Called from fillUI during onCreate, after the fields are filled.
     */
    protected abstract void setTopDesc();
    
    @Override
    public void onBackPressed() {
        View vPass = findViewById(R.id.layPass);
        // From the password pane, back returns to the id step instead of closing the activity.
        if(vPass.getVisibility() == View.VISIBLE) {
            vPass.setVisibility(View.GONE);
            findViewById(R.id.layUserId).setVisibility(View.VISIBLE);
            runnable.stopCounting();
            return;
        }
        
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        // Pauses pending ticks so none fire while the activity is not visible; onStart resumes
        // them.
        handler.removeCallbacks(runnable);
        super.onStop();
    }
    
    /**
     * Countdown runnable posted on the activity's handler once per second, showing the remaining
     * time in txtCounter.
     */
    public class CountDownTimer implements Runnable {
        private int seconds = 0;
        private int lastWait = 0;
        /**
         * Increment added to lastWait on the next start; it begins at 120 seconds and then becomes
         * 60 times the start count.
         */
        private int inc_level = 120;
        private int inc_multi = 0;
        private TextView txt;
        private boolean started = false;
        
        public CountDownTimer() {
            txt = findViewById(R.id.txtCounter);
        }
        
        public void startCounting() {
            findViewById(R.id.btnResendPass).setVisibility(View.GONE);
            // The wait grows with each start: the first gives 120 seconds, then 180 (inc_level
            // 60), then 300 (inc_level 120). Stopping does not reset it.
            seconds = lastWait += inc_level;
            inc_level = ++inc_multi * 60;
            started = true;
            
            handler.postDelayed(runnable, 1000);
        }
        
        /**
         * Clears pending ticks but keeps seconds and lastWait; the next startCounting sets a fresh
         * value anyway.
         */
        public void stopCounting() {
            started = false;
            handler.removeCallbacks(runnable);
            txt.setText("00:00 " + getString(R.string.strMinute));
        }
        
        @Override
        public void run() {
            seconds -= 1;
            fillRemainingSeconds(seconds);

            // Reposts only while time remains and counting was not stopped, so a stopped timer
            // never continues.
            if(seconds > 0 && started) {
                handler.postDelayed(runnable, 1000);
            }
            
            // Reaching exactly zero reveals the resend button that startCounting hid.
            if(seconds == 0) {
                findViewById(R.id.btnResendPass).setVisibility(View.VISIBLE);
            }
        }

        private void fillRemainingSeconds(int seconds) {
            // Guards against a tick after zero leaving a negative display.
            if(seconds < 0)
                return;
            
            // For example, 125 seconds gives min 2 and sec 5, shown as "2:05".
            int sec = seconds % 60;
            int min = seconds / 60;

            txt.setText(String.format("%d:%02d " + getString(R.string.strMinute), min, sec));
        }
    }
}
