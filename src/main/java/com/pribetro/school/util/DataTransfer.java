/*
 * Holds values in static fields for the whole process. Any page can set them, and another page
 * reads them later.
 */
package com.pribetro.school.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面之间传递大数据（不经过 Intent）：一份当前数据，加按名字存放的列表
 */
public class DataTransfer {
    /**
     * One shared slot; each setData replaces the previous value until clearData.
     */
    private static Object data;
    /**
     * Entries are never removed; a list stays until another list is stored under the same key.
     */
    private static final Map<String, List> lists = new HashMap<>();

    public static void setData(Object object) {
        data = object;
    }

    public static Object getData() {
        return data;
    }

    public static void clearData() {
        data = null;
    }

    public static void setList(String key, List list) {
        lists.put(key, list);
    }

    /**
     * null when nothing was stored under key.
     */
    public static List getList(String key) {
        return lists.get(key);
    }
}
