/*
 * onCreate fills the form in one of two ways: from the AMOUNT and SUMMARY extras, with today's
 * dates and the default bank, or from the DOC document. onClick reads the amount and builds a new
 * AccDoc, its sign and kind set by the income flag and the cheque box. In one transaction it then
 * resolves the person, deletes the old document and inserts the new one. After the commit it
 * raises the refresh flags and closes. fillBanks, setBank and readAmount are static helpers with
 * package access.
 */
package ilia.anrdAcunt.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import ilia.anrdAcunt.logical.BankTranValidator;
import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.MessDlgPrv;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.logical.Bank;
import org.jalsadex.anrdlib.logical.Person;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ThousandSep;

/**
 * Entry of an expense (negative amount) or an income (positive), or of a paid / received cheque
 * with its due date. With DOC it edits that document: the old row is replaced in one transaction.
 */
public class ActIssueDoc extends HlpAppCompat implements View.OnClickListener {
    /**
     * Boolean extra, and a missing one means expense; ActBankSMS sets it from the sign of the SMS
     * amount.
     */
    public static final String INCOME = "ActIssueDoc.INCOME";
    /**
     * Serializable AccDoc to edit; its kind decides whether the cheque box starts ticked.
     */
    public static final String DOC = "ActIssueDoc.DOC";
    public static final String AMOUNT = "ActIssueDoc.AMOUNT";
    public static final String SUMMARY = "ActIssueDoc.SUMMARY";

    /**
     * Taken only from the extra, never from oldDoc, so saving keeps the direction the screen was
     * opened with.
     */
    private boolean income;
    /**
     * Null for a new entry, and then nothing is deleted on save.
     */
    private AccDoc oldDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_issue_doc);
        income = getIntent().getBooleanExtra(INCOME, false);
        oldDoc = (AccDoc) getIntent().getSerializableExtra(DOC);
        setTitle(income ? R.string.strIncome : R.string.strExpense);

        EditText edtAmount = findViewById(R.id.edtAmount);
        edtAmount.addTextChangedListener(new ThousandSep(edtAmount));
        // Also the due date whenever no cheque is being edited, so ticking the cheque box starts
        // from a filled date.
        String today = DateFactory.createDate(this).toString();
        if (oldDoc == null) {
            edtAmount.setText(getIntent().getStringExtra(AMOUNT));
            setText(R.id.edtDesc, getIntent().getStringExtra(SUMMARY));
            setText(R.id.edtDate, today);
            setText(R.id.edtDueDate, today);
            fillBanks(findViewById(R.id.spnBank), Bank.getDefBankEXPAPP(this), Bank.getDefBankAccEXPAPP(this));
        } else {
            // Stored amounts carry the sign and the form shows the magnitude: -1500 is shown as
            // 1500, formatted by readableNO.
            edtAmount.setText(StrPross.readableNO(Math.abs(StrPross.parseDouble(oldDoc.getDocAmount()))));
            setText(R.id.edtDesc, oldDoc.getSummary());
            setText(R.id.edtDate, oldDoc.getDocDate());
            Person person = Person.createPerson(oldDoc.getPersonId());
            // With no person found, the person field stays empty.
            if (person != null)
                setText(R.id.edtPerson, person.getFullName());
            boolean cheque = oldDoc.getDocKind().equals(AccDoc.KIND_CHEQUE_PAID)
                    || oldDoc.getDocKind().equals(AccDoc.KIND_CHEQUE_RECEIVED);
            ((CheckBox) findViewById(R.id.chkCheque)).setChecked(cheque);
            setText(R.id.edtDueDate, cheque ? oldDoc.getDueDate() : today);
            fillBanks(findViewById(R.id.spnBank), oldDoc.getBankName(), oldDoc.getBankAcc());
        }
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private void setText(int id, String text) {
        ((EditText) findViewById(id)).setText(text);
    }

    private String fieldText(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * Lists all banks in the spinner and selects the one with this name and account.
     */
    static void fillBanks(Spinner spn, String name, String accNum) {
        // The cursor belongs to the adapter, and setBank later reads the selected row from it.
        Cursor c = Bank.selectAllWithBalance();
        SimpleCursorAdapter adap = new SimpleCursorAdapter(spn.getContext(), android.R.layout.simple_spinner_item, c,
                new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn.setAdapter(adap);
        // When several rows match, the last one is selected. With no match the spinner keeps its
        // first row.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            if (c.getString(c.getColumnIndex("name")).equals(name) && c.getString(c.getColumnIndex("accNum")).equals(accNum))
                spn.setSelection(c.getPosition());
    }

    /**
     * Sets the bank name and account of the spinner's chosen bank on the document.
     */
    static void setBank(AccDoc doc, Spinner spn) {
        // The selected item is the cursor moved to the chosen row. With no banks it is null and
        // this throws, and onClick shows the error.
        Cursor c = (Cursor) spn.getSelectedItem();
        doc.setBankName(c.getString(c.getColumnIndex("name")));
        doc.setBankAcc(c.getString(c.getColumnIndex("accNum")));
    }

    /**
     * The typed amount; refused unless a number greater than zero.
     */
    static double readAmount(Context context, String text) throws Exception {
        // Zero, negative and unparseable text all end in the same scrErrAmount message.
        try {
            double amount = StrPross.parseDouble(text);
            if (amount > 0)
                return amount;
        } catch (NumberFormatException e) {
        }
        throw new ExceptionAnrdAcunt(context.getString(R.string.scrErrAmount));
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen and stores nothing.
        if (v.getId() == R.id.btnCancel) {
            finish();
            return;
        }
        try {
            double amount = readAmount(this, fieldText(R.id.edtAmount));
            boolean cheque = ((CheckBox) findViewById(R.id.chkCheque)).isChecked();
            AccDoc doc = new AccDoc(oldDoc, new BankTranValidator());
            // Only cheques keep a due date; income and expense documents have it set to null.
            if (cheque) {
                doc.setDocKind(income ? AccDoc.KIND_CHEQUE_RECEIVED : AccDoc.KIND_CHEQUE_PAID);
                doc.setDueDate(DateFactory.createDate(fieldText(R.id.edtDueDate), this).toString());
            } else {
                doc.setDocKind(income ? AccDoc.KIND_INCOME : AccDoc.KIND_EXPENSE);
                doc.setDueDate(null);
            }
            // The sign carries the direction: 200 is stored as 200 for an income and as -200 for
            // an expense or a paid cheque.
            doc.setAmount(StrPross.readableNO(income ? amount : -amount));
            doc.setDocDate(DateFactory.createDate(fieldText(R.id.edtDate), this).toString());
            doc.setSummary(fieldText(R.id.edtDesc));
            setBank(doc, findViewById(R.id.spnBank));
            SQLiteDatabase db = DBConn.getWritableDB();
            // Resolving the person, deleting the old row and inserting the new one commit
            // together. An exception in any of them rolls back all three, and the screen stays
            // open with the message.
            db.beginTransaction();
            try {
                // Runs inside the transaction, so a person created for a failed save is rolled
                // back as well.
                doc.setPersonId(Person.findOrInsert(fieldText(R.id.edtPerson)));
                if (oldDoc != null)
                    oldDoc.deleteDoc();
                doc.insertToDB();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Both flags are set only after a commit, so the report page and the start page see a
            // change only when one was stored.
            UIRefresher.setActHolderReport(true);
            FragPgStart.newRecordInserted = true;
            finish();
        } catch (Exception e) {
            MessDlgPrv.simpleMess(this, StrPross.readableErr(e, this));
        }
    }
}
