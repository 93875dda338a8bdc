/*
 * Holds a helper that returns the text after the final dot, with null checks on both its argument
 * and its result.
 */
package app.util;

import app.lang.Checks;

public abstract class StringUtilsKt extends Purchase {
    /** Returns the part after the last '.', or the whole string when it has none. */
    public static String substringAfterLastDot(String str) {
        Checks.checkNotNullParameter(str, "<this>");
        String missingDelimiterValue = str;
        Checks.checkNotNullParameter(missingDelimiterValue, "missingDelimiterValue");
        // Searching back from the last index covers the whole string, so "a.b.c" finds index 3 and
        // gives "c", and "a." gives "". For an empty string the start index is -1, the search
        // finds nothing, and the string comes back unchanged.
        int lastIndexOf = str.lastIndexOf('.', str.length() - 1);
        if (lastIndexOf == -1) {
            return missingDelimiterValue;
        }
        String substring = str.substring(lastIndexOf + 1, str.length());
        Checks.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}
