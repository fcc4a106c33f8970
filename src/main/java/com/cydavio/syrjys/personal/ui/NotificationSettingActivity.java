/*
 * Lets a doctor manage push notifications: it shows whether system notifications are enabled for
 * the app, toggles six server-side push categories, and edits a do-not-disturb time window. At
 * start, initData loads the doctor's full service-settings record (initviews, then setData) and
 * the push flags (queryServicePushl), and reports the system notification state to the server;
 * onResume repeats that report. The record is kept field by field in string members because
 * setService posts the whole record back with only the do-not-disturb values changed, and it
 * refuses to post until serviceLoaded shows a record has arrived. A successful save is followed by
 * getDatas, which re-reads the doctor's profile.
 */
package com.cydavio.syrjys.personal.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.BigDecimalUtils;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Service_Bean;
import com.cydavio.syrjys.hospital.widget.PickerView;
import com.cydavio.syrjys.personal.bean.PersonalBean;
import com.cydavio.syrjys.personal.bean.QueryServicePushl;
import com.cydavio.syrjys.widgets.NotificationOpenDialog;
import com.cydavio.syrjys.widgets.RenzhengDialog;
import com.cydavio.syrjys.widgets.ZhaiWebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for its own title bar, text actions and checkboxes, so every
 * tap goes through the single onClick switch keyed on view id.
 */
