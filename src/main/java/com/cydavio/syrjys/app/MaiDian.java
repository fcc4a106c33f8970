/*
 * Gathers device, network, screen and location details and sends them, with a page type and an
 * action type, as one JSON string to a fixed tracking endpoint. getIntent fills the static screen
 * size, location and local IP lazily, each only while it is still unset, and returns one shared
 * instance; mai then reads those fields, so anything not fetched yet goes out at its default. The
 * location arrives asynchronously: getLocation asks for location permission and only on grant does
 * getLocationLL store the most accurate last known fix. NetWorkUtils supplies the connectivity
 * check and the Wi‑Fi IP in dotted form.
 */
package com.cydavio.syrjys.app;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.commonutils.ApkUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.SystemUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 发送埋点
 */

public class MaiDian {
    /**
     * Created on the first getIntent call and reused by every later one.
     */
    private static MaiDian maiDian;
    /**
     * Stays empty until getIntent runs while a network is available; it can also hold the error
     * text getLocalIpAddress returns instead of an address.
     */
    private static String localIpAddress;//本机IP地址
    /**
     * Zero until a fix arrives through the permission callback; getIntent treats a latitude of 0
     * as "not fetched yet".
     */
    private static double longitude;
    private static double latitude;
    /**
     * Zero means the display size has not been read yet; width and height are always set together.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static MaiDian getIntent() {
        if (screenWidth == 0) {
            //获取当前平台的分辨率
            DisplayMetrics dm = MyApplication.getContext().getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        // The permission request completes asynchronously, so this call can return before latitude
        // is set, and each later getIntent asks again while it is still 0.
        if(latitude ==0){
            //获取位置
            getLocation();
        }
        //获取本机IP地址
        if(TextUtils.isEmpty(localIpAddress) &&
                NetWorkUtils.checkEnable(MyApplication.getContext())){
            // Read only while empty and a network is up; once set, even to the error text, it is
            // never re-read.
            localIpAddress = NetWorkUtils.getLocalIpAddress(MyApplication.getContext());
            LogUtils.d("获取当前ip地址:"+localIpAddress);
        }
        if (maiDian == null) {
            maiDian = new MaiDian();
        }
        return maiDian;
    }

    /**
     * Same report with no extra p fields.
     */
    public void mai(String pagetype, String actiontype) {
        mai(pagetype,actiontype,new String[]{});
    }

