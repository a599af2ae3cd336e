/*
 * Turns JSON text into one object or a typed list through the app's shared Gson, behind a lazily
 * created single instance; both methods return null rather than throwing when Gson reports a parse
 * error.
 */
package com.pribetro.school.view.xiaoliyuan;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.util.GsonUtil;

import java.util.List;

/**
 * JSON转实体类（Gson，按字段名对应），JSON无法解析时返回null
 */
public class JSONBuilder {

    private static JSONBuilder builder;

    private JSONBuilder() {
    }

    /**
     * synchronized so that two threads making the first call at once cannot create two instances.
     */
    public static synchronized JSONBuilder getBuilder() {
        if (builder == null) {
            builder = new JSONBuilder();
        }
        return builder;
    }

    public <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            return GsonUtil.getInstance().getGson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public <T> List<T> jsonToObjects(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the List-of-clazz type at runtime, because the
            // erased List.class alone would make Gson fill the list with maps instead of clazz
            // objects.
            return GsonUtil.getInstance().getGson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
