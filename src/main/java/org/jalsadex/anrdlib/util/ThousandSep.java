/*
 * A TextWatcher bound to one EditText. After each change it strips commas, regroups the integer
 * digits, keeps the sign and the fraction, and writes the text back only when the result differs
 * from what is shown.
 */
package org.jalsadex.anrdlib.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the integer digits of a field by three with "," while typing ("1500" becomes "1,500").
 * Text that is not a number is left as typed.
 */
public class ThousandSep implements TextWatcher {
    private final EditText edt;

    public ThousandSep(EditText edt) {
        this.edt = edt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Digits are converted first, so the rewritten text also holds Latin digits in place of
        // Persian ones.
        String raw = ToolsLib.toEngNumbers(s.toString()).replace(",", "");
        int dot = raw.indexOf('.');
        String intPart = dot < 0 ? raw : raw.substring(0, dot);
        String sign = intPart.startsWith("-") ? "-" : "";
        intPart = intPart.substring(sign.length());
        // An empty integer part matches \d*, so input like "-" or ".5" passes through unchanged
        // apart from its digits.
        if (!intPart.matches("\\d*"))
            return;
        StringBuilder grouped = new StringBuilder(intPart);
        // Example: "1234567" gets a comma at 4, giving "1234,567", then at 1, giving "1,234,567".
        // The loop stops when i reaches -2.
        for (int i = grouped.length() - 3; i > 0; i -= 3)
            grouped.insert(i, ',');
        String res = sign + grouped + (dot < 0 ? "" : raw.substring(dot));
        // Stops the rewrite when the text is already grouped, so an unchanged field is left alone.
        if (res.equals(s.toString()))
            return;
        // Detaching during setText stops this watcher from running again on its own change. The
        // cursor is then moved to the end, even after an edit in the middle.
        edt.removeTextChangedListener(this);
        edt.setText(res);
        edt.setSelection(res.length());
        edt.addTextChangedListener(this);
    }
}
