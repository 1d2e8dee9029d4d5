/*
 * Opens a date-range picker activity and passes its result to an IFeedback callback. It also shows
 * choice dialogs that hide some list entries when ToolsLib reports the international market.
 * inputDateDlg starts the picker with request code CPICK_DATE_RANGE, and the caller's result
 * handler must then hand the returned Intent to callDatesSelected. Hidden positions are looked up
 * per array resource: getHiddenElement serves the dialogs and getHiddenElmAdap serves adapters.
 */
package ilia.anrdAcunt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jalsadex.anrdlib.dateUtil.DateMng;
import org.jalsadex.anrdlib.util.IFeedback;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.ToolsLib;

public class MessDlgPrv extends MessDlg
{
    /**
     * Request code given to startActivityForResult; a result handler compares against it before
     * calling callDatesSelected.
     */
    public static final int CPICK_DATE_RANGE=0xCE0B;

    public static void inputDateDlg(Activity activity, int theOperation, int theOperation2, String titel, String from, String to, DateMng date1, DateMng date2, IFeedback feedback, Fragment fragment)
    {
        Intent intent;
        // Launching through the fragment routes the result to the fragment's own onActivityResult;
        // otherwise the activity receives it.
        if(fragment!=null)
            intent=new Intent(fragment.getActivity(),ActPickDateRange.class);
        else
            intent=new Intent(activity,ActPickDateRange.class);
        intent.putExtra("ActPickDateRange.CTHE_OPERATION",theOperation);
        intent.putExtra("ActPickDateRange.CTHE_OPERATION2",theOperation2);
        intent.putExtra("ActPickDateRange.CTITLE",titel);
        intent.putExtra("ActPickDateRange.CFROM",from);
        intent.putExtra("ActPickDateRange.CTO",to);
        // date1 and date2 must be non-null because toString is called on each of them.
        intent.putExtra("ActPickDateRange.CDATE1_DEFAULT",date1.toString());
        intent.putExtra("ActPickDateRange.CDATE2_DEFAULT",date2.toString());

        if(fragment!=null)
            fragment.startActivityForResult(intent,CPICK_DATE_RANGE);
        else
            activity.startActivityForResult(intent,CPICK_DATE_RANGE);
    }

    public static void callDatesSelected(Intent data, IFeedback feedback)
    {
        String date1=data.getStringExtra("ActPickDateRange.CSEL_DATE1");
        String date2=data.getStringExtra("ActPickDateRange.CSEL_DATE2");
        // Each operation code falls back to -1 when the returned Intent lacks it, and a missing
        // date extra comes back as null.
        int theOperation=data.getIntExtra("ActPickDateRange.CTHE_OPERATION",-1);
        int theOperation2=data.getIntExtra("ActPickDateRange.CTHE_OPERATION2",-1);
        feedback.datesSelected(theOperation,theOperation2,date1,date2);
    }

    public static void choiceMessHide(Context context, int messId, String title, int layoutId, int listRes, IFeedback feedback)
    {
        if(ToolsLib.isInternationalMarket())
        {
            // A null list means the resource has no hidden entries, so the plain choiceMess
            // overload is used.
            List<Integer> hiddenElement=getHiddenElement(listRes);
            if(hiddenElement!=null)
                choiceMess(context,messId,title,layoutId,listRes,feedback,hiddenElement);
            else
                choiceMess(context,messId,title,layoutId,listRes,feedback);
        }
        else
            choiceMess(context,messId,title,layoutId,listRes,feedback);
    }

    private static List<Integer> getHiddenElement(int listRes)
    {
        if(listRes==R.array.MoneyGive_MainPg)
        {
            return Arrays.asList(1,3);
        }
        if(listRes==R.array.MoneyGet_MainPg)
        {
            return Arrays.asList(1);
        }
        if(listRes==R.array.TranLst)
        {
            return Arrays.asList(2,3,6);
        }
        return null;
    }

    public static List<Integer> getHiddenElmAdap(int listRes)
    {
        // For other resources, and outside the international market, the result is an empty list
        // rather than null; the non-empty results come from Arrays.asList and are fixed-size.
        List<Integer> lRet=new ArrayList<>();
        if(ToolsLib.isInternationalMarket())
        {
            if(listRes==R.array.MoneyGet)
            {
                return Arrays.asList(1);
            }
            if(listRes==R.array.MoneyGive)
            {
                return Arrays.asList(1);
            }
            if(listRes==R.array.RepKinds)
            {
                return Arrays.asList(0,1);
            }
        }
        return lRet;
    }
}
