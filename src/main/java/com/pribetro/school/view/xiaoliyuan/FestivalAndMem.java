package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;

/**
 * 某天的节日和纪念日（/app/kalendar/getFestivalAndMemByDate 返回），页面只用到它本身
 */
public class FestivalAndMem implements Serializable {
}
