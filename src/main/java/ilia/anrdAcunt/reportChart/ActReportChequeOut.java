package ilia.anrdAcunt.reportChart;

import org.jalsadex.anrdlib.logical.AccDoc;

/**
 * Paid cheques due between the picked dates.
 */
public class ActReportChequeOut extends ActReportChequeIn {
    @Override
    protected String chequeKind() {
        return AccDoc.KIND_CHEQUE_PAID;
    }
}
