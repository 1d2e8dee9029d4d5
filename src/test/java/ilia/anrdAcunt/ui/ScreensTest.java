/*
 * Walks the app's entry, edit, transfer, report, bank, SMS and printer screens, starting each from
 * a button on a holder page. Each test gets a new holder from the field initialisers. click
 * presses a page fragment's button and returns the intent it started; open checks that intent's
 * target and builds the activity; docs reads the saved documents back from vDocs. reload waits for
 * the start page's first load, then pauses and resumes the holder and waits for the adapter to
 * change.
 */
package ilia.anrdAcunt.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import ilia.anrdAcunt.reportChart.ActReportChequeIn;
import ilia.anrdAcunt.reportChart.ActReportChequeOut;
import ilia.anrdAcunt.util.ActPickDateRange;
import ilia.anrdAcunt.util.AppJalsadex;
import ilia.anrdAcunt.util.PrefMng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.dateUtil.DateMng;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.Bank;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context ctx = AppJalsadex.getContext();
    /**
     * Built per test instance, since JUnit creates a new instance for every test method.
     */
    private final ActivityController<ActHolder> holderCtl = Robolectric.buildActivity(ActHolder.class).setup();
    private final ActHolder holder = holderCtl.get();
    /**
     * The default bank's name, which saved entries carry in docDesc and which the PDF report
     * starts with.
     */
    private final String bank = Bank.getDefBankEXPAPP(ctx);

    private String day(int offset) {
        DateMng d = DateFactory.createDate(ctx);
        d.addDays(offset);
        return d.toString();
    }

    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : holder.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        // Fails the test when no attached fragment is of the requested class.
        throw new AssertionError(cls);
    }

    private Intent next() {
        return shadowOf(holder).getNextStartedActivity();
    }

    private Intent click(Class<? extends Fragment> page, int id) {
        page(page).findViewById(id).performClick();
        return next();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Checks the intent's target class before building the activity, so a wrong screen fails
        // right here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String docs(String columns) {
        // Kind 7 is the initial-balance kind, left out so only the test's own documents are
        // listed, joined by ';'.
        return DatabaseUtils.stringForQuery(DBConn.getWritableDB(),
                "select group_concat(" + columns + ", ';') from vDocs where docKind <> '7'", null);
    }

    /** The start page's entry screen, filled in; due != null checks "cheque". */
    private ActIssueDoc entry(int button, String amount, String summary, String due) {
        ActIssueDoc a = open(ActIssueDoc.class, click(FragPgStart.class, button));
        type(a, R.id.edtAmount, amount);
        type(a, R.id.edtDesc, summary);
        if (due != null) {
            ((CheckBox) a.findViewById(R.id.chkCheque)).setChecked(true);
            type(a, R.id.edtDueDate, due);
        }
        return a;
    }

    /**
     * Returns the same activity so callers can check isFinishing, which shows whether the save was
     * accepted.
     */
    private static ActIssueDoc save(ActIssueDoc a) {
        a.findViewById(R.id.btnSave).performClick();
        return a;
    }

    private static void waitForNewList(ListView lv, ListAdapter before) throws InterruptedException {
        // Polls up to 100 times at 50 ms each until the adapter object differs from before.
        for (int i = 0; i < 100 && lv.getAdapter() == before; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Waits for the start page's first load, then resumes the holder and waits for the reload. */
    private ListView reload() throws InterruptedException {
        ListView lv = page(FragPgStart.class).findViewById(R.id.latestLv);
        waitForNewList(lv, null);
        ListAdapter before = lv.getAdapter();
        holderCtl.pause().resume();
        waitForNewList(lv, before);
        return lv;
    }

    @Test
    public void expenseIsSavedNegativeAndEmptyAmountRefused() throws Exception {
        // An empty amount keeps the form open and shows the amount error.
        assertFalse(save(entry(R.id.btnExpense, "", "Rent", null)).isFinishing());
        assertEquals(ctx.getString(R.string.scrErrAmount), dialogMessage());
        assertTrue(save(entry(R.id.btnExpense, "1500", "Rent", null)).isFinishing());
        // The expense is stored as kind 1 with a negative amount and the default bank in docDesc.
        assertEquals("1 -1500.0 Rent " + bank, docs("docKind||' '||docAmount||' '||summary||' '||docDesc"));
        reload();
        // After the reload, the start page's balance shows the grouped negative figure.
        assertTrue(text(page(FragPgStart.class).findViewById(R.id.txtBalance)).contains(" -1,500"));
    }

    @Test
    public void incomeIsSavedPositiveWithItsPerson() throws Exception {
        ActIssueDoc a = entry(R.id.btnIncome, "2000", "Sale", null);
        type(a, R.id.edtPerson, "Ali");
        save(a);
        // Income is stored as kind 2 with a positive amount, and the person typed is saved as
        // fullName.
        assertEquals("2 2000.0 Ali", docs("docKind||' '||docAmount||' '||fullName"));
        reload();
        assertTrue(text(page(FragPgStart.class).findViewById(R.id.txtBalance)).contains(" 2,000"));
    }

    @Test
    public void rowOpensFilledFormAndSavingReplacesIt() throws Exception {
        save(entry(R.id.btnExpense, "1500", "Rent", null));
        ListView lv = reload();
        // Tapping a row starts the editor, filled with the grouped amount and the summary.
        lv.performItemClick(null, 0, lv.getItemIdAtPosition(0));
        ActIssueDoc a = open(ActIssueDoc.class, next());
        assertEquals("1,500 Rent", text(a.findViewById(R.id.edtAmount)) + " " + text(a.findViewById(R.id.edtDesc)));
        type(a, R.id.edtAmount, "1200");
        save(a);
        // Saving the edit leaves a single row, so the document was replaced rather than added.
        assertEquals("-1200.0 Rent", docs("docAmount||' '||summary"));
        lv = reload();
        // A long press offers a choice list, and its first item opens the editor too.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getItemIdAtPosition(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("1,200", text(open(ActIssueDoc.class, next()).findViewById(R.id.edtAmount)));
    }

    @Test
    public void pdfMenuWritesReadableReportAndOffersIt() throws Exception {
        save(entry(R.id.btnExpense, "1500", "Rent", null));
        reload();
        // FileProvider's static cache holds an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The pdf menu item starts an ACTION_VIEW of a PDF served through the app's FileProvider
        // authority.
        assertTrue(shadowOf(holder).clickMenuItem(R.id.mnuPdf));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());
        assertEquals(ctx.getString(R.string.file_provider_authority), view.getData().getAuthority());
        // The file is found in the pdf folder under the external files directory, by the URI's
        // last segment, and iText extracts page 1's text.
        File file = new File(ctx.getExternalFilesDir(null), "pdf/" + view.getData().getLastPathSegment());
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(file.getPath()), 1);
        // The report starts with the bank name, and the rent row reads date, summary, amount and
        // running balance, both -1,500.
        assertTrue(pdf, pdf.startsWith(bank) && pdf.contains(day(0) + " Rent -1,500 -1,500"));
    }

    @Test
    public void transferMakesTwoLinkedRowsAndEditReplacesBoth() throws Exception {
        // A second bank gives the transfer a different target.
        Bank.insertBank("Savings", "");
        ActTransfer t = open(ActTransfer.class, click(FragPgBank.class, R.id.btnTransfer));
        Spinner to = t.findViewById(R.id.spnTo);
        // Position 0 of the target spinner is the source bank, so saving is refused with the
        // same-bank error.
        to.setSelection(0);
        type(t, R.id.edtAmount, "200");
        t.findViewById(R.id.btnSave).performClick();
        assertEquals(ctx.getString(R.string.scrErrSameBank), dialogMessage());
        to.setSelection(1);
        t.findViewById(R.id.btnSave).performClick();
        String rows = "docKind||' '||docAmount||' '||docDesc||' '||ifnull(linkId,'')";
        // A transfer is stored as two kind 5 rows: -200 from the default bank with no link, and
        // +200 to Savings with linkId 2.
        assertEquals("5 -200.0 " + bank + " ;5 200.0 Savings 2", docs(rows));
        ListView lv = reload();
        // Row 0 is one side of the transfer, and tapping it opens ActTransfer rather than the
        // entry form.
        lv.performItemClick(null, 0, lv.getItemIdAtPosition(0));
        t = open(ActTransfer.class, next());
        type(t, R.id.edtAmount, "300");
        t.findViewById(R.id.btnSave).performClick();
        // Editing replaces both rows: the amounts become 300 and the link moves from 2 to 4, so
        // new documents were written.
        assertEquals("5 -300.0 " + bank + " ;5 300.0 Savings 4", docs(rows));
    }

    /**
     * Opens a cheque report through its date-range picker, setting only the end date, to toDay
     * days from now. Returns the title, each row and the total, joined by '|'.
     */
    private String chequeReport(int button, Class<? extends Activity> cls, int toDay) {
        Intent pick = click(FragPgBank.class, button);
        ActPickDateRange p = open(ActPickDateRange.class, pick);
        type(p, R.id.edtDate2, day(toDay));
        p.findViewById(R.id.btnOK).performClick();
        shadowOf(holder).receiveResult(pick, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        Activity rep = open(cls, next());
        ListView lv = rep.findViewById(R.id.lvCheques);
        StringBuilder b = new StringBuilder(rep.getTitle() + "|");
        for (int i = 0; i < lv.getCount(); i++)
            b.append(lv.getItemAtPosition(i)).append("|");
        return b + text(rep.findViewById(R.id.txtTotal));
    }

    @Test
    public void chequeReportsListTheirKindDueInRange() throws Exception {
        // A ticked cheque makes the expense kind 3 and the income kind 4, each stored with its due
        // date.
        save(entry(R.id.btnExpense, "700", "paid", day(10)));
        ActIssueDoc a = entry(R.id.btnIncome, "900", "received", day(20));
        type(a, R.id.edtPerson, "Ali");
        save(a);
        assertEquals("3 -700.0 " + day(10) + ";4 900.0 " + day(20), docs("docKind||' '||docAmount||' '||dueDate"));
        // Up to day 25, the incoming cheque due on day 20 is listed with its person and amount.
        assertEquals(ctx.getString(R.string.repChequeIn) + "|" + day(20) + "  Ali  900|Total: 900",
                chequeReport(R.id.btnStatusChequeIn, ActReportChequeIn.class, 25));
        // Up to day 5, the outgoing cheque due on day 10 falls outside the range, leaving an empty
        // list and a total of 0.
        assertEquals(ctx.getString(R.string.repChequeOut) + "|Total: 0",
                chequeReport(R.id.btnStatusChequeOut, ActReportChequeOut.class, 5));
    }

    @Test
    public void bankListAddsBankWithBalanceAndOpensItsReport() throws Exception {
        for (Fragment f : holder.getSupportFragmentManager().getFragments())
            if (f instanceof FragPgStart) ((FragPgStart) f).choiceAction(7011, 1, null, 0);
        assertEquals(ActBanksLst.class.getName(), next().getComponent().getClassName());
        Intent lst = click(FragPgBank.class, R.id.btnBankLst);
        ActBanksLst a = open(ActBanksLst.class, lst);
        type(a, R.id.edtBankName, "Sam's bank");
        type(a, R.id.edtAccNum, "123");
        // An amount with two dots is refused with the invalid-amount message.
        type(a, R.id.edtInitBalance, "1.2.3");
        a.findViewById(R.id.btnAddBank).performClick();
        assertEquals("Enter a valid amount.", dialogMessage());
        type(a, R.id.edtInitBalance, "500");
        a.findViewById(R.id.btnAddBank).performClick();
        ListView lv = a.findViewById(R.id.lvBanks);
        // The new bank is row 1 of the two rows.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals(2, lv.getCount());
        assertEquals("Sam's bank 123  500", text(row.findViewById(android.R.id.text1)) + " " + text(row.findViewById(android.R.id.text2)));
        lv.performItemClick(null, 1, lv.getItemIdAtPosition(1));
        // Tapping the bank sets the list's result. Handing that result back to the holder starts
        // the cash report, with the bank's id in CHOSEN_BANK.
        shadowOf(holder).receiveResult(lst, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        Intent rep = next();
        assertEquals(Bank.createBankFromName("Sam's bank", "123", null, "").get_id(), rep.getStringExtra(ActBanksLst.CHOSEN_BANK));
        // The new bank's report shows one row.
        assertEquals(1, ((ListView) open(ActCashRep.class, rep).findViewById(R.id.lstRep)).getCount());
    }

    @Test
    public void cashReportOpensDefaultBank() throws Exception {
        Intent rep = click(FragPgBank.class, R.id.btnCashRep);
        assertEquals(ActCashRep.class.getName(), rep.getComponent().getClassName());
        // Without a chosen bank, the cash report button passes the default bank's id.
        assertEquals(Bank.createBankFromName(bank, "", null, "").get_id(), rep.getStringExtra(ActBanksLst.CHOSEN_BANK));
    }

    /**
     * Content provider registered under the sms authority; every query returns the same three
     * bodies in a single body column, whatever its arguments.
     */
    public static class Inbox extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"body"});
            c.addRow(new Object[]{"Hello"});
            c.addRow(new Object[]{"Deposit +1,500,000"});
            c.addRow(new Object[]{"Paid 250,000- 2024-05-12"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void bankSmsMarksArrivalAndListsSignedAmounts() throws Exception {
        byte[] body = "Deposit +1,500,000".getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // A 3GPP PDU: fixed header bytes ending in the body's byte length, followed by the
        // UTF-16BE text.
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length});
        pdu.write(body);
        ctx.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        shadowOf(getMainLooper()).idle();
        // Delivering the broadcast sets the new-bank-SMS flag.
        assertTrue(PrefMng.hasNewBankSMS(ctx));

        Robolectric.setupContentProvider(Inbox.class, "sms");
        ActBankSMS sms = open(ActBankSMS.class, click(FragPgBank.class, R.id.btnBankSMS));
        // Opening the SMS screen clears the flag and asks for READ_SMS.
        assertFalse(PrefMng.hasNewBankSMS(ctx));
        assertEquals(Manifest.permission.READ_SMS, shadowOf(sms).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(holder.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        // A grant result of 0 is PERMISSION_GRANTED, so the screen goes on to read the inbox.
        sms.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_SMS}, new int[]{0});
        ListView lv = (ListView) ((ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0);
        // Only the two bodies with a signed amount are listed; 'Hello' is dropped.
        assertEquals(2, lv.getCount());
        lv.performItemClick(null, 0, 0);
        Intent in = next();
        // A '+' amount opens an income entry with the grouped figure filled in.
        assertTrue(in.getBooleanExtra(ActIssueDoc.INCOME, false));
        assertEquals("1,500,000", text(open(ActIssueDoc.class, in).findViewById(R.id.edtAmount)));
        lv.performItemClick(null, 1, 1);
        Intent out = next();
        // A trailing '-' gives an expense, and the amount is passed in the AMOUNT extra without
        // the sign.
        assertFalse(out.getBooleanExtra(ActIssueDoc.INCOME, true));
        assertEquals("250,000", out.getStringExtra(ActIssueDoc.AMOUNT));
    }

    @Test
    public void printerBrandIsAskedUntilPicked() {
        // Until a brand is chosen, the holder has already started the printer brand screen, which
        // next picks up.
        assertFalse(PrefMng.isPrinterBrandChosen(holder));
        ActPrefPrinterBrand p = open(ActPrefPrinterBrand.class, next());
        ((ListView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // Picking the first brand finishes the screen and stores that brand as the active printer.
        assertTrue(p.isFinishing() && PrefMng.isPrinterBrandChosen(holder));
        assertEquals(PrefMng.PRN_WOOSIM_SELECTED, PrefMng.getActivePrinter(ctx));
    }
}
