/*
 * Builds one grouped query and hands it to ActExpIncm2.showReport, which lists each row and totals
 * its last column. getKinds and getTitleRes are the hooks a subclass overrides to report other
 * kinds under another title.
 */
package ilia.anrdAcunt.reportingAdv;

import android.os.Bundle;

import ilia.anrdAcunt.ui.ActExpIncm2;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.HlpAppCompat;

import org.jalsadex.anrdlib.logical.AccDoc;

/**
 * Expenses (and paid cheques) from Date1 to Date2 totalled per description, largest first, with
 * the grand total.
 */
public class ActAdvRepExpenses extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] kinds = getKinds();
        // abs turns expenses and paid cheques, which ActIssueDoc stores with a minus sign, into
        // positive group totals, so desc puts the largest first. The grand total is the sum of
        // these group totals.
        ActExpIncm2.showReport(this, getTitleRes(), ActExpIncm2.getRangeText(this),
                "select summary, sum(abs(docAmount)) total from vDocs"
                        + " where docKind in (?,?) and docDate between ? and ? group by summary order by total desc",
                kinds[0], kinds[1], getIntent().getStringExtra("Date1"), getIntent().getStringExtra("Date2"));
    }

    /**
     * Must hold at least two kinds, since onCreate reads indexes 0 and 1.
     */
    protected String[] getKinds() {
        return new String[]{AccDoc.KIND_EXPENSE, AccDoc.KIND_CHEQUE_PAID};
    }

    protected int getTitleRes() {
        return R.string.repExpnesesSummaryTlt;
    }
}
