package ilia.anrdAcunt.ui;

import org.jalsadex.anrdlib.logical.AccDoc;

/**
 * Income rows (incomes and received cheques) in the date range, and their total.
 */
public class ActExpIncm2Incm extends ActExpIncm2 {
    @Override
    protected String[] getKinds() {
        return new String[]{AccDoc.KIND_INCOME, AccDoc.KIND_CHEQUE_RECEIVED};
    }

    @Override
    protected int getTitleRes() {
        return R.string.repIncomes;
    }
}
