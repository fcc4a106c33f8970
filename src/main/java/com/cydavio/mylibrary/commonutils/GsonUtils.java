/*
 * Thin wrappers over one shared Gson instance for converting objects to JSON and back, including
 * parsing a JSON array into a mutable list.
 */
package com.cydavio.mylibrary.commonutils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * json的序列化和反序列化工具
 *
 */

public class GsonUtils {

    /**
     * Gson instances are thread-safe, so one instance is shared by every call.
     */
    private static Gson gson = new Gson();
    /**
     * 反序列化工具
     *
     * @param json     要反序列化的json字符串
     * @param classOfT 反序列化成的对象类型
     * @return 反序列化得到的对象
     */
    public static <T> T parseData(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * 所有类转换为字符串
     */
    public static String toJson(Object object){
        return gson.toJson(object);
    }

    /**
     * 当集合类转化为字符串后需要解析成集合，这里进行特殊处理
     * @param json     要反序列化的json字符串
     * @param classOfT 反序列化成的数组类型
     * @return 反序列化得到的集合
     */
    public static <T> List<T> parseDataArray(String json, Class<T[]> classOfT) {
        T[] t = null;
        t = gson.fromJson(json, classOfT);
        // Copies into an ArrayList because Arrays.asList is fixed-size; a null parse result makes
        // Arrays.asList throw NullPointerException.
        return new ArrayList<>(Arrays.asList(t));
    }

}
