/*
 * Shows a doctor's chat history with one patient, one day at a time. initView decodes the patient
 * and file beans from JSON extras, fills the title bar, sets up a reversed message list and builds
 * a day ruler for the given year. initData then sends three requests: the messages of the starting
 * day, the last order, and the days that have messages. The days reply marks ruler entries as
 * selectable. Choosing a marked entry converts its label to a dashed date and reloads that day
 * through showMessageList.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.view.RulerView;
import com.cydavio.syrjys.club.view.ScaleBean;
import com.cydavio.syrjys.hospital.bean.Hospital_Patient_File_Bean;
import com.cydavio.syrjys.im.adapters.ChatAdapter;
import com.cydavio.syrjys.im.bean.ImDateBean;
import com.cydavio.syrjys.im.bean.LastOrderBean;
import com.cydavio.syrjys.im.bean.MessageBean;
import com.cydavio.syrjys.im.bean.SimpleResultBean;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.order.PermissionManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标题：和患者聊天的历史记录
 */
public class IMChatHistoryActivity extends BaseActivity {

    RecyclerView listView;
    ChatAdapter<MessageBean> adapter;
    /**
     * Backing list handed to ChatAdapter's constructor. requestDeleteMsg removes entries from it
     * directly and then notifies the adapter.
     */
    List<MessageBean> messageList = new ArrayList<>();
    /**
     * Replaced as a whole by each successful reply from requestQueryImsDate.
     */
    List<ImDateBean> dateList = new ArrayList<>();

    //点击查看档案
    private Button mTitleChakanDanganBtn;
    private String patientId;
    private IMPatientBean mPatientBean;
    private LastOrderBean mLastOrderBean;
    private NormalTitleBar mTitleBar;
    private ImageView mTitleHeadIV;
    private TextView mTitleNameTV;
    private TextView mTitleInfoTV;
    private Button mEnterIMChatBtn;
    //点击开方
    private Button mTitleKaifangBtn;

    private static final int REQUEST_BAIBAOXIANG = 1001;
    private static final int REQUEST_WENZHENDAN = 1002;
    private static final int REQUEST_KAIFANG = 1003;
    private static final int IMAGE_PREVIEW = 400;

    private RulerView rulerView;
    private TextView rulerTextView;
    private String year;
    private int years;
    /**
     * Date string sent as the date param. It starts at 1970-01-01 and is overwritten by initData
     * from the file bean and by ruler selections.
     */
    private String mCurrentDate = "1970-01-01";
    private Hospital_Patient_File_Bean mFileBean;
    public int mCurrentPage = 1;
    public int mMaxPage = 10000;

    PermissionManager permissionManager;

