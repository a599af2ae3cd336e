/*
 * Static string helpers for rendering HTML, treating blank or "null" text as empty, formatting
 * amounts to two decimals, spotting zero-like values and checking a link prefix.
 */
package com.pribetro.school.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 字符串工具类
 */
public class StrUtil {
    private static final String URL_HTTP = "http";
    private static final String URL_HTTPS = "https";
    private static final String NULL = "null";
    private static final String ZERO = "0";

    public static CharSequence getHtmlText(String htmlStr) {
        // Releases newer than N use the overload that takes a mode flag; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Spanned htmlText = Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY);
            return htmlText;
        } else {
            return Html.fromHtml(htmlStr);
        }
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || NULL.equals(str);
    }

    /**
     * Any object whose toString parses as a double is accepted. Null or unparseable input gives
     * "0.00", and "3.456" gives "3.46". The default locale is used, so the decimal separator may
     * be a comma.
     */
    public static String formatPrice(Object originalCost) {
        if (originalCost == null) {
            return "0.00";
        }
        String cost = originalCost.toString();
        try {
            double d = Double.parseDouble(cost);

            return String.format(Locale.getDefault(), "%.2f", d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    public static boolean isZero(String delivery) {
        // Trimming applies only to the "null" and "0" checks, and "0.0" is not treated as zero.
        return TextUtils.isEmpty(delivery) || NULL.equals(delivery.trim()) || ZERO.equals(delivery.trim());
    }

    /**
     * @param strUrl
     * @return 是否是http 或者https开头的链接
     */
    public static boolean isUrl(String strUrl) {
        // strUrl must be non-null, and the check is a case-sensitive prefix test.
        return strUrl.startsWith(URL_HTTP) || strUrl.startsWith(URL_HTTPS);
    }


}
