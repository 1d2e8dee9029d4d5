/*
 * Static helpers that build intents for the app's screens. Plain screens are started from the
 * activity. The bank list and the date-range picker are started from the given fragment, so its
 * onActivityResult receives the request code; the matching _ActRes method then turns the returned
 * data into the report screen. showCashRepAct skips the list by building the same result from the
 * default bank.
 */
package ilia.anrdAcunt.commands_jalsadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.buyExtras.buyFeature.ActPurchaseSubs;
import ilia.anrdAcunt.reportChart.ActReportChequeIn;
import ilia.anrdAcunt.reportChart.ActReportChequeOut;
import ilia.anrdAcunt.ui.ActBankSMS;
import ilia.anrdAcunt.ui.ActBanksLst;
import ilia.anrdAcunt.ui.ActCashRep;
import ilia.anrdAcunt.ui.ActExpIncm2Incm;
import ilia.anrdAcunt.ui.ActIssueDoc;
import ilia.anrdAcunt.ui.ActTransfer;
import ilia.anrdAcunt.ui.IntentFactoryHelper;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.ActPickDateRange;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.dateUtil.DateMng;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.logical.Bank;

/**
 * Opens the app's screens; the request codes of the "for result" calls are the caller's.
 */
public class IntentFactory {

    public static void showActSubs(Activity activity) {
        activity.startActivity(new Intent(activity, ActPurchaseSubs.class));
    }

    public static void showInitBalanceDialog(Context context, AccDoc doc) {
        IntentFactoryHelper.showInitBalanceDialog(context, doc);
    }

    public static void showIssueExpense(Activity activity) {
        // The INCOME extra is false here and true in showIssueIncome; that flag is the only
        // difference between the two calls.
        activity.startActivity(new Intent(activity, ActIssueDoc.class).putExtra(ActIssueDoc.INCOME, false));
    }

    public static void showIssueIncome(Activity activity) {
        activity.startActivity(new Intent(activity, ActIssueDoc.class).putExtra(ActIssueDoc.INCOME, true));
    }

    public static void showTransfer(Activity activity) {
        activity.startActivity(new Intent(activity, ActTransfer.class));
    }

    public static void showBanksLst(Activity activity, Fragment fragment, int reqCode) {
        // The fragment, not the activity, starts the list, so the chosen bank comes back to the
        // fragment's onActivityResult under reqCode.
        fragment.startActivityForResult(new Intent(activity, ActBanksLst.class), reqCode);
    }

    /**
     * data holds the chosen bank's id under ActBanksLst.CHOSEN_BANK, as ActBanksLst returns it.
     */
    public static void showBanksLst_ActRes(Activity activity, Fragment fragment, Intent data) {
        Intent intent = new Intent(activity, ActCashRep.class);
        // Only the bank id is carried on to the cash report.
        intent.putExtra(ActBanksLst.CHOSEN_BANK, data.getStringExtra(ActBanksLst.CHOSEN_BANK));
        activity.startActivity(intent);
    }

    public static void showCashRepAct(Activity activity, Fragment fragment) throws Exception {
        // Builds the default bank from its stored name and account; any exception from
        // createBankFromName propagates to the caller.
        Bank bank = Bank.createBankFromName(Bank.getDefBankEXPAPP(activity), Bank.getDefBankAccEXPAPP(activity),
                null, activity.getString(R.string.defBankNotFoundEXPAPP));
        // A made-up result holding the bank id goes down the same path as a bank picked from the
        // list.
        showBanksLst_ActRes(activity, fragment, new Intent().putExtra(ActBanksLst.CHOSEN_BANK, bank.get_id()));
    }

    public static void showChequeInRep(Activity activity, Fragment fragment, int reqCode) {
        pickDates(activity, fragment, reqCode, R.string.repChequeIn);
    }

    public static void showChequeOutRep(Activity activity, Fragment fragment, int reqCode) {
        pickDates(activity, fragment, reqCode, R.string.repChequeOut);
    }

    public static void showChequeInRep_ActRes(Activity activity, Intent data) {
        showChequeRep(activity, data, ActReportChequeIn.class, R.string.repChequeIn);
    }

    public static void showChequeOutRep_ActRes(Activity activity, Intent data) {
        showChequeRep(activity, data, ActReportChequeOut.class, R.string.repChequeOut);
    }

    public static void showBankSMS(Activity activity) {
        activity.startActivity(new Intent(activity, ActBankSMS.class));
    }

    public static void showDetailSell_datesSel(Activity activity, Fragment fragment, String date1, String date2) {
        Intent intent = new Intent(activity, ActExpIncm2Incm.class);
        // The dates are passed on as given, under the keys Date1 and Date2.
        intent.putExtra("Date1", date1);
        intent.putExtra("Date2", date2);
        activity.startActivity(intent);
    }

    /**
     * The date-range picker with MessDlgPrv.inputDateDlg's extras and defaults (today-31 to
     * today+14), but under the caller's request code.
     */
    private static void pickDates(Activity activity, Fragment fragment, int reqCode, int titleId) {
        DateMng from = DateFactory.createDate(activity);
        DateMng to = DateFactory.createDate(activity);
        // This gives a 45-day window: 31 days back and 14 days ahead, both counted from the same
        // current date.
        from.subDays(31);
        to.addDays(14);
        Intent intent = new Intent(activity, ActPickDateRange.class);
        // The request code travels twice, as the CTHE_OPERATION extra and as the code of the call
        // itself; the second operation is always 0.
        intent.putExtra("ActPickDateRange.CTHE_OPERATION", reqCode);
        intent.putExtra("ActPickDateRange.CTHE_OPERATION2", 0);
        intent.putExtra("ActPickDateRange.CTITLE", activity.getString(titleId));
        intent.putExtra("ActPickDateRange.CFROM", activity.getString(R.string.strDateFrom));
        intent.putExtra("ActPickDateRange.CTO", activity.getString(R.string.strTo));
        intent.putExtra("ActPickDateRange.CDATE1_DEFAULT", from.toString());
        intent.putExtra("ActPickDateRange.CDATE2_DEFAULT", to.toString());
        fragment.startActivityForResult(intent, reqCode);
    }

    private static void showChequeRep(Activity activity, Intent data, Class<?> cls, int titleId) {
        Intent intent = new Intent(activity, cls);
        // All extras of the picker's result are copied first and Title is set after, so the report
        // title replaces any Title the data held.
        intent.putExtras(data);
        intent.putExtra("Title", activity.getString(titleId));
        activity.startActivity(intent);
    }
}
