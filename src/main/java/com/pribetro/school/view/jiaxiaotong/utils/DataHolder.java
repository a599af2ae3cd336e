/*
 * Keeps one process-wide map of named values, reachable through a lazily created singleton.
 */
package com.pribetro.school.view.jiaxiaotong.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间按名称存放的数据（进程内单例），未存放的名称返回null
 */
public class DataHolder {

    private static DataHolder instance;
    private final Map<String, Object> data = new HashMap<>();

    private DataHolder() {
    }

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    public Object getData(String key) {
        return data.get(key);
    }
}
