package com.pribetro.school.entity.event;

/**
 * RxBus event from the timetable cell menu: type is the action ("复制", "粘贴" or "删除"), the rest
 * name the cell (calendar, weekday 1-7, section, room).
 */
public class CopyBean {
    private String type;
    private String calendarId;
    private String weekDay;
    private String section;
    private String roomId;

    public CopyBean(String type, String calendarId, String weekDay, String section, String roomId) {
        this.type = type;
        this.calendarId = calendarId;
        this.weekDay = weekDay;
        this.section = section;
        this.roomId = roomId;
    }

    public String getType() {
        return type;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public String getSection() {
        return section;
    }

    public String getRoomId() {
        return roomId;
    }
}
