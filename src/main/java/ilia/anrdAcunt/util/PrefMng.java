/*
 * Keeps the app's user settings in Android SharedPreferences and offers each one as a static
 * getter and setter pair. Most pairs open the private file named by CPrefName through the caller's
 * Context. The user id, alias, pass and job pairs use a second file named by PREFERENCE_ALIAS. The
 * POS brand upload pair reaches the CPrefName file through an application-wide context. The plain
 * getters return a fixed default when their key was never written, and every setter writes with
 * commit. getPOSType picks an entry from three parallel string arrays and drives the backup folder
 * choice, the printer capability check and the app id; as written it returns POS_NONE.
 */
package ilia.anrdAcunt.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import ilia.anrdAcunt.cons.AnrdAcuntConst;
import ilia.anrdAcunt.ui.ActPrefPrinterBrand;
import ilia.anrdAcunt.ui.R;

import java.io.File;

import org.jalsadex.anrdlib.util.StrPross;

/**
 * Has only static members and keeps no instance state. Each call fetches the preference file again
 * by name through getSharedPreferences. Android hands back the same in-process instance for a
 * given name, so a value committed by any setter is seen by the next getter in the same process.
 */
public class PrefMng {
    /**
     * Name of the main preference file, opened in MODE_PRIVATE by most methods here. Changing this
     * string makes every stored setting read back as its default, because the old file would no
     * longer be opened.
     */
    private static final String CPrefName = "ilia.anrdAcunt.ui_pref";
    /**
     * What gets stored on disk is the key string on the right, not the constant's name. Changing a
     * string orphans the value saved under it, and the matching getter then falls back to its
     * default.
     */
    private static final String CPref_LastTransHeader = "PrefMng.CPref_LastTransHeader";
    private static final String CPref_LastTransFooter = "PrefMng.CPref_LastTransFooter";
    private static final String CPref_InvoiceSMSHeader = "PrefMng.CPref_InvoiceSMSHeader";
    private static final String CPref_InvoiceSMSFooter = "PrefMng.CPref_InvoiceSMSFooter";
    private static final String CPref_LastTransCount = "PrefMng.CPref_LastTransCount";
    private static final String CPref_DevAddr = "PrefMng.CPref_DevAddr";
    private static final String CPref_Password = "PrefMng.CPref_Password";
    private static final String CPref_WoosimFont = "PrefMng.CPref_WoosimFont";
    private static final String CPref_BackupPath = "PrefMng.CPref_BackupPath";
    /**
     * The key text here (BioLoggedIn) must stay distinct from CPref_LoggedIn's text. Otherwise the
     * biometric flag and the plain login flag would overwrite each other.
     */
    private static final String CPref_BioLoggIn = "PrefMng.CPref_BioLoggedIn";
    private static final String CPref_LoggedIn = "PrefMng.CPref_LoggedIn";
    private static final String CPref_BuyUpdateMethod = "PrefMng.CPref_BuyUpdateMethod";
    private static final String CPref_SellUpdateMethod = "PrefMng.CPref_SellUpdateMethod";
    private static final String CPref_UseOldMapper = "PrefMng.CPref_UseOldMapper";
    private static final String CPref_InvoiceRowDefCount = "PrefMng.CPref_InvoiceRowDefCount";
    private static final String CPref_SMSExport_UseDefApp = "PrefMng.CPref_SMSExport_UseDefApp";
    /**
     * The stored key text ends in "LastTransCountLst", which differs from CPref_LastTransCount's
     * text. That keeps the top-report row count and the last-transaction count apart despite their
     * similar names.
     */
    private static final String CPref_TopRepRows = "PrefMng.CPref_LastTransCountLst";

