/*
 * Joins a list of strings with commas and no spaces, for example [a, b, c] becoming "a,b,c".
 */
package com.callenix.peiwan.util;

import java.util.List;

public class CollectionUtils {
    public static String listToString(List<String> list) {
        // A null list gives null and an empty list gives "". A null element is appended as the
        // text "null", because StringBuilder.append writes that for a null String.
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接","
        for (String string : list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }

        return result.toString();
    }
}
