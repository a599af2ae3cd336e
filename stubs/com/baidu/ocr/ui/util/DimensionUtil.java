// Stand-in for the Baidu OCR UI module's com.baidu.ocr.ui.util.DimensionUtil (not served here).
package com.baidu.ocr.ui.util;

import android.content.res.Resources;

public class DimensionUtil {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