    //<editor-fold desc="Constant Preference Keys">
    private static final String CPREF_PRINTER = "PrefMng.CPREF_PRINTER";
    private static final String CPREF_ROW_DISCOUNT = "PrefMng.CPREF_ROW_DISCOUNT";
    /**
     * Holds ROW_DISCOUNT_PERCENT or ROW_DISCOUNT_MONEY, written by saveRowDiscountType and read by
     * getRowDiscountType.
     */
    private static final String CPREF_ROW_DISCOUNT_TYPE = "PrefMng.CPREF_ROW_DISCOUNT_TYPE";
    private static final String CPREF_INVEN_PIC_LISTING = "PrefMng.CPREF_INVEN_PIC_LISTING";
    private static final String CPREF_HAS_NEW_BANK_SMS = "PrefMng.CPREF_HAS_NEW_BANK_SMS";
    private static final String CPREF_SHOW_VOICE_CMD_HLP = "PrefMng.CPREF_SHOW_VOICE_CMD_HLP";
    private static final String CPREF_CLOUD_USERID = "PrefMng.CPREF_CLOUD_USERID";
    private static final String CPREF_CLOUD_PASS = "PrefMng.CPREF_CLOUD_PASS";
    /**
     * Holds an int row id written by saveWebStatmMaxId; it reads back as 0 until the first save.
     */
    private static final String CPREF_WEB_STATM_MAX_ID = "PrefMng.CPREF_WEB_STATM_MAX_ID";
    private static final String CPREF_POS_DEF_BANK = "PrefMng.CPREF_POS_DEF_BANK";
    /**
     * Holds one of the CPREF_POS_*_SELECTED currency codes, which getPOSAmount reads to pick its
     * multiplier.
     */
    private static final String CPREF_POS_SEND_MONEY = "PrefMng.CPREF_POS_SEND_MONEY";
    /**
     * Accessed only through the application-wide context, never through a caller's Context, yet it
     * lives in the same CPrefName file.
     */
    private static final String CPREF_POS_BRAND_UPLOAD = "PrefMng.CPREF_POS_BRAND_UPLOAD";
    //</editor-fold>
    private static final String REBUILD_DB = "PrefMng.REBUILD_DB";
    private static final String AUTO_PICTURE_LISTING = "PrefMng.AUTO_PICTURE_LISTING";
    private static final String TREE_URI_IMAGES = "PrefMng.TREE_URI_IMAGES";
    private static final String TREE_URI_BK = "PrefMng.TREE_URI_BK";
    /**
     * Holds a wall-clock time in epoch milliseconds, stored as a long.
     */
    private static final String EXPENSE_INSERTED_MILLI = "PrefMng.EXPENSE_INSERTED_MILLI";

    private static final String ACT_NOTIF_PERMISSION_SHOWN = "PrefMng.ACT_NOTIF_PERMISSION_SHOWN";
    /**
     * Holds a long counter that incAppExecuted raises by one per call.
     */
    private static final String APP_EXECUTED = "PrefMng.APP_EXECUTED";

    private static final String PRINT_BY_PAGING = "PrefMng.PRINT_BY_PAGING";
    /**
     * Holds an int that getMaxPageLen reads with a default of 3000.
     */
    private static final String MAX_PAGE_LEN = "PrefMng.MAX_PAGE_LEN";
    private static final String PERMISSIONS_REQUESTED = "PrefMng.PERMISSION_REQUESTED";

    /**
     * Currency codes stored under CPREF_POS_SEND_MONEY. getPOSAmount multiplies by 1, 10 or 10000
     * for codes 1, 2 and 3 respectively, and getPOSCurrecy falls back to CPREF_POS_RIAL_SELECTED.
     */
    public static final int CPREF_POS_RIAL_SELECTED = 1;
    public static final int CPREF_POS_TOMAN_SELECTED = 2;
    public static final int CPREF_POS_1000TOMAN_SELECTED = 3;

    /**
     * Values stored under CPREF_INVEN_PIC_LISTING; getInvenPicListing returns INVEN_NO_PICTURE (0)
     * until another value is saved.
     */
    public static final int INVEN_NO_PICTURE = 0;
    public static final int INVEN_SMALL_PICTURE = 1;
    public static final int INVEN_LARGE_PICTURE = 2;

    /**
     * Values stored by saveRowDiscountType; the getter defaults to ROW_DISCOUNT_PERCENT.
     */
    public static final int ROW_DISCOUNT_PERCENT = 1;
    public static final int ROW_DISCOUNT_MONEY = 2;

    /**
     * Printer ids stored under CPREF_PRINTER. PRN_NO_SELECTION (0) is the default, and it is the
     * value that makes isPrinterBrandChosen open the chooser screen.
     */
    public static final int PRN_NO_SELECTION = 0;
    public static final int PRN_WOOSIM_SELECTED = 1;
    public static final int PRN_BIXOLON_SELECTED = 2;
    public static final int PRN_OTHER_PRINTERS_SELECTED = 3;
    public static final int PRN_RONGTA_SELECTED = 4;
    /**
     * Derived from the previous id, so it equals 4 + 1 = 5. Any new brand id placed after
     * PRN_RONGTA_SELECTED must not reuse 5, or two printers would share a stored value.
     */
    public static final int PRN_PRINT_BITMAP = PRN_RONGTA_SELECTED + 1;

