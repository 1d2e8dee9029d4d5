/*
 * Runs the reports and backup pages from a started ActHolder, with eight accDoc rows inserted
 * directly on the default bank. Buttons are pressed on the page fragments, and next turns each
 * started intent into a built activity. Date-range pickers hand their result back to the holder
 * through receiveResult, which starts the report. Report contents are read as the list items
 * followed by the total text.
 */
package ilia.anrdAcunt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.util.PrefMng;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Reports page (J9a-J9f) and backup page (J11a-J11c), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ReportsBackupTest {
    /**
     * The controller is kept so the restore test can pause and resume the holder to force a
     * reload.
     */
    private ActivityController<ActHolder> ctl;
    private ActHolder holder;
    private ListView startList;

    @Before
    public void setUp() throws Exception {
        ctl = Robolectric.buildActivity(ActHolder.class).setup();
        holder = ctl.get();
        startList = holder.findViewById(R.id.latestLv);
        // Waits for the start page's first load before any rows are inserted.
        waitForNewList(null);
        // Inside 2020/01: expenses (one a paid cheque) and incomes (one a received cheque), a
        // transfer; outside: one expense and one income.
        for (String r : new String[]{"1,2020/01/10,-100,rent", "3,2020/01/20,-50,rent", "1,2020/01/15,-30,food",
                "5,2020/01/12,-20,moved", "1,2019/12/01,-999,old", "2,2020/01/05,300,salary",
                "4,2020/01/25,200,salary", "2,2020/02/01,700,bonus"})
            add(r.split(","));
    }

    private void add(String... f) {
        // docDesc holds the bank name, which ties each row to the default bank; docDesc2 is left
        // empty.
        DBConn.getWritableDB().execSQL("insert into accDoc(docKind, docDate, docAmount, summary, docDesc, docDesc2)"
                + " values(?,?,?,?,?,'')", new Object[]{f[0], f[1], f[2], f[3], holder.getString(R.string.defBankNameEXPAPP)});
    }

    private void waitForNewList(ListAdapter old) throws Exception {
        for (int i = 0; i < 100 && startList.getAdapter() == old; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(Class<?> page, int button) {
        // Clicks the button in every attached fragment of the given class, then idles the looper
        // so any posted work runs.
        for (Fragment f : holder.getSupportFragmentManager().getFragments())
            if (page.isInstance(f))
                f.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity next(Activity from) throws Exception {
        Intent in = shadowOf(from).getNextStartedActivity();
        // Consumes the next started intent and builds the activity it names, found by class name.
        return Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in)
                .setup().get();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The report's rows and its total, "|"-separated. */
    private String rangeReport(int button) throws Exception {
        click(FragPgRep.class, button);
        // The picker intent is only peeked here, so it can still be handed to receiveResult after
        // next has consumed it.
        Intent pick = shadowOf(holder).peekNextStartedActivity();
        Activity picker = next(holder);
        ((EditText) picker.findViewById(R.id.edtDate1)).setText("2020/01/01");
        ((EditText) picker.findViewById(R.id.edtDate2)).setText("2020/01/31");
        picker.findViewById(R.id.btnOK).performClick();
        shadowOf(holder).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return shown(next(holder));
    }

    private static String shown(Activity rep) {
        ListView lst = rep.findViewById(R.id.lstRep);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lst.getCount(); i++)
            s.append(lst.getItemAtPosition(i)).append('|');
        return s.append(text(rep, R.id.txtTotal)).toString();
    }

    @Test
    public void expensesInRange() throws Exception {
        // Kinds 1 and 3 in January count, ordered by date: 100 + 30 + 50 = 180. The transfer of 20
        // and the December 999 are left out.
        assertEquals("2020/01/10   rent      100|2020/01/15   food      30|2020/01/20   rent      50|Total: 180 $",
                rangeReport(R.id.btnExpense));
    }

    @Test
    public void incomesInRange() throws Exception {
        // Kinds 2 and 4 in January give 300 + 200 = 500; the February 700 falls outside the range.
        assertEquals("2020/01/05   salary      300|2020/01/25   salary      200|Total: 500 $", rangeReport(R.id.btnIncome));
    }

    @Test
    public void expenseSummaryGroupsDescriptions() throws Exception {
        // Grouped by summary: rent is 100 + 50 = 150 and food is 30.
        assertEquals("rent   150|food   30|Total: 180 $", rangeReport(R.id.btnExpenseSummary));
    }

    @Test
    public void incomeSummaryGroupsDescriptions() throws Exception {
        assertEquals("salary   500|Total: 500 $", rangeReport(R.id.btnIncomeSummary));
    }

    @Test
    public void monthlyReport() throws Exception {
        click(FragPgRep.class, R.id.btnReportMonth);
        // Each month shows income, expense and net, newest first. January is 500 - 180 = 320, with
        // the transfer ignored, and the total is 700 + 320 - 999 = 21.
        assertEquals("2020/02   700   0   700|2020/01   500   180   320|2019/12   0   999   -999|Total: 21 $",
                shown(next(holder)));
    }

    @Test
    public void cashReportOfDefaultBank() throws Exception {
        click(FragPgRep.class, R.id.btnCashRep);
        Activity rep = next(holder);
        assertEquals("My bank", text(rep, R.id.txtHead));
        // The bank's cash report counts every row, the transfer and cheques included: -100 - 50 -
        // 30 - 20 - 999 + 300 + 200 + 700 = 1. The oldest row's running balance is -999.
        assertEquals("Balance: 1 $", text(rep, R.id.txtTotal));
        ListView lst = rep.findViewById(R.id.lstRep);
        TextView newest = lst.getAdapter().getView(0, null, lst).findViewById(R.id.balance);
        TextView oldest = lst.getAdapter().getView(lst.getCount() - 1, null, lst).findViewById(R.id.balance);
        assertEquals("1 -999", newest.getText() + " " + oldest.getText());

        // With no banks left, the same button shows the missing-default-bank dialog instead.
        DBConn.getWritableDB().execSQL("delete from banks");
        click(FragPgRep.class, R.id.btnCashRep);
        assertEquals(holder.getString(R.string.defBankNotFoundEXPAPP),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void saveShowsBackupPath() throws Exception {
        click(FragPgSave.class, R.id.btnSave);
        // The second line of the path text is the backup file, which must be exactly as long as
        // the database file.
        String path = text(next(holder), R.id.txtPath).split("\n")[1];
        assertEquals(DBConn.getDBFile().length(), new File(path).length());
    }

    @Test
    public void restoreBringsEarlierDataBack() throws Exception {
        click(FragPgSave.class, R.id.btnSave);
        next(holder);
        // A row added after the backup must be gone once that backup is restored.
        add("1", DateFactory.createDate(holder).toString(), "-5", "late");
        click(FragPgSave.class, R.id.btnLoad);
        Activity restore = next(holder);
        shadowOf((ListView) restore.findViewById(R.id.lstBackups)).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restore.isFinishing());

        ListAdapter old = startList.getAdapter();
        // Pausing and resuming the holder reloads the start list. Only two rows remain, and the
        // first shows the initial-balance description in column 3.
        ctl.pause().resume();
        waitForNewList(old);
        assertEquals(2, startList.getCount());
        assertEquals(holder.getString(R.string.initBalanceDesc), ((Cursor) startList.getItemAtPosition(0)).getString(3));
    }

    @Test
    public void saveAndSendSharesBackup() throws Exception {
        // As on a device, the public folders lie under the external storage root; FileProvider's
        // static cache holds an earlier test's folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        click(FragPgSave.class, R.id.btnSaveSend);
        // The activity started by save-and-send starts an intent whose EXTRA_INTENT is the
        // ACTION_SEND share.
        Intent send = shadowOf(next(holder)).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(holder.getString(R.string.file_provider_authority), uri.getAuthority());
        // The last segment of the shared URI names a file in the backup folder that has the
        // database's length.
        assertEquals(DBConn.getDBFile().length(), new File(PrefMng.getBackupPath(holder), uri.getLastPathSegment()).length());
    }
}
