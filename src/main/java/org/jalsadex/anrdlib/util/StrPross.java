package org.jalsadex.anrdlib.util;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StrPross {
    /**
     * Plain number text without a trailing ".0": 1500.0 gives "1500", 1.5 gives "1.5".
     */
    public static String readableNO(double number) {
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }

    /**
     * Number text made plain the same way; empty or non-numeric text comes back as it is.
     */
    public static String readableNO(String number) {
        try {
            return number.isEmpty() ? number : readableNO(parseDouble(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String readableErr(Exception e, Context context) {
        String msg = e.getMessage();
        return msg == null || msg.isEmpty() ? e.getClass().getSimpleName() : msg;
    }

    /**
     * SQL string literal: quotes around, inner quotes doubled.
     */
    public static String Qoute(String str) {
        return "'" + str.replace("'", "''") + "'";
    }

    /**
     * 1500 gives "1,500", -1500.5 gives "-1,500.5"; at most two decimals.
     */
    public static String addSeparators(double number) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * Null or empty text is 0; separators are dropped and Persian/Arabic digits read as digits.
     * Other text throws NumberFormatException.
     */
    public static double parseDouble(String str) {
        if (str == null)
            return 0;
        String s = ToolsLib.toEngNumbers(str).replace(",", "").replace("\u066C", "").trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
