/*
 * A static wrapper that resolves a string resource id through the given Context.
 */
package org.jalsadex.anrdlib.util;

import android.content.Context;

public class XMLStrReader {
    public static String getStr(int id, Context context) {
        return context.getString(id);
    }
}