    /**
     * Extra values become keys p1, p2 and so on in order, e.g. mai("home", "click", "a", "b") adds
     * p1=a and p2=b.
     */
    public  void mai(String pagetype, String actiontype,String... p) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pagetype", pagetype);//页面类型
            jsonObject.put("actiontype", actiontype);
            // Reports "wifi" only when the active network is Wi‑Fi; any other network, or none, is
            // sent as "gprs".
            jsonObject.put("apn", MaiDian.isWifiConnected(MyApplication.getContext())?"wifi":"gprs");//网络类型
            jsonObject.put("imei", SystemUtil.getNetSignaMobileIMEI(MyApplication.getContext()));//设备ID
            jsonObject.put("os", "android");//平台
            jsonObject.put("osv", SystemUtil.getSystemVersion());//系统版本号
            jsonObject.put("pversion", SystemUtil.getSystemModel());//手机类型
            jsonObject.put("version", ""+ApkUtils.getVersionCode(MyApplication.getContext()));//版本编号
            jsonObject.put("apiversion", ApkUtils.getVersionName(MyApplication.getContext()));//接口版本号
            // Height comes first, so a 1080 x 2340 portrait screen is sent as "2340*1080".
            jsonObject.put("resolution", screenHeight + "*" + screenWidth);//分辨率
            jsonObject.put("userid", SPUtils.getSharedStringData(MyApplication.getContext(),"id"));//用户ID
            jsonObject.put("busniess1", "sample_co");//所属公司
            jsonObject.put("busniess2", "sample_co_app");//所属业务
            jsonObject.put("lat", ""+latitude);//纬度
            jsonObject.put("lon", ""+longitude);//经度
            // The Geocoder lookup blocks on every report; with no fix yet it looks up coordinates
            // 0,0, and it yields an empty string when nothing is found.
            jsonObject.put("ltext", convertAddress(MyApplication.getContext(), latitude, longitude));//详细地址信息，通过逆地址查询
            jsonObject.put("clientip", localIpAddress);//本机IP地址
            jsonObject.put("timestamp", ""+System.currentTimeMillis());//毫秒级时间戳
            // p is null only when a caller passes a null array explicitly; then no p fields are
            // added.
            if (p != null) {
                for (int i = 0; i < p.length; i++) {
                    jsonObject.put("p" + (i + 1), p[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole payload travels as one string under the single key "param".
        map.put("param", jsonObject.toString());

        // The signature parameters are derived from the map holding only "param", and both sets
        // are added to the same request.
        Map<String, String> paramsSignMap = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse> post = OkGo.<BaseResponse>post("https://api.example/etl/extract/report/collect/app/trace")
                .params(paramsSignMap);
        // Tagged with the shared instance, so every report carries the same tag.
        PostRequest<BaseResponse> tag = post.params(map).tag(this);

        // The outcome is not acted on: every callback is empty and convertResponse returns null,
        // so the response body is never parsed.
        tag.execute(new Callback<BaseResponse>() {
            @Override
            public void onStart(Request<BaseResponse, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {

            }

            @Override
            public void onCacheSuccess(Response<BaseResponse> response) {

            }

            @Override
            public void onError(Response<BaseResponse> response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public BaseResponse convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
    }
    /**
     * False when there is no ConnectivityManager or no active network; true only for an active
     * network of type Wi‑Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }
    /**
     * 获取位置
     */
    private static void getLocation() {
        Permissions build = Permissions.build(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
        // Only when every requested permission is granted is the location read; on denial it just
        // logs, the coordinates stay 0, and getIntent requests again next time.
        SoulPermission.getInstance().checkAndRequestPermissions(build, new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                getLocationLL();
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                LogUtils.d("*************","没有定位权限");
            }
        });

    }

    /**
     * 获取位置
     */
    private static void getLocationLL() {
        String locationMsg;
        // Uses only fixes already cached by the system; no updates are requested, so with no
        // cached fix the coordinates stay unchanged.
        final Location location = getLastKnownLocation();
        if (null != location) {

            latitude = location.getLatitude();
            longitude = location.getLongitude();

            locationMsg = "维度：" + location.getLatitude()
                    + "\n" + "经度：" + location.getLongitude();
            LogUtils.d(locationMsg);
        } else {
            LogUtils.d("*************","获取定位权限7 - 位置获取失败");
        }
    }
    private static Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) MyApplication.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (null != l) {
                if (null == bestLocation) {//最小的 accuracy 是最好的
                    bestLocation = l;
                } else {
                    // A smaller accuracy radius wins, e.g. a gps fix at 5 m beats a network fix at
                    // 30 m; on a tie the earlier provider's fix is kept.
                    if (l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            }
        }

        return bestLocation;
    }



    /**
     * 逆地址查询
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * */
    private static String convertAddress(Context context, double latitude, double longitude)
    {
        // The default locale decides the language of the returned address.
        Geocoder mGeocoder = new Geocoder(context, Locale.getDefault());
        StringBuilder mStringBuilder = new StringBuilder();

        try
        {
            // At most one result is asked for and only its first address line is used.
            List<Address> mAddresses = mGeocoder.getFromLocation(latitude, longitude, 1);

            if (mAddresses != null && !mAddresses.isEmpty())
            {
                Address address = mAddresses.get(0);
                mStringBuilder.append(address.getAddressLine(0));
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Empty when no address was found or the lookup threw an IOException.
        return mStringBuilder.toString();
    }
    /**
     * 网络信息类
     */
    public static class NetWorkUtils {


        //检测网络是否可用
        public static boolean checkEnable(Context context) {
            // True only when an active network exists and reports itself available.
            boolean i = false;
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()) {
                i = true;
            }
            return i;
        }
        /**
         * 将int格式的ip转换成String 192.168.1.2格式
         *
         * @param ipInt 转后结果如192.168.1.199
         * @return 点分格式的IP地址
         */
        public static String int2ip(int ipInt) {
            StringBuilder sb = new StringBuilder();
            sb.append(ipInt & 0xFF).append(".");
            sb.append((ipInt >> 8) & 0xFF).append(".");
            sb.append((ipInt >> 16) & 0xFF).append(".");
            sb.append((ipInt >> 24) & 0xFF);
            return sb.toString();
        }

        /**
         * 获取本机ip地址
         *
         * @param context
         * @return 本机IP地址，出错时返回错误信息
         */
        public static String getLocalIpAddress(Context context) {
            String msg = null;
            try {
                // Always reads the Wi‑Fi interface's address whichever network is active; any
                // exception becomes an error message returned in place of an IP.
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // 获取wifi连接需要wifiManager
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                String ip = int2ip(ipAddress);

                return ip;
            } catch (Exception ex) {
                msg = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
            }
            return msg;
        }

    }
}
