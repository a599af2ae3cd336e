/*
 * Converts any value to text, but returns "" for null and for the zero-like strings listed.
 */
package com.pribetro.school.util;

public class StringUtil_LX {

    /**
     * string类型空变为"";
     *
     * @param str
     * @return
     */
    public static String toNull(Object str) {
        // Concatenation turns null into "null", which the test below then maps to "".
        String t = str + "";
        if (t != null && !"null".equals(t) && !"0".equals(t) && !"0.0".equals(t) && !"0/0.0".equals(t)
                && !"0/0".equals(t) && !"0/".equals(t) && !"0.00".equals(t)) {
            return t + "";
        } else {
            return "";
        }
    }


}
