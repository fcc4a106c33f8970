/*
 * Builds the common request parameter map with an MD5 signature. Both variants gather the caller's
 * parameters plus device id, version code and timestamp into a key-sorted map. They sign that map
 * with a key taken from the stored token. They return only the fixed fields, the sign and the
 * token prefix as the parameters to submit. getParamsSign also signs and submits channelSign and
 * drops empty values from the signature, while getParamsSign2 omits channelSign and keeps empty
 * values.
 */
package com.cydavio.mylibrary.commonutils;

import android.text.TextUtils;

import com.cydavio.mylibrary.baseapp.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class ParamsSignUtils {

    /**
     * @return 涉及系统内部静态变量的参数
     */
    public static Map<String, String> getParamsSign() {
        // Without caller parameters the result holds only the fixed fields, sign and _token.
        return getParamsSign(new HashMap<String, String>());
    }

    public static Map<String, String> getParamsSign(Map<String, String> params) {
        // One clock read feeds both maps, so the signed seconds and the submitted milliseconds
        // agree; for example, 12345678 ms submits 12345678 and signs 12345.
        long l = System.currentTimeMillis();

        String phYsId = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "id");

        // TreeMap orders keys alphabetically, so the signed string is the same whatever order
        // params were added in.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sortedMap.put(key, String.valueOf(params.get(key)));
            }
        }
        // Fixed fields are put after the caller's, so a caller key with the same name is
        // overwritten.
        sortedMap.put("phYsId", phYsId);
        sortedMap.put("nowVersion", ApkUtils.getVersionCode(BaseApplication.getAppContext()) + "");
        sortedMap.put("timestamp", l / 1000 + "");
        sortedMap.put("channelSign", Utils.BuildChannelSign);


        // Caller params only feed the signature and are not copied into this map.
        Map<String, String> paramsMap = new HashMap<>(); //实际提交的参数
        //原始参数
        paramsMap.put("phYsId", phYsId);
        paramsMap.put("channelSign", Utils.BuildChannelSign);
        paramsMap.put("nowVersion", ApkUtils.getVersionCode(BaseApplication.getAppContext()) + "");
        paramsMap.put("timestamp", l + "");
        //签名sign
        paramsMap.put("sign", createSign(sortedMap));

        // The stored token is split on "&": "abc&xyz" submits _token abc while createSign uses xyz
        // as key; a missing token, or one without "&", gives an empty string.
        paramsMap.put("_token",
                ( TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token")) ||  SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&") == false)?"":SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[0]
                );

        LogUtils.d(   "所有参数:\n" +
                        "        sign=" + paramsMap.get("sign") + "\n" +
                        "        " +sortedMap.toString()
                );
        return paramsMap;
    }

    public static Map<String, String> getParamsSign2(Map<String, String> params) {
        long l = System.currentTimeMillis();

        String phYsId = SPUtils.getSharedStringData(BaseApplication.getAppContext(), "id");

        SortedMap<String, String> sortedMap = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sortedMap.put(key, String.valueOf(params.get(key)));
            }
        }
        sortedMap.put("phYsId", phYsId);
        sortedMap.put("nowVersion", ApkUtils.getVersionCode(BaseApplication.getAppContext()) + "");
        // No channelSign here, so the signature covers one field less than getParamsSign.
        sortedMap.put("timestamp", l / 1000 + "");



        Map<String, String> paramsMap = new HashMap<>(); //实际提交的参数
        //原始参数
        paramsMap.put("phYsId", phYsId);
        paramsMap.put("nowVersion", ApkUtils.getVersionCode(BaseApplication.getAppContext()) + "");
        paramsMap.put("timestamp", l + "");
        //签名sign
        paramsMap.put("sign", createSign2(sortedMap));
        paramsMap.put("_token",
                ( TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token")) ||  SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&") == false)?"":SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[0]
        );

        LogUtils.d(   "所有参数:\n" +
                "        sign=" + paramsMap.get("sign") + "\n" +
                "        " +sortedMap.toString()
        );
        return paramsMap;
    }

    private static String createSign(SortedMap<String, String> parameters) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = parameters.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();

            // Skips null, empty and "null" values and any sign or key entry; for example, {a=1,
            // b=} becomes "a=1&" before "key=..." is appended.
            if (null != v && !"".equals(v)  && !"null".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }

        //加密密钥
        sb.append("key=" + ((TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token")) ||  SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&") == false)?"": SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[1]));

        // The upper-cased MD5 of the whole string, key part included, becomes the sign.
        return MD5Utils.encode(sb.toString()).toUpperCase();
    }


    private static String createSign2(SortedMap<String, String> parameters) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = parameters.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();

            // Unlike createSign, empty values stay, so {a=1, b=} yields "a=1&b=&".
            if (null != v && !"null".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }

        //加密密钥
        sb.append("key=" + ((TextUtils.isEmpty(SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token")) ||  SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").contains("&") == false)?"": SPUtils.getSharedStringData(BaseApplication.getAppContext(), "token").split("&")[1]));

        return MD5Utils.encode(sb.toString()).toUpperCase();
    }

}
