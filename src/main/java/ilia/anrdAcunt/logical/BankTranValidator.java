package ilia.anrdAcunt.logical;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.jalsadex.anrdlib.util.StrPross;

import ilia.anrdAcunt.ui.R;

/**
 * Checks a bank document before it is stored: the amount must be a number.
 */
public class BankTranValidator {
    public void validate(AccDoc doc) throws ExceptionAnrdAcunt {
        String amount = doc.getDocAmount();
        try {
            if (amount != null && !amount.trim().isEmpty() && Double.isFinite(StrPross.parseDouble(amount)))
                return;
        } catch (NumberFormatException e) {
        }
        throw new ExceptionAnrdAcunt(DBConn.getContext().getString(R.string.libInvalidAmount));
    }
}