    //pos related
    public static final int POS_NONE = 0;
    /**
     * Each POS id is used directly as an index into POS_ARR_UPDATE_POSTFIX, POS_ARR_ABOUT_VER and
     * POS_ARR_LAST_VER_QUERY. Ids must therefore stay contiguous from 0. A new id needs an entry
     * appended at the same position in all three arrays, or getUpdatePostfix and
     * getPOSLastVerQuery throw ArrayIndexOutOfBoundsException for it.
     */
    public static final int POS_PARSIAN = 1;
    public static final int POS_FANAVA = 2;
    public static final int POS_UROVO = 3;
    public static final int POS_UROVO_FANAVA = 4;
    public static final int POS_MORE_FUN = 5;
    public static final int POS_SADERAT_SEPEHR = 6;
    public static final int POS_K9 = 7;
    public static final int POS_SZZT_INTENT = 8;
    public static final int POS_AISINO_NEGIN = 9;
    public static final int POS_SADAD_PAX = 10;
    public static final int POS_TOSAN_P10 = 11;
    public static final int POS_ZAGROS_UROVO = 12;
    public static final int POS_ALI = 13;
    public static final int POS_P1000 = 14;
    public static final int POS_NEW_LAND = 15;
    public static final int POS_MELLAT = 16;
    public static final int POS_REFAH = 17;
    public static final int POS_UROVO_IRKISH = 18;
    /**
     * The highest id is 19, so each POS array holds 20 entries, indices 0 to 19, in the same order
     * as these constants.
     */
    public static final int POS_I_80 = 19;

    /*
    * LIST OF POS IS IN [POS_ARR_UPDATE_POSTFIX]
    * */
    private static final String[] POS_ARR_UPDATE_POSTFIX = new String[]{
            "",//POS_NONE
            "POS",//POS_PARSIAN
            "POSFAN",//POS_FANAVA
            "UROVO",//POS_UROVO
            "UROFAN",//POS_UROVO_FANAVA
            "MORFUN",//POS_MORE_FUN
            "SEPSAD",//POS_SADERAT_SEPEHR
            "K9",//POS_K9
            "POSINT",//POS_SZZT_INTENT
            "AISINO",//POS_AISINO_NEGIN
            "PAXSAD",//POS_SADAD_PAX
            "TOSP10",
            "ZURO",
            "ALI",
            "P1000",
            "NL",
            "Mellat",
            "Refah",
            "UROIRKish",
            "I80",//POS_I_80
    };

    /**
     * Public, with one label per POS id and the same ordering rule as the other two arrays; other
     * classes index it with getPOSType.
     */
    public static final String[] POS_ARR_ABOUT_VER = new String[]{
            "",//POS_NONE
            " (PAR)",//POS_PARSIAN
            " (FAN)",//POS_FANAVA
            " (URV-E)",//POS_UROVO
            " (URV-F)",//POS_UROVO_FANAVA
            " (MoreFun)",//POS_MORE_FUN
            " (Sepehr)",//POS_SADERAT_SEPEHR
            " (Centerm)",//POS_K9
            " (SZZT INT)",//POS_SZZT_INTENT
            " (AISINO)",//POS_AISINO_NEGIN
            " (PAX-S)",//POS_SADAD_PAX
            " (Tosan-P),",//POS_TOSAN_P10
            " (Z-URO)",// POS_ZAGROS_UROVO
            " (AliTed)",// POS_ALI
            " (P1000)",// POS_P1000
            " (NewLand)",// POS_NEW_LAND
            " (Mellat)",// POS_MELLAT
            " (Refah)",// POS_REFAH
            " (IR-Kish-URV)",
            "(I80)",// POS_I_80
    };
    /**
     * Read by getPOSLastVerQuery; index 0 belongs to POS_NONE, which is the entry used while
     * getPOSType returns POS_NONE.
     */
    private static final String[] POS_ARR_LAST_VER_QUERY = new String[]{
            "pocketacc",//POS_NONE
            "pocketaccPOS",//POS_PARSIAN
            "pocketaccPOSFAN",//POS_FANAVA
            "pocketaccPOSURV",//POS_UROVO
            "pocketaccUROFAN",//POS_UROVO_FANAVA
            "pocketaccMORFUN",//POS_MORE_FUN
            "pocketaccSaderat",//POS_SADERAT_SEPEHR
            "pocketaccK9",//POS_K9
            "pocketaccSZZTINT",//POS_SZZT_INTENT
            "AISINO",//POS_AISINO_NEGIN
            "PAXSAD",//POS_SADAD_PAX
            "TOSP10",//POS_TOSAN_P10
            "Zagros",//POS_ZAGROS_UROVO
            "Ali",//POS_ALI
            "P1000",//POS_P1000
            "pocketaccNL",//POS_NEW_LAND
            "Mellat",//POS_MELLAT
            "Refah",//POS_REFAH
            "UROIRKish",//POS_UROVO_IRKISH
            "I80"//POS_I_80
    };

