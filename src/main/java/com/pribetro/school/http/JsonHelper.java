package com.pribetro.school.http;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pribetro.school.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON与Map/List互转。
 * Reading gives plain maps and lists: objects become LinkedHashMap (a HashMap), arrays ArrayList,
 * whole numbers Integer (Long when too big) and decimals Double, so "id" + "" stays "12".
 * Writing uses Gson, which also takes the app's request and rep beans field by field.
 */
public class JsonHelper {
    private static final String TAG = "JsonHelper";
    private static JsonHelper instance;
    private final ObjectMapper mapper = new ObjectMapper();

    private JsonHelper() {
    }

    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    /**
     * The server's envelope; null when the text is not a JSON object.
     */
    public ApiResultEntity jsonToApiResultEntity(String json) {
        HashMap map = jsonToMap(json);
        if (map == null) {
            return null;
        }
        ApiResultEntity entity = new ApiResultEntity();
        Object code = map.get("code");
        if (code instanceof Number) {
            entity.setCode(((Number) code).intValue());
        } else if (code != null) {
            try {
                entity.setCode(Integer.parseInt(code.toString().trim()));
            } catch (NumberFormatException e) {
                Log.w(TAG, "code不是数字：" + code);
            }
        }
        Object message = map.get("message");
        entity.setMessage(message == null ? null : message.toString());
        entity.setBody(map.get("body"));
        entity.setExceptionInfo(map.get("exceptionInfo"));
        return entity;
    }

    /**
     * null when the text is not a JSON object.
     */
    public HashMap jsonToMap(String json) {
        Object obj = read(json);
        return obj instanceof HashMap ? (HashMap) obj : null;
    }

    /**
     * null when the text is not a JSON array.
     */
    public List jsonToList(String json) {
        Object obj = read(json);
        return obj instanceof List ? (List) obj : null;
    }

    public String mapToJson(Map map) {
        return GsonUtil.getInstance().getGson().toJson(map);
    }

    public String listToJson(List list) {
        return GsonUtil.getInstance().getGson().toJson(list);
    }

    /**
     * A Map is returned as the same instance, so writes reach the source. A JSON string or a bean
     * is converted; anything else, null included, gives an empty map.
     */
    public Map objToMap(Object object) {
        if (object instanceof Map) {
            return (Map) object;
        }
        Object obj = convert(object);
        return obj instanceof Map ? (Map) obj : new HashMap();
    }

    /**
     * Same rules as objToMap, for lists.
     */
    public List objToList(Object object) {
        if (object instanceof List) {
            return (List) object;
        }
        Object obj = convert(object);
        return obj instanceof List ? (List) obj : new ArrayList();
    }

    private Object convert(Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof String) {
            return read((String) object);
        }
        return read(GsonUtil.getInstance().getGson().toJson(object));
    }

    private Object read(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return mapper.readValue(json, Object.class);
        } catch (Exception e) {
            Log.w(TAG, "JSON解析失败：" + e.getMessage());
            return null;
        }
    }
}
