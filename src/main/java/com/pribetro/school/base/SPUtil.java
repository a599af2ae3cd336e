/*
 * Stores string and boolean settings in one private SharedPreferences file. Every getter and
 * setter goes through the single handle that the constructor opens.
 */
package com.pribetro.school.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：会话、设置等键值都存在同一个文件里
 * Each new SPUtil(context) becomes the instance getInstance() returns.
 */
public class SPUtil {
    private static final String FILE_NAME = "school_sp";
    private static SPUtil instance;
    private final SharedPreferences sp;

    public SPUtil(Context context) {
        // The application context is used, so the static instance never keeps the passed-in
        // activity alive.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        instance = this;
    }

    /**
     * Null until some code has constructed an SPUtil.
     */
    public static SPUtil getInstance() {
        return instance;
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * apply() changes the in-memory values at once and writes the file in the background.
     */
    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
