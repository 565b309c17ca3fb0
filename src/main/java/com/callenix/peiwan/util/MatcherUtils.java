package com.callenix.peiwan.util;

import java.util.regex.Pattern;

public class MatcherUtils {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");

    /**
     * Whether the text is made of digits only (and not empty).
     */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }
}
