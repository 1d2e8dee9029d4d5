/*
 * Loads the bank given by the id extra and queries its rows by name and account number. It
 * computes running balances into an array and hands the cursor and array to TotalSumAdap for
 * item_cash_report rows. Header and footer show the bank's name and its balance with the currency.
 */
package ilia.anrdAcunt.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.TotalSumAdap;

import org.jalsadex.anrdlib.logical.Bank;
import org.jalsadex.anrdlib.logical.BankReport;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;

/**
 * Cash report of the bank whose id is the extra "ActBanksLst.CChosenBank_Cash": its rows newest
 * first with the running balance after each, the bank's name and its balance.
 */
public class ActCashRep extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.repCash);
        setContentView(R.layout.activity_act_exp_incm2);
        showActionBar();
        try {
            Bank bank = Bank.createBank(getIntent().getStringExtra("ActBanksLst.CChosenBank_Cash"));
            // The filter binds the bank's name and account number to docDesc and docDesc2; the two
            // empty texts are passed through as they stand.
            Cursor c = BankReport.selectAllBank(" where docDesc = ? and docDesc2 = ?", "", "",
                    bank.getName(), bank.getAccNum());
            // From the oldest (last) row up, as FragPgStart.calcSum does.
            double[] sum = new double[c.getCount()];
            // Rows come newest first, so the loop runs from the last index up, and sum[i] is row
            // i's amount plus every older row. With amounts 50, -20 and 100 from newest down, sum
            // is 130, 80 and 100; the loop ends when moveToPosition(-1) fails.
            for (int i = sum.length - 1; c.moveToPosition(i); i--)
                sum[i] = c.getDouble(2) + (i + 1 < sum.length ? sum[i + 1] : 0);
            ((ListView) findViewById(R.id.lstRep)).setAdapter(new TotalSumAdap(this, R.layout.item_cash_report, c,
                    new String[]{"docDate", "summary", "fullName", "docAmount"},
                    new int[]{R.id.date, R.id.summary, R.id.person, R.id.amount}, sum));
            ((TextView) findViewById(R.id.txtHead)).setText(bank.getName());
            ((TextView) findViewById(R.id.txtTotal)).setText(getString(R.string.holderBalance) + " "
                    + StrPross.addSeparators(bank.getBalance()) + ActPref.getSpcCurrency(this));
        } catch (Exception e) {
            // Any exception from loading the bank or querying shows a readable message instead of
            // the report.
            MessDlg.simpleMess(this, StrPross.readableErr(e, this));
        }
    }
}
