package ilia.anrdAcunt.commands_jalsadex;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Money commands of the start page's lists: each opens its entry screen, whatever the choice.
 */
public class TransCommands {
    private final Activity activity;

    public TransCommands(Activity activity) {
        this.activity = activity;
    }

    public void addReceiveMoney(int choice, String personId) {
        IntentFactory.showIssueIncome(activity);
    }

    public void addPayMoney(int choice, String personId, int mode, Fragment fragment) {
        IntentFactory.showIssueExpense(activity);
    }

    public void addOtherOperations(int choice, String personId) {
        IntentFactory.showTransfer(activity);
    }
}
