package ilia.anrdAcunt.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Settings screen; the app only uses its currency text.
 */
public class ActPref extends Activity {
    /**
     * The currency shown after amounts, with a leading space.
     */
    public static String getSpcCurrency(Context context) {
        return " " + context.getString(R.string.libCurrency);
    }
}
