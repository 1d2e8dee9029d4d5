/*
 * Drives the comment screen end to end against the local HTTP stub. It opens ActSendComment
 * through the holder's menu intent, submits the form and finds the comment in the stub's
 * comments.txt, then stops the stub and submits again to reach the failure path. StubServer.start
 * must run before the activity is built, because it sets the server address and fills
 * StubServer.data.
 */
package ilia.anrdAcunt.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ilia.anrdAcunt.cloudJalsadexAPI.StubServer;
import ilia.anrdAcunt.ui.ActHolder;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.PrefMng;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActSendCommentTest {

    /**
     * Stops the stub process after each test, so a failed assertion does not leave it listening.
     */
    @After
    public void stopStub() throws Exception {
        StubServer.stop();
    }

    /** J14: prefilled fields cut to 30 characters; the stub stores the comment; with the stub down the form returns. */
    @Test
    public void commentIsStoredOnServer() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // A 45-character alias tests the cut: the name field must show only the first 30
        // characters.
        PrefMng.saveUserAlias(app, "A".repeat(45));
        ActHolder holder = Robolectric.buildActivity(ActHolder.class).setup().get();
        shadowOf(holder).clickMenuItem(R.id.mnuComment);
        Intent intent = shadowOf(holder).getNextStartedActivity();
        ActSendComment act = Robolectric.buildActivity(ActSendComment.class, intent).setup().get();
        assertEquals("A".repeat(30), ((EditText) act.findViewById(R.id.edtName)).getText().toString());
        ((EditText) act.findViewById(R.id.edtJob)).setText("Baker");
        ((EditText) act.findViewById(R.id.edtComment)).setText("Nice app");
        act.findViewById(R.id.btnSend).performClick();
        // The send runs in the background, so await idles the main looper until the success text
        // shows, for up to about 10 s.
        StubServer.await(() -> act.findViewById(R.id.txtSuccess).getVisibility() == View.VISIBLE);
        assertTrue(new String(Files.readAllBytes(new File(StubServer.data, "comments.txt").toPath())).contains("Nice app"));
        assertEquals("Baker", PrefMng.getUserJob(app));

        // With the server process gone, the same intent's form must fail: the info layout comes
        // back and a dialog is shown.
        StubServer.stop();
        ActSendComment again = Robolectric.buildActivity(ActSendComment.class, intent).setup().get();
        again.findViewById(R.id.btnSend).performClick();
        StubServer.await(() -> again.findViewById(R.id.layInfo).getVisibility() == View.VISIBLE);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
