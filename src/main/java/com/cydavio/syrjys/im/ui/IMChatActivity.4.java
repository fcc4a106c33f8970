package com.cydavio.syrjys.im.ui;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ScreenUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.AppointmentTimeBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.im.bean.VideoOrderTimeBean;
import com.cydavio.syrjys.personal.ui.VideoOrderTimeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天界面
 */
public class IMChatActivity extends BaseActivity implements ChatView, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Static, so it is shared by every instance. It must be set before remindPerfect runs, or
     * reading the member id throws a NullPointerException.
     */
    public static QueryIsFan queryIsFan;
    private String doctorId;
    private String patientId;
    private String myMemberId;
    private LastOrderBean mLastOrderBean;
    private AppointmentTimeBean appointmentTimeBean;
    private OptionsPickerView pvOptions;
    private ArrayList<VideoOrderTimeBean>  options1Items = new ArrayList<>();   // 年月日
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();     // 时
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();  // 分
    private void pvOptionsCreate() {
        if (mLastOrderBean != null){
            // The picker is offered only when there is no appointment yet: a null bean, an empty
            // time, or "0". Otherwise the booked time is shown instead.
            if (appointmentTimeBean == null || TextUtils.isEmpty(appointmentTimeBean.getAppointmentTime()) || "0".equals(appointmentTimeBean.getAppointmentTime())){
                // These lists are fields reused on every call. Without clearing, days from an
                // earlier call would stay in the picker.
                options1Items.clear();
                options2Items.clear();
                options3Items.clear();
                long currentTimeStamp = System.currentTimeMillis()/1000;
                long validityTime;  //订单的有效期
                // 为 0 时取当前时间后两天
                if ("0".equalsIgnoreCase(mLastOrderBean.getValidityTime())){
                    validityTime =currentTimeStamp+86400*2;
                }else {
                    // A value that is not numeric, or that is past the int range, throws
                    // NumberFormatException here.
                    validityTime =Integer.parseInt(mLastOrderBean.getValidityTime()+"");
                }
                // An expired order shows neither the picker nor the reminder dialog.
                if (validityTime < currentTimeStamp){
                    //如果过有效期  不显示预约弹框
                    return;
                }
                //是同一天
                if (TimeUtil.isSameDay(currentTimeStamp,validityTime)){
                    VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                    videoOrderTimeBean.setTimeStamp((int)currentTimeStamp);
                    options1Items.add(videoOrderTimeBean);
                    ArrayList<String> hourList = new ArrayList<>();
                    ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                    int nowHour = Integer.parseInt(TimeUtil.formatData("HH", currentTimeStamp));
                    int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                    int nowMinute = Integer.parseInt(TimeUtil.formatData("mm", currentTimeStamp));
                    int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                    for (int hour = nowHour;hour<=endHour;hour++){
                        ArrayList<String> minuteList = new ArrayList<>();
                        // This matches only the first pass, because the loop starts at the current
                        // hour.
                        if (hour == Integer.parseInt(TimeUtil.formatData("HH", currentTimeStamp))){ //现在的小时
                            if (nowMinute >= 50){ //分钟数不小于50 时不显示当前小时
                                continue;
                            }
                            hourList.add(hour+"");
                            for (int i = 0;i<6;i++){
                                // Only slots strictly after the current minute are offered. For
                                // example, at minute 23 this gives 30, 40 and 50. At minute 50 or
                                // later nothing would remain, so the hour is skipped above.
                                if (i*10  > nowMinute){
                                    minuteList.add(i+"0");
                                }
                            }
                        }else if (hour == endHour && endMinute>=0){
                            hourList.add(hour+"");
                            for (int i = 0;i<6;i++){
                                // The end hour keeps slots up to and including the end minute. For
                                // example, an end minute of 25 gives 00, 10 and 20.
                                if (i*10  <= endMinute){  //只包括在订单时间内
                                    minuteList.add(i+"0");
                                }
                            }
                        }else {
                            hourList.add(hour+"");
                            for (int i = 0;i<6;i++){
                                minuteList.add(i+"0");
                            }
                        }
                        minuteArrayList.add(minuteList);
                    }
                    options2Items.add(hourList);
                    options3Items.add(minuteArrayList);
                }else if (validityTime >currentTimeStamp){
                    //差几天做多少次处理
                    int day = (int)(validityTime-currentTimeStamp)/24/3600;
                    if (day>0){
                        for (int n = 0;n<=day;n++){
                            VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                            ArrayList<String> hourList = new ArrayList<>();
                            ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                            // Each later day keeps the current time of day, moved n days ahead.
                            int dateTime = (int)currentTimeStamp+24*3600*n;
                            int nowHour = Integer.parseInt(TimeUtil.formatData("HH", dateTime));
                            int nowMinute = Integer.parseInt(TimeUtil.formatData("mm", dateTime));
                            if (n == 0){ //第一天
                                for (int hour = nowHour;hour<=24;hour++){
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    String nowDateTimeStamp = TimeUtil.formatData("HH", currentTimeStamp);
                                    if (hour == Integer.parseInt(nowDateTimeStamp)){ //当前的时间
                                        if (nowMinute >= 50){  //分钟数不小于50 时不显示当前小时
                                            continue;
                                        }
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            if (i*10 > nowMinute){
                                                minuteList.add(i+"0");
                                            }
                                        }
                                    }else {
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                    }
                                    minuteArrayList.add(minuteList);
                                }
                            }else if (n == day){  //最后一个
                                //判断是否是同一天
                                if (TimeUtil.isSameDay(dateTime,validityTime)){
                                    int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                                    int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                                    // Full days and the final day list hours from 1, so hour 0 is
                                    // never offered on them.
                                    for (int hour = 1;hour<=endHour;hour++) {
                                        ArrayList<String> minuteList = new ArrayList<>();
                                        if (hour == endHour &&endMinute>=0){
                                            hourList.add(hour+"");
                                            for (int i = 0;i<6;i++){
                                                if (i*10  <= endMinute){  //只包括在订单时间内
                                                    minuteList.add(i+"0");
                                                }
                                            }
                                        }else {
                                            hourList.add(hour+"");
                                            for (int i = 0;i<6;i++){
                                                minuteList.add(i+"0");
                                            }
                                        }
                                        minuteArrayList.add(minuteList);
                                    }
                                    // The last day's stamp is replaced by validityTime so that the
                                    // end check after the loop finds a match and does not add that
                                    // day a second time.
                                    dateTime =(int)validityTime;
                                }else {
                                    for (int hour = 1;hour<=24;hour++){
                                        hourList.add(hour+"");
                                        ArrayList<String> minuteList = new ArrayList<>();
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                        minuteArrayList.add(minuteList);
                                    }
                                }
                            } else {
                                for (int hour = 1;hour<=24;hour++){
                                    hourList.add(hour+"");
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    for (int i = 0;i<6;i++){
                                        minuteList.add(i+"0");
                                    }
                                    minuteArrayList.add(minuteList);
                                }
                            }
                            videoOrderTimeBean.setTimeStamp(dateTime);
                            options1Items.add(videoOrderTimeBean);
                            options2Items.add(hourList);
                            options3Items.add(minuteArrayList);
                        }
                        // Days are counted whole, so the last generated day usually lands before
                        // the end of validity. This appends one more day that runs from hour 1 up
                        // to the end hour and minute. It is skipped when the line that resets
                        // dateTime has already made the last stamp equal validityTime.
                        if (options1Items.get(options1Items.size()-1).getTimeStamp() != validityTime){ //当前时间不等于订单的结束时间再创建一次
                            VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                            videoOrderTimeBean.setTimeStamp((int)validityTime);
                            ArrayList<String> hourList = new ArrayList<>();
                            ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                            int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                            int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                            for (int hour = 1;hour<=endHour;hour++) {
                                ArrayList<String> minuteList = new ArrayList<>();
                                if (hour == endHour &&endMinute>=0){
                                    hourList.add(hour+"");
                                    for (int i = 0;i<6;i++){
                                        if (i*10  <= endMinute){  //只包括在订单时间内
                                            minuteList.add(i+"0");
                                        }
                                    }
                                }else {
                                    hourList.add(hour+"");
                                    for (int i = 0;i<6;i++){
                                        minuteList.add(i+"0");
                                    }
                                }
                                minuteArrayList.add(minuteList);
                            }
                            options1Items.add(videoOrderTimeBean);
                            options2Items.add(hourList);
                            options3Items.add(minuteArrayList);
                        }
                    }else {
                        // Validity is less than a whole day away but falls on the next calendar
                        // day. Two entries are built: today from now on, and tomorrow up to the
                        // end time.
                        for (int n = 1;n<=2;n++){
                            VideoOrderTimeBean videoOrderTimeBean = new VideoOrderTimeBean();
                            ArrayList<String> hourList = new ArrayList<>();
                            ArrayList<ArrayList<String>> minuteArrayList = new ArrayList<>();
                            if (n == 1){
                                videoOrderTimeBean.setTimeStamp((int)currentTimeStamp);
                                int nowHour = Integer.parseInt(TimeUtil.formatData("HH", currentTimeStamp));
                                int nowMinute = Integer.parseInt(TimeUtil.formatData("mm", currentTimeStamp));
                                for (int hour = nowHour;hour<=24;hour++) {
                                    //超过50分不显示
                                    if (nowMinute>=50) continue;
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    String nowDateTimeStamp = TimeUtil.formatData("HH", currentTimeStamp);
                                    if (hour == Integer.parseInt(nowDateTimeStamp)){ //当前的时间
                                        if (nowMinute < 50){
                                            hourList.add(hour+"");
                                            for (int i = 0;i<6;i++){
                                                if (i*10 > nowMinute){
                                                    minuteList.add(i+"0");
                                                }
                                            }
                                            minuteArrayList.add(minuteList);
                                        }
                                    }else {
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                        minuteArrayList.add(minuteList);
                                    }
                                }
                            }else {
                                videoOrderTimeBean.setTimeStamp((int)validityTime);
                                int endHour = Integer.parseInt(TimeUtil.formatData("HH", validityTime));
                                int endMinute = Integer.parseInt(TimeUtil.formatData("mm", validityTime));
                                for (int hour = 1;hour<=endHour;hour++) {
                                    // Like the check above, this applies to every hour, so an end
                                    // minute below 10 leaves the second day with no hours.
                                    if (endMinute<10){  //低于10分取消第二天的按钮
                                        continue;
                                    }
                                    ArrayList<String> minuteList = new ArrayList<>();
                                    if (hour == endHour &&endMinute>=0){
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            if (i*10  <= endMinute){  //只包括在订单时间内
                                                minuteList.add(i+"0");
                                            }
                                        }
                                    }else {
                                        hourList.add(hour+"");
                                        for (int i = 0;i<6;i++){
                                            minuteList.add(i+"0");
                                        }
                                    }
                                    minuteArrayList.add(minuteList);
                                }
                            }
                            options1Items.add(videoOrderTimeBean);
                            options2Items.add(hourList);
                            options3Items.add(minuteArrayList);
                        }
                    }
                }
                pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Builds the date text, a space, then hour and minute. The hour is not
                        // zero padded, so 9 o'clock gives "9:30".
                        String dateTimeStr = TimeUtil.formatData(TimeUtil.dateFormatYMD,options1Items.get(options1).getTimeStamp())+" "+options2Items.get(options1).get(options2) +":"+ options3Items.get(options1).get(options2).get(options3);
                        setAppointmentTime(dateTimeStr);
                        pvOptions.dismiss();
                    }
                }).setLayoutRes(R.layout.pickerview_custom_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData hands the current wheel positions to the select
                                // listener, which submits and dismisses.
                                pvOptions .returnData();
                            }
                        });
                        View view_blue_line = v.findViewById(R.id.view_tag1);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_blue_line.getLayoutParams();
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        // The marker sits a third of the screen width plus 15 dp from the left.
                        // For example, a 1080 px width at 3x density gives 360 + 45 = 405 px.
                        lp.leftMargin = ScreenUtils.getScreenWidth(mContext)/3+ Utils.dp2px(mContext,15);
                        view_blue_line.setLayoutParams(lp);
                    }
                })
                        .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                        .setDividerType(WheelView.DividerType.FILL).setLineSpacingMultiplier(3).setTextColorCenter(0xFF333333)
                        .setContentTextSize(18).isCenterLabel(false).build();
                // The three lists must stay parallel: day i uses hour list i and minute table i,
                // and hour j of that day uses minute list j. The select listener indexes them the
                // same way, so a day or hour added to only one list shifts every later pick.
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();
            }else {
                String HintStr;
                //如果今天的预约时间 显示预约时间
                if (TimeUtil.isSameDay(System.currentTimeMillis()/1000,Long.parseLong(appointmentTimeBean.getAppointmentTime()))){
                    // replace touches every "日" in the formatted text, not only the first.
                    HintStr = "已预约"+TimeUtil.formatData(TimeUtil.dateFormatMDHMofOrderTime,Long.parseLong(appointmentTimeBean.getAppointmentTime())).replace("日","日(今天)")+ "与患者进行视频通话";
                }else if (TimeUtil.isSameDay(System.currentTimeMillis()/1000+86400,Long.parseLong(appointmentTimeBean.getAppointmentTime()))){
                    //如果是明天  显示明天
                    HintStr ="已预约"+TimeUtil.formatData(TimeUtil.dateFormatMDHMofOrderTime,Long.parseLong(appointmentTimeBean.getAppointmentTime())).replace("日","日(明天)")+ "与患者进行视频通话";
                }
                else {
                    HintStr ="已预约"+TimeUtil.formatData(TimeUtil.dateFormatMDHMofOrderTime,Long.parseLong(appointmentTimeBean.getAppointmentTime()))+ "与患者进行视频通话";
                }
                videoOrderTimeDialog = new VideoOrderTimeDialog(mContext,HintStr);
                videoOrderTimeDialog.show();
            }
        }
    }
    //提醒预约时间
    private VideoOrderTimeDialog videoOrderTimeDialog;

    /**
     * 提交预约时间 预约的时间
     * @param dateTime
     */
    private void setAppointmentTime(final String dateTime) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", mLastOrderBean.getOrderNo());
        // An empty time sends isErrorEnd instead of the appointment fields. A real time is sent
        // with an empty roomId and isConnect "0".
        if (!TextUtils.isEmpty(dateTime)) {
            //预约视频时间默认不接通
            params.put("appointmentTime", dateTime);
            params.put("roomId", "");
            params.put("isConnect", "0");
        }else {
            params.put("isErrorEnd", "0");
        }
        // Both the signed map and the raw params are attached to the request.
        Map<String, String> finalParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.SET_APPOINTMENT_TIME)
                .params(finalParams)
                .params(params)
                .tag(this).execute(new JsonCallback<BaseResponse<SimpleResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) { }
        });
    }

    /**
     * 回访医生提醒完善信息
     */
    private void remindPerfect() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        // Uses the member id from queryIsFan when it has one, and falls back to myMemberId
        // otherwise.
        params.put("memberId", queryIsFan.getMemberId()!=null && !TextUtils.isEmpty(queryIsFan.getMemberId()) ? queryIsFan.getMemberId() : myMemberId);
        Map<String, String> finalParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<com.cydavio.mylibrary.callback.BaseResponse>post(AppConstant.URL.remindPerfect)
                .params(finalParams)
                .params(params)
                .tag(this).execute(new JsonCallback<com.cydavio.mylibrary.callback.BaseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<com.cydavio.mylibrary.callback.BaseResponse> response) {
            }
        });
    }

    //获取热点数据
    private void getHotData() {
        HashMap<String, String> params = new HashMap<>();
        // The request carries no fields of its own, but it is still signed.
        Map<String, String> finalParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<HotBean>>post(AppConstant.URL.QUERYHOTTOPIC)
                .params(finalParams)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<HotBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<HotBean>> response) {
                        // The reply can arrive after the screen has started closing. This stops it
                        // from updating a finishing activity.
                        if (isFinishing()) return;
                        // Only a non-empty list is passed on. A missing or empty list leaves the
                        // view as it is.
                        if (response.body().data != null && response.body().data.getList() != null && response.body().data.getList().size() >0){
                            addOneBigStupidGenital(response.body().data.getList());
                        }
                    }
                });
    }
}
