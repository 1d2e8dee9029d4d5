/*
 * Robolectric tests for PrefMng settings, a few Tools helpers and the MessDlgPrv dialogs. The
 * started activity act launches the dialogs and activities. The feedback callbacks overwrite
 * answer, so assertions can read which callback fired and with which arguments. Each value is
 * checked before and after it is saved, so the order of steps matters.
 */
package ilia.anrdAcunt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import ilia.anrdAcunt.cons.AnrdAcuntConst;
import ilia.anrdAcunt.ui.ActHolder;
import ilia.anrdAcunt.ui.ActPrefPrinterBrand;
import ilia.anrdAcunt.ui.R;

import java.io.File;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.util.IFeedback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefMngTest {
    private final Context ctx = AppJalsadex.getContext();
    /**
     * The activity is set up through its full start. shadowOf(act) then reports the intents it
     * fires, which is how the tests find the activity that a call opened.
     */
    private final ActHolder act = Robolectric.buildActivity(ActHolder.class).setup().get();
    private String answer = "";
    private final IFeedback feedback = new IFeedback() {
        // Records the message id and the chosen index; the yes and no callbacks leave answer
        // unchanged.
        public void choiceAction(int messId, int choice, String docId, int pos) { answer = messId + " " + choice; }
        public void datesSelected(int messId, int choice, String date1, String date2) { answer = messId + " " + choice + " " + date1 + " " + date2; }
        public void yesAction(int messId, String docId, int pos) { }
        public void noAction(int messId, String docId, int pos) { }
    };

    @Test
    public void settingsRoundTripAndToolsConvert() {
        assertEquals("", PrefMng.getDeviceAddr(ctx));
        PrefMng.saveDeviceAddr(ctx, "AA:BB");
        assertEquals("AA:BB", PrefMng.getDeviceAddr(ctx));
        String bk = PrefMng.getBackupPath(ctx);
        assertTrue(bk.endsWith("/" + AnrdAcuntConst.BK_FOLDER_IN_DOWNLOADS + "/") && new File(bk).isDirectory());
        // With no currency saved, the amount stays as it is. With toman, 1500 becomes 15000 (times
        // ten). With the thousand-toman unit, 1.5 becomes 15000 (times ten thousand).
        assertEquals("1500", PrefMng.getPOSAmount(ctx, 1500));
        PrefMng.savePOSCurrecy(ctx, PrefMng.CPREF_POS_TOMAN_SELECTED);
        assertEquals("15000", PrefMng.getPOSAmount(ctx, 1500));
        PrefMng.savePOSCurrecy(ctx, PrefMng.CPREF_POS_1000TOMAN_SELECTED);
        assertEquals("15000", PrefMng.getPOSAmount(ctx, 1.5));
        // With no printer saved, the check fails and must open ActPrefPrinterBrand from act, as
        // the next line checks.
        assertFalse(PrefMng.isPrinterBrandChosen(act));
        assertEquals(ActPrefPrinterBrand.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        PrefMng.saveActivePrinter(ctx, PrefMng.PRN_WOOSIM_SELECTED);
        assertTrue(PrefMng.isPrinterBrandChosen(act));
        assertEquals("123", Tools.toEngNumbers("\u06F1\u06F2\u06F3"));
        // A negative digit count rounds to the left of the point: -2 rounds 1234 to hundreds,
        // giving 1200.
        assertEquals(1200, Tools.round(1234, -2), 0);
        assertTrue(Tools.isValidMobile("09121234567") && !Tools.isValidMobile("9121234567"));
    }

    @Test
    public void hiddenChoiceKeepsIndexAndDateRangeRoundTrips() throws Exception {
        // The shortened list shows four rows, yet clicking row 2 must report choice 4, the item's
        // index in the full array rather than its row.
        MessDlgPrv.choiceMessHide(act, 7, "t", android.R.layout.simple_list_item_1, R.array.TranLst, feedback);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, d.getListView().getAdapter().getCount());
        shadowOf(d).clickOnItem(2);
        assertEquals("7 4", answer);

        MessDlgPrv.inputDateDlg(act, 3, 9, "Expenses", "From", "To", DateFactory.createDate("2024/01/31", ctx),
                DateFactory.createDate("2024/02/29", ctx), feedback, null);
        ActPickDateRange pick = Robolectric.buildActivity(ActPickDateRange.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("From", ((TextView) pick.findViewById(R.id.lblDate1)).getText().toString());
        EditText date2 = pick.findViewById(R.id.edtDate2);
        // February 30 is not a valid date, so OK must keep the picker open.
        date2.setText("2024/02/30");
        pick.findViewById(R.id.btnOK).performClick();
        assertFalse(pick.isFinishing());
        date2.setText("2024/3/1");
        pick.findViewById(R.id.btnOK).performClick();
        // The picker's result intent feeds datesSelected. The unpadded 2024/3/1 comes back as
        // 2024/03/01, and the untouched first date is kept.
        MessDlgPrv.callDatesSelected(shadowOf(pick).getResultIntent(), feedback);
        assertEquals("3 9 2024/01/31 2024/03/01", answer);
    }
}
