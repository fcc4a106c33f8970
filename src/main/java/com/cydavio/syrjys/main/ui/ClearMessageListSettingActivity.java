/*
 * Manages the doctor's chat-list cleanup settings and the local image cache. initData reads the
 * doctor id and loads the current auto-clean value into queryClearButtonBean, and the two radio
 * buttons reflect that value. cleanChat changes it on the server and keeps the bean as the last
 * confirmed value, so onError can put the radios back. cleanChatByType deletes one category of
 * chats on the server, then prunes the cached patient list JSON stored under doctorId+"1".
 * getPatientsData discards that cache and rebuilds it from the server. The cache-size label is
 * computed on the UI thread when the screen opens and reset after clearCacheDiskSelf empties
 * Glide's disk cache.
 */
package com.cydavio.syrjys.main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.SpData;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.main.bean.CleanMessageStateBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.main.bean.NewIMBean;
import com.cydavio.syrjys.main.bean.QueryClearButtonBean;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClearMessageListSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from SharedPreferences key "id" in initData. getPatientsData and the preference keys
     * use getDoctorId() instead.
     */
    private String doctorId;
    private RadioButton mRbAutoSevenClear;
    private RadioButton mRbAutoFourteenClear;
    /**
     * Last auto-clean value the server confirmed (chat 1, 2 or 3). It stays null until
     * getButtonStatus succeeds, and both radio handlers ignore taps until then.
     */
    private QueryClearButtonBean queryClearButtonBean;
    private TextView tv_clear_size;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_message_list_setting;
    }

    @Override
    public void initView() {
        NormalTitleBar tools = (NormalTitleBar) findViewById(R.id.tools);
        tools.setTitleText("清理消息列表");
        tools.setOnLeftImagListener(this);
        findViewById(R.id.tv_clear_all_stop_list).setOnClickListener(this);
        findViewById(R.id.tv_clear_all_replied_list).setOnClickListener(this);
        findViewById(R.id.tv_clear_all_list).setOnClickListener(this);
        tv_clear_size = (TextView) findViewById(R.id.tv_clear_size);

        // getCacheSize walks the cache directory synchronously here, so a large cache delays
        // opening the screen.
        tv_clear_size.setText(getCacheSize());

        mRbAutoSevenClear = (RadioButton) findViewById(R.id.rb_auto_seven_clear);
        mRbAutoFourteenClear = (RadioButton) findViewById(R.id.rb_auto_fourteen_clear);
        mRbAutoSevenClear.setOnClickListener(this);
        mRbAutoFourteenClear.setOnClickListener(this);

        tv_clear_size.setOnClickListener(this);
        findViewById(R.id.message_list_clear).setOnClickListener(this);
    }

    @Override
    public void initData() {
        doctorId = SPUtils.getSharedStringData(this, "id");
        getButtonStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.message_list_clear://本地清空列表
                getPatientsData();
                break;
            case R.id.rb_auto_seven_clear:
                // Taps are ignored until the server state has loaded, because the next state is
                // chosen from the current chat value.
                if (queryClearButtonBean == null) {
                    return;
                }
                // The radio works as a toggle. If 7 days (chat 2) is already active, tapping it
                // turns auto-clean off (chat 1); otherwise it selects chat 2 and clears the 14-day
                // radio. For example, with chat 3 active, a tap checks seven, unchecks fourteen
                // and sends 2.
                if (queryClearButtonBean.getChat() == 2) {
                    mRbAutoSevenClear.setChecked(false);
                    mRbAutoFourteenClear.setChecked(false);
                    cleanChat(1);
                } else {
                    mRbAutoSevenClear.setChecked(true);
                    mRbAutoFourteenClear.setChecked(false);
                    cleanChat(2);
                }
                break;
            case R.id.rb_auto_fourteen_clear:
                if (queryClearButtonBean == null) {
                    return;
                }
                // Mirrors the seven-day case. Tapping while chat 3 is active sends 1 and unchecks
                // both radios; any other state checks fourteen and sends 3.
                if (queryClearButtonBean.getChat() == 3) {
                    mRbAutoSevenClear.setChecked(false);
                    mRbAutoFourteenClear.setChecked(false);
                    cleanChat(1);
                } else {
                    mRbAutoFourteenClear.setChecked(true);
                    mRbAutoSevenClear.setChecked(false);
                    cleanChat(3);
                }
                break;
            case R.id.tv_clear_all_list:
                // The three keys chosen here are sent unchanged as the server's type parameter by
                // cleanChatByType.
                showConfirmDialog("allChat");
                break;
            case R.id.tv_clear_all_replied_list:
                showConfirmDialog("callChat");
                break;
            case R.id.tv_clear_all_stop_list:
                showConfirmDialog("endChat");
                break;
            case R.id.tv_clear_size://清理缓存
                new AskDialog.Builder()
                        .title("确认要清除聊天数据的缓存吗?")
                        .leftBtnText("取消")
                        .rightBtnText("确定")
                        .setLine_IsShow(false)
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                clearCacheDiskSelf();
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog(final String type) {
        // A type other than the three handled keys leaves the dialog title empty.
        String title = "";
        switch (type) {
            case "allChat":
                 title = "确认删除全部聊天吗？";
                break;
            case "endChat":
                title = "确认删除服务结束的聊天吗？";
                break;
            case "callChat":
                title = "确认删除已回复的聊天吗？";
                break;
        }
        new AskDialog.Builder()
                .title(title)
                .leftBtnText("取消")
                .rightBtnText("确定")
                .setLine_IsShow(false)
                .leftClickListener(new AskDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        clearCacheDiskSelf();
                    }
                })
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        // The server request is only started here. The two kaifang keys for
                        // "allChat" are blanked right away, without waiting for the request to
                        // succeed.
                        cleanChatByType(type);
                        if (type.equals("allChat")) {
                            SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanglasttime, "");
                            SPUtils.setSharedStringData(MyApplication.getContext(), SpData.kaifanghuanzhe, "");
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /***
     * 自动清理：7天后自动删除 chat:2   14天后自动删除 chat:3
     */
    private void cleanChat(final int chat) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("doctorId", doctorId);
        // The radio buttons have already been changed optimistically before this request runs; the
        // callbacks below either confirm or undo that change.
        paramMap.put("chat", "" + chat);
        paramMap.put("resultType", "1");
        final Map<String, String> params = ParamsSignUtils.getParamsSign(paramMap);
        OkGo.<BaseResponse<CleanMessageStateBean>>post(AppConstant.URL.cleanChat)
                .params(params)
                .params(paramMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CleanMessageStateBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CleanMessageStateBean>> response) {
                        // The bean records the value that was sent (only 1, 2 or 3), so a later
                        // onError restores the radios to this confirmed state. The bean is updated
                        // before respCode is checked.
                        if (chat == 1) {
                            queryClearButtonBean.setChat(1);
                        } else if (chat == 2) {
                            queryClearButtonBean.setChat(2);
                        } else if (chat == 3) {
                            queryClearButtonBean.setChat(3);
                        }
                        // The returned cleanChat and cleanChatTime are stored per doctor, under
                        // doctorId+"cleanState" and doctorId+"cleanTime", only when respCode is
                        // 1001.
                        if (response.body().respCode == 1001) {
                            CleanMessageStateBean data = response.body().data;
                            SPUtils.setSharedStringData(mContext, getDoctorId() + "cleanState", data.getCleanChat());
                            SPUtils.setSharedStringData(mContext, getDoctorId() + "cleanTime", data.getCleanChatTime());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CleanMessageStateBean>> response) {
                        super.onError(response);
                        // Undoes the optimistic radio change by re-applying the last confirmed
                        // chat value. For example, if chat was 2 and the switch to 3 failed, seven
                        // is checked again and fourteen is unchecked.
                        if (queryClearButtonBean.getChat() == 1) {
                            mRbAutoSevenClear.setChecked(false);
                            mRbAutoFourteenClear.setChecked(false);
                        } else if (queryClearButtonBean.getChat() == 2) {
                            mRbAutoSevenClear.setChecked(true);
                            mRbAutoFourteenClear.setChecked(false);
                        } else if (queryClearButtonBean.getChat() == 3) {
                            mRbAutoSevenClear.setChecked(false);
                            mRbAutoFourteenClear.setChecked(true);
                        }
                    }
                });
    }


    /**
     * 删除消息列表 chatType: endChat 删除服务结束的聊天  callChat删除已经回复的聊天 allChat 删除所有聊天
     */
    private void cleanChatByType(final String chatType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("doctorId", doctorId);
        paramMap.put("type", chatType);
        paramMap.put("resultType", "1");
        final Map<String, String> params = ParamsSignUtils.getParamsSign(paramMap);
        OkGo.<BaseResponse<CleanMessageStateBean>>post(AppConstant.URL.cleanChatByType)
                .params(params)
                .params(paramMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CleanMessageStateBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CleanMessageStateBean>> response) {
                        if (response.body().respCode == 1001) {
                            ToastUitl.showCenter("清理成功");
                            CleanMessageStateBean data = response.body().data;
                            //更新列表
                            if (data.getPatientIds() == null || data.getPatientIds().size() <= 0) {
                                return;
                            }

                            String json = SPUtils.getSharedStringData(mContext, getDoctorId() + "1");
                            if (TextUtils.isEmpty(json)) {
                                return;
                            }
                            Gson gson = new Gson();
                            Type listtype = new TypeToken<List<IMPatientBean>>() {
                            }.getType();
                            List<IMPatientBean> imPatientBeanList = gson.fromJson(json, listtype);

                            List<String> patientsIds = data.getPatientIds();
                            // For each returned id, only the first cached entry with that
                            // patientId is removed, because of the break. For example, cache [p1,
                            // p2, p1] with ids [p1] becomes [p2, p1].
                            for (String ids : patientsIds) {
                                Iterator<IMPatientBean> it = imPatientBeanList.iterator();
                                while (it.hasNext()) {
                                    IMPatientBean item = it.next();
                                    if (ids.equals(item.getPatientId())) {
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            // The pruned list is written back under the same key that
                            // getPatientsData fills.
                            String listJson = GsonUtils.toJson(imPatientBeanList);
                            SPUtils.setSharedStringData(mContext, getDoctorId() + "1", listJson);
                        }
                    }
                });
    }

    /**
     * Loads the saved auto-clean value. Chat 1 unchecks both radios, while 2 and 3 check their own
     * radio and leave the other radio as it is.
     */
    private void getButtonStatus() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("doctorId", doctorId);
        final Map<String, String> params = ParamsSignUtils.getParamsSign(paramMap);
        OkGo.<BaseResponse<QueryClearButtonBean>>post(AppConstant.URL.queryDoctorBaseSetById)
                .params(params)
                .params(paramMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<QueryClearButtonBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryClearButtonBean>> response) {
                        queryClearButtonBean = response.body().data;
                        if (queryClearButtonBean == null) {
                            return;
                        }
                        switch (queryClearButtonBean.getChat()) {
                            case 1:
                                mRbAutoSevenClear.setChecked(false);
                                mRbAutoFourteenClear.setChecked(false);
                                break;
                            case 2:
                                mRbAutoSevenClear.setChecked(true);
                                break;
                            case 3:
                                mRbAutoFourteenClear.setChecked(true);
                                break;
                        }
                    }
                });
    }


    // ----------------- 清理缓存路径start -------------------------------

    /**
     * 获取缓存的大小
     */
    public String getCacheSize() {
        try {
            // Measures the app's entire cache directory, reached through Glide's context, and not
            // only Glide's own folder. Any failure is shown as "0 MB".
            File fileGlide = new File(GlideApp.get(this).getContext().getCacheDir().getPath());
            long fileSize = getFolderSize(fileGlide);
            return getFormatSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
            return "0 MB";
        }
    }

    // 递归统计目录大小
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null when the path is not a readable directory; the catch then
            // returns whatever total has been built so far, so an unreadable folder counts as 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Subdirectories are summed by recursion, and regular files add their length.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化单位
     */
    private static String getFormatSize(double size) {
        // Divides by 1024 until the value drops below one unit, then rounds half-up to two
        // decimals. For example, 500 gives "500Byte", 1536 gives "1.50KB" and 5242880 gives
        // "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (int) size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Sizes of one terabyte or more end up here, still rounded to two decimals.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    /**
     * 清空缓存
     */
    public boolean clearCacheDiskSelf() {
        try {
            // Glide's clearDiskCache must not run on the main thread, so it runs on a new thread,
            // and the label update is posted back to the UI thread afterwards.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GlideApp.get(mContext).clearDiskCache();
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_clear_size.setText("0MB");
                        }
                    });
                }
            }).start();
            // true only means the thread was started; the cache may still be clearing when this
            // returns.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新消息列表
     */

    private void getPatientsData() {
        try {
            // The stored timestamp and the cached list are both removed before the refetch, so the
            // screen stops using the old cache even if the request fails.
            SPUtils.removeSharedStringData(mContext, getDoctorId() + "time");
            SPUtils.removeSharedStringData(mContext, getDoctorId() + "1");
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("doctorId", getDoctorId());
            paramMap.put("currentTime", SPUtils.getSharedStringData(mContext, getDoctorId() + "time"));
            paramMap.put("resultType", "1");
            final Map<String, String> params = ParamsSignUtils.getParamsSign(paramMap);
            OkGo.<BaseResponse<NewIMBean>>post(AppConstant.URL.IM_QUERY_PATIENTS)
                    .params(params)
                    .params(paramMap)
                    .tag(this)
                    .execute(new DialogCallback<BaseResponse<NewIMBean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<NewIMBean>> response) {
                            if (response.body().respCode == 1001) {
                                NewIMBean info = response.body().data;
                                if (info != null) {
                                    if (info.getData() != null && info.getData().size() > 0) {

                                        // The server list is copied into a LinkedList so that the
                                        // entries can be removed through the iterator below.
                                        List<IMPatientBean> list = new LinkedList<IMPatientBean>();
                                        list.addAll(info.getData());

                                        Iterator<IMPatientBean> it = list.iterator();
                                        while (it.hasNext()) {
                                            IMPatientBean imPatientBean = it.next();
                                            // 过滤类型为1和3的消息
                                            if ("1".equals(imPatientBean.getType()) || "3".equals(imPatientBean.getType())) {
                                                it.remove();
                                            }
                                        }

                                        // The filtered list is saved under doctorId+"1". When the
                                        // server returns no entries, that key stays removed.
                                        String json = GsonUtils.toJson(list);
                                        SPUtils.setSharedStringData(mContext, getDoctorId() + "1", json);
                                    }
                                    // The server timestamp is saved whenever info is present, even
                                    // when the list is empty.
                                    SPUtils.setSharedStringData(mContext, getDoctorId() + "time", info.getTimeStamp());
                                }
                            }
                        }
                    });
        } catch (Throwable e) {
            // Any Throwable is reported to Bugly under the temporary user id "ClearMessage", and
            // the id is reset afterwards so later reports are not tagged with it.
            CrashReport.setUserId("ClearMessage");
            CrashReport.postCatchedException(e);
            CrashReport.setUserId("");
        }
    }
}
