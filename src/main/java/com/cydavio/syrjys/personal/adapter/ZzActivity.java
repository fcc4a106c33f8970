/*
 * Shows a doctor's sitting schedule. There are two parts: a wrapping list of the doctor's clinics,
 * and a calendar grid of morning, afternoon and night slots split into a current-month tab and a
 * next-month tab. onResume loads the clinic list and then calls get14day, which loads the schedule
 * as a flat list of days grouped in sevens and cuts it at a week boundary into currentMonth and
 * nextMonth. Tapping a slot opens SetZzInfoDialog; its result goes to baocunshezhi, which posts
 * the change and reloads the schedule. yyList is shared by both adapters, so its order decides
 * which numbered tag icon marks a clinic in the chips and in the grid.
 */
package com.cydavio.syrjys.personal.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.permissions.PermissionListener;
import com.cydavio.mylibrary.permissions.PermissionsUtil;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.hospital.ui.InfirmaryBean;
import com.cydavio.syrjys.hospital.ui.SetZzddActivity;
import com.cydavio.syrjys.personal.ui.SelectHospitalActivity2;
import com.cydavio.syrjys.widgets.AutoLineLayoutManager;
import com.cydavio.syrjys.widgets.SetZzInfoDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the note image, the add and settings entries, both month tabs and the expand
 * toggle in one switch on the view id.
 */
