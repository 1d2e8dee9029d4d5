package ilia.anrdAcunt.export;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListAdapter;

import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;

import ilia.anrdAcunt.ui.R;

import org.jalsadex.anrdlib.util.StrPross;

/**
 * The cash report's rows (a cursor adapter over docDate, summary, fullName, docAmount, newest
 * first, old balance last) as a table under the bank's name.
 */
public class PDFCreatorCashRepA4 extends PDFCreator {
    private final ListAdapter adapter;
    private final String bankName;

    public PDFCreatorCashRepA4(Context contx, ListAdapter adapter, String bankName, String bankId) {
        super(contx, "CashRep_" + bankId + ".pdf");
        this.adapter = adapter;
        this.bankName = bankName;
    }

    private double amount(int row) {
        Cursor c = (Cursor) adapter.getItem(row);
        return c.getDouble(c.getColumnIndex("docAmount"));
    }

    /**
     * Running balance as the page computes it: a row's amount plus the balance of the row below.
     */
    @Override
    protected void createRep() throws Exception {
        int count = adapter.getCount();
        double[] balance = new double[count];
        for (int i = count - 1; i >= 0; i--)
            balance[i] = amount(i) + (i < count - 1 ? balance[i + 1] : 0);
        document.add(new Paragraph(bankName));
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100);
        for (int title : new int[]{R.string.scrDate, R.string.scrDesc, R.string.scrPerson, R.string.scrAmount, R.string.scrBalance})
            table.addCell(contx.getString(title));
        for (int i = 0; i < count; i++) {
            Cursor c = (Cursor) adapter.getItem(i);
            table.addCell(c.getString(c.getColumnIndex("docDate")));
            table.addCell(c.getString(c.getColumnIndex("summary")));
            table.addCell(c.getString(c.getColumnIndex("fullName")));
            table.addCell(StrPross.addSeparators(amount(i)));
            table.addCell(StrPross.addSeparators(balance[i]));
        }
        document.add(table);
    }
}
