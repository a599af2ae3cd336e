package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;

/**
 * 一个学期的校历（/app/kalendar/getCalendarById 返回），页面只用到它本身
 */
public class SchoolCalendar implements Serializable {
}
