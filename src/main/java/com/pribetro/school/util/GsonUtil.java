/*
 * Holds one lazily created Gson behind a singleton that the nested holder class creates when
 * getInstance is first called.
 */
package com.pribetro.school.util;

import com.google.gson.Gson;

public class GsonUtil {
    private Gson gson;

    private static class BUILD {
        private static GsonUtil glideUtil = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return GsonUtil.BUILD.glideUtil;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
