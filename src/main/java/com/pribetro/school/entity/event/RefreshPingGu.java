package com.pribetro.school.entity.event;

/**
 * RxBus event: reload the teaching evaluation ranking for this session and class.
 */
public class RefreshPingGu {
    private String sessionName;
    private String className;

    public RefreshPingGu(String sessionName, String className) {
        this.sessionName = sessionName;
        this.className = className;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getClassName() {
        return className;
    }
}
