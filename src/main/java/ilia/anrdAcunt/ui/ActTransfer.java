/*
 * Creates or edits a bank-to-bank transfer. On open, the two bank spinners, amount, date and
 * description are filled either with defaults or from the stored pair. On save, one negative and
 * one positive kind-5 row are built and written in one transaction, after deleting oldDoc when
 * editing. The report-reload flag and FragPgStart.newRecordInserted are raised only after that
 * commit.
 */
package ilia.anrdAcunt.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import ilia.anrdAcunt.logical.BankTranValidator;
import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.MessDlgPrv;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.logical.AccDocFactory;
import org.jalsadex.anrdlib.logical.Bank;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ThousandSep;

/**
 * A transfer is two kind-5 rows: the amount out of one bank and into the other; the second row's
 * linkId is the first row's id. With DOC (either row) both rows are replaced in one transaction.
 */
public class ActTransfer extends HlpAppCompat implements View.OnClickListener {
    public static final String DOC = "ActTransfer.DOC";

    private AccDoc oldDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_transfer);
        setTitle(R.string.strTransfer);
        oldDoc = (AccDoc) getIntent().getSerializableExtra(DOC);
        EditText edtAmount = findViewById(R.id.edtAmount);
        edtAmount.addTextChangedListener(new ThousandSep(edtAmount));
        Spinner spnFrom = findViewById(R.id.spnFrom);
        Spinner spnTo = findViewById(R.id.spnTo);
        if (oldDoc == null) {
            ActIssueDoc.fillBanks(spnFrom, Bank.getDefBankEXPAPP(this), Bank.getDefBankAccEXPAPP(this));
            ActIssueDoc.fillBanks(spnTo, "", "");
            // When the source sits on the first entry, the destination moves to the second so the
            // two do not start equal. This is skipped when only one entry exists.
            if (spnFrom.getSelectedItemPosition() == 0 && spnTo.getCount() > 1)
                spnTo.setSelection(1);
            ((EditText) findViewById(R.id.edtDate)).setText(DateFactory.createDate(this).toString());
        } else {
            AccDoc other = otherRow(oldDoc);
            // The row with the negative amount is the source. A stored -500 row makes oldDoc the
            // from side, and the amount field then shows the to row's 500.
            boolean oldIsFrom = StrPross.parseDouble(oldDoc.getDocAmount()) < 0;
            AccDoc from = oldIsFrom ? oldDoc : other;
            AccDoc to = oldIsFrom ? other : oldDoc;
            ActIssueDoc.fillBanks(spnFrom, from.getBankName(), from.getBankAcc());
            ActIssueDoc.fillBanks(spnTo, to.getBankName(), to.getBankAcc());
            edtAmount.setText(StrPross.readableNO(StrPross.parseDouble(to.getDocAmount())));
            ((EditText) findViewById(R.id.edtDate)).setText(oldDoc.getDocDate());
            ((EditText) findViewById(R.id.edtDesc)).setText(oldDoc.getSummary());
        }
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private static AccDoc otherRow(AccDoc doc) {
        // The second row carries linkId, so its partner is loaded directly. The first row has
        // none, so the row whose linkId equals its id is queried instead.
        if (doc.getLinkId() != null)
            return AccDocFactory.createAccDoc(doc.getLinkId());
        try (Cursor c = DBConn.getWritableDB().rawQuery("select _id from accDoc where linkId = ?", new String[]{doc.getId()})) {
            c.moveToFirst();
            return AccDocFactory.createAccDoc(c.getString(0));
        }
    }

    private AccDoc newRow(String amount, Spinner bank, String date, String summary) {
        AccDoc doc = new AccDoc(null, new BankTranValidator());
        doc.setDocKind(AccDoc.KIND_TRANSFER);
        doc.setAmount(amount);
        doc.setDocDate(date);
        doc.setSummary(summary);
        ActIssueDoc.setBank(doc, bank);
        return doc;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            finish();
            return;
        }
        try {
            double amount = ActIssueDoc.readAmount(this, ((EditText) findViewById(R.id.edtAmount)).getText().toString());
            String date = DateFactory.createDate(((EditText) findViewById(R.id.edtDate)).getText().toString().trim(), this).toString();
            String summary = ((EditText) findViewById(R.id.edtDesc)).getText().toString().trim();
            Spinner spnFrom = findViewById(R.id.spnFrom);
            Spinner spnTo = findViewById(R.id.spnTo);
            // Picking the same spinner entry on both sides is refused with scrErrSameBank before
            // anything is written.
            if (spnFrom.getSelectedItemId() == spnTo.getSelectedItemId())
                throw new ExceptionAnrdAcunt(getString(R.string.scrErrSameBank));
            // Entering 1,000 stores -1,000 against the source and 1,000 against the destination,
            // so the pair nets to zero.
            AccDoc out = newRow(StrPross.readableNO(-amount), spnFrom, date, summary);
            AccDoc in = newRow(StrPross.readableNO(amount), spnTo, date, summary);
            SQLiteDatabase db = DBConn.getWritableDB();
            // The delete and both inserts commit together. An exception before
            // setTransactionSuccessful makes endTransaction roll all of them back, so the old
            // transfer survives a failed save.
            db.beginTransaction();
            try {
                if (oldDoc != null)
                    oldDoc.deleteDoc();
                out.insertToDB();
                // This can only happen after out is inserted, because out's id is read from it
                // only then. It is the link otherRow follows.
                in.setLinkId(out.getId());
                in.insertToDB();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            UIRefresher.setActHolderReport(true);
            FragPgStart.newRecordInserted = true;
            finish();
        } catch (Exception e) {
            MessDlgPrv.simpleMess(this, StrPross.readableErr(e, this));
        }
    }
}
