package com.pribetro.school.view.setting.rep;

import java.util.List;

/**
 * Body of /app/info/wheel/getListForSet: the unit's banners and the switching interval (time).
 */
public class BannerListRep {

    private String time;//轮播间隔
    private List<BannerRep> list;

    public String getTime() {
        return time;
    }

    public List<BannerRep> getList() {
        return list;
    }
}
