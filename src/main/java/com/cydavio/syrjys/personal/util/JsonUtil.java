/*
 * Parses a JSON string into an instance of the given class through one shared Gson, and returns
 * null for empty input and for malformed JSON.
 */
package com.cydavio.syrjys.personal.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON 与实体类互转
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * JSON 转实体类；为空或格式不对时返回 null
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            // Callers must null-check the result, because null stands for both empty input and bad
            // syntax.
            return null;
        }
    }
}
