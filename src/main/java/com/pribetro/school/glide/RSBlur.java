/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur into a new ARGB_8888 bitmap of the
 * same size, leaving the input bitmap unchanged.
 */
package com.pribetro.school.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RSBlur {
    /**
     * 从API17以上开始支持
     *
     * @param context
     * @param bitmap
     * @param mRadius
     * @return
     */
    public static Bitmap blur_MustApiAbove17(Context context, Bitmap bitmap, int mRadius) {
        // Stays null on API levels below 17, so callers must handle a null result.
        Bitmap outBitmap = null;
        int version = Build.VERSION.SDK_INT;
        if (version >= 17) {
            // The output must have the same dimensions as the input so that both allocations line
            // up pixel for pixel.
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // 初始化一个RenderScript, RenderScript是一个支持在Android设备上高性能计算的框架
            RenderScript rs = RenderScript.create(context);
            // 建立一个高斯模糊计算对象ScriptIntrinsicBlur
            ScriptIntrinsicBlur overrideScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 根据传入的bitmap申请一段内存来存储要处理的数据
            Allocation overrideIn = Allocation.createFromBitmap(rs, bitmap);

            //  用来存储处理好的数据
            Allocation overrideOut = Allocation.createFromBitmap(rs, outBitmap);
            //处理半径
            overrideScript.setRadius(mRadius);

            // 给Script配置输入和输出的存储空间，然后执行
            overrideScript.setInput(overrideIn);
            // Writes the blurred pixels into the output allocation; setRadius only accepts values
            // above 0 and up to 25.
            overrideScript.forEach(overrideOut);
            // 拷贝结果
            overrideOut.copyTo(outBitmap);
            // 销毁RenderScript
            rs.destroy();
        }
        // Returns the blurred copy, or null on API levels below 17.
        return outBitmap;
    }


}
