package ilia.anrdAcunt.commands_jalsadex;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.ui.ActBanksLst;

import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;

/**
 * Money commands of the start page's lists: receiving and paying open their entry screen whatever
 * the choice; other operations open the screen the chosen entry of R.array.TranLst names.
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
        if (choice == 1)
            activity.startActivity(new Intent(activity, ActBanksLst.class));
        else if (choice == 4)
            try {
                IntentFactory.showCashRepAct(activity, null);
            } catch (Exception e) {
                MessDlg.simpleMess(activity, StrPross.readableErr(e, activity));
            }
        else if (choice == 5)
            IntentFactory.showBankSMS(activity);
        else
            IntentFactory.showTransfer(activity);
    }
}
