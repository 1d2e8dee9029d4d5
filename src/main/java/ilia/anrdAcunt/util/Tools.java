package ilia.anrdAcunt.util;

import android.content.Context;
import android.provider.Settings;

import org.jalsadex.anrdlib.util.ToolsLib;

public class Tools extends ToolsLib {
    /**
     * True for a non-empty run of digits (Persian digits count).
     */
    public static boolean isNum(String str) {
        return str != null && toEngNumbers(str).matches("\\d+");
    }

    public static String getDevId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
