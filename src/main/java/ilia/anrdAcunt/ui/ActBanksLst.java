/*
 * Lists banks from Bank.selectAllWithBalance, with the name on the first line and the account
 * number plus the formatted balance on the second, and returns the tapped row's id. The add button
 * inserts a bank and its initial-balance document in one transaction. It then clears the fields
 * and swaps in a fresh cursor so the new bank and its balance appear.
 */
package ilia.anrdAcunt.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import ilia.anrdAcunt.logical.BankTranValidator;
import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.MessDlgPrv;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.logical.Bank;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ThousandSep;

/**
 * The banks with their balances. Adding a bank also stores its initial-balance document; tapping
 * a bank returns its id under CHOSEN_BANK.
 */
public class ActBanksLst extends HlpAppCompat implements View.OnClickListener {
    /**
     * Key of the result extra, whose value is the row id as a decimal string; ActCashRep reads the
     * same key text.
     */
    public static final String CHOSEN_BANK = "ActBanksLst.CChosenBank_Cash";

    private SimpleCursorAdapter adap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_banks_lst);
        setTitle(R.string.strBankLst);
        EditText edtInitBalance = findViewById(R.id.edtInitBalance);
        edtInitBalance.addTextChangedListener(new ThousandSep(edtInitBalance));
        adap = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, Bank.selectAllWithBalance(),
                new String[]{"name", "balance"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        // Only the text2 view is custom. Returning false leaves the name to the adapter's default
        // binding.
        adap.setViewBinder((view, cursor, column) -> {
            if (view.getId() != android.R.id.text2)
                return false;
            ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("accNum")) + "  "
                    + StrPross.addSeparators(cursor.getDouble(column)));
            return true;
        });
        ListView lv = findViewById(R.id.lvBanks);
        lv.setAdapter(adap);
        lv.setOnItemClickListener((parent, view, pos, id) -> {
            // The list id is the row id that SimpleCursorAdapter takes from the cursor's _id
            // column.
            setResult(RESULT_OK, new Intent().putExtra(CHOSEN_BANK, Long.toString(id)));
            finish();
        });
        findViewById(R.id.btnAddBank).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        EditText edtName = findViewById(R.id.edtBankName);
        EditText edtAccNum = findViewById(R.id.edtAccNum);
        EditText edtInitBalance = findViewById(R.id.edtInitBalance);
        SQLiteDatabase db = DBConn.getWritableDB();
        try {
            // The bank row and its opening document commit together. If building or inserting the
            // document throws, endTransaction without setTransactionSuccessful rolls back the bank
            // too.
            db.beginTransaction();
            try {
                Bank bank = Bank.insertBank(edtName.getText().toString().trim(), edtAccNum.getText().toString().trim());
                // BankTranValidator refuses an amount that does not parse to a finite number.
                AccDoc doc = new AccDoc(null, new BankTranValidator());
                doc.setDocKind(AccDoc.KIND_INIT_BALANCE);
                doc.setDocDate(DateFactory.createDate(this).toString());
                String initBalance = edtInitBalance.getText().toString();
                // An empty field stores "0", so a bank can be added with no opening balance.
                doc.setAmount(initBalance.trim().isEmpty() ? "0" : initBalance);
                doc.setSummary(getString(R.string.initBalanceDesc));
                doc.setBankName(bank.getName());
                doc.setBankAcc(bank.getAccNum());
                doc.insertToDB();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Fields are cleared and the cursor is swapped only after a commit. On any exception
            // they keep their text and the dialog shows the error.
            edtName.setText("");
            edtAccNum.setText("");
            edtInitBalance.setText("");
            // changeCursor also closes the previous cursor.
            adap.changeCursor(Bank.selectAllWithBalance());
        } catch (Exception e) {
            MessDlgPrv.simpleMess(this, StrPross.readableErr(e, this));
        }
    }
}
