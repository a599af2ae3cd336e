/*
 * Reflection helpers that copy an object's simple-valued fields to and from an Android Bundle.
 * getPrivateField reads every field declared directly on the object's runtime class into a
 * name-to-value map, and filterBasic keeps only the boxed primitives and Strings. saveToBundle
 * writes those entries under the field names. To restore, setBundleDataToField walks the Bundle
 * keys and setFieldValue writes each value into the field of the same name, so Bundle keys must
 * match field names. Inherited fields are not covered, because only the declared-field lookups are
 * used.
 */
package com.pribetro.school.base;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ClassFieldUtil {

    public Map getPrivateField(Object object) {
        Map map = new HashMap();

        // A null object gives an empty map instead of an exception.
        if (object == null) return map;

        // Covers private and static fields of the runtime class itself; superclass fields are not
        // included.
        Field[] fields = object.getClass().getDeclaredFields(); // 得到所有的属性
        if (fields == null) return map;

        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            // The original accessibility flag is saved so it can be put back after reading.
            boolean b = fields[i].isAccessible();
            f.setAccessible(true); // 设置些属性是可以访问的

            String type = "" + f.getGenericType(); //得到此属性的类型
            String name = f.getName();
            Object value = null;
            try {
                // A failed read is logged, and the field is still stored, with a null value.
                value = f.get(object);
            } catch (Exception e) {
                e.printStackTrace();
            }

            f.setAccessible(b);
            // Field names are unique within one class, so no map entry is overwritten.
            map.put(name, value);
        }

        return map;
    }

    /**
     * 过滤出基本数据类型字段
     *
     * @param field
     * @return
     */
    public Map filterBasic(Map<String, Object> field) {
        Map basicField = new HashMap();

        if (field == null) return basicField;

        // Each value matches at most one type and is put once; nulls fail every instanceof and are
        // dropped, as are arrays and other objects.
        for (String name : field.keySet()) {
            Object obj = field.get(name);
            if (obj instanceof Byte)
                basicField.put(name, obj);
            if (obj instanceof Short)
                basicField.put(name, obj);
            if (obj instanceof Integer)
                basicField.put(name, obj);
            if (obj instanceof Long)
                basicField.put(name, obj);
            if (obj instanceof Float)
                basicField.put(name, obj);
            if (obj instanceof Double)
                basicField.put(name, obj);
            if (obj instanceof Boolean)
                basicField.put(name, obj);
            if (obj instanceof Character)
                basicField.put(name, obj);
            if (obj instanceof String)
                basicField.put(name, obj);
        }

        return basicField;
    }

    public void saveToBundle(Map<String, Object> map, Bundle saveState) {
        // A null Bundle makes this a no-op.
        if (saveState == null) return;

        for (String name : map.keySet()) {
            Object obj = map.get(name);
            // Each boxed type goes to its typed put method, e.g. an Integer 5 stored under count
            // is saved with putInt.
            if (obj instanceof Byte)
                saveState.putByte(name, (byte) obj);
            if (obj instanceof Short)
                saveState.putShort(name, (short) obj);
            if (obj instanceof Integer)
                saveState.putInt(name, (int) obj);
            if (obj instanceof Long)
                saveState.putLong(name, (long) obj);
            if (obj instanceof Float)
                saveState.putFloat(name, (float) obj);
            if (obj instanceof Double)
                saveState.putDouble(name, (double) obj);
            if (obj instanceof Boolean)
                saveState.putBoolean(name, (boolean) obj);
            if (obj instanceof Character)
                saveState.putChar(name, (char) obj);
            if (obj instanceof String)
                saveState.putString(name, "" + obj);
        }
    }

    /**
     * 自动对Bundle数据进行配对（按字段名匹配Bundle key）
     *
     * @param savedInstanceState
     */
    public void setBundleDataToField(Object object, Bundle savedInstanceState) {
        if (object == null) return;
        if (savedInstanceState == null) return;

        // Every key is tried, even keys that match no field; those fail inside setFieldValue and
        // are only logged.
        for (String name : savedInstanceState.keySet()) {
            Object obj = savedInstanceState.get(name);

            setFieldValue(object, name, obj);
        }
    }

    /**
     * 为指定字段设置值
     *
     * @param object
     * @param fieldName
     * @param value
     */
    public void setFieldValue(Object object, String fieldName, Object value) {
        if (object == null) return;

        try {
            // An unknown name throws NoSuchFieldException, which the catch logs, leaving the
            // object unchanged.
            Field field = object.getClass().getDeclaredField(fieldName);
            boolean b = field.isAccessible();
            field.setAccessible(true);

            if (field != null) {//field不为空说明fieldName属于object
                // The boxed type of the value picks the setter, e.g. an Integer sent to a String
                // field throws IllegalArgumentException, which is logged.
                if (value instanceof Byte)
                    field.setByte(object, (byte) value);
                if (value instanceof Short)
                    field.setShort(object, (short) value);
                if (value instanceof Integer)
                    field.setInt(object, (int) value);
                if (value instanceof Long)
                    field.setLong(object, (long) value);
                if (value instanceof Float)
                    field.setFloat(object, (float) value);
                if (value instanceof Double)
                    field.setDouble(object, (double) value);
                if (value instanceof Boolean)
                    field.setBoolean(object, (boolean) value);
                if (value instanceof Character)
                    field.setChar(object, (char) value);
                if (value instanceof String)
                    field.set(object, "" + value);

                field.setAccessible(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
