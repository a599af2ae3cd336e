/*
 * Holds one school calendar as received: its start and end date strings and its months as
 * CalendarDetail items.
 */
package com.pribetro.school.view.xiaoli;

import java.util.List;

/**
 * 校历/行事历：起止日期及各月
 */
public class CalendarData {

    private String startDate;
    private String endDate;
    private List<CalendarDetail> calendarDetails;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<CalendarDetail> getCalendarDetails() {
        return calendarDetails;
    }
}
