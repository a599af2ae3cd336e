/*
 * Turns numeric text codes into display labels. "1" to "12" select a Western zodiac sign starting
 * from Aquarius or a Chinese zodiac animal starting from the rat, and "1" to "4" select a blood
 * type. Each method is a plain switch with no shared state.
 */
package com.pribetro.school.util;

public class GetStringByCode {

    /**
     * Codes outside "1" to "12", such as "0" or "13", leave the empty string; a null code makes
     * the String switch throw NullPointerException.
     */
    public static String getXingZuoByCode(String code) {
        String ret = "";
        switch (code) {
            case "1":
                ret = "水瓶座";
                break;
            case "2":
                ret = "双鱼座";
                break;
            case "3":
                ret = "白羊座";
                break;
            case "4":
                ret = "金牛座";
                break;
            case "5":
                ret = "双子座";
                break;
            case "6":
                ret = "巨蟹座";
                break;
            case "7":
                ret = "狮子座";
                break;
            case "8":
                ret = "处女座";
                break;
            case "9":
                ret = "天秤座";
                break;
            case "10":
                ret = "天蝎座";
                break;
            case "11":
                ret = "射手座";
                break;
            case "12":
                ret = "摩羯座";
                break;
        }
        return ret;
    }

    /**
     * Same rules as getXingZuoByCode: "5" gives the dragon, and any unlisted code gives an empty
     * string.
     */
    public static String getShuXiangByCode(String code) {
        String ret = "";
        switch (code) {
            case "1":
                ret = "鼠";
                break;
            case "2":
                ret = "牛";
                break;
            case "3":
                ret = "虎";
                break;
            case "4":
                ret = "兔";
                break;
            case "5":
                ret = "龙";
                break;
            case "6":
                ret = "蛇";
                break;
            case "7":
                ret = "马";
                break;
            case "8":
                ret = "羊";
                break;
            case "9":
                ret = "猴";
                break;
            case "10":
                ret = "鸡";
                break;
            case "11":
                ret = "狗";
                break;
            case "12":
                ret = "猪";
                break;
        }
        return ret;
    }

    /**
     * Only "1" to "4" map, in the order A, B, AB, O; for example "3" gives AB型 and "5" gives an
     * empty string.
     */
    public static String getXueXingByCode(String code) {
        String ret = "";
        switch (code) {
            case "1":
                ret = "A型";
                break;
            case "2":
                ret = "B型";
                break;
            case "3":
                ret = "AB型";
                break;
            case "4":
                ret = "O型";
                break;
        }
        return ret;
    }
}
