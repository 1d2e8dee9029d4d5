package org.jalsadex.anrdlib.multiLang;

import android.content.Context;

/**
 * The language chosen for the app; "SYS_DEF" (follow the device) until one is saved.
 */
public class LangMngLib {
    private static final String PREF_NAME = "LangMngLib";
    private static final String PREF_LANG = "LangMngLib.APP_LANG";

    public static String getAppLang(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_LANG, "SYS_DEF");
    }
}
