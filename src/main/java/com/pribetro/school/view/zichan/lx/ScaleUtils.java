/*
 * Converts dp to pixels with the display density, rounding to nearest; 10 dp at density 1.5 gives
 * 15.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ScaleUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
