/*
 * onCreate picks the kinds and the title through two overridable hooks and passes a query to
 * showReport. showReport is static, so other report screens also call it with their own SQL and
 * arguments. It sets the title, header, list rows and a total of each row's last column.
 */
package ilia.anrdAcunt.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ilia.anrdAcunt.util.HlpAppCompat;

import java.util.ArrayList;
import java.util.List;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.util.StrPross;

/**
 * Expense rows (expenses and paid cheques) dated from the extra Date1 to Date2: date,
 * description, person and amount, and their total.
 */
public class ActExpIncm2 extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // abs shows amounts as positive, since expenses and paid cheques are stored with a minus
        // sign.
        String[] kinds = getKinds();
        showReport(this, getTitleRes(), getRangeText(this),
                "select docDate, summary, fullName, abs(docAmount) from vDocs"
                        + " where docKind in (?,?) and docDate between ? and ? order by docDate, _id",
                kinds[0], kinds[1], getIntent().getStringExtra("Date1"), getIntent().getStringExtra("Date2"));
    }

    /**
     * Must hold at least two kinds to fill the two kind placeholders.
     */
    protected String[] getKinds() {
        return new String[]{AccDoc.KIND_EXPENSE, AccDoc.KIND_CHEQUE_PAID};
    }

    protected int getTitleRes() {
        return R.string.repExpneses;
    }

    /**
     * A missing extra is joined in as the text "null".
     */
    public static String getRangeText(HlpAppCompat act) {
        return act.getString(R.string.strDateFrom) + " " + act.getIntent().getStringExtra("Date1") + " "
                + act.getString(R.string.strTo) + " " + act.getIntent().getStringExtra("Date2");
    }

    /**
     * Shows one list row per result row, its columns side by side (numbers with separators), and
     * below the list the total of the last column. The extra Title, when not empty, replaces the
     * title titleRes.
     */
    public static void showReport(HlpAppCompat act, int titleRes, String head, String sql, String... args) {
        String title = act.getIntent().getStringExtra("Title");
        act.setTitle(title == null || title.isEmpty() ? act.getString(titleRes) : title);
        act.setContentView(R.layout.activity_act_exp_incm2);
        act.showActionBar();
        ((TextView) act.findViewById(R.id.txtHead)).setText(head);
        List<String> rows = new ArrayList<>();
        double total = 0;
        // args must match the placeholders in count and order. The cursor is closed when the block
        // ends.
        try (Cursor c = DBConn.getWritableDB().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // Text columns are shown as they are. Any other type goes through getDouble and is
                // shown with separators.
                for (int i = 0; i < c.getColumnCount(); i++)
                    row.append(i == 0 ? "" : "   ").append(c.getType(i) == Cursor.FIELD_TYPE_STRING
                            ? c.getString(i) : StrPross.addSeparators(c.getDouble(i)));
                rows.add(row.toString());
                // Callers must place the amount to sum in the last column; rows of 100 and 250
                // give a total of 350.
                total += c.getDouble(c.getColumnCount() - 1);
            }
        }
        ((ListView) act.findViewById(R.id.lstRep)).setAdapter(
                new ArrayAdapter<>(act, android.R.layout.simple_list_item_1, rows));
        ((TextView) act.findViewById(R.id.txtTotal)).setText(act.getString(R.string.repTotal) + " "
                + StrPross.addSeparators(total) + ActPref.getSpcCurrency(act));
    }
}