    /**
     * Returns "" rather than null when no address was saved. Saving null through saveDeviceAddr
     * removes the key, since putString with a null value acts as remove, so it also reads back as
     * "".
     */
    public static String getDeviceAddr(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPref_DevAddr, "");
    }

    /**
     * commit writes the file synchronously on the calling thread and blocks until it is done.
     * Every setter here works this way, so calls from the UI thread include that disk write.
     */
    public static void saveDeviceAddr(Context context, String addr) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_DevAddr, addr);
        edt.commit();
    }

    /**
     * The default comes from the strLastTranHeader resource, so an unsaved header follows the
     * current locale. Once a header is saved, the stored text is returned even if the locale later
     * changes.
     */
    public static String getLastTransHeader(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPref_LastTransHeader, context.getString(R.string.strLastTranHeader));
    }

    public static void saveLastTransHeader(Context context, String header) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_LastTransHeader, header);
        edt.commit();
    }

    /**
     * Same fallback scheme as the header, using the strLastTranFooter resource.
     */
    public static String getLastTransFooter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPref_LastTransFooter, context.getString(R.string.strLastTranFooter));
    }

    public static void saveLastTransFooter(Context context, String footer) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_LastTransFooter, footer);
        edt.commit();
    }

    /**
     * Returns 3 until a count is saved.
     */
    public static int getLastTransCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPref_LastTransCount, 3);
    }

    /**
     * No range check is made; zero, negative or very large counts are stored exactly as given.
     */
    public static void saveLastTransCount(Context context, int transCount) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPref_LastTransCount, transCount);
        edt.commit();
    }

    /**
     * Returns 15 rows until a value is saved under CPref_TopRepRows.
     */
    public static int getTopRepRows(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPref_TopRepRows, 15);
    }

    public static void saveTopRepRows(Context context, int rowCount) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPref_TopRepRows, rowCount);
        edt.commit();
    }

    /**
     * Reads true until the flag is explicitly saved as false.
     */
    public static boolean getSMSExport_UseDefApp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(CPref_SMSExport_UseDefApp, true);
    }

    public static void saveSMSExport_UseDefApp(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(CPref_SMSExport_UseDefApp, enabled);
        edt.commit();
    }

    public static boolean getPOSBrandUploaded() {
        // Uses the application-wide context from AppJalsadex instead of a caller's one, so it can
        // be called where no Context is at hand. It still reads the same CPrefName file.
        SharedPreferences prefs = AppJalsadex.getContext().getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        // Reads false until savePOSBrandUploaded(true) has run.
        return prefs.getBoolean(CPREF_POS_BRAND_UPLOAD, false);
    }

    /**
     * Takes no Context. The flag still lands in the CPrefName file, the same one the Context-based
     * setters use.
     */
    public static void savePOSBrandUploaded(boolean uploaded) {
        SharedPreferences prefs = AppJalsadex.getContext().getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(CPREF_POS_BRAND_UPLOAD, uploaded);
        edt.commit();
    }

    /**
     * The flag defaults to false in isPermissionsRequested, so it reads true only after a save
     * with true.
     */
    public static void savePermissionsRequested(Context context, boolean requested) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(PERMISSIONS_REQUESTED, requested);
        edt.commit();
    }

    public static boolean isPermissionsRequested(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(PERMISSIONS_REQUESTED, false);
    }

    /**
     * Falls back to the strInvoiceSMSHeader resource until a header is saved.
     */
    public static String getInvoiceSMSHeader(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPref_InvoiceSMSHeader, context.getString(R.string.strInvoiceSMSHeader));
    }

    public static void saveInvoiceSMSHeader(Context context, String header) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_InvoiceSMSHeader, header);
        edt.commit();
    }

    /**
     * Falls back to the strInvoiceSMSFooter resource until a footer is saved.
     */
    public static String getInvoiceSMSFooter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPref_InvoiceSMSFooter, context.getString(R.string.strInvoiceSMSFooter));
    }

    public static void saveInvoiceSMSFooter(Context context, String footer) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_InvoiceSMSFooter, footer);
        edt.commit();
    }

    /**
     * Returns "" when no password was saved. The string is stored and returned exactly as passed,
     * with no transformation in this class.
     */
    public static String getPassword(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPref_Password, "");
    }

    public static void savePassword(Context context, String password) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_Password, password);
        edt.commit();
    }

    /**
     * Stored under CPref_BioLoggIn, apart from the plain login flag; both read false until saved.
     */
    public static void saveBioLogin(Context context, boolean loggedIn) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(CPref_BioLoggIn, loggedIn);
        edt.commit();
    }

    public static boolean isBioLoginEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(CPref_BioLoggIn, false);
    }

    /**
     * Reads false until saveLoggedIn(true) has run, independently of the biometric flag.
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(CPref_LoggedIn, false);
    }

    public static void saveLoggedIn(Context context, boolean loggedIn) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(CPref_LoggedIn, loggedIn);
        edt.commit();
    }

    /**
     * Stores a code-table index as given; getWoosimCodeTbl returns 42 until an index is saved.
     */
    public static void saveWoosimCodeTbl(Context context, int codeTableIndx) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPref_WoosimFont, codeTableIndx);
        edt.commit();
    }

    public static int getWoosimCodeTbl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPref_WoosimFont, 42);
    }

    /**
     * Reads true until saved as false.
     */
    public static boolean getUseOldMapper(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(CPref_UseOldMapper, true);
    }

    public static void saveUseOldMapper(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(CPref_UseOldMapper, value);
        edt.commit();
    }

    /**
     * Computes the same folder as getBackupPath but creates nothing, so the returned directory may
     * not exist yet. Use getBackupPath when a file is about to be written there.
     */
    public static String getBackupPathOnly(Context context){
        String path = "";
        // The POS branch runs only on POS types below API level Q (Android 10). It reads the
        // user-saved path and falls back to DirectoryMng.getStorageDir's result when none was
        // saved.
        if (PrefMng.isPOSDevice() && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
            String defPath = DirectoryMng.getStorageDir("jalsadex");
            path = prefs.getString(CPref_BackupPath, defPath);
            // A trailing slash is forced so callers can append a file name directly. For example,
            // "/sdcard/bk" becomes "/sdcard/bk/", while "/sdcard/bk/" is left as it is.
            if (!path.endsWith("/"))
                path += "/";
        } else {
            // Otherwise the result is the public Downloads directory plus "/", then
            // BK_FOLDER_IN_DOWNLOADS plus "/". The returned path therefore always ends in a slash.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            path = dir.getPath();
            if (!path.endsWith("/"))
                path += "/";

            String bkFolder = path + AnrdAcuntConst.BK_FOLDER_IN_DOWNLOADS + "/";
            path = bkFolder;
        }
        return path;
    }
    /**
     * Returns the same path as getBackupPathOnly. In the Downloads branch it also creates both the
     * Downloads directory and the backup subfolder with mkdirs when they are missing; the POS
     * branch creates nothing.
     */
    public static String getBackupPath(Context context) {
        String path = "";
        if (PrefMng.isPOSDevice() && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
            String defPath = DirectoryMng.getStorageDir("jalsadex");
            path = prefs.getString(CPref_BackupPath, defPath);
            if (!path.endsWith("/"))
                path += "/";
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Downloads is created first and the subfolder afterwards; mkdirs also creates any
            // missing parents along the way.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            path = dir.getPath();
            if (!path.endsWith("/"))
                path += "/";

            String bkFolder = path + AnrdAcuntConst.BK_FOLDER_IN_DOWNLOADS + "/";
            File bkPath = new File(bkFolder);
            if (!bkPath.exists()){
                bkPath.mkdirs();
            }
            path = bkFolder;
        }
        return path;
    }

    /**
     * The saved path is read back only in the POS branch of getBackupPath and getBackupPathOnly;
     * the Downloads branch ignores it.
     */
    public static void saveBackupPath(Context context, String path) {

        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_BackupPath, path);
        edt.commit();
    }

    public static void saveBuyUpdateMethod(Context context, int option) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPref_BuyUpdateMethod, option);
        edt.commit();
    }

    /**
     * Returns option 3 until an option is saved; the sell variant below uses the same default
     * under a separate key.
     */
    public static int getBuyUpdateMethod(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPref_BuyUpdateMethod, 3);
    }

    public static void saveSellUpdateMethod(Context context, int option) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPref_SellUpdateMethod, option);
        edt.commit();
    }

    public static int getSellUpdateMethod(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPref_SellUpdateMethod, 3);
    }

    /**
     * The value is stored as a string and passed through StrPross.readableNO before it is
     * returned, so callers get that formatted form, not the raw stored text. An empty string is
     * what gets formatted when nothing was saved.
     */
    public static String getInvDefRowCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        String rawRowCount = prefs.getString(CPref_InvoiceRowDefCount, "");
        return StrPross.readableNO(rawRowCount);
    }

    public static void saveInvDefRowCount(Context context, String rowCount) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPref_InvoiceRowDefCount, rowCount);
        edt.commit();
    }

    /**
     * Returns PRN_NO_SELECTION until a printer id is saved.
     */
    public static int getActivePrinter(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPREF_PRINTER, PrefMng.PRN_NO_SELECTION);
    }
    public static void saveActivePrinter(Context context, int printerId) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPREF_PRINTER, printerId);
        edt.commit();
    }
    /**
     * Has a side effect when no printer is selected: it starts ActPrefPrinterBrand with the
     * boolean extra "ActPrefPrinterBrand.ASK_RETRY" set to true, then returns false so the caller
     * can stop. The Intent carries no FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
     * from a non-Activity context, so pass an Activity.
     */
    public static boolean isPrinterBrandChosen(Context context) {
        int active = getActivePrinter(context);
        if (active == PrefMng.PRN_NO_SELECTION){
            Intent intent = new Intent(context, ActPrefPrinterBrand.class);
            intent.putExtra("ActPrefPrinterBrand.ASK_RETRY", true);
            context.startActivity(intent);
            return false;
        }
        return true;
    }
    public static void saveWebStatmMaxId(Context context, int lastRowId) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPREF_WEB_STATM_MAX_ID, lastRowId);
        edt.commit();
    }
    /**
     * Returns 0 until a row id has been saved.
     */
    public static int getWebStatmMaxId(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPREF_WEB_STATM_MAX_ID, 0);
    }
    public static void setHasNewBankSMS(Context context, boolean hasItHasNewBankSMS) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(CPREF_HAS_NEW_BANK_SMS, hasItHasNewBankSMS);
        edt.commit();
    }
    /**
     * Reads false until setHasNewBankSMS(true) has run.
     */
    public static boolean hasNewBankSMS(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(CPREF_HAS_NEW_BANK_SMS, false);
    }
    public static void setShowVoiceCmdHlp(Context context, boolean showItNewTime) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(CPREF_SHOW_VOICE_CMD_HLP, showItNewTime);
        edt.commit();
    }
    /**
     * Reads true until the flag is saved as false.
     */
    public static boolean isShowVoiceCmdHlp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(CPREF_SHOW_VOICE_CMD_HLP, true);
    }
    public static void saveCloudUserId(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPREF_CLOUD_USERID, userId);
        edt.commit();
    }
    /**
     * Returns "" until a cloud user id is saved; getCloudPass below behaves the same for its own
     * key.
     */
    public static String getCloudUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPREF_CLOUD_USERID, "");
    }
    public static void saveCloudPass(Context context, String passw) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(CPREF_CLOUD_PASS, passw);
        edt.commit();
    }
    public static String getCloudPass(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(CPREF_CLOUD_PASS, "");
    }

    /**
     * Second preference file. User id, alias, pass and job live here, apart from the CPrefName
     * settings, so removing one file leaves the other's values in place.
     */
    private static final String PREFERENCE_ALIAS = "ilia.anrdAcunt.PrefMngPay.pay_pref";
    private static final String USER_ID = "PrefMngPay.USER_ID";
    private static final String USER_ALIAS = "PrefMngPay.USER_ALIAS";
    private static final String PASS = "PrefMngPay.PASS";
    /**
     * Its key prefix differs from the other three keys, but it is stored in the PREFERENCE_ALIAS
     * file like them; only the key text itself must stay unchanged.
     */
    private static final String USER_JOB = "PrefMngComment.JOB";

    public static void saveUserId(Context context, String userId){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(USER_ID, userId);
        edt.commit();
    }
    public static String getUserId(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        return prefs.getString(USER_ID, "");
    }
    public static void saveUserAlias(Context context, String alias){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(USER_ALIAS, alias);
        edt.commit();
    }
    public static String getUserAlias(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        return prefs.getString(USER_ALIAS, "");
    }
    public static void savePass(Context context, String pass){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(PASS, pass);
        edt.commit();
    }
    public static String getPass(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        return prefs.getString(PASS, "");
    }

    /**
     * Parameters come in the order (job, context), the reverse of the other setters. Swapping them
     * will not compile, because the types differ.
     */
    public static void saveUserJob(String job, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(USER_JOB, job);
        edt.commit();
    }

    public static String getUserJob(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_ALIAS, Context.MODE_PRIVATE);
        return prefs.getString(USER_JOB, "");
    }

    public static void savePOSDefBank(Context context, int bankId) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPREF_POS_DEF_BANK, bankId);
        edt.commit();
    }

    /**
     * Returns -1 when no bank was saved, so callers must treat -1 as meaning no default bank.
     */
    public static int getPOSDefBank(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPREF_POS_DEF_BANK, -1);
    }

    /**
     * Stores the code as given, with no check that it is one of the three CPREF_POS_*_SELECTED
     * values.
     */
    public static void savePOSCurrecy(Context context, int currencyIndex) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(PrefMng.CPREF_POS_SEND_MONEY, currencyIndex);
        edt.commit();
    }

    public static int getPOSCurrecy(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PrefMng.CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(PrefMng.CPREF_POS_SEND_MONEY, PrefMng.CPREF_POS_RIAL_SELECTED);
    }
    /**
     * Scales the amount by the stored currency code. Rial passes it unchanged, toman multiplies by
     * 10, and any other value, including CPREF_POS_1000TOMAN_SELECTED or an unknown code,
     * multiplies by 10000. The result is then formatted with StrPross.readableNO. Example: 2500
     * with TOMAN gives readableNO(25000.0). The currency is read up to twice, each a separate
     * preference lookup.
     */
    public static String getPOSAmount(Context context, double amount) {
        String posAmount;
        if (PrefMng.getPOSCurrecy(context) == PrefMng.CPREF_POS_RIAL_SELECTED) {
            posAmount = StrPross.readableNO(amount);
        } else if (PrefMng.getPOSCurrecy(context) == PrefMng.CPREF_POS_TOMAN_SELECTED) {
            posAmount = StrPross.readableNO(amount * 10);
        } else {
            //CPREF_POS_1000TOMAN_SELECTED
            posAmount = StrPross.readableNO(amount * 10000);
        }
        return posAmount;
    }

    public static void saveRowDiscountType(Context context, int type) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPREF_ROW_DISCOUNT_TYPE, type);
        edt.commit();
    }
    /**
     * Returns ROW_DISCOUNT_PERCENT until a type is saved.
     */
    public static int getRowDiscountType(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPREF_ROW_DISCOUNT_TYPE, ROW_DISCOUNT_PERCENT);
    }

    public static int getInvenPicListing(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(CPREF_INVEN_PIC_LISTING, INVEN_NO_PICTURE);
    }
    public static void saveInvenPicListing(Context context, int listViewType){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(CPREF_INVEN_PIC_LISTING, listViewType);
        edt.commit();
    }

    /**
     * True for any id other than POS_NONE, so it depends entirely on getPOSType.
     */
    public static boolean isPOSDevice() {
        return getPOSType() != PrefMng.POS_NONE;
    }
    /**
     * Lists every POS id except POS_NONE, POS_PARSIAN and POS_FANAVA. A newly added id returns
     * false here until it is added to this chain. Each comparison calls getPOSType again.
     */
    public static boolean isBitmapPrinterPOS() {
        return getPOSType() == POS_UROVO
                || getPOSType() == POS_UROVO_FANAVA
                || getPOSType() == POS_MORE_FUN
                || getPOSType() == POS_SADERAT_SEPEHR
                || getPOSType() == POS_K9
                || getPOSType() == POS_SZZT_INTENT
                || getPOSType() == POS_AISINO_NEGIN
                || getPOSType() == POS_SADAD_PAX
                || getPOSType() == POS_TOSAN_P10
                || getPOSType() == POS_ZAGROS_UROVO
                || getPOSType() == POS_ALI
                || getPOSType() == POS_P1000
                || getPOSType() == POS_NEW_LAND
                || getPOSType() == POS_MELLAT
                || getPOSType() == POS_REFAH
                || getPOSType() == POS_UROVO_IRKISH
                || getPOSType() == POS_I_80
                ;
    }
    /**
     * Reads false until saved as true.
     */
    public static boolean isAutoPicListingSet(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(AUTO_PICTURE_LISTING, false);
    }
    public static void saveAutoPictureListing(Context context, boolean isChecked) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(AUTO_PICTURE_LISTING, isChecked);
        edt.commit();
    }

    /**
     * Returns the constant POS_NONE; no POS type is stored in preferences here. As a result
     * isPOSDevice and isBitmapPrinterPOS return false, getAppIdex returns 20, and the two array
     * getters return their index-0 entries.
     */
    public static int getPOSType() {
        return POS_NONE;
    }

    /**
     * Returns 2 without any preference lookup.
     */
    public static int getRoundDigitsMoney() {
        return 2;
    }
    /**
     * Indexes the array with the POS id, so the array ordering rule above applies.
     */
    public static String getUpdatePostfix() {
        return POS_ARR_UPDATE_POSTFIX[PrefMng.getPOSType()];
    }

    /** ******* RELATED TO UPDATING ******* */
    public static String getPOSLastVerQuery() {
        // Same indexing as getUpdatePostfix, against the last-version query array.
        return POS_ARR_LAST_VER_QUERY[PrefMng.getPOSType()];
    }

    /**
     * Picks 32 for a POS device and 20 otherwise; the values themselves are not derived here.
     */
    public static int getAppIdex() {
        int appId;
        if (isPOSDevice())
            appId = 32;
        else
            appId = 20;
        return appId;
    }

    /**
     * Returns true without reading the context or any preference.
     */
    public static boolean getBoldPrinting(Context context){

        boolean goldPrinting = true;

        return goldPrinting;
    }
    /**
     * Reads false until paging is turned on with setPrintByPaging.
     */
    public static boolean getPrintByPaging(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(PRINT_BY_PAGING, false);
    }
    public static void setPrintByPaging(Context context, boolean isChecked){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(PRINT_BY_PAGING, isChecked);
        edt.commit();
    }
    /**
     * Stores the value with no range check; getMaxPageLen returns 3000 until a value is saved.
     */
    public static void setMaxPageLen(Context context, int value){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putInt(MAX_PAGE_LEN, value);
        edt.commit();
    }
    public static int getMaxPageLen(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(MAX_PAGE_LEN, 3000);
    }


    /**
     * Stores the string under TREE_URI_IMAGES as given; getFolderTree returns "" until it is
     * saved.
     */
    public static void saveFolderTree(Context context, String filePath) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(TREE_URI_IMAGES, filePath);
        edt.commit();
    }
    public static String getFolderTree(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(TREE_URI_IMAGES, "");
    }
    /**
     * Same scheme as saveFolderTree, using its own key TREE_URI_BK.
     */
    public static void saveFolderBKTree(Context context, String filePath) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString(TREE_URI_BK, filePath);
        edt.commit();
    }
    public static String getFolderBKTree(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getString(TREE_URI_BK, "");
    }
    /**
     * Stores the current wall-clock time in epoch milliseconds. getExpenseInserted returns 0 when
     * nothing was saved, so 0 means no time has been recorded.
     */
    public static void saveExpenseInserted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putLong(EXPENSE_INSERTED_MILLI, System.currentTimeMillis());
        edt.commit();
    }
    public static long getExpenseInserted(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getLong(EXPENSE_INSERTED_MILLI, 0);
    }
    public static long getAppExecuted(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getLong(APP_EXECUTED, 0);
    }
    /**
     * Reads the count and writes count + 1 as two separate steps. The first call stores 1, because
     * the getter defaults to 0.
     */
    public static void incAppExecuted(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putLong(APP_EXECUTED, PrefMng.getAppExecuted(context) + 1);
        edt.commit();
    }
    /**
     * Reads false until saveNotifPermissionActShown(true) has run.
     */
    public static boolean isNotifPermissionActShown(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(ACT_NOTIF_PERMISSION_SHOWN, false);
    }
    public static void saveNotifPermissionActShown(Context context, boolean actShown){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(ACT_NOTIF_PERMISSION_SHOWN, actShown);
        edt.commit();
    }
    public static void saveRebuildDB(Context context, boolean rebuild){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(REBUILD_DB, rebuild);
        edt.commit();
    }
    /**
     * Reads false until saveRebuildDB(true) has run.
     */
    public static boolean getRebuildDB(Context context){
        SharedPreferences prefs = context.getSharedPreferences(CPrefName, Context.MODE_PRIVATE);
        return prefs.getBoolean(REBUILD_DB, false);
    }
}
