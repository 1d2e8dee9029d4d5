/*
 * Checks StrPross number parsing and formatting, and SQL-style quoting.
 */
package org.jalsadex.anrdlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrProssTest {
    @Test
    public void parsesAndFormatsAmounts() {
        // Escaped digits with a sign, a thousands separator and a decimal point parse to -1500.5;
        // empty text parses to 0.
        assertEquals(-1500.5, StrPross.parseDouble("-\u06F1,\u06F5\u06F0\u06F0.\u06F5"), 0);
        assertEquals(0, StrPross.parseDouble(""), 0);
        assertThrows(NumberFormatException.class, () -> StrPross.parseDouble("12a"));
        assertEquals("-1,234,567.5 1500 1.5", StrPross.addSeparators(-1234567.5) + " "
                + StrPross.readableNO("1,500.0") + " " + StrPross.readableNO(1.5));
        // Inner single quotes are doubled, and the whole string is wrapped in single quotes.
        assertEquals("'O''Neil'", StrPross.Qoute("O'Neil"));
    }
}
