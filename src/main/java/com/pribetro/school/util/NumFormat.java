/*
 * Rounds float and double values to a fixed number of decimal places through BigDecimal and
 * renders them with String.format. It also converts boxed numbers or strings to primitives, with 0
 * as the fallback. The two-argument overloads delegate to the three-argument ones with
 * ROUND_HALF_UP. The ToString variants round first and then format with the same scale, so the
 * string shows exactly that many decimals. The str2* parsers never throw: a parse failure is
 * logged under TAG and 0 is returned.
 */
package com.pribetro.school.util;

import android.util.Log;

import java.math.BigDecimal;

/**
 * 保留小数位数为 0 时，就是取整
 */
public class NumFormat {

    private static final String TAG = "NumFormat";

    /**
     * 取浮点数的 scale 位小数
     * srcNum：源数值
     * scale： 保留小数位数（保留位数小的部分舍入规则可指定）
     */
    public static float formatFloat(float srcNum, int scale, int roundingMode){
        // new BigDecimal(float) widens to double and keeps its exact binary value, so rounding
        // works on that value; for example 0.125f with scale 2 and ROUND_HALF_UP becomes 0.13.
        BigDecimal bg = new BigDecimal(srcNum);
        return bg.setScale(scale, roundingMode).floatValue();
    }

    /**
     * 取浮点数的 newScale 位小数（四舍五入）
     */
    public static float formatFloat(float srcNum, int newScale){

        return formatFloat(srcNum, newScale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 取浮点数的 newScale 位小数，并转成符合格式的字符串
     */
    public static String formatFloatToString(float srcNum, int newScale, int roundingMode){
        /* 保留 newScale 位小数 */
        float f = formatFloat(srcNum, newScale, roundingMode);
        /* 转成符合格式的字符串 */
        String ss = String.format("%." + newScale + "f", f);
        return ss;
    }

    /**
     * 取浮点数的 newScale 位小数，并转成符合格式的字符串
     */
    public static String formatFloatToString(float srcNum, int newScale){

        return formatFloatToString(srcNum, newScale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 取双精度数的 newScale 位小数
     */
    public static double formatDouble(double srcNum, int newScale, int roundingMode){
        // A negative newScale rounds to the left of the decimal point, for example 1234.0 with
        // newScale -2 and ROUND_HALF_UP gives 1200.0.
        BigDecimal bg = new BigDecimal(srcNum);
        return bg.setScale(newScale, roundingMode).doubleValue();
    }

    /**
     * 取双精度数的 newScale 位小数
     */
    public static double formatDouble(double srcNum, int newScale){

        return formatDouble(srcNum, newScale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 取双精度数的 newScale 位小数，并转成符合格式的字符串
     */
    public static String formatDoubleToString(double srcNum, int newScale, int roundingMode){
        /* 保留 newScale 位小数 */
        double f = formatDouble(srcNum, newScale, roundingMode);
        /* 转成符合格式的字符串 */
        return String.format("%." + newScale + "f", f);
    }

    /**
     * 取双精度数的 newScale 位小数，并转成符合格式的字符串
     */
    public static String formatDoubleToString(double srcNum, int newScale){

        return formatDoubleToString(srcNum, newScale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 任意类型转成对应double类型
     */
    public static double objToDouble(Object obj){
        // Unboxes the listed wrapper types by widening to double. Any other type, including Long,
        // null or a string that Double.parseDouble rejects, falls through to 0; for example "3.5"
        // gives 3.5, while "abc" prints a stack trace and gives 0.
        if (obj instanceof Double){
            return (Double)obj;
        } else if(obj instanceof Float){
            return (Float)obj;
        }else if(obj instanceof Integer){
            return (Integer)obj;
        }else if(obj instanceof Short){
            return (Short)obj;
        }else if(obj instanceof Byte){
            return (Byte)obj;
        }else if (obj instanceof String){
            try {
                return Double.parseDouble(""+obj);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String formatEnum(String num){
        // Expands a numeric string to plain notation without an exponent, e.g. "1E+3" becomes
        // "1000"; a null or non-numeric string throws from the BigDecimal constructor instead of
        // returning a default.
        BigDecimal b = new BigDecimal(num);
        return b.toPlainString();

    }

    public static float str2Float(String str){
        float ret = 0;
        try {
            // Null, empty or malformed input is caught, logged and leaves ret at 0, so callers
            // cannot tell a failure from a real 0.
            ret = Float.parseFloat(str);
        }catch (Exception e){
            Log.e(TAG, "err:" + str + " -- " + e.getMessage());
        }
        return ret;
    }
    public static double str2Double(String str){
        double ret = 0;
        try {
            ret = Double.parseDouble(str);
        }catch (Exception e){
            Log.e(TAG, "err:" + str + " -- " + e.getMessage());
        }
        return ret;
    }

    public static int str2Int(String str){
        int ret = 0;
        try {
            // Values outside the int range, e.g. "3000000000", also fail parsing and give 0.
            ret = Integer.parseInt(str);
        }catch (Exception e){
            Log.e(TAG, "err:" + str + " -- " + e.getMessage());
        }
        return ret;
    }

    public static long str2Long(String str){
        long ret = 0;
        try {
            ret = Long.parseLong(str);
        }catch (Exception e){
            Log.e(TAG, "err:" + str + " -- " + e.getMessage());
        }
        return ret;
    }
}
