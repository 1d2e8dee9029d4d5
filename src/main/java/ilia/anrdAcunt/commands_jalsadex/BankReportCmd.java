/*
 * Opens the editing screen that matches a document's kind, passing the document along.
 */
package ilia.anrdAcunt.commands_jalsadex;

import android.content.Context;
import android.content.Intent;

import ilia.anrdAcunt.ui.ActIssueDoc;
import ilia.anrdAcunt.ui.ActTransfer;

import org.jalsadex.anrdlib.logical.AccDoc;

public class BankReportCmd {
    private final Context context;

    public BankReportCmd(Context context) {
        this.context = context;
    }

    /**
     * Opens the screen that made the document, filled in with it.
     */
    public void editDoc(AccDoc doc) {
        String kind = doc.getDocKind();
        // An opening-balance document goes to a dialog instead of an activity.
        if (kind.equals(AccDoc.KIND_INIT_BALANCE)) {
            IntentFactory.showInitBalanceDialog(context, doc);
            return;
        }
        Intent intent;
        if (kind.equals(AccDoc.KIND_TRANSFER)) {
            intent = new Intent(context, ActTransfer.class).putExtra(ActTransfer.DOC, doc);
        } else {
            intent = new Intent(context, ActIssueDoc.class).putExtra(ActIssueDoc.DOC, doc)
                    .putExtra(ActIssueDoc.INCOME, kind.equals(AccDoc.KIND_INCOME) || kind.equals(AccDoc.KIND_CHEQUE_RECEIVED));
        }
        context.startActivity(intent);
    }
}
