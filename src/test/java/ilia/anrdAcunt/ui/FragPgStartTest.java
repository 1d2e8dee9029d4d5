/*
 * Exercises the start page's cash list: its range buttons, extending into older rows, search,
 * deletion and the initial-balance editor. Documents are inserted through AccDoc on the default
 * bank, with dates relative to today. load runs an action and polls until the list's adapter is
 * replaced, which is how each background reload is detected. The activity is built lazily on the
 * first load, so documents inserted before that call already appear in the first list.
 */
package ilia.anrdAcunt.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ilia.anrdAcunt.util.AppJalsadex;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.dateUtil.DateMng;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.logical.Bank;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragPgStartTest {
    private final Context ctx = AppJalsadex.getContext();
    private ActHolder act;

    /**
     * Clears the holder's refresh flag before each test, so the editor test can tell that saving
     * set it.
     */
    @Before
    public void noPendingRefresh() {
        UIRefresher.setActHolderReport(false);
    }

    private String day(int offset) {
        DateMng d = DateFactory.createDate(ctx);
        d.addDays(offset);
        return d.toString();
    }

    /**
     * Inserts an income-kind document; the sign of the amount decides whether it counts as in or
     * out, as the rent row with -200 shows.
     */
    private AccDoc doc(int day, String amount, String summary, String linkId) throws Exception {
        AccDoc d = new AccDoc();
        d.setDocKind(AccDoc.KIND_INCOME);
        d.setDocDate(day(day));
        d.setAmount(amount);
        d.setSummary(summary);
        d.setBankName(Bank.getDefBankEXPAPP(ctx));
        d.setLinkId(linkId);
        d.insertToDB();
        return d;
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Runs the action and waits until the page has loaded a new list. */
    private ListView load(Runnable action) throws InterruptedException {
        if (act == null)
            act = Robolectric.buildActivity(ActHolder.class).setup().get();
        ListView lv = act.findViewById(R.id.latestLv);
        ListAdapter before = lv.getAdapter();
        action.run();
        // Stops as soon as the adapter object differs from the one held before the action, or
        // after about 5 s; a reload that reused the same adapter would not be seen.
        for (int i = 0; i < 100 && lv.getAdapter() == before; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return lv;
    }

    /** Each row as "summary amount balance". */
    private String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            // Each row view is built fresh from the adapter, so rows off screen are read too; the
            // balance column ends each row with ';'.
            View r = lv.getAdapter().getView(i, null, lv);
            for (int id : new int[]{R.id.summary, R.id.amount, R.id.balance})
                b.append(((TextView) r.findViewById(id)).getText()).append(id == R.id.balance ? ";" : " ");
        }
        return b.toString();
    }

    private void tapRow(ListView lv, int pos) {
        lv.getOnItemClickListener().onItemClick(lv, null, pos, lv.getItemIdAtPosition(pos));
    }

    private void confirmDelete(ListView lv, int pos) {
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, lv.getItemIdAtPosition(pos));
        // The long press opens a choice list whose second item leads to deletion; the positive
        // button of the confirmation then deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void cashReportShowsBalancesAndMovesRange() throws Exception {
        doc(-40, "500", "old", null);
        doc(-1, "1,000", "salary", null);
        doc(0, "-200", "rent", null);
        // Today's rent, yesterday's salary and the initial balance show as single rows, while the
        // 40-day-old document is folded into the Old balance row: 500 + 1,000 - 200 = 1,300. The
        // totals count only in-range rows, so In is 1,000 and Out is -200.
        ListView lv = load(() -> { });
        assertEquals("rent -200 1,300;Initial balance 0 1,500;salary 1,000 1,500;Old balance 500 500;", rows(lv));
        // The Old balance row carries id -1 rather than a document id.
        assertEquals(-1, lv.getItemIdAtPosition(3));
        assertEquals("Balance: 1,300 $|In: 1,000 $|Out: -200 $",
                text(R.id.txtBalance) + "|" + text(R.id.txtTotalIn) + "|" + text(R.id.txtTotalOut));

        load(() -> act.findViewById(R.id.txtToday).performClick());
        assertTrue(act.findViewById(R.id.txtToday).isSelected() && !act.findViewById(R.id.txtAllDays).isSelected());
        assertTrue(text(R.id.txtDateRange).startsWith(day(0) + " "));
        // Previous moves the one-day range to yesterday, where the old document is still folded
        // into the 500.
        load(() -> act.findViewById(R.id.txtPreviousDateRange).performClick());
        assertEquals("salary 1,000 1,500;Old balance 500 500;", rows(lv));
        load(() -> act.findViewById(R.id.txtWeek).performClick());
        assertTrue(text(R.id.txtDateRange).startsWith(day(-6) + " to " + day(0)));
        load(() -> act.findViewById(R.id.txtMonth).performClick());
        DateMng m = DateFactory.createDate(ctx);
        m.moveToLastDayOfMonth();
        m.addDays(1);
        String first = m.toString();
        m.moveToLastDayOfMonth();
        View next = act.findViewById(R.id.txtNextDateRange);
        // Starting from this month, next twice and previous once lands on next month, so the range
        // runs from first to m.
        load(() -> {
            next.performClick();
            next.performClick();
            act.findViewById(R.id.txtPreviousDateRange).performClick();
        });
        // Two more empty loads wait for further adapter changes from the three clicks before the
        // range label is read.
        load(() -> { });
        load(() -> { });
        assertTrue(text(R.id.txtDateRange).startsWith(first + " to " + m));
        // Year followed by next gives the whole of next year, written as y/01/01 to y/12/31.
        int y = DateFactory.createDate(ctx).getY() + 1;
        load(() -> act.findViewById(R.id.txtYear).performClick());
        load(() -> act.findViewById(R.id.txtNextDateRange).performClick());
        assertTrue(text(R.id.txtDateRange).startsWith(y + "/01/01 to " + y + "/12/31"));

        load(() -> act.findViewById(R.id.txtAllDays).performClick());
        // Tapping the Old balance row moves the range start back to 62 days ago. The 40-day-old
        // document then appears as its own row, followed by a new Old balance of 0.
        load(() -> tapRow(lv, 3));
        assertTrue(text(R.id.txtDateRange).startsWith(day(-62) + " to "));
        assertEquals("rent -200 1,300;Initial balance 0 1,500;salary 1,000 1,500;old 500 500;Old balance 0 0;", rows(lv));
        // Four more taps on the Old balance row each reload the list; the fifth does not, and
        // instead shows the message to use reports for older records.
        for (int i = 0; i < 4; i++)
            load(() -> tapRow(lv, 4));
        tapRow(lv, 4);
        assertEquals(ctx.getString(R.string.useRepForOlderRec),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        load(() -> ((EditText) act.findViewById(R.id.inputSearch)).setText("sal"));
        // Searching for 'sal' keeps the matching row and the Old balance row, and the balance
        // column stays empty.
        assertEquals("salary 1,000 ;Old balance 0 ;", rows(lv));
    }

    @Test
    public void deleteRemovesTransferPairAndRefusesOldBalanceRow() throws Exception {
        doc(-40, "100", "old", null);
        AccDoc out = doc(0, "-300", "to savings", null);
        doc(0, "300", "from current", out.getId());
        ListView lv = load(() -> { });
        // Row 3 is Old balance, so trying to delete it only shows the unchangeable-row toast.
        confirmDelete(lv, 3);
        assertEquals(ctx.getString(R.string.rowUnchangable), ShadowToast.getTextOfLatestToast());
        // Deleting one side of the transfer also removes its linked row, leaving the initial
        // balance and the old 100.
        load(() -> confirmDelete(lv, 1));
        assertEquals(ctx.getString(R.string.dellSucc), ShadowToast.getTextOfLatestToast());
        assertEquals("Initial balance 0 100;Old balance 100 100;", rows(lv));
    }

    @Test
    public void initialBalanceRowOpensEditorThatSavesNewAmount() throws Exception {
        // With no documents the only row is the initial balance, and tapping it starts
        // ActInitBalance.
        tapRow(load(() -> { }), 0);
        ActInitBalance ib = Robolectric.buildActivity(ActInitBalance.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        EditText edt = ib.findViewById(R.id.edtInitBalance);
        edt.setText("abc");
        ib.findViewById(R.id.btnSave).performClick();
        assertEquals(ctx.getString(R.string.libInvalidAmount),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        edt.setText("2500");
        // The amount field groups digits as they are typed.
        assertEquals("2,500", edt.getText().toString());
        ib.findViewById(R.id.btnSave).performClick();
        assertTrue(ib.isFinishing() && UIRefresher.isActHolderReport());
        // The saved initial balance is a single kind-7 document of 2500.0.
        assertEquals("7:2500.0", DatabaseUtils.stringForQuery(DBConn.getWritableDB(),
                "select group_concat(docKind || ':' || docAmount) from accDoc", null));
    }
}
