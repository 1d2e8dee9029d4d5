/*
 * Runs one query over vDocs, filtered by chequeKind and the two date extras. In the same pass it
 * builds a text line per cheque and sums the amounts, then shows the lines and the total. A
 * subclass changes only chequeKind.
 */
package ilia.anrdAcunt.reportChart;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.HlpAppCompat;

import java.util.ArrayList;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.util.StrPross;

/**
 * Received cheques due between the picked dates: due date, person and amount, and their total.
 * ActReportChequeOut shows the paid ones.
 */
public class ActReportChequeIn extends HlpAppCompat {

    /**
     * The only hook, bound as the docKind parameter of the query.
     */
    protected String chequeKind() {
        return AccDoc.KIND_CHEQUE_RECEIVED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_report_cheque);
        setTitle(getIntent().getStringExtra("Title"));
        ArrayList<String> rows = new ArrayList<>();
        double total = 0;
        // The between filter is inclusive at both ends. Ordering by _id after dueDate keeps
        // cheques due on the same day in a fixed order.
        try (Cursor c = DBConn.getWritableDB().rawQuery(
                "select dueDate, fullName, docAmount from vDocs where docKind = ? and dueDate between ? and ? order by dueDate, _id",
                new String[]{chequeKind(), getIntent().getStringExtra("ActPickDateRange.CSEL_DATE1"),
                        getIntent().getStringExtra("ActPickDateRange.CSEL_DATE2")})) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "  " + c.getString(1) + "  " + StrPross.addSeparators(c.getDouble(2)));
                // The total adds the raw double, not the formatted text, so separators never
                // affect the sum.
                total += c.getDouble(2);
            }
        }
        ((ListView) findViewById(R.id.lvCheques)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((TextView) findViewById(R.id.txtTotal)).setText(getString(R.string.repTotal) + " " + StrPross.addSeparators(total));
    }
}
