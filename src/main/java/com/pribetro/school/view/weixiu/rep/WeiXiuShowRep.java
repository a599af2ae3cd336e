/*
 * Holds one repair order row and gives it display styling on each call. The repair status and paid
 * channel text pick a drawable or color from resources through App.context. Nothing is cached, so
 * every getter call loads the resource again, and App.context must be set before any of them runs.
 */
package com.pribetro.school.view.weixiu.rep;

import android.graphics.drawable.Drawable;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.ResourcesUtil;

/**
 * 维修单列表项。状态和付费渠道的背景、颜色由文字算出，不存储。
 */
public class WeiXiuShowRep {
    /**
     * Paid channel text that counts as public-funded; the match is exact, so any other value, null
     * included, gets the private-pay styling.
     */
    public static final String PUBLIC_PAY = "公费";

    private String id;
    private String serialNumber;//维修单号
    private String description;//故障描述
    private String createTime;//报修时间
    private String teamName;//维修班组
    private String areaAndPremisesName;//区域楼宇
    private String paidChannel;//付费渠道：公费/私费
    private String duration;//时长
    private String repairStatus;//维修状态

    /**
     * 已完成、已评价的单子用灰框，其余用绿框。
     */
    public Drawable getRepairStatusBackgroud() {
        // The string literal comes first in each comparison, so a null status gets the green frame
        // instead of throwing.
        if ("已完成".equals(repairStatus) || "已评价".equals(repairStatus)) {
            return ResourcesUtil.getDrawable(App.context, R.drawable.bg_gray_line_corner10);
        } else {
            return ResourcesUtil.getDrawable(App.context, R.drawable.bg_green_line_corner10);
        }
    }

    public Drawable getPaidChannelBackgroud() {
        if (PUBLIC_PAY.equals(paidChannel)) {
            return ResourcesUtil.getDrawable(App.context, R.drawable.bg_blue_line);
        } else {
            return ResourcesUtil.getDrawable(App.context, R.drawable.bg_pinktag_line);
        }
    }

    /**
     * Blue goes with the blue frame of getPaidChannelBackgroud and red with the pink tag, because
     * both methods switch on the same PUBLIC_PAY test.
     */
    public int getPaidChannelColor() {
        if (PUBLIC_PAY.equals(paidChannel)) {
            return ResourcesUtil.getColor(App.context, R.color.blue);
        } else {
            return ResourcesUtil.getColor(App.context, R.color.red);
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getAreaAndPremisesName() {
        return areaAndPremisesName;
    }

    public String getPaidChannel() {
        return paidChannel;
    }

    public String getDuration() {
        return duration;
    }

    public String getRepairStatus() {
        return repairStatus;
    }
}
