/*
 * Checks the update screen in three states against the stub server. First the stub's
 * last-version.txt matches the app; then it names a newer version with an APK beside it; finally
 * the network is reported as down. Each state builds a fresh KActAutoUpdate from the same menu
 * intent.
 */
package ilia.anrdAcunt.kpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import ilia.anrdAcunt.cloudJalsadexAPI.StubServer;
import ilia.anrdAcunt.ui.ActHolder;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.DirectoryMng;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KActAutoUpdateTest {

    /**
     * Kills the stub process even when an assertion fails.
     */
    @After
    public void stopStub() throws Exception {
        StubServer.stop();
    }

    /** J15: same version on the stub -> latest; newer -> APK downloaded and install intent; offline -> toast. */
    @Test
    public void updateFromServer() throws Exception {
        StubServer.start();
        ActHolder holder = Robolectric.buildActivity(ActHolder.class).setup().get();
        shadowOf(holder).clickMenuItem(R.id.mnuUpdate);
        Intent intent = shadowOf(holder).getNextStartedActivity();
        KActAutoUpdate act = Robolectric.buildActivity(KActAutoUpdate.class, intent).setup().get();
        act.findViewById(R.id.btnUpdate).performClick();
        StubServer.await(() -> act.getString(R.string.strKUHaveLastVer)
                .equals(((TextView) act.findViewById(R.id.txtStatus)).getText().toString()));

        // Raising the served version to 1.1 and placing apk/daily_expense11.apk gives the second
        // check a file to download; its content, APK, is read back from lastUpdate.apk.
        Files.write(new File(StubServer.data, "last-version.txt").toPath(), "1.1".getBytes());
        new File(StubServer.data, "apk").mkdir();
        Files.write(new File(StubServer.data, "apk/daily_expense11.apk").toPath(), "APK".getBytes());
        KActAutoUpdate newer = Robolectric.buildActivity(KActAutoUpdate.class, intent).setup().get();
        newer.findViewById(R.id.btnUpdate).performClick();
        // Waits for the install intent rather than for a status text, since a finished download
        // ends by starting an activity.
        StubServer.await(() -> shadowOf(newer).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(newer).getNextStartedActivity().getType());
        assertEquals("APK", new String(Files.readAllBytes(
                new File(DirectoryMng.getStorageDir("jalsadex") + "lastUpdate.apk").toPath())));

        // Clearing the active network makes the first activity refuse at once, so the toast is
        // read without an await.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        act.findViewById(R.id.btnUpdate).performClick();
        assertEquals(act.getString(R.string.strNoInternet), ShadowToast.getTextOfLatestToast());
    }
}
