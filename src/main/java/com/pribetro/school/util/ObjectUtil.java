package com.pribetro.school.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 类型转换
 */
public class ObjectUtil {
    /**
     * Copies a Map into a new map whose keys and values are cast to the given classes; null when
     * obj is not a Map.
     */
    public static <K, V> Map<K, V> castMap(Object obj, Class<K> keyClass, Class<V> valueClass) {
        if (!(obj instanceof Map)) {
            return null;
        }
        Map<K, V> result = new HashMap<>();
        for (Object o : ((Map) obj).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            result.put(keyClass.cast(entry.getKey()), valueClass.cast(entry.getValue()));
        }
        return result;
    }
}