    /**
     * Static, so one value is shared by every instance. onResume sets it back to false each time
     * this screen returns to the foreground.
     */
    public static boolean hasCheck;
    @Override
    public void initView() {
        // The json extra must decode to a non-null IMPatientBean, because initTitleBar and the
        // patientId lookup below use it without a check. json2 feeds mFileBean, which initData
        // reads.
        String json = getIntent().getStringExtra("json");
        String json2 = getIntent().getStringExtra("json2");
        year = getIntent().getStringExtra("year");
        mPatientBean = new Gson().fromJson(json, IMPatientBean.class);
        mFileBean = new Gson().fromJson(json2, Hospital_Patient_File_Bean.class);
        initTitleBar();
        initListView();
        // Every request sends the bean's identify value as patientId. The enter-chat button
        // instead passes getPatientId to IMChatActivity.
        patientId = mPatientBean.getIdentify();
        initRulerView();
        mEnterIMChatBtn = (Button) findViewById(R.id.im_chat_history_enter_imchat_btn);
        mEnterIMChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IMChatActivity.class);
                intent.putExtra("patientId", mPatientBean.getPatientId());
                intent.putExtra("name", mPatientBean.getName());
                mContext.startActivity(intent);
            }
        });
        permissionManager = new PermissionManager(this);
    }

    /**
     * 初始化标题
     */
    void initTitleBar() {
        mTitleBar = (NormalTitleBar) findViewById(R.id.im_chat_history_title);
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleHeadIV = (ImageView) findViewById(R.id.im_chat_history_title_head_iv);
        mTitleNameTV = (TextView) findViewById(R.id.im_chat_history_title_name_tv);
        mTitleInfoTV = (TextView) findViewById(R.id.im_chat_history_title_info_tv);
        showPatientHeadImage(mTitleHeadIV);
        // Names of four or more characters are cut to their first three plus "...", so a
        // four-character name shows three characters and an ellipsis. Shorter names are shown
        // whole.
        String name = mPatientBean.getName().length() >= 4 ? mPatientBean.getName().substring(0, 3) + "..." : mPatientBean.getName();
        mTitleNameTV.setText(name);
        // Sex and age count as absent when null or the literal string "null". If both are absent
        // the info line is cleared, and if only age is absent the sex is shown. Otherwise both are
        // joined with two spaces and 岁, as in "男  35岁".
        if ((mPatientBean.getSex() == null || mPatientBean.getSex().equals("null")) &&
                (mPatientBean.getAge() == null || mPatientBean.getAge().equals("null"))) {
            mTitleInfoTV.setText("");
        } else {
            if (mPatientBean.getAge() == null || mPatientBean.getAge().equals("null")) {
                mTitleInfoTV.setText(mPatientBean.getSex());
            } else {
                mTitleInfoTV.setText(mPatientBean.getSex() + "  " + mPatientBean.getAge() + "岁");
            }
        }

        mTitleKaifangBtn = findViewById(R.id.im_chat_history_title_kaifang_btn);
        mTitleKaifangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startKaifang();
            }
        });

        //点击查看档案 监听
        mTitleChakanDanganBtn = (Button) findViewById(R.id.im_chat_history_title_chakan_dangan_btn);
        mTitleChakanDanganBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChakanDangan();
            }
        });
    }

    /**
     * 显示病人头像
     */
    void showPatientHeadImage(ImageView view) {
        // Without an image URL nothing is loaded. Otherwise the placeholder is chosen by sex, and
        // null is mapped to "" so the string switch does not throw. Any sex other than 女 or 男
        // loads nothing.
        if (mPatientBean.getImgUrl() == null || mPatientBean.getImgUrl().equals("")) return;
        String gender = mPatientBean.getSex();
        switch (gender == null ? "" : gender) {
            case "女":
                ImageLoaderUtils.displayCircle(mContext, view, mPatientBean.getImgUrl(), R.drawable.head_female_default);
                break;
            case "男":
                ImageLoaderUtils.displayCircle(mContext, view, mPatientBean.getImgUrl(), R.drawable.head_male_default);
                break;
        }
    }

    /**
     * 初始化会话列表
     */
    void initListView() {
        listView = (RecyclerView) findViewById(R.id.im_chat_history_list);
        // reverseLayout is true, so the first item of the adapter's list is drawn at the bottom of
        // the screen.
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        adapter = new ChatAdapter<>(this, messageList);


        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 初始化时间刻度尺
     */
    void initRulerView() {

        rulerView = (RulerView) findViewById(R.id.im_chat_history_time_ruler);

        // The ruler caption is the year extra plus 年. The same extra decides the ruler's day count
        // further down.
        rulerView.setYmd(year + "年");
        rulerTextView = (TextView) findViewById(R.id.im_chat_history_time_value);
        List<ScaleBean> listData = new ArrayList<>();
        // Builds 370 blank, unselected entries. requestQueryImsDate later fills and selects the
        // entry at each returned date index, so those indices must stay below 370.
        for (int i = 0; i < 370; i++) {
            ScaleBean scaleBean = new ScaleBean();
            scaleBean.setText("");
            scaleBean.setSelector(false);
            scaleBean.setYmd("");
            listData.add(scaleBean);
        }
        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(ScaleBean value) {
                // Only entries marked by requestQueryImsDate react, so stopping on a day without
                // messages sends no request.
                if (value.isSelector()) {
                    rulerTextView.setText(value.getYmd() + value.getText());
                    mCurrentDate = value.getYmd();
                    // Replacing 年, 月 and 日 with dashes and dropping a trailing dash gives the date
                    // param. For example "2019年5月12日" becomes "2019-5-12-" and then "2019-5-12".
                    mCurrentDate = mCurrentDate.replace("年", "-");
                    mCurrentDate = mCurrentDate.replace("月", "-");
                    mCurrentDate = mCurrentDate.replace("日", "-");
                    if (mCurrentDate.endsWith("-")) {
                        mCurrentDate = mCurrentDate.substring(0, mCurrentDate.length() - 1);
                    }
                    requestQueryHistoryIms(mCurrentDate);
                }
            }
        });
        // An empty or missing year falls back to 2018. A non-numeric year makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(year)) {
            years = Integer.parseInt(year);
        } else {
            years = Integer.parseInt("2018");
        }


        // The Gregorian leap-year test picks the day count passed to the ruler: 2020 and 2000 give
        // 366, while 1900 and 2019 give 365.
        if (years % 4 == 0 && years % 100 != 0 || years % 400 == 0) {
            rulerView.setValue(1, 1, 366, 1);
        } else {
            rulerView.setValue(1, 1, 365, 1);
        }
        rulerView.setListData(listData);


    }

    @Override
    protected void onResume() {
        super.onResume();
        hasCheck = false;
        // Redraws the current list when the screen returns, without fetching it again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // The first day is built from the first two "/" parts of getGhDate plus getServerDay. For
        // example, "2019/05" with server day "12" gives "2019-05-12". getGhDate must contain a "/"
        // or index 1 throws; without one the first day stays at its default.
        if (mFileBean.getGhDate() != null) {
            mCurrentDate = mFileBean.getGhDate().split("/")[0] + "-" +
                    mFileBean.getGhDate().split("/")[1] + "-" +
                    mFileBean.getServerDay();
        }
        // The three requests are asynchronous and their replies can arrive in any order. The
        // history call uses mCurrentDate as set just above.
        requestQueryHistoryIms(mCurrentDate);
        requestQueryLastOrder();
        requestQueryImsDate();
    }


    /**
     * Puts the new messages first, then appends what the adapter held before, tagging every item
     * with the patient's sex. With the reversed layout, the new batch ends up at the bottom.
     * requestQueryHistoryIms clears the list before calling this, so the earlier part is normally
     * empty.
     */
    public void showMessageList(List<MessageBean> messageBeans) {
        List<MessageBean> tempListData = new ArrayList<>();
        // The current items are copied out first because the clear below empties the list that
        // getListData returns.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            tempListData.add(adapter.getListData().get(i));
        }
        adapter.getListData().clear();
        for (int j = 0; j < messageBeans.size(); j++) {
            messageBeans.get(j).setGender(mPatientBean.getSex());
            adapter.add(messageBeans.get(j));
        }
        for (int i = 0; i < tempListData.size(); i++) {
            tempListData.get(i).setGender(mPatientBean.getSex());
            adapter.add(tempListData.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void requestQueryLastOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("patientId", patientId);
        Map<String, String> newParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<LastOrderBean>>post(AppConstant.URL.IM_QUERY_LAST_ORDER).params(newParams).params(params).execute(new DialogCallback<BaseResponse<LastOrderBean>>(this.mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<LastOrderBean>> response) {
                // A reply without data keeps any earlier mLastOrderBean.
                if (response.body().data == null) return;
                mLastOrderBean = response.body().data;
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<LastOrderBean>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void requestQueryHistoryIms(final String timestamp) {
        // Clearing before the request empties the screen at once, so a failed request leaves an
        // empty list rather than the previous day.
        adapter.getListData().clear();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("patientId", patientId);
        params.put("date", timestamp);
        Map<String, String> newParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<MessageBean>>>post(AppConstant.URL.IM_QUERY_IMS).params(newParams).params(params).execute(new DialogCallback<BaseResponse<List<MessageBean>>>(this.mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<MessageBean>>> response) {
                if (response.body().data == null) return;
                List<MessageBean> messageBeans = response.body().data;
                for (int i = 0; i < messageBeans.size(); i++) {
                    // Each message gets the patient bean attached before it reaches the adapter.
                    messageBeans.get(i).setImPatientBean(mPatientBean);
                }
                adapter.getListData().clear();
                showMessageList(messageBeans);
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<MessageBean>>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void requestQueryImsDate() {
        // This clear runs when the request is sent, before any reply arrives. So when initData
        // calls it after requestQueryHistoryIms, it does not wipe the history reply.
        adapter.getListData().clear();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("patientId", patientId);
        Map<String, String> newParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ImDateBean>>>post(AppConstant.URL.IM_QUERY_IMS_DATE).params(newParams).params(params).execute(new DialogCallback<BaseResponse<List<ImDateBean>>>(this.mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<ImDateBean>>> response) {
                if (response.body().data == null) return;
                dateList = response.body().data;
                for (ImDateBean date :
                        dateList) {
                    // getDateCount is used as an index into the ruler entries. Each indexed entry
                    // receives its date and label and is marked selectable, so the ruler listener
                    // reacts to it.
                    ScaleBean mScaleBean = rulerView.getListData().get(date.getDateCount());
                    mScaleBean.setYmd(date.getDate());
                    mScaleBean.setText(date.getName());
                    mScaleBean.setSelector(true);
                }
                if (dateList.size() > 0 && mFileBean.getGhDate() != null) {
                    mFileBean.getGhDate().split("/");
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<ImDateBean>>> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void requestDeleteMsg(final String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        params.put("patientId", patientId);
        params.put("msgId", msgId);
        Map<String, String> newParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<SimpleResultBean>>post(AppConstant.URL.IM_DELETE_MSG).params(newParams).params(params).execute(new DialogCallback<BaseResponse<SimpleResultBean>>(this.mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<SimpleResultBean>> response) {
                if (response.body().data == null) return;
                // The loop stops at the first matching id, so iteration does not continue over the
                // list after remove has changed it.
                for (MessageBean bean : messageList) {
                    if (bean.getId().equals(msgId)) {
                        messageList.remove(bean);
                        adapter.notifyDataSetChanged();
                        ToastUitl.showShort("删除消息成功");
                        break;
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_history;
    }


    public void startKaifang() {

    }


    /**
     * Viewing the file closes this screen and returns to the previous one.
     */
    public void startChakanDangan() {
        finish();
    }
}
