/*
 * Starts ActHolder and checks its title, its four tabs, the start list and the options menu. The
 * list fills in the background, so the test polls until the adapter appears. The menu is inflated
 * into a bare MenuBuilder, and two of its items are fired to see which activities they start.
 */
package ilia.anrdAcunt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.tabs.TabLayout;

import ilia.anrdAcunt.comments.ActSendComment;
import ilia.anrdAcunt.kpay.KActAutoUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActHolderTest {

    /** J1: the four pages as tabs, the default bank's initial-balance row, and the options menu. */
    @Test
    public void startShowsPagesInitialBalanceAndMenu() throws Exception {
        ActHolder act = Robolectric.buildActivity(ActHolder.class).setup().get();
        assertEquals("Expense book", act.getTitle().toString());
        assertEquals(4, ((TabLayout) act.findViewById(R.id.tabs)).getTabCount());

        ListView lv = act.findViewById(R.id.latestLv);
        // Polls up to 100 times at 50 ms each, idling the main looper every time, until the start
        // page sets its adapter.
        for (int i = 0; i < 100 && lv.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On a fresh start the only row is the default bank's initial balance, so the balance text
        // holds 0.
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(((TextView) act.findViewById(R.id.txtBalance)).getText().toString().contains("0"));

        // onCreatePanelMenu fills this menu the same way the activity's options menu would be
        // filled.
        MenuBuilder menu = new MenuBuilder(act);
        act.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertNotNull(menu.findItem(R.id.mnuPdf));
        assertNotNull(menu.findItem(R.id.mnuSearch));
        act.onOptionsItemSelected(menu.findItem(R.id.mnuComment));
        assertEquals(ActSendComment.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.onOptionsItemSelected(menu.findItem(R.id.mnuUpdate));
        assertEquals(KActAutoUpdate.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