public class ZzActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    /**
     * One-time hint image; it is shown until tapped, and the tap is remembered in shared
     * preferences.
     */
    private ImageView iv_note;

    private NormalTitleBar mToolbar;
    private TextView tv_shezhi;
    private LinearLayout ll_container;
    private LinearLayout ll_nothing_container;
    private LinearLayout mLlShezhi;

    private RecyclerView mRvListYy;
    private CheckBox mTvGengduo;
    private RadioButton mRbLeft;
    private RadioButton mRbRight;

    private NestedScrollView mNestView;
    private TextView mTvDate;
    private RecyclerView mRvListZzData;

    /**
     * Clinics of this doctor as last returned by the server. Index i maps to the icon resource
     * named icon_yy_tag_(i + 1) in both adapters.
     */
    private List<InfirmaryBean> yyList;
    /**
     * Set in get14day and read by setDate for the header and by the grid adapter to compare each
     * day with today; both are split on "-" with year at index 0 and month at index 1.
     */
    private String nowTime, nextTime;

    /**
     * Replaced by subList views of the server's week list, so they share storage with that
     * response list and are not copies.
     */
    List<Hospital_ZuoZhen_14Day_Bean111.WeekDateBean> currentMonth = new ArrayList<>();
    List<Hospital_ZuoZhen_14Day_Bean111.WeekDateBean> nextMonth = new ArrayList<>();
    private Adapter adapter;
    private Yadapter yadapter;
    private AutoLineLayoutManager autoLineLayoutManager;
    /**
     * Its flex-line count after layout decides whether the clinic list is collapsed to two lines.
     */
    FlexboxLayoutManager flexboxLayoutManager;

    @Override
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rrrrrr);
        iv_note = (ImageView) findViewById(R.id.iv_note);
        iv_note.setOnClickListener(this::onClick);
        mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);

        mToolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBean bean = new ShareBean();
                bean.setTitle("医生坐诊信息-康安堂");
                bean.setContent("线下出诊时间表, 点击查看");
                bean.setImageUrl("");
                bean.setDrawable(R.drawable.im_message_zuozhen_white);
                // The share link is SHARE_IP with "syrjia/" removed, followed by a fixed page path
                // and the current doctor id as the id query parameter.
                bean.setUrl(AppConstant.URL.SHARE_IP.replace("syrjia/", "") + "syrjiaPatientEnd/Sitting?id=" + getDoctorId());
                ClubUtils.showShare(mContext, bean);
            }
        });
        findViewById(R.id.tv_tianjia).setOnClickListener(this::onClick);
        tv_shezhi = (TextView) findViewById(R.id.tv_shezhi);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_nothing_container = (LinearLayout) findViewById(R.id.ll_nothing_container);
        mLlShezhi = (LinearLayout) findViewById(R.id.ll_shezhi);
        mLlShezhi.setOnClickListener(this::onClick);
        mRvListYy = (RecyclerView) findViewById(R.id.rv_list_yy);
        autoLineLayoutManager = new AutoLineLayoutManager(2, new AutoLineLayoutManager.AutoLineLayoutListener() {
            @Override
            public void onLinsOverstepStatusChange(boolean isOverstep) {
                mTvGengduo.setVisibility(isOverstep ? View.VISIBLE : View.GONE);
            }
        });

        // Row direction with wrapping lets clinic chips of different widths flow onto as many
        // lines as needed.
        flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mRvListYy.setLayoutManager(flexboxLayoutManager);

        // The CheckBox is both the expand toggle and its label; its checked state means the clinic
        // list is expanded.
        mTvGengduo = (CheckBox) findViewById(R.id.tv_gengduo);
        mTvGengduo.setOnClickListener(this);
        mTvGengduo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the label changes here; the height change is done in onClick and in
                // refreshYyList.
                mTvGengduo.setText(isChecked ? "收起" : "更多");
            }
        });
        mRbLeft = (RadioButton) findViewById(R.id.rb_left);
        mRbRight = (RadioButton) findViewById(R.id.rb_right);
        mRbLeft.setOnClickListener(this);
        mRbRight.setOnClickListener(this);
        mNestView = (NestedScrollView) findViewById(R.id.nest_view);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mRvListZzData = (RecyclerView) findViewById(R.id.rv_list_zz_data);
        // Eight spans per row: the first cell takes 2 and the other six cells take 1 each, so 2 +
        // 6 = 8 fills a row exactly.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 8);
        mRvListZzData.setLayoutManager(layoutManager);
        // the first cell of every 7-item row (date label column) takes two spans
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 7, 14 and so on start a row; for example position 14 gets 2 spans
                // and position 15 gets 1.
                if (position % 7 == 0) {
                    return 2;
                }
                return 1;
            }
        });

    }

    @Override
    public void initData() {
        // When the "isklooskza" flag has never been stored, the hint image is loaded and shown.
        boolean isNoteSeen = SPUtils.getSharedBooleanDataNotDel("isklooskza");
        if (!isNoteSeen) {
            GlideApp.with(this).load(R.mipmap.icon_zz_ssss).into(iv_note);
            iv_note.setVisibility(View.VISIBLE);
        }
        // The clinic load started from onResume also calls get14day, so on first open the schedule
        // is requested from both places.
        get14day();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads clinics on every return to this screen, so changes made in the clinic pages show
        // up here.
        hospitallist();
    }

    /**
     * Posts the doctor id to fetch the clinic list. On success it sets the entry label to "设置" or
     * "添加" and swaps the content and empty layouts. That label is what onClick later reads to
     * choose the next screen.
     */
    private void hospitallist() {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        // The signature map and the raw parameters are both added, so the request carries the
        // plain fields and the sign fields together.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<InfirmaryBean>>> req =
                OkGo.<BaseResponse<List<InfirmaryBean>>>post(AppConstant.URL.QUERYINFIRMARYBYDOCTORID).params(paramsSign).params(params).tag(this);

        req.execute(new DialogCallback<BaseResponse<List<InfirmaryBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<List<InfirmaryBean>>> response) {
                // Guards against touching views after the activity has started finishing while the
                // request was in flight.
                if (isFinishing()) {
                    return;
                }
                yyList = response.body().data;
                if (yyList.size() != 0) {
                    tv_shezhi.setText("设置");
                    ll_container.setVisibility(View.VISIBLE);
                    ll_nothing_container.setVisibility(View.GONE);
                } else {
                    tv_shezhi.setText("添加");
                    ll_container.setVisibility(View.GONE);
                    ll_nothing_container.setVisibility(View.VISIBLE);
                }
                // Refreshing the chips also triggers a schedule reload, so grid icons are matched
                // against the new clinic order.
                refreshYyList(yyList);
            }
        });
    }

    /**
     * Creates the chip adapter once and later only swaps its list. After layout it measures the
     * chips to collapse the list to two lines when there are more, then reloads the schedule.
     */
    private void refreshYyList(List<InfirmaryBean> list) {
        if (yadapter == null) {
            yadapter = new Yadapter(list);
            mRvListYy.setAdapter(yadapter);
        } else {
            yadapter.setList(list);
            yadapter.notifyDataSetChanged();
        }
        // Posted so the measuring runs after the next layout pass, when children and flex lines
        // exist.
        mRvListYy.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RecyclerView.LayoutManager layoutManager = mRvListYy.getLayoutManager();
                    // The first chip's height is taken as one line's height; with 40 px chips the
                    // collapsed height is 2 * 40 = 80 px.
                    View child = layoutManager.getChildAt(0);
                    final int height = child.getHeight();

                    // More than two lines shows the toggle; if it is unchecked, the list height is
                    // cut to two lines.
                    if (flexboxLayoutManager.getFlexLines().size() > 2) {
                        mTvGengduo.setVisibility(View.VISIBLE);
                        if (mTvGengduo.isChecked()) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvListYy.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            mRvListYy.setLayoutParams(layoutParams);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvListYy.getLayoutParams();
                            layoutParams.height = 2 * height;
                            mRvListYy.setLayoutParams(layoutParams);
                        }
                    } else {
                        mTvGengduo.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        get14day();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_note:
                iv_note.setVisibility(View.GONE);
                // Stored so initData never shows the hint again once it has been dismissed.
                SPUtils.setSharedBooleanDataNotDel("isklooskza", true);
                break;
            case R.id.tv_tianjia:
            case R.id.ll_shezhi: {
                // Location permission is checked before leaving. Both the granted and the denied
                // callbacks open the same screen as the granted path, so the answer does not block
                // navigation.
                if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // "添加" is set when the doctor has no clinics, which leads to clinic selection;
                    // otherwise the settings screen opens.
                    if ("添加".equals(tv_shezhi.getText())) {
                        startActivity(SelectHospitalActivity2.class);
                    } else {
                        startActivity(SetZzddActivity.class);
                    }
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            if ("添加".equals(tv_shezhi.getText())) {
                                startActivity(SelectHospitalActivity2.class);
                            } else {
                                startActivity(SetZzddActivity.class);
                            }
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            if ("添加".equals(tv_shezhi.getText())) {
                                startActivity(SelectHospitalActivity2.class);
                            } else {
                                startActivity(SetZzddActivity.class);
                            }
                        }
                    }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, false, null);
                }

                break;
            }
            case R.id.rb_left:
            case R.id.rb_right: {
                // The header is updated first, then the grid shows the half that belongs to the
                // checked tab.
                setDate();
                if (mRbLeft.isChecked()) {
                    refreshListZz(currentMonth);
                } else {
                    refreshListZz(nextMonth);
                }
                break;
            }
            // CompoundButton toggles its checked state before calling the click listener, so
            // isChecked here is already the new state.
            case R.id.tv_gengduo: {
                try {
                    RecyclerView.LayoutManager layoutManager = mRvListYy.getLayoutManager();
                    View child = layoutManager.getChildAt(0);
                    final int height = child.getHeight();
                    // Expanded uses wrap content; collapsed uses twice the first chip's height, as
                    // in refreshYyList.
                    if (mTvGengduo.isChecked()) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvListYy.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mRvListYy.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvListYy.getLayoutParams();
                        layoutParams.height = 2 * height;
                        mRvListYy.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Fetches the doctor's schedule days, sets today's date and the next-month date, updates the
     * header, and splits the day list into the two month tabs before showing the one that is
     * selected.
     */
    public void get14day() {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<Hospital_ZuoZhen_14Day_Bean111>> req =
                OkGo.<BaseResponse<Hospital_ZuoZhen_14Day_Bean111>>post(AppConstant.URL.QUERYZZ).params(paramsSign).params(params).tag(this);

        req.execute(new DialogCallback<BaseResponse<Hospital_ZuoZhen_14Day_Bean111>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_ZuoZhen_14Day_Bean111>> response) {
                if (isFinishing()) {
                    return;
                }
                if (response.body().data != null) {
                    Hospital_ZuoZhen_14Day_Bean111 data = response.body().data;
                    try {
                        // Today in the TimeUtil.dateFormatYMD format; the grid compares each cell
                        // against this value.
                        nowTime = TimeUtil.formatDataF(TimeUtil.dateFormatYMD, System.currentTimeMillis());
                        nextTime = TimeUtil.getFrondBackMonthYMD(1);
                        // Called before the split so the header is filled even when the day list
                        // is empty.
                        setDate();
                        if (!TextUtils.isEmpty(nextTime) && data.getWeekDate() != null && data.getWeekDate().size() > 0) {
                            // split[1] is today's month field, compared as text with each week's
                            // month field.
                            String[] split = nowTime.split("-");
                            // walk week by week until the week where the current month ends, then split the list there
                            for (int i = 0; i < data.getWeekDate().size(); ) {
                                String[] currentMonthStart = data.getWeekDate().get(i).getDateStr().split("-");
                                String[] currentMonthEnd = data.getWeekDate().get(i + 6).getDateStr().split("-");
                                // When there is no following week, a two-element placeholder with
                                // "" at index 1 is used, which never equals a month field.
                                String[] nextMonthStart = i + 7 < data.getWeekDate().size() ? data.getWeekDate().get(i + 7).getDateStr().split("-") : new String[]{"", ""};
                                // Splits after week i when that week starts in the current month
                                // and either ends in another month, or ends in it while the next
                                // week starts elsewhere or does not exist. For example, with 42
                                // entries and the boundary week at i = 7, currentMonth gets
                                // entries 0 to 13 and nextMonth gets 14 to 41.
                                if (
                                        (currentMonthStart[1].equalsIgnoreCase(split[1]) && !currentMonthEnd[1].equalsIgnoreCase(split[1])) ||
                                                (currentMonthStart[1].equalsIgnoreCase(split[1]) && currentMonthEnd[1].equalsIgnoreCase(split[1]) && !nextMonthStart[1].equalsIgnoreCase(split[1]))
                                        ) {
                                    // A week that crosses the month boundary goes only into
                                    // currentMonth. If no week matches, both lists keep their
                                    // earlier contents.
                                    currentMonth = data.getWeekDate().subList(0, i + 7);
                                    nextMonth = data.getWeekDate().subList(i + 7, data.getWeekDate().size());
                                    break;
                                }
                                i += 7;
                            }

                            if (mRbLeft.isChecked()) {
                                refreshListZz(currentMonth);
                            } else {
                                refreshListZz(nextMonth);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Builds the grid adapter on first use; after that it swaps the list and redraws everything.
     */
    private void refreshListZz(List<Hospital_ZuoZhen_14Day_Bean111.WeekDateBean> listZz) {
        if (adapter == null) {
            adapter = new Adapter(listZz);
            mRvListZzData.setAdapter(adapter);
        } else {
            adapter.setList(listZz);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zz;
    }

    /**
     * Writes the header as year + "年" + month + "月", taken from nowTime on the left tab or from
     * nextTime otherwise. Any exception, such as nextTime still unset before the first load,
     * leaves the header unchanged.
     */
    private void setDate() {
        try {
            if (mRbLeft.isChecked() && !TextUtils.isEmpty(nowTime)) {
                String[] split = nowTime.split("-");
                mTvDate.setText(split[0] + "年" + split[1] + "月");
            } else {
                String[] split = nextTime.split("-");
                mTvDate.setText(split[0] + "年" + split[1] + "月");
            }
        } catch (Exception e) {

        }
    }


    /**
     * Grid adapter over the flat day list, seven entries per row. The first row's cells also carry
     * the time label and weekday labels. Every cell has morning, afternoon and night slots, and
     * each slot opens the edit dialog for that day and period.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private List<Hospital_ZuoZhen_14Day_Bean111.WeekDateBean> list;

        public Adapter(List<Hospital_ZuoZhen_14Day_Bean111.WeekDateBean> list) {
            setList(list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 2 is the top-left cell, type 3 is the rest of the first row, type 4 starts
            // every later row, and all other cells are type 1. Types 2 and 4 both use
            // RowColumnStartHolder but with different layouts.
            switch (viewType) {
                case 2:
                    return new RowColumnStartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zz_data_layout_row_column_start, parent, false));
                case 3:
                    return new RowStartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zz_data_layout_row_start, parent, false));
                case 4:
                    return new RowColumnStartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zz_data_layout_column_group, parent, false));
                default:
                    return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zz_data_layout, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                Hospital_ZuoZhen_14Day_Bean111.WeekDateBean weekDateBean = list.get(position);
                // Every holder type extends BaseHolder, so the day and slot binding runs for all
                // cells before the type-specific labels are added.
                bindBaseViewHolder(weekDateBean, (BaseHolder) holder, position);
                switch (getItemViewType(position)) {
                    case 2: {
                        RowColumnStartHolder holder1 = (RowColumnStartHolder) holder;
                        holder1.mTvShiJian.setText("时间");
                        holder1.mTvShiJian.setBackgroundColor(0xFFECE9E8);
                    }
                    break;
                    case 3: {
                        RowStartHolder holder3 = (RowStartHolder) holder;
                        // Only first-row cells show a weekday name, taken from the week number of
                        // the day in that cell.
                        holder3.mTvWeek.setText(getWeekName(weekDateBean.getWeek()));
                    }
                    break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Tags each slot with its day for click handling. It greys out and disables days before
         * today, shows "今日" for today or the day number otherwise, then fills the three slots.
         */
        private void bindBaseViewHolder(Hospital_ZuoZhen_14Day_Bean111.WeekDateBean weekDateBean, BaseHolder viewHolder, int position) {
            viewHolder.mLlShang.setTag(weekDateBean);
            viewHolder.mLlZhong.setTag(weekDateBean);
            viewHolder.mLlWan.setTag(weekDateBean);

            // Both values are parsed from the same date format, so a day equal to today gives
            // equal millis.
            long afterDate = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD, weekDateBean.getDateStr());
            long nowDate = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD, nowTime);
            if (afterDate < nowDate) {
                viewHolder.mLlContentContainer.setBackgroundColor(0xFFF5F5F5);
                viewHolder.mLlShang.setEnabled(false);
                viewHolder.mLlZhong.setEnabled(false);
                viewHolder.mLlWan.setEnabled(false);
            } else {
                viewHolder.mLlContentContainer.setBackgroundColor(0xffffffff);
                viewHolder.mLlShang.setEnabled(true);
                viewHolder.mLlZhong.setEnabled(true);
                viewHolder.mLlWan.setEnabled(true);

            }

            if (nowDate == afterDate) {
                viewHolder.mTvDate.setText("今日");
            } else {
                // The third "-" field of the day string is the day of the month.
                viewHolder.mTvDate.setText(String.valueOf(weekDateBean.getDateStr().split("-")[2]));
            }
            // The last argument is true for past days, and it forces the slot to look empty.
            setZzDataOnView(weekDateBean.getMorning(), viewHolder.mIvShang, viewHolder.mTvShang, viewHolder.mLlShang, afterDate < nowDate);
            setZzDataOnView(weekDateBean.getAfternoon(), viewHolder.mIvZhong, viewHolder.mTvZhong, viewHolder.mLlZhong, afterDate < nowDate);
            setZzDataOnView(weekDateBean.getNight(), viewHolder.mIvWan, viewHolder.mTvWan, viewHolder.mLlWan, afterDate < nowDate);


        }

        /**
         * Looks up the slot's clinic in yyList so the icon number matches that clinic's chip; a
         * clinic third in yyList gets icon_yy_tag_3. When no clinic matches, the id stays 0 and no
         * image is set.
         */
        private void setZzDataOnView(Hospital_ZuoZhen_14Day_Bean111.WeekDateBean.DayBean dayBean, ImageView ivIcon, TextView tvZz, LinearLayout llBg, boolean isnewDay) {
            int resImageID = 0;

            if (yyList != null && yyList.size() > 0) {
                for (int i = 0; i < yyList.size(); i++) {
                    if (yyList.get(i).getInfirmaryId().equalsIgnoreCase(dayBean.getInfirmaryId())) {
                        resImageID = getResources().getIdentifier("icon_yy_tag_" + (i + 1), "mipmap", getPackageName());
                        break;
                    }
                }
            }
            // An empty state or a past day hides the icon and price and clears the slot
            // background.
            if (TextUtils.isEmpty(dayBean.getState()) || isnewDay) {
                ivIcon.setVisibility(View.INVISIBLE);
                tvZz.setVisibility(View.INVISIBLE);
                llBg.setBackgroundColor(0x00FFFFFF);
            } else {
                if (resImageID != 0) {
                    ivIcon.setImageResource(resImageID);
                }
                // The price is parsed as a double and cut to an int, so "120.5" is shown as
                // "120元".
                tvZz.setText((int) Double.parseDouble(dayBean.getPrice()) + "元");
                ivIcon.setVisibility(View.VISIBLE);
                tvZz.setVisibility(View.VISIBLE);
                llBg.setBackgroundColor(0xFFE9F0F6);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Worked cases: position 0 gives 2, position 3 gives 3, position 7 gives 4, and
            // position 9 gives 1.
            if (position == 0) {
                return 2;
            }
            if (position < 7) {
                return 3;
            }
            if (position % 7 == 0) {
                return 4;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<Hospital_ZuoZhen_14Day_Bean111.WeekDateBean> list) {
            // A null list becomes an empty list, so getItemCount and get never see null.
            this.list = list == null ? new ArrayList<>() : list;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_shang:
                case R.id.ll_zhong:
                case R.id.ll_wan: {
                    // The tag was set in bindBaseViewHolder, so it is the day shown in the tapped
                    // cell; the view id picks the period.
                    Hospital_ZuoZhen_14Day_Bean111.WeekDateBean weekDateBean = (Hospital_ZuoZhen_14Day_Bean111.WeekDateBean) v.getTag();
                    Hospital_ZuoZhen_14Day_Bean111.WeekDateBean.DayBean dayBean = null;
                    if (v.getId() == R.id.ll_shang) {
                        dayBean = weekDateBean.getMorning();
                    } else if (v.getId() == R.id.ll_zhong) {
                        dayBean = weekDateBean.getAfternoon();
                    } else {
                        dayBean = weekDateBean.getNight();
                    }


                    // Held in a final copy so the listener can pass the very slot object that was
                    // tapped; baocunshezhi relies on that object's identity.
                    final Hospital_ZuoZhen_14Day_Bean111.WeekDateBean.DayBean finalDayBean = dayBean;
                    SetZzInfoDialog dialog = new SetZzInfoDialog.Builder().setDayBean(dayBean)
                            .setWeekDateBean(weekDateBean)
                            .setYyList(yyList)
                            .setItemClickListener(new SetZzInfoDialog.OnItemClickListener() {
                                @Override
                                public void onClickFinish(InfirmaryBean hospitalBean, String rule, String ruleZz, String price, boolean isNoZz) {
                                    baocunshezhi(weekDateBean, finalDayBean, hospitalBean, rule, ruleZz, price, isNoZz);
                                }
                            }).build();

                    dialog.show(getSupportFragmentManager());
                    break;
                }
                default:
                    break;
            }


        }

        /**
         * Week numbers run from 0 for Sunday to 6 for Saturday; any other value gives an empty
         * label.
         */
        private String getWeekName(int week) {
            switch (week) {
                case 0:
                    return "周日";
                case 1:
                    return "周一";
                case 2:
                    return "周二";
                case 3:
                    return "周三";
                case 4:
                    return "周四";
                case 5:
                    return "周五";
                case 6:
                    return "周六";
            }
            return "";
        }

        /**
         * Holds the day cell's views. The three slot containers forward clicks to the adapter's
         * onClick.
         */
        class BaseHolder extends RecyclerView.ViewHolder {

            private LinearLayout mLlContentContainer;
            public TextView mTvDate;
            public LinearLayout mLlShang;
            public ImageView mIvShang;
            public TextView mTvShang;
            public LinearLayout mLlZhong;
            public ImageView mIvZhong;
            public TextView mTvZhong;
            public LinearLayout mLlWan;
            public ImageView mIvWan;
            public TextView mTvWan;

            public BaseHolder(@NonNull View itemView) {
                super(itemView);

                mLlContentContainer = (LinearLayout) itemView.findViewById(R.id.ll_content_container);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mLlShang = (LinearLayout) itemView.findViewById(R.id.ll_shang);
                mLlShang.setOnClickListener(Adapter.this::onClick);
                mIvShang = (ImageView) itemView.findViewById(R.id.iv_shang);
                mTvShang = (TextView) itemView.findViewById(R.id.tv_shang);
                mLlZhong = (LinearLayout) itemView.findViewById(R.id.ll_zhong);
                mLlZhong.setOnClickListener(Adapter.this::onClick);
                mIvZhong = (ImageView) itemView.findViewById(R.id.iv_zhong);
                mTvZhong = (TextView) itemView.findViewById(R.id.tv_zhong);
                mLlWan = (LinearLayout) itemView.findViewById(R.id.ll_wan);
                mLlWan.setOnClickListener(Adapter.this::onClick);
                mIvWan = (ImageView) itemView.findViewById(R.id.iv_wan);
                mTvWan = (TextView) itemView.findViewById(R.id.tv_wan);
            }
        }

        /**
         * Adds the weekday label used by first-row cells.
         */
        class RowStartHolder extends BaseHolder {
            private TextView mTvWeek;

            public RowStartHolder(@NonNull View itemView) {
                super(itemView);
                mTvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            }
        }

        /**
         * Adds the time-column label, which is set only for the top-left cell.
         */
        class RowColumnStartHolder extends BaseHolder {
            private TextView mTvShiJian;

            public RowColumnStartHolder(@NonNull View itemView) {
                super(itemView);
                mTvShiJian = (TextView) itemView.findViewById(R.id.tv_shijian);
            }
        }
    }

    /**
     * Sends one slot's new settings from the dialog and reloads the schedule on success.
     */
    private void baocunshezhi(Hospital_ZuoZhen_14Day_Bean111.WeekDateBean weekDateBean, Hospital_ZuoZhen_14Day_Bean111.WeekDateBean.DayBean yuanDayBean, InfirmaryBean hospitalBean, String rule, String ruleZz, String price, boolean isNoZz) {
        // The period is found by comparing object identity with the day's morning and afternoon
        // slots: "0" for morning, "1" for afternoon, "2" for anything else.
        String zzTime = yuanDayBean == weekDateBean.getMorning() ? "0" : (yuanDayBean == weekDateBean.getAfternoon() ? "1" : "2");
        // When isNoZz is true, "3" is sent instead of the period code.
        String mState = isNoZz ? "3" : zzTime;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", yuanDayBean.getId());
        params.put("doctorId", getDoctorId());
        params.put("zzDate", weekDateBean.getDateStr());
        params.put("zzState", mState);
        params.put("infirmaryId", hospitalBean.getInfirmaryId());
        params.put("state", rule);
        params.put("repeatWay", ruleZz);
        params.put("price", price);// 价格
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse> req =
                OkGo.<BaseResponse>post(AppConstant.URL.UPDATEZZ).params(paramsSign).params(params).tag(this);

        req.execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (isFinishing()) {
                    return;
                }
                // Reloads the whole schedule so the grid shows what the server now holds.
                get14day();
            }
        });
    }


    /**
     * Clinic chip adapter; each chip shows the clinic name and the tag icon numbered by its
     * position.
     */
    class Yadapter extends RecyclerView.Adapter<Yadapter.Holder> {

        List<InfirmaryBean> list;

        public Yadapter(List<InfirmaryBean> list) {
            setList(list);
        }


        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zz_yy_yy_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            InfirmaryBean hospitalBean = list.get(position);
            holder.mTvYyName.setText(hospitalBean.getInfirmaryName());
            // The icon is looked up by name at runtime; position 0 uses icon_yy_tag_1, which
            // matches the numbering in setZzDataOnView.
            @SuppressLint("DiscouragedApi") int resImageID = getResources().getIdentifier("icon_yy_tag_" + (position + 1), "mipmap", getPackageName());
            holder.mIvTag.setImageResource(resImageID);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public List<InfirmaryBean> getList() {
            return list;
        }

        public void setList(List<InfirmaryBean> list) {
            this.list = list == null ? new ArrayList<>() : list;
        }

        class Holder extends RecyclerView.ViewHolder {

            public ImageView mIvTag;
            public TextView mTvYyName;

            public Holder(@NonNull View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View itemView) {
                mIvTag = (ImageView) itemView.findViewById(R.id.iv_tag);
                mTvYyName = (TextView) itemView.findViewById(R.id.tv_yy_name);
            }
        }
    }
}
