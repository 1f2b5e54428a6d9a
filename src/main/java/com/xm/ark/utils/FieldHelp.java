/*
 * Reads a field declared on clazz itself, so an inherited field needs its declaring class; static
 * fields accept a null target.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

public class FieldHelp {

    // 反射读取声明的字段
    public static Object getField(Object target, Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
