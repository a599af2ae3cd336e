/*
 * Holds the string codes for post categories, "0" through "10", plus "-1" for the user's own
 * section.
 */
package com.pribetro.school.view.rebang;

public class ReBangConfig {
    public static final String TYPE_REBANG = "0";//热帮
    public static final String TYPE_YOUHUASHUO = "1";//友话说
    public static final String TYPE_XINXIANSHI = "2";//新鲜事
    public static final String TYPE_SUISHOUPAI = "3";//随手拍
    public static final String TYPE_TOUPIAO = "4";//投票
    public static final String TYPE_HUODONG = "5";//活动
    public static final String TYPE_ERSHOU = "6";//二手（闲置）
    public static final String TYPE_SHIWU = "7";//新闻
    public static final String TYPE_BIAOBAI = "8";//表白墙
    public static final String TYPE_SHANGXUN = "9";//商讯
    public static final String TYPE_YUQING = "10";//舆情

    /**
     * The negative value keeps this code apart from the numbered categories 0 to 10.
     */
    public static final String TYPE_MIME = "-1";//我的（no）
}
