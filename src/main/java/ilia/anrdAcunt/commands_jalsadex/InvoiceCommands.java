package ilia.anrdAcunt.commands_jalsadex;

import android.app.Activity;

public class InvoiceCommands {
    private final Activity activity;

    public InvoiceCommands(Activity activity) {
        this.activity = activity;
    }

    /**
     * choice 0 is a sale (an income entry), any other a purchase (an expense entry).
     */
    public void showInvoice(int choice, String personId) {
        if (choice == 0)
            IntentFactory.showIssueIncome(activity);
        else
            IntentFactory.showIssueExpense(activity);
    }
}
