/*
 * Builds an object from a map: mapToBean creates an instance, walks the class and its superclasses
 * for non-static fields named by map keys, and passes each non-null value to convert, which parses
 * its string form to the field type.
 */
package com.galvitra.dpxlibrary.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Map 转实体
 */
public class UtilsMapBean {

    /**
     * 新建 clazz 的实例, 把每个键同名的字段设为对应的值; 字符串值按字段类型转换, null 值跳过
     */
    public static <T> T mapToBean(Map<String, Object> map, Class<T> clazz) throws Exception {
        // Needs a no-argument constructor; getDeclaredConstructor throws when the class has none.
        T bean = clazz.getDeclaredConstructor().newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !map.containsKey(field.getName())) {
                    continue;
                }
                Object value = map.get(field.getName());
                if (value == null) {
                    continue;
                }
                field.setAccessible(true);
                field.set(bean, convert(String.valueOf(value), value, field.getType()));
            }
        }
        return bean;
    }

    private static Object convert(String text, Object value, Class<?> type) {
        // Primitive field types never pass isInstance, so Integer 5 for an int field goes through
        // Integer.valueOf("5").
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return text;
        }
        if (type == int.class || type == Integer.class) {
            // Non-numeric text such as "abc" throws NumberFormatException out of mapToBean.
            return Integer.valueOf(text.trim());
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text.trim());
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(text.trim());
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(text.trim());
        }
        if (type == short.class || type == Short.class) {
            return Short.valueOf(text.trim());
        }
        if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(text.trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            String t = text.trim();
            // "1" and "TRUE" give true; "0" and "yes" give false.
            return "1".equals(t) || Boolean.parseBoolean(t);
        }
        throw new IllegalArgumentException("unsupported field type " + type.getName());
    }
}
