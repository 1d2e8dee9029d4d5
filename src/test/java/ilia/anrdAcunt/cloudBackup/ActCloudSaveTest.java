/*
 * A Robolectric test of cloud backup and restore against StubServer, driven by the start page's
 * buttons. Without a subscription, the save button opens the purchase screen. Once a monthly
 * feature is stored, it opens the save screen, which first asks for a login. A bank inserted after
 * the backup is gone after restore, and deleting the stub's file makes restore report that no
 * backup exists.
 */
package ilia.anrdAcunt.cloudBackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import ilia.anrdAcunt.buyExtras.buyFeature.ActPurchaseSubs;
import ilia.anrdAcunt.buyExtras.buyFeature.FeatureMng;
import ilia.anrdAcunt.cloudJalsadexAPI.StubServer;
import ilia.anrdAcunt.kpay.KActLogin;
import ilia.anrdAcunt.ui.ActHolder;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.PrefMng;

import java.io.File;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.Bank;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActCloudSaveTest {
    private static final String USER = "a@b.example";

    @After
    public void stopStub() throws Exception {
        // The stub is started inside the test and stopped here even when an assertion fails.
        StubServer.stop();
    }

    /** J11d/e: no subscription -> purchase screen; with one and a login the backup goes to the stub and comes back; none there is told. */
    @Test
    public void cloudSaveAndRestore() throws Exception {
        StubServer.start();
        ActHolder holder = Robolectric.buildActivity(ActHolder.class).setup().get();
        holder.findViewById(R.id.btnSaveCloud).performClick();
        assertEquals(ActPurchaseSubs.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());

        // Stores the monthly feature with an expiry one minute after now, in milliseconds.
        FeatureMng.addToInventoryLong(holder, "monthlyexpenseapp", System.currentTimeMillis() + 60000);
        holder.findViewById(R.id.btnSaveCloud).performClick();
        ActCloudSave save = Robolectric.buildActivity(ActCloudSave.class, shadowOf(holder).getNextStartedActivity()).setup().get();
        Intent login = shadowOf(save).getNextStartedActivity();
        assertEquals(KActLogin.class.getName(), login.getComponent().getClassName());
        // Credentials are saved before the login result is delivered, so the save screen continues
        // with them and uploads.
        PrefMng.saveCloudUserId(save, USER);
        PrefMng.saveCloudPass(save, StubServer.password(USER, "12345"));
        shadowOf(save).receiveResult(login, Activity.RESULT_OK, null);
        StubServer.await(() -> save.getString(R.string.cloudSaveDone).equals(save.txtStatus.getText().toString()));
        // The stub keeps the backup as a file named after the user id.
        assertTrue(new File(StubServer.data, "backups/" + USER + ".db").exists());

        // This second bank is added only to the live database, after the backup was taken.
        Bank.insertBank("Second bank", "1");
        holder.findViewById(R.id.btnLoadCloud).performClick();
        ActCloudRestore restore = Robolectric.buildActivity(ActCloudRestore.class, shadowOf(holder).getNextStartedActivity()).setup().get();
        StubServer.await(() -> restore.getString(R.string.cloudRestoreDone).equals(restore.txtStatus.getText().toString()));
        try (Cursor c = DBConn.getWritableDB().rawQuery("select count(*) from banks", null)) {
            c.moveToFirst();
            // One row means only the seeded default bank remains, so the restored backup replaced
            // the live database.
            assertEquals(1, c.getInt(0));
        }

        // Asserting on delete also confirms that the file still existed after the restore.
        assertTrue(new File(StubServer.data, "backups/" + USER + ".db").delete());
        holder.findViewById(R.id.btnLoadCloud).performClick();
        ActCloudRestore none = Robolectric.buildActivity(ActCloudRestore.class, shadowOf(holder).getNextStartedActivity()).setup().get();
        // The status is compared with literal English text, not a string resource.
        StubServer.await(() -> "No backup found.".equals(none.txtStatus.getText().toString()));
    }
}