public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox cb_suifang_fuzhen;
    private CheckBox mCbChaofang;
    private CheckBox mCbGoumaiFuwu;
    private CheckBox mCbGouyaoChenggong;
    private CheckBox mCbMessage;
    private NormalTitleBar mTools;
    private TextView mTvHelp;
    private TextView mTvMiandaRao;
    private TextView mTvMiandaRaoNote;
    private TextView mTvOpenNotification;
    private CheckBox personalized_cb;
    /**
     * Holds an "HH:mm" value posted as disturbStartTime. It is filled by setData from the server,
     * by the picker dialog or by onActivityResult, and getTimes splits it back into StartHour and
     * StartMinute when the dialog opens.
     */
    private String StartTime = "";    //开始时间
    private String EndTime = "";    //结束时间
    /**
     * Posted as isDisturb. setData writes "0" only when the server reports disturbance off, and
     * the dialog's two save buttons write "0" or "1".
     */
    private String Miandaraosets = "";    //开启设置 0关闭 1开启
    /**
     * Daily order limit for phone consultations, posted as acceptPhoneZxOrderCount; a server value
     * of 0 is kept as an empty string.
     */
    private String dianhuazixundanrijiedanshangxian;
    /**
     * isAccpetAsk, isServer and isopen are written only by getDatas after a save, from the
     * doctor's profile.
     */
    int isAccpetAsk;
    int isServer;
    /**
     * The parsed number behind fisrtTwGhMoney; only its formatted text in xianshangtuwenguahao is
     * posted.
     */
    private double firstTwGhMoneyValue;
    private String isopen;
    /**
     * Today's counts are copied from the loaded record in setData; setService does not send them.
     */
    private int todayTwGhCount;
    private int todayTwZxCount;
    private int todayPhoneZxCount;
    private int todayPhoneGhCount;
    /**
     * Hour and minute texts of the window as currently picked. getTimes seeds them from StartTime
     * and EndTime, or from the 20:00 to 08:00 default, and each picker listener overwrites its
     * field on every selection.
     */
    String StartHour = "";
    String StartMinute = "";
    String EndHour = "";
    String EndMinute = "";
    /**
     * Stays -1 until setData copies getOpenFreeClinic from a loaded record.
     */
    private int openFreeClinic = -1;
    /**
     * The strings from here down hold the loaded service record in the form setService posts it.
     * None of them is edited on this screen, so each is sent back exactly as setData stored it, or
     * "" if no record has been read.
     */
    private String Yinsishezhis = "";
    private String Suodinghuanzhes = "";
    private String Xiantiaolidianhuas = "";
    private String Tuwenzixuns = "";
    private String Dianhuazixuns = "";
    private String Yincangkeshus = "";
    private String Xiantiaolitus = "";
    private String xianshangtuwenguahao = "";
    private String xiangstuwencishu = "";
    private String xiansdianhuaguahao = "";
    private String xiangsdianhuacishu = "";
    private String tuwenzixundanrijirdanshu = "";
    private String tuwenzixunfei = "";
    private String kezixuncishu = "";
    private String zhenqianmianfei = "";
    private String zhenhoumianfei = "";
    private String dianhuazixunfei = "";
    private String dianhuazixuncishu = "";
    private String zixunmianfeishijian = "";
    private String dianhuatiaolitonghuashijian = "";
    /**
     * Id of the service record, copied only when the server gives a non-empty one and posted so
     * the save targets that record.
     */
    private String id = "";
    private String yinsishezhi = "";
    private String yinsimima = "";
    private String shoushimima = "";
    /**
     * Becomes true only after HOSPITAL_SERVICE_SET returns a non-null record. setService checks it
     * so that it never posts while the fields above still hold their empty starting values.
     */
    private boolean serviceLoaded;

    /**
     * Looks up the views and sends clicks from the back image, both text actions and all six
     * checkboxes to onClick. The note view gets no listener because it only displays the current
     * window.
     */
    @Override
    public void initView() {
        mTools = (NormalTitleBar) findViewById(R.id.tools);
        mTools.setOnLeftImagListener(this);
        mTvOpenNotification = (TextView) findViewById(R.id.tv_open_notification);
        mTvOpenNotification.setOnClickListener(this);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mTvHelp.setOnClickListener(this);
        mCbChaofang = (CheckBox) findViewById(R.id.cb_chaofang);
        mCbChaofang.setOnClickListener(this);
        mCbGoumaiFuwu = (CheckBox) findViewById(R.id.cb_goumai_fuwu);
        mCbGoumaiFuwu.setOnClickListener(this);
        mCbMessage = (CheckBox) findViewById(R.id.cb_message);
        mCbMessage.setOnClickListener(this);
        mCbGouyaoChenggong = (CheckBox) findViewById(R.id.cb_gouyao_chenggong);
        mCbGouyaoChenggong.setOnClickListener(this);
        cb_suifang_fuzhen = findViewById(R.id.cb_suifang_fuzhen);
        cb_suifang_fuzhen.setOnClickListener(this);
        personalized_cb = findViewById(R.id.personalized_cb);
        personalized_cb.setOnClickListener(this);
        mTvMiandaRao = findViewById(R.id.tv_mianda_rao);
        mTvMiandaRao.setOnClickListener(this);
        mTvMiandaRaoNote = findViewById(R.id.tv_mianda_rao_note);};

    /**
     * Starts three independent requests. Their replies may arrive in any order because each one
     * writes its own views and fields. initviews is the one that can set serviceLoaded.
     */
    @Override
    public void initData() {
        initviews();
        //检查通知开启状态
        checkNotificationStatus();
        queryServicePushl();};

    /**
     * The user may come back from the system settings page opened by gotoNotificationSetting with
     * the permission changed, so the state is read and reported again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //重新检查通知开启状态
        checkNotificationStatus();};

    /**
     * 检查通知开启状态
     */
    private void checkNotificationStatus() {
        // Reads the app-level notification switch through NotificationManagerCompat. When it is
        // on, the label is made unclickable so the open-settings dialog cannot be raised. When it
        // is off, tapping the label shows NotificationOpenDialog.
        boolean isOpened = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        if (isOpened) {
            mTvOpenNotification.setText("已开启");
            mTvOpenNotification.setClickable(false);
            // Each check posts "1" or "0" through updateSystemStatus, so the server is told the
            // device state on every call, even when it has not changed.
            updateSystemStatus("1",getDoctorId());} else { //未开启
            mTvOpenNotification.setText("权限已关闭，去开启");
            mTvOpenNotification.setClickable(true);
            updateSystemStatus("0",getDoctorId());}};

    @Override
    public void onClick(View view) {
        // Each case is keyed on the view id that initView registered. The six checkbox ids fall
        // through to one shared save.
        switch (view.getId()) {
            case R.id.image_left: //返回
                finish();
                break;
            case R.id.tv_open_notification: //开启通知
                // The dialog's item callback opens the app's details page in system settings,
                // where notifications can be enabled. onResume then picks up the new state.
                NotificationOpenDialog.Builder ctForegroundBuilder = new NotificationOpenDialog.Builder();
                NotificationOpenDialog ctForgroundDialog = ctForegroundBuilder.setItemClickListener(new NotificationOpenDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {
                        gotoNotificationSetting();}}).build();
                ctForgroundDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_help: //查看说明书
                // A manual link saved under "appManual" in shared preferences is used when it is
                // non-empty; otherwise the built-in MANUAL_HTML is used. Either link passes
                // through Utils.editUrl before ZhaiWebActivity opens it.
                ZhaiWebActivity.startActivity(mContext, Utils.editUrl(TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(),"appManual"))?AppConstant.WebUrlClass.MANUAL_HTML:SPUtils.getSharedStringData(MyApplication.getContext(),"appManual")), "");
                break;
            // A CheckBox has already flipped its checked state when its click listener runs, so
            // ConsetServicePushl reads the new values.
            case R.id.cb_chaofang: //处方提醒
            case R.id.cb_suifang_fuzhen: //随访与复诊
            case R.id.cb_goumai_fuwu: //购买服务
            case R.id.cb_message: //消息
            case R.id.cb_gouyao_chenggong: //购药成功
            case R.id.personalized_cb://个性化推荐
                ConsetServicePushl();
                break;
            case R.id.tv_mianda_rao: //免打扰
                // Opening the window picker needs a network connection and the int stored under
                // "renzhengtype" to equal 1. Any other value shows RenzhengDialog instead, and
                // getTimes is not reached.
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return; }
                int type = SPUtils.getSharedIntData(mContext, "renzhengtype");
                if (type != 1) {
                    RenzhengDialog renzhengDialog = new RenzhengDialog(mContext, R.style.dialog);
                    renzhengDialog.show();
                    return; }
                getTimes();
                break; }};

    // 设置推送开关状态
    private void ConsetServicePushl() {
        // Sends all six flags from the current checkbox states, so one click also resends the
        // other five unchanged. For example, unticking only cb_message posts newsNotice "0"
        // together with the existing values of the rest.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("pharmacistNotice", mCbChaofang.isChecked()?"1":"0");//处方提醒。0，不推送。1，推送
        map.put("serviceNotice", mCbGoumaiFuwu.isChecked()?"1":"0");//购买服务。0，不推送。1，推送
        map.put("newsNotice", mCbMessage.isChecked()?"1":"0");//消息。0，不推送。1，推送
        map.put("medicineNotice", mCbGouyaoChenggong.isChecked()?"1":"0");//购药成功。0，不推送。1，推送
        map.put("checklistNotice",cb_suifang_fuzhen.isChecked()?"1":"0");//随访与复诊。0，不推送。1，推送
        map.put("personalized",personalized_cb.isChecked()?"1":"0");//个性化推荐。0，不推送。1，推送
        // The map returned by ParamsSignUtils for these fields is added first, then the plain
        // fields, so the request carries both.
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post(AppConstant.URL.ConsetServicePushl)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse>() {
                    // The reply is not read, and the checkboxes keep whatever state the user
                    // clicked.
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {}});};

    //上报系统通知开启状态
    public static void updateSystemStatus(String status,String doctorId){
        Map<String, String> map = new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("status",status);//0 未开启 1开启
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse>post(AppConstant.URL.updateSystemStatus)
                .params(params)
                .params(map)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {}});};

    /**
     * Handles only request code 1000 with a non-null result intent; resultCode is not checked. The
     * "start" and "end" extras become the window, are shown in both labels and are posted at once
     * through setService.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            StartTime = data.getStringExtra("start");
            EndTime = data.getStringExtra("end");
            if (mTvMiandaRao != null) {
                mTvMiandaRao.setText(StartTime + "-" + EndTime);
                mTvMiandaRaoNote.setText("已设置" + StartTime + "-" + EndTime + "为免打扰时段，期间将不会给您推送app通知");
                setService(); }}};

    /**
     * Each flag equal to 1 checks its box, and any other value unchecks it. setChecked does not
     * fire click listeners, so filling the boxes does not trigger a post through
     * ConsetServicePushl. If data is null, the boxes keep their layout state.
     */
    private void queryServicePushl() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<QueryServicePushl>>post(AppConstant.URL.queryServicePushl)
                .params(params)
                .params(map)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QueryServicePushl>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryServicePushl>> response) {
                        QueryServicePushl servicepush = response.body().data;
                        if (servicepush != null) {
                            mCbChaofang.setChecked(servicepush.getPharmacistNotice() == 1); //处方提醒
                            mCbGoumaiFuwu.setChecked(servicepush.getServiceNotice() == 1); //购买服务
                            mCbMessage.setChecked(servicepush.getNewsNotice() == 1); //消息
                            mCbGouyaoChenggong.setChecked(servicepush.getMedicineNotice() == 1); //购药成功
                            cb_suifang_fuzhen.setChecked(servicepush.getChecklistNotice()==1);//随访与复诊
                            personalized_cb.setChecked(servicepush.getPersonalized()==1);//个性化推荐
                        }}});};

    /**
     * Fetches the doctor's full service settings, caches them as JSON under "SERVICRSET" in shared
     * preferences, and hands them to setData. setService calls it again when no record has loaded
     * yet. onError is empty, so a failed query leaves serviceLoaded false until a later call
     * succeeds.
     */
    public void initviews() {

        /**
         * 服务设置查询
         */
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Service_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE_SET)
                .params(params)
                .params(map)
                .execute(new JsonCallback<BaseResponse<Hospital_Service_Bean>>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> response) {
                        Hospital_Service_Bean data = response.body().data;
                        String serviceSET = GsonUtils.toJson(data);
                        SPUtils.setSharedStringData(mContext, "SERVICRSET", serviceSET);
                        setData(data);
                        // Assigned after setData, so it becomes true only once the fields have
                        // been filled from a non-null record.
                        serviceLoaded = data != null; }

                    @Override
                    public void onFinish() {
                        super.onFinish(); }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Service_Bean>> response) {}});};

    //设置数据
    private void setData(Hospital_Service_Bean service_notice) {
        // Copies one service record into the fields that setService posts and fills the
        // do-not-disturb labels. A null record changes nothing. Counts of 0 become empty strings,
        // money values pass through Double.valueOf and BigDecimalUtils.plain, and the 0/1 switches
        // become "0" or "1".
        if (service_notice != null) {
            openFreeClinic = service_notice.getOpenFreeClinic();
            // With disturbance on and both times present, the window is shown and stored in
            // StartTime and EndTime so getTimes can preselect it. For example, "22:00" and "07:30"
            // display as "22:00-07:30". If either time is null, the labels and both fields are
            // left as they were.
            if (service_notice.getIsDisturb() == 1) { //开启
                if (service_notice.getDisturbStartTime() != null && service_notice.getDisturbEndTime() != null) {
                    if(mTvMiandaRao!=null){
                        mTvMiandaRao.setText(service_notice.getDisturbStartTime() + "-" + service_notice.getDisturbEndTime());
                        mTvMiandaRaoNote.setText("已设置" + service_notice.getDisturbStartTime() + "-" + service_notice.getDisturbEndTime() + "为免打扰时段，期间将不会给您推送app通知");
                    }else {
                        mTvMiandaRaoNote.setText("未设置免打扰时段，收到消息会随时给您推送。");}
                    StartTime = service_notice.getDisturbStartTime() + "";
                    EndTime = service_notice.getDisturbEndTime() + "";}
            } else {
                // When disturbance is off, the note shows the always-notify text, and isDisturb
                // will be posted as "0" unless the dialog changes it.
                mTvMiandaRaoNote.setText("未设置免打扰时段，收到消息会随时给您推送。");
                Miandaraosets = "0";}
            if(service_notice.getAcceptTwZxOrderCount() + ""!=null){
                // For example, an accepted-order count of 5 is posted as acceptTwZxOrderCount "5",
                // while 0 is posted as "".
                todayTwZxCount=service_notice.getTodayTwZxCount();
                tuwenzixundanrijirdanshu= service_notice.getAcceptTwZxOrderCount() + "";
                if (service_notice.getAcceptTwZxOrderCount() == 0) {
                    tuwenzixundanrijirdanshu= "";};}
            if(service_notice.getAcceptPhoneZxOrderCount() + ""!=null){
                todayPhoneZxCount=service_notice.getTodayPhoneZxCount();
                dianhuazixundanrijiedanshangxian = service_notice.getAcceptPhoneZxOrderCount() + "";
                if (service_notice.getAcceptPhoneZxOrderCount() == 0) {
                    dianhuazixundanrijiedanshangxian = "";}}
            if(service_notice.getPhoneGhServerTime() + ""!=null){
                dianhuatiaolitonghuashijian = service_notice.getPhoneGhServerTime()+ "";
                // A call service time of 0 is posted as "" in the same way as the zero counts.
                if (service_notice.getPhoneGhServerTime() == 0) {
                    dianhuatiaolitonghuashijian = ""; }}
            if (service_notice.getFisrtTwGhMoney() != null) {
                // Double.valueOf needs a numeric string; "12.8" is kept as 12.8 and posted as
                // "12.8". A non-numeric value throws NumberFormatException inside the callback.
                firstTwGhMoneyValue=Double.valueOf(service_notice.getFisrtTwGhMoney());
                xianshangtuwenguahao = BigDecimalUtils.plain(firstTwGhMoneyValue);}
            if (service_notice.getAcceptTwOrderCount() + ""!=null) {
                int acceptTwOrderCount=service_notice.getAcceptTwOrderCount();
                todayTwGhCount=service_notice.getTodayTwGhCount();
                xiangstuwencishu = service_notice.getAcceptTwOrderCount() + "";
                if (acceptTwOrderCount == 0) {
                    xiangstuwencishu = "";}}
            if (service_notice.getFisrtPhoneGhMoney() != null) {
                // The phone fee is parsed like the text fee above; only the formatted string is
                // kept.
                xiansdianhuaguahao = BigDecimalUtils.plain(Double.valueOf(service_notice.getFisrtPhoneGhMoney()).doubleValue());}
            if (service_notice.getAcceptPhoneOrderCount() + ""!=null) {
                todayPhoneGhCount=service_notice.getTodayPhoneGhCount();
                xiangsdianhuacishu = service_notice.getAcceptPhoneOrderCount() + "";
                if (service_notice.getAcceptPhoneOrderCount() == 0) {
                    xiangsdianhuacishu = ""; }}
            // The kezixuncishu value set here is replaced by the block that follows.
            if (service_notice.getTwZxMoney() != null){
                tuwenzixunfei= BigDecimalUtils.plain(Double.valueOf(service_notice.getTwZxMoney()).doubleValue());
                kezixuncishu=service_notice.getTwZxCount() + "";}
            // Concatenating a null getter result produces the text "null", which this check maps
            // to "". A count of 3 becomes "3".
            if (service_notice.getTwZxCount() + ""!=null&&!(service_notice.getTwZxCount() + "").equals("null")) {
                kezixuncishu=service_notice.getTwZxCount() + "";
            } else {
                kezixuncishu=""; }
            if (service_notice.getTwZhZxCount() + ""!=null){
                // Written only when the count is positive; otherwise the field keeps its previous
                // value, which is "" on first load.
                if (service_notice.getTwZhZxCount() > 0) {
                    zhenhoumianfei=service_notice.getTwZhZxCount() + "";}}
            // Copied as-is, including 0, unlike the post-visit count above.
            if (service_notice.getTwZqZxCount() + ""!=null){
                zhenqianmianfei=service_notice.getTwZqZxCount() + "";}
            if (service_notice.getTwZxTime() != null){
                zixunmianfeishijian=service_notice.getTwZxTime();}
            if (service_notice.getPhoneZxMoney() != null){
                dianhuazixunfei= BigDecimalUtils.plain(Double.valueOf(service_notice.getPhoneZxMoney() + "").doubleValue());}
            if(service_notice.getPhoneZxTime()+""!=null){
                dianhuazixuncishu = service_notice.getPhoneZxTime()+"";
                if(service_notice.getPhoneZxTime()==0){
                    dianhuazixuncishu ="";}}
            // The privacy and gesture settings are copied as text and posted back unchanged.
            if (service_notice.getIsHide() + ""!=null){
                Yinsishezhis=service_notice.getIsHide() + ""; }
            if (service_notice.getGesturePassword() + ""!=null){
                yinsimima=service_notice.getGesturePassword() + ""; }
            if (service_notice.getIsGesture() + ""!=null){
                shoushimima=service_notice.getIsGesture() + ""; }
            yinsishezhi=service_notice.getIsSecret() + "";
            if(!TextUtils.isEmpty(service_notice.getId())){
                id=service_notice.getId();}
            // Only 0 and 1 are mapped. Any other value leaves the field unchanged: Yinsishezhis
            // keeps the text copied above, and the others keep their previous contents, "" on
            // first load.
            switch (service_notice.getIsHide()){
                case 0:
                    Yinsishezhis = "0";
                    break;
                case 1:
                    Yinsishezhis = "1";
                    break; }
            switch (service_notice.getIsLockPatient()){
                case 0:
                    Suodinghuanzhes = "0";
                    break;
                case 1:
                    Suodinghuanzhes = "1";
                    break; }
            switch (service_notice.getIsHideGram()){
                case 0:
                    Yincangkeshus = "0";
                    break;
                case 1:
                    Yincangkeshus = "1";
                    break; }
            switch (service_notice.getIsOnlinePhoneGh()){
                case 0:
                    Xiantiaolidianhuas = "0";
                    break;
                case 1:
                    Xiantiaolidianhuas = "1";
                    break; }
            switch (service_notice.getIsOnlineTwGh()){
                case 0:
                    Xiantiaolitus = "0";
                    break;
                case 1:
                    Xiantiaolitus = "1";
                    break; }
            switch (service_notice.getIsOnlinePhoneZx()){
                case 0:
                    Dianhuazixuns = "0";
                    break;
                case 1:
                    Dianhuazixuns = "1";
                    break; }
            switch (service_notice.getIsOnlineTwZx()){
                case 0:
                    Tuwenzixuns = "0";
                    break;
                case 1:
                    Tuwenzixuns = "1";
                    break; }}};

    /**
     * 弹窗选择
     */
    public void getTimes() {
        // Builds a full-screen dialog with four pickers for start and end hour and minute. Cancel
        // hides it without saving. "Not now" turns disturbance off and saves. Confirm turns it on
        // with the picked times and saves.
        final AlertDialog dialog4 = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_service_edit_dialog111, null);
        dialog4.setCanceledOnTouchOutside(true);
        dialog4.setCancelable(true);
        dialog4.show();
        // The custom layout is set on the dialog's window after show, replacing the default
        // AlertDialog content.
        dialog4.getWindow().setContentView(view);
        PickerView pvStartHour = (PickerView) view.findViewById(R.id.minute_pv);
        PickerView pvStartMinute = (PickerView) view.findViewById(R.id.second_pv);
        PickerView pvEndHour = (PickerView) view.findViewById(R.id.minute_pv1);
        PickerView pvEndMinute = (PickerView) view.findViewById(R.id.second_pv1);
        TextView querenButton = (TextView) view.findViewById(R.id.queding);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        TextView zanbushezhi = (TextView) view.findViewById(R.id.zanbushezhi);
        // Cancel leaves StartTime and EndTime untouched, though the picker listeners may already
        // have changed the hour and minute fields. The next getTimes re-seeds those fields from
        // StartTime and EndTime when they hold a value.
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.hide();}});
        // Posts isDisturb "0" but keeps StartTime and EndTime, so the previous window is still
        // sent with the save.
        zanbushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return; }
                Miandaraosets = "0";
                //免打扰
                mTvMiandaRaoNote.setText("未设置免打扰时段，收到消息会随时给您推送。");
                mTvMiandaRao.setText("随时通知我");
                setService();
                dialog4.hide();}});
        querenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return; }
                Miandaraosets = "1";
                //免打扰
                mTvMiandaRaoNote.setText("已设置，时段内不会进行App推送。");
                // The picker values are joined into "HH:mm" strings, e.g. StartHour "23" and
                // StartMinute "05" give "23:05"; these become the disturbStartTime and
                // disturbEndTime that setService posts.
                if (StartHour != null && StartMinute != null && EndHour != null && EndMinute != null) {
                    StartTime = StartHour + ":" + StartMinute;
                    EndTime = EndHour + ":" + EndMinute;
                    mTvMiandaRao.setText(StartTime + "-" + EndTime);
                    mTvMiandaRaoNote.setText("已设置" + StartTime + "-" + EndTime + "为免打扰时段，期间将不会给您推送app通知");
                } else {
                    // Reached only when one of the four parts is null. The labels show the raw
                    // parts, and StartTime and EndTime keep their earlier values.
                    mTvMiandaRao.setText(StartHour + ":" + StartMinute + "-" + EndHour + ":" + EndMinute);
                    mTvMiandaRaoNote.setText("已设置" + StartHour + ":" + StartMinute + "-" + EndHour + ":" + EndMinute + "为免打扰时段，期间将不会给您推送app通知");}
                // The save goes through setService, which first requires a loaded record.
                setService();
                dialog4.hide();}});
        // The lists are zero-padded so that each entry's position equals its value. For example,
        // "07" sits at index 7, which lets Integer.parseInt of a split part pick the matching row.
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                data.add("0" + i);
            } else {
                data.add("" + i);}};
        List<String> data1 = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                data1.add("0" + i);
            } else {
                data1.add("" + i);}};
        List<String> data2 = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                data2.add("0" + i);
            } else {
                data2.add("" + i);}};
        List<String> data3 = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                data3.add("0" + i);
            } else {
                data3.add("" + i);}};
        // StartTime and EndTime are expected as "HH:mm"; "22:30" splits into StartHour "22" and
        // StartMinute "30". A string of length 0 or 1 is skipped and the defaults below apply.
        if (StartTime != null && StartTime.length() > 1) {
            String[] split = StartTime.split(":");
            StartHour = split[0].trim();
            StartMinute = split[1].trim();}
        if (EndTime != null && EndTime.length() > 1) {
            String[] split2 = EndTime.split(":");
            EndHour = split2[0].trim();
            EndMinute = split2[1].trim();}
        pvStartHour.setData(data);
        // If there is no usable stored hour, the picker starts at 20 and the field is set to "20",
        // so confirming without touching anything gives a start of 20:xx.
        if (StartHour != null && !StartHour.equals("") && !StartHour.equals("null")) {
            pvStartHour.setSelected(Integer.parseInt(StartHour));
        } else {
            StartHour = "20";
            pvStartHour.setSelected(20);}
        pvStartHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                StartHour = text;}});
        pvEndHour.setData(data2);
        // The end hour falls back to 08 in the same way, so an untouched dialog saves 20:00 to
        // 08:00.
        if (EndHour != null && !EndHour.equals("") && !EndHour.equals("null")) {
            pvEndHour.setSelected(Integer.parseInt(EndHour));
        } else {
            EndHour = "08";
            pvEndHour.setSelected(8);}
        pvEndHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                EndHour = text;}});
        pvStartMinute.setData(data1);
        if (StartMinute != null && !StartMinute.equals("") && !StartMinute.equals("null")) {
            pvStartMinute.setSelected(Integer.parseInt(StartMinute));
        } else {
            StartMinute = "00";
            pvStartMinute.setSelected(0);}
        pvStartMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                StartMinute = text;}});
        pvEndMinute.setData(data3);
        if (EndMinute != null && !EndMinute.equals("") && !EndMinute.equals("null")) {
            pvEndMinute.setSelected(Integer.parseInt(EndMinute));
        } else {
            EndMinute = "00";
            pvEndMinute.setSelected(0);}
        pvEndMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                EndMinute = text;}});
        Window window = dialog4.getWindow();
        // Clearing these two flags makes the dialog window focusable and able to interact with the
        // input method. setLayout then stretches it to fill the screen.
        dialog4.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog4.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);};

    /**
     * Posts the whole service record with the current do-not-disturb values. Without a loaded
     * record, it shows the busy toast, re-queries through initviews and returns, so the user has
     * to save again once the record arrives.
     */
    public void setService() {
        if (!serviceLoaded) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            initviews();
            return; }
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("doctorId", getDoctorId());
        map.put("type", "1");
        map.put("isHide", Yinsishezhis);
        map.put("isLockPatient", Suodinghuanzhes);
        map.put("isHideGram", Yincangkeshus);
        map.put("isDisturb", Miandaraosets);
        // These are the "HH:mm" texts built by the dialog, by onActivityResult or by setData; they
        // may still be "" if none of those has set them.
        map.put("disturbStartTime", StartTime);
        map.put("disturbEndTime", EndTime);
        map.put("isOnlineTwGh", Xiantiaolitus);
        map.put("fisrtTwGhMoney", xianshangtuwenguahao);
        map.put("acceptTwOrderCount", xiangstuwencishu);
        map.put("isOnlinePhoneGh", Xiantiaolidianhuas);
        map.put("fisrtPhoneGhMoney", xiansdianhuaguahao);
        map.put("acceptPhoneOrderCount", xiangsdianhuacishu);
        map.put("isOnlineTwZx", Tuwenzixuns);
        map.put("twZxMoney", tuwenzixunfei);
        map.put("twZxCount", kezixuncishu);
        map.put("phoneGhServerTime", dianhuatiaolitonghuashijian);
        map.put("acceptPhoneZxOrderCount", dianhuazixundanrijiedanshangxian);
        map.put("acceptTwZxOrderCount", tuwenzixundanrijirdanshu);
        map.put("twZqZxCount", zhenqianmianfei);
        map.put("twZhZxCount", zhenhoumianfei);
        map.put("twZxTime", zixunmianfeishijian);
        map.put("isOnlinePhoneZx", Dianhuazixuns);
        map.put("phoneZxMoney", dianhuazixunfei);
        map.put("phoneZxTime", dianhuazixuncishu);
        map.put("gesturePassword", yinsimima);
        map.put("isGesture", shoushimima);
        map.put("isSecret",yinsishezhi);
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_SERVICE)
                .params(params)
                .params(map)
                .execute(new JsonCallback<BaseResponse<Hospital_Notice_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                        // After a successful save, the doctor's profile is re-read. onError is
                        // empty, so a failed save shows nothing and leaves the labels as the user
                        // set them.
                        getDatas();}

                    @Override
                    public void onFinish() {
                        super.onFinish(); }

                    @Override
                    public void onError(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                    }});};

    /**
     * Reads the doctor's profile and records the service-open and accept-consultation flags.
     */
    public void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<PersonalBean>>post(AppConstant.URL.QUERY_PERSONAL)
                .params(params)
                .tag(this)
                .params(map)
                .execute(new JsonCallback<BaseResponse<PersonalBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PersonalBean>> response) {
                        if (response.body().data != null) {
                            PersonalBean data = response.body().data;
                            if (data != null) {
                                isServer = data.getIsOpenServer();
                                isAccpetAsk = data.getIsAccpetAsk();
                                // An accept flag of 1 stores true under "JIEDANKAIGUAN_ON" and
                                // sets isopen to "1". Any other value sets isopen to "2" without
                                // writing the preference.
                                if (isAccpetAsk == 1) {
                                    SPUtils.setSharedBooleanData(mContext, "JIEDANKAIGUAN_ON", true);
                                    isopen = "1";
                                } else {
                                    isopen = "2";}}}}});};

    /**
     * Opens the system's application-details settings for this app, addressed by a "package:" URI
     * built from getPackageName(). The notification switch is reachable from there, and onResume
     * re-reads its state when the user returns.
     */
    public void gotoNotificationSetting() {
        ApplicationInfo appInfo = getApplicationInfo();
        getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Intent intent = new Intent();
        //跳转到应用详情设置页
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);};

    /**
     * Supplies the layout whose view ids initView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_setting;}}
