package ilia.anrdAcunt.util;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.uicomponents.FntMoneyTxtView;

import org.jalsadex.anrdlib.util.StrPross;

/**
 * Cursor rows with each row's running balance (sums[position]) in R.id.balance; the balance and
 * its R.id.txtBalance label are left out when sums is null. Amounts in a FntMoneyTxtView get separators.
 */
public class TotalSumAdap extends SimpleCursorAdapter {
    private final double[] sums;

    public TotalSumAdap(Context context, int layout, Cursor c, String[] from, int[] to, double[] sums) {
        super(context, layout, c, from, to, 0);
        this.sums = sums;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ((TextView) v.findViewById(R.id.balance)).setText(sums == null ? "" : StrPross.addSeparators(sums[position]));
        View label = v.findViewById(R.id.txtBalance);
        if (label != null)
            label.setVisibility(sums == null ? View.INVISIBLE : View.VISIBLE);
        return v;
    }

    @Override
    public void setViewText(TextView v, String text) {
        super.setViewText(v, v instanceof FntMoneyTxtView ? StrPross.addSeparators(StrPross.parseDouble(text)) : text);
    }
}
