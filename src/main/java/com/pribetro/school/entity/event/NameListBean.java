package com.pribetro.school.entity.event;

/**
 * RxBus event telling other screens to refresh: name says which (e.g. "分享成功后刷新"), type
 * carries an id or kind with it.
 */
public class NameListBean {
    private String type;
    private String name;

    public NameListBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
