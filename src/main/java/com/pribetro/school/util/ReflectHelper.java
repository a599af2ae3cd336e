/*
 * Looks up classes, declared methods and declared fields by reflection, returning null instead of
 * throwing when an argument is null or the lookup fails. Methods and fields that are found are
 * made accessible with setAccessible(true), so private members can be invoked or read directly
 * through the returned object.
 */
package com.pribetro.school.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {
    /**
     * 根据实例化对象获取class
     *
     * @param clz 类的实例化对象
     * @return instance class
     */
    public static Class getClazz(Object clz) {
        // Overloads are chosen by static type, so a Class held in an Object variable comes here
        // and yields Class.class, not the class it refers to.
        return (clz == null) ? null : clz.getClass();
    }

    /**
     * 根据class获取class
     * @param instance class
     * @return instance class
     */
    public static Class getClazz(Class instance) {
        return (instance == null) ? null : instance;
    }

    /**
     * 根据类的包名+类名获取class
     *
     * @param clz 类的包名+类名：包名.类名
     * @return instance class
     */
    public static Class getClazz(String clz) {
        if (clz == null) {
            return null;
        }
        try {
            // Class.forName also initializes the class, running its static initializers on first
            // lookup; the name must be fully qualified, e.g. java.lang.String.
            return Class.forName(clz);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 根据class获取类的成员方法
     *
     * @param clz            类的class
     * @param methodName     方法名
     * @param parameterTypes 方法参数列表
     */
    public static Method getMethodFromClass(Class clz,
                                            String methodName,
                                            Class<?>... parameterTypes) {
        if (clz == null || methodName == null) {
            return null;
        }
        try {
            // getDeclaredMethod finds methods of any visibility declared in clz itself but not
            // inherited ones, and the parameter types must match the declaration exactly.
            Method method = clz.getDeclaredMethod(methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
            }
            return method;

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据class获取对象的成员变量
     *
     * @param clz       类的class
     * @param fieldName 变量名
     */
    public static Field getFieldFromClass(Class clz, String fieldName) {
        if (clz == null || fieldName == null) {

            return null;
        }

        try {
            Field field = clz.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
            }
            return field;

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }
}
