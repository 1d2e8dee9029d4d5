/*
 * Robolectric tests of the subscription purchase screen opened from the start page, against a
 * StubServer started before each test and stopped after it. One test walks the login screen from
 * rejected user ids to a password issued by the stub, and checks that the countdown text survives
 * a stop and restart. The other covers the offline retry view, prices shown for a stored login, a
 * payment that leaves the base version unpaid, and the clearing of a login the stub refuses. Steps
 * share state through PrefMng preferences on the test application.
 */
package ilia.anrdAcunt.buyExtras.buyFeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import ilia.anrdAcunt.cloudJalsadexAPI.StubServer;
import ilia.anrdAcunt.kpay.KActLogin;
import ilia.anrdAcunt.kpay.KActPayForFeature;
import ilia.anrdAcunt.ui.ActHolder;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.PrefMng;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActPurchaseSubsTest {
    /**
     * The stub issues this user's password through StubServer.password(USER, "12345").
     */
    private static final String USER = "ali@mail.example";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startStub() throws Exception {
        StubServer.start();
    }

    @After
    public void stopStub() throws Exception {
        StubServer.stop();
    }

    /** The start page's demo note opens the purchase screen. */
    private ActPurchaseSubs openPurchase() {
        ActHolder holder = Robolectric.buildActivity(ActHolder.class).setup().get();
        holder.findViewById(R.id.txtDemo).performClick();
        // Robolectric records the activity the start page tried to start but does not launch it,
        // so the purchase screen is built from that recorded intent.
        return Robolectric.buildActivity(ActPurchaseSubs.class, shadowOf(holder).getNextStartedActivity()).setup().get();
    }

    /** J13: Upgrade without a login opens KActLogin; bad ids are refused, a number typed without its 0 logs in
     *  with the stub's password; the countdown goes on after the screen stops and starts again. */
    @Test
    public void loginWithPasswordFromServer() throws Exception {
        ActPurchaseSubs subs = openPurchase();
        // With no login stored, the buy layout is shown.
        assertEquals(View.VISIBLE, subs.findViewById(R.id.layBuy).getVisibility());
        subs.findViewById(R.id.btnUpgradePro).performClick();
        ActivityController<KActLogin> ctl = Robolectric.buildActivity(KActLogin.class, shadowOf(subs).getNextStartedActivity()).setup();
        KActLogin login = ctl.get();
        EditText edtId = login.findViewById(R.id.edtUserId);
        ((EditText) login.findViewById(R.id.edtUserAlias)).setText("Ali");
        login.findViewById(R.id.btnRequestPass).performClick();
        assertEquals(login.getString(R.string.strNoUserId_onlyEmail), ShadowToast.getTextOfLatestToast());
        edtId.setText("12ab");
        login.findViewById(R.id.btnRequestPass).performClick();
        assertEquals(login.getString(R.string.strWrongUserId_email), ShadowToast.getTextOfLatestToast());

        // The number is typed without its leading 0; the final asserts expect it stored as
        // "09121234567".
        edtId.setText("9121234567");
        login.findViewById(R.id.btnRequestPass).performClick();
        // Waits for the stub's reply to show the password layout.
        StubServer.await(() -> login.findViewById(R.id.layPass).getVisibility() == View.VISIBLE);
        // Advancing the main looper by one second shows "1:59", so the counter starts at two
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1:59 " + login.getString(R.string.strMinute),
                ((TextView) login.findViewById(R.id.txtCounter)).getText().toString());
        // After the screen stops and restarts, one more second gives "1:58" rather than "1:59".
        // The countdown therefore kept its time instead of starting over.
        ctl.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1:58 " + login.getString(R.string.strMinute),
                ((TextView) login.findViewById(R.id.txtCounter)).getText().toString());

        EditText edtPass = login.findViewById(R.id.edtPassword);
        // A wrong password brings up the errLogin toast and leaves the login screen open.
        edtPass.setText("1");
        login.findViewById(R.id.btnRequestLogin).performClick();
        StubServer.await(() -> login.getString(R.string.errLogin).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The password is asked for under the 0-prefixed number, the form in which the id is
        // stored.
        edtPass.setText(StubServer.password("09121234567"));
        login.findViewById(R.id.btnRequestLogin).performClick();
        StubServer.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("09121234567", PrefMng.getUserId(app));
        assertEquals("09121234567", PrefMng.getCloudUserId(app));
    }

    /** J12: offline retry; with a login the stub's prices show, paying leaves it unpaid; a refused login is cleared. */
    @Test
    public void purchaseShowsPricesAndStaysUnpaid() throws Exception {
        // Clearing the active network makes the purchase screen show its retry layout. The
        // original network info is then restored for the rest of the test.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, openPurchase().findViewById(R.id.layRetry).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(net);

        PrefMng.saveUserId(app, USER);
        PrefMng.savePass(app, StubServer.password(USER, "12345"));
        ActPurchaseSubs subs = openPurchase();
        RadioButton monthly = subs.findViewById(R.id.radMonthly);
        // Waits for the stub's prices to fill the radio labels with grouped amounts.
        StubServer.await(() -> monthly.getText().toString().contains("49,000 Toman"));
        assertTrue(((RadioButton) subs.findViewById(R.id.radYearly)).getText().toString().contains("390,000 Toman"));

        subs.findViewById(R.id.btnUpgradePro).performClick();
        monthly.setChecked(true);
        // With monthly selected, this button starts the payment screen whose intent is captured
        // here.
        subs.findViewById(R.id.btnSubsDuration).performClick();
        Intent pay = shadowOf(subs).getNextStartedActivity();
        ActivityController<KActPayForFeature> payer = Robolectric.buildActivity(KActPayForFeature.class, pay).setup();
        // Waits until the payment screen has started its outgoing activity, whose data ends with
        // the monthly feature name.
        StubServer.await(() -> shadowOf(payer.get()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(payer.get()).getNextStartedActivity().getDataString().endsWith("feature=monthlyexpenseapp"));
        // Pausing and resuming stands in for returning from the payment page, after which the
        // payment screen reports RESULT_OK.
        payer.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(payer.get()).getResultCode());
        shadowOf(subs).receiveResult(pay, Activity.RESULT_OK, null);
        // The OK result first shows the wait layout. When the stub reports no payment, the buy
        // layout returns and the base version stays unpurchased.
        assertEquals(View.VISIBLE, subs.findViewById(R.id.layWait).getVisibility());
        StubServer.await(() -> subs.findViewById(R.id.layBuy).getVisibility() == View.VISIBLE);
        assertFalse(LocalPurchaseMng.isBaseVerPurchased(app));

        // With a password the stub refuses, opening the screen clears the stored user id to empty.
        PrefMng.savePass(app, "999");
        openPurchase();
        StubServer.await(() -> PrefMng.getUserId(app).isEmpty());
    }
}
