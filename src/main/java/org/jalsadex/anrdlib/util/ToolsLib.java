/*
 * Gathers static helpers for the soft keyboard, rounding, file copying, phone and e-mail checks,
 * conversion between Western and Persian digits, and build-flavor switches that pick the site
 * address. The copy overloads share one stream loop, copyfile(InputStream, OutputStream, Context).
 * The path and Uri variants open and close their streams around that loop and show failures as a
 * dialog when the context is an Activity. Every flavor check tests the same lowercased constant,
 * so isInternationalMarket, isExpenseApp and the URL getters built on them resolve to fixed
 * answers.
 */
package org.jalsadex.anrdlib.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Locale;

import org.jalsadex.anrdlib.multiLang.LangMngLib;

public class ToolsLib
{
    public static void hideKeyBoard(Context con,EditText editText)
    {
        InputMethodManager imm=(InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }

    public static void showKeyBoard(Context con,EditText editText)
    {
        // The keyboard is requested only when the field actually takes focus; otherwise nothing
        // happens.
        if(editText.requestFocus())
        {
            InputMethodManager imm=(InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyBoard(Context context)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // up hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    public static double round(double number,int digits)
    {
        // The BigDecimal is built from the exact binary value of number before half-up rounding;
        // for example, round(1.25, 1) gives 1.3 because 1.25 is exact in binary.
        return new BigDecimal(number).setScale(digits,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getVersionName(Context context)
    {
        String versionName="-";
        try
        {
            // Any failure in the package lookup leaves "-" as the result.
            versionName=context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (Exception e){}
        return versionName;
    }

    public static boolean copyFile(Uri uri, String trgFileName, Context context)
    {
        try
        {
            // The content behind uri overwrites trgFileName.
            File trgFile=new File(trgFileName);
            InputStream in=context.getContentResolver().openInputStream(uri);
            try
            {
                OutputStream out=new FileOutputStream(trgFile);
                try
                {
                    // The nested finally blocks close out first and then in; in is still closed
                    // when opening out fails.
                    return copyfile(in,out,context);
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
        }
        catch(FileNotFoundException err)
        {
            // The error is shown as a dialog on the UI thread only when context is an Activity;
            // other contexts get just the false result.
            if(context instanceof Activity)
                ((Activity)context).runOnUiThread(() -> MessDlg.simpleMess(context,StrPross.readableErr(err,context)));
        }
        catch(Exception err)
        {
            if(context instanceof Activity)
                ((Activity)context).runOnUiThread(() -> MessDlg.simpleMess(context,StrPross.readableErr(err,context)));
        }
        return false;
    }

    public static boolean copyfile(String srFile, String dtFile, Context context)
    {
        try
        {
            File f1=new File(srFile);
            File f2=new File(dtFile);
            InputStream in=new FileInputStream(f1);
            try
            {
                OutputStream out=new FileOutputStream(f2);
                try
                {
                    // Same pattern as the Uri overload, but both ends are file paths, and dtFile
                    // is created or truncated.
                    return copyfile(in,out,context);
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
        }
        catch(FileNotFoundException err)
        {
            if(context instanceof Activity)
                ((Activity)context).runOnUiThread(() -> MessDlg.simpleMess(context,StrPross.readableErr(err,context)));
        }
        catch(Exception err)
        {
            if(context instanceof Activity)
                ((Activity)context).runOnUiThread(() -> MessDlg.simpleMess(context,StrPross.readableErr(err,context)));
        }
        return false;
    }

    public static boolean copyfile(InputStream in, OutputStream out, Context context)
    {
        try
        {
            byte[] buf=new byte[2048];
            int len;
            // Reads 2048-byte chunks until read returns -1 at end of stream; any exception gives
            // false, and closing both streams is left to the caller.
            while((len=in.read(buf))>0)
                out.write(buf,0,len);
            return true;
        }catch(Exception err){return false;}
    }

    public static boolean copyfile(InputStream in, String dtFile, Context context)
    {
        try
        {
            File f2=new File(dtFile);
            OutputStream out=new FileOutputStream(f2);
            try
            {
                // Only the output stream is closed here; the caller still owns in and must close
                // it.
                return copyfile(in,out,context);
            }
            finally
            {
                out.close();
            }
        }catch(Exception err){return false;}
    }

    public static String getLastTenDidigt(String phoneNum)
    {
        String retSubStr="";
        int strLen=phoneNum.length();
        int startPos=strLen-1;
        // Walks back from the last character for at most ten steps, so "+989121234567" yields
        // "9121234567", and shorter input comes back whole.
        for(int m=0;startPos>=0&&m<10;startPos--,m++)
            retSubStr=phoneNum.charAt(startPos)+retSubStr;
        return retSubStr;
    }

    public static boolean isValidMobile(String mobileNum)
    {
        // matches requires the whole string to fit, so exactly eleven digits starting with 0 pass,
        // for example "09121234567"; spaces or a leading + fail.
        return mobileNum.matches("0\\d{10}");
    }

    public static boolean isValidEmail(String email)
    {
        return email.matches("[^\\.@].*@[^\\.@].*\\.[^\\.@].*[^\\.@]");
    }

    public static void cancelNotification(Context ctx,String tag,int id)
    {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(tag, id);
    }

    public static String toEngNumbers(String input)
    {
        // Null passes through as null; U+06F5 minus (0x06F0 - '0') becomes '5', the fullwidth plus
        // and minus sign become ASCII '+' and '-', and other characters are copied unchanged.
        if(input==null)return null;
        StringBuilder output = new StringBuilder();
        for(char c : input.toCharArray())
        {
            // Convert Persian and Arabic-Indic digits to Western digits
            if(c >= 0x06F0 && c <= 0x06F9) c -= 0x06F0 - '0';
            else if( c >= 0x0660 && c <= 0x0669 ) c -= 0x0660 - '0';
            else if( c == '\uFF0B' ) c = '+';
            else if( c == '\u2212' ) c = '-';
            output.append(c);
        }
        return output.toString();
    }

    public static String toFarsiNumbers(String input)
    {
        // Null gives null; '7' plus (0x06F0 - '0') becomes U+06F7, Arabic-Indic U+0663 is shifted
        // to U+06F3, and other characters pass unchanged.
        if(input==null)return null;
        StringBuilder output = new StringBuilder();
        for(char c : input.toCharArray())
        {
            // Convert Western and Arabic-Indic digits to Persian digits
            if(c >= '0' && c <= '9') c += 0x06F0 - '0';
            else if( c >= 0x0660 && c <= 0x0669 ) c += 0x06F0 - 0x0660;
            output.append(c);
        }
        return output.toString();
    }

    public static void reverseArray(float[] arr)
    {
        // Swaps in place from both ends toward the middle; arrays of length 0 or 1 are left as
        // they are.
        for(int i=0,j=arr.length-1;i<j;i++,j--)
        {
            float tmp=arr[i];
            arr[i]=arr[j];
            arr[j]=tmp;
        }
    }

    public static String getSiteRootURL(Context context)
    {
        // Picks one of four fixed roots, first by app kind and then by market; with the current
        // flavor constant, the expense, international root is returned.
        if(isExpenseApp())
        {
            if(isInternationalMarket())
                return "https://daily.vendor-one.example/";
            else
                return "https://daily.vendor-two.example/fa/";
        }
        else
        {
            if(isInternationalMarket())
                return "https://vendor-one.example/";
            else
                return "https://mobile.vendor-two.example/";
        }
    }

    public static String getSiteBaseURL(Context context)
    {
        if(isExpenseApp())
            return getSiteBaseURLEXPAPP(context);
        else
            return getSiteBaseURLACCAPP(context);
    }

    private static String getSiteBaseURLEXPAPP(Context context)
    {
        if(isInternationalMarket())
        {
            String lang=LangMngLib.getAppLang(context);
            // The stored value "SYS_DEF" falls back to the device locale's language; only Arabic
            // adds a language segment to the address, and every other language gets the plain
            // root.
            if(lang.equals("SYS_DEF"))
                lang= Locale.getDefault().getLanguage();
            if(lang.equals("ar"))
                return "https://daily.vendor-one.example/"+lang+"/";
            else
                return "https://daily.vendor-one.example/";
        }
        else
            return "https://daily.vendor-two.example/fa/";
    }

    private static String getSiteBaseURLACCAPP(Context context)
    {
        if(isInternationalMarket())
        {
            String lang=LangMngLib.getAppLang(context);
            if(lang.equals("SYS_DEF"))
                lang= Locale.getDefault().getLanguage();
            if(lang.equals("ar"))
                return "https://vendor-one.example/"+lang+"/";
            else
                return "https://vendor-one.example/";
        }
        else
            return "https://mobile.vendor-two.example/";
    }

    public static boolean isAccountingApp()
    {
        // The constant lowercases to "expensemerchant", so this test is false and the one in
        // isExpenseApp is true.
        String appFlavor="expenseMerchant".toLowerCase();
        return appFlavor.startsWith("accounting");
    }

    public static boolean isExpenseApp()
    {
        String appFlavor="expenseMerchant".toLowerCase();
        return appFlavor.startsWith("expense");
    }

    public static boolean isInternationalMarket()
    {
        // True for the current constant, because it contains "merchant", even though the other
        // check is false.
        return isGoogleFlavor()||isMerchantFlavor();
    }

    private static boolean isGoogleFlavor()
    {
        String appFlavor="expenseMerchant".toLowerCase();
        return appFlavor.contains("google");
    }

    public static boolean isJalsadexFlavor()
    {
        String appFlavor="expenseMerchant".toLowerCase();
        return appFlavor.contains("jalsadex");
    }

    public static boolean isMyPayMethod()
    {
        return isJalsadexFlavor()||isMerchantFlavor();
    }

    public static boolean isMerchantFlavor()
    {
        String appFlavor="expenseMerchant".toLowerCase();
        return appFlavor.contains("merchant");
    }

    public static boolean isBazaarFlavor()
    {
        String appFlavor="expenseMerchant".toLowerCase();
        // As in most flavor checks, the substring is absent from "expensemerchant", so the result
        // is false.
        return appFlavor.contains("mainver");
    }

    public static boolean isMyketFlavor()
    {
        String appFlavor="expenseMerchant".toLowerCase();
        return appFlavor.contains("myket");
    }

    public static boolean isDemoFlavor()
    {
        String appFlavor="expenseMerchant".toLowerCase();
        return appFlavor.contains("demo");
    }
}
