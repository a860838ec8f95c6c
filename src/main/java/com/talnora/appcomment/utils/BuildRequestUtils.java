/*
 * Builds request parameters from an object's own declared fields. getObjParams makes a
 * name-to-string map, and buildParam joins that map into a URL-encoded query string.
 */
package com.talnora.appcomment.utils;

import android.net.Uri;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a bean's non-null fields into request parameters named after the fields.
 */
public class BuildRequestUtils {

    public static Map<String, String> getObjParams(Object bean) {
        Map<String, String> params = new LinkedHashMap<>();
        // getDeclaredFields skips inherited fields, and static ones such as serialVersionUID are
        // dropped next. The LinkedHashMap keeps the order in which getDeclaredFields returns the
        // fields.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            try {
                Object value = field.get(bean);
                // Null fields are left out entirely rather than sent with an empty value.
                if (value != null) params.put(field.getName(), String.valueOf(value));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public static String buildParam(Object bean) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> e : getObjParams(bean).entrySet()) {
            if (builder.length() > 0) builder.append('&');
            // Only values are encoded, since keys are Java field names and need no escaping.
            builder.append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        return builder.toString();
    }
}
