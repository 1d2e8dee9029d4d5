package ilia.anrdAcunt.util;

import android.app.Activity;

import ilia.anrdAcunt.ui.R;

public class FloatMnuFactory {
    /**
     * Entries of a row's long-press menu: 0 edit, 1 delete.
     */
    public static String[] createEditDel(Activity activity) {
        return new String[]{activity.getString(R.string.libEdit), activity.getString(R.string.libDelete)};
    }
}
