package ilia.anrdAcunt.reportingAdv;

import ilia.anrdAcunt.ui.R;

import org.jalsadex.anrdlib.logical.AccDoc;

/**
 * Incomes (and received cheques) in the date range totalled per description.
 */
public class ActAdvRepIncomes extends ActAdvRepExpenses {
    @Override
    protected String[] getKinds() {
        return new String[]{AccDoc.KIND_INCOME, AccDoc.KIND_CHEQUE_RECEIVED};
    }

    @Override
    protected int getTitleRes() {
        return R.string.repIncomesSummaryTlt;
    }
}
