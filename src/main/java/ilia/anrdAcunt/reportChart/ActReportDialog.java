package ilia.anrdAcunt.reportChart;

import android.os.Bundle;

import ilia.anrdAcunt.ui.ActExpIncm2;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.HlpAppCompat;

import org.jalsadex.anrdlib.logical.AccDoc;

/**
 * Per month, newest first: income (incomes and received cheques), expense (expenses and paid
 * cheques) and net; the total is the net of all months.
 */
public class ActReportDialog extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActExpIncm2.showReport(this, R.string.repMonthly, getString(R.string.repMonthCols),
                "select substr(docDate, 1, 7) month, sum(case when docKind in (?,?) then docAmount else 0.0 end),"
                        + " sum(case when docKind in (?,?) then -docAmount else 0.0 end), sum(docAmount)"
                        + " from vDocs where docKind in (?,?,?,?) group by month order by month desc",
                AccDoc.KIND_INCOME, AccDoc.KIND_CHEQUE_RECEIVED, AccDoc.KIND_EXPENSE, AccDoc.KIND_CHEQUE_PAID,
                AccDoc.KIND_INCOME, AccDoc.KIND_CHEQUE_RECEIVED, AccDoc.KIND_EXPENSE, AccDoc.KIND_CHEQUE_PAID);
    }
}
