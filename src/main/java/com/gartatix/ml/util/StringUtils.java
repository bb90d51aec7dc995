package com.gartatix.ml.util;

/**
 * String checks used by the forms and list rows.
 */
public class StringUtils {

    /**
     * null, "" and blanks count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane (where nearly all
     * emoji live) or one of the BMP symbol blocks emoji use (dingbats, misc symbols, variation
     * selector, zero-width joiner). CJK text and ASCII pass.
     */
    public static boolean containsEmoji(String str) {
        if (str == null) return false;
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (cp > 0xFFFF
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0xFE0F || cp == 0x200D || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
