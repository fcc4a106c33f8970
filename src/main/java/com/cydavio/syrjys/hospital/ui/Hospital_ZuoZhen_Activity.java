/*
 * Shows a doctor's clinic schedule as a grid of weekday labels, a grid of upcoming days each with
 * a status, and a list of entries for the selected day. Startup and each resume request the day
 * grid. Its response selects the first day on first load and then calls getDatas, which fills the
 * list for the day held in zzDate. Tapping a day stores it in zzDate and zzDates, restyles the
 * grid and reloads the list, and the add button opens Hospital_ZuoZhen_Add_Activity for that same
 * day. Every request posts doctorId, read from shared preferences, along with the signed parameter
 * map.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.bean.ShareBean;
import com.cydavio.syrjys.club.view.ClubUtils;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.hospital.adapter.Hospital_ZuoZhen_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_14Day_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_List_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_ZuoZhen_Activity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.hospital_zuozhen_titleBar)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_line1)
    View zuozhenLine1;
    @BindView(R.id.zuozhen_nianyueri)
    TextView zuozhenNianyueri;
    @BindView(R.id.zuozhen_gridView1)
    FillGridView zuozhenGridView1;
    @BindView(R.id.zuozhen_gridView2)
    FillGridView zuozhenGridView2;
    @BindView(R.id.hospital_zuozhen_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_zuo_zhen_activity)
    RelativeLayout hospitalZuoZhenActivity;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.add_zuozhenxinxi)
    TextView addZuozhenxinxi;
    /**
     * Adapter for the selected day's entries; initRecycleriew replaces it on every call, so each
     * callback uses whichever instance is current when its response arrives.
     */
    Hospital_ZuoZhen_List_Adapter adapter;
    /**
     * Adapter for the day grid, created by the first 14-day response and reused afterwards; while
     * it is null, get14day treats the response as the first load.
     */
    private LableAdapter2 adapter1;
    /**
     * Server date of the selected day, sent as zzDate and compared with each cell's tdate to mark
     * the selection; null until the first 14-day response.
     */
    String zzDate;
    String Resultdata;
    /**
     * Display text of the selected day, shown in the header and passed to the add screen.
     */
    String zzDates;
    String doctorId;
    /**
     * Status value of the last tapped day; the day grid's click handler is the only writer.
     */
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // doctorId must be set before the loads below, since every request and the share link read
        // it.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        titleBar.setTitleText("坐诊信息");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title action builds a share card whose link carries doctorId, and does nothing
        // but show a toast when no network is reported.
        titleBar.setRightTitle("分享").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUitl.showShort("网络拥堵，请稍后再试");
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("医生坐诊信息-上医明家");
                shareBean.setContent("线下出诊时间表, " + "点击查看");
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.drawable.im_message_zuozhen_white);
                shareBean.setUrl(AppConstant.URL.SHARE_IP + "syrjiaPatientEnd/Sitting?id=" + doctorId);
                ClubUtils.showShare(mContext, shareBean);

            }
        });
        // The grids and the list all start here; onResume then runs get14day and initRecycleriew
        // again, so the 14-day request is sent twice on first launch.
        getWeekday();
        get14day();
        initRecycleriew();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The day statuses, and through get14day's response the list, are fetched again whenever
        // the screen comes back to the front.
        get14day();
        // The new list adapter is installed before the 14-day response arrives, so getDatas fills
        // this instance rather than the one it replaced.
        initRecycleriew();

    }

    /**
     * Fetches the weekday labels and shows them in the first grid; only initView calls it.
     */
    public void getWeekday() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> paramSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<Hospital_ZuoZhen_Bean>>> request = OkGo.<BaseResponse<List<Hospital_ZuoZhen_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_WEEKDAY).params(paramSign);
        // The raw parameters are added after the signed map, so the request carries both sets, as
        // the other requests here do.
        request.params(params).execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_Bean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Bean>>> response) {
                List<Hospital_ZuoZhen_Bean> bean = response.body().data;
                // This local adapter1 is separate from the field of the same name, which stays the
                // day-grid adapter.
                LableAdapter1 adapter1 = new LableAdapter1(Hospital_ZuoZhen_Activity.this, bean, R.layout.hospital_zuozhen_text_item);

                // The views may already be unbound when the response arrives, leaving this field
                // null.
                if (zuozhenGridView1 != null) {
                    zuozhenGridView1.setAdapter(adapter1);

                }
            }
        });

    }


    class LableAdapter1 extends CommonAdaper<Hospital_ZuoZhen_Bean> {
        public LableAdapter1(Context context, List<Hospital_ZuoZhen_Bean> list, int layoutId) {
            super(context, list, layoutId);

        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_Bean bean) {
            TextView textView=(TextView)holder.getView(R.id.zuozhen_text_item);
            // Concatenating with an empty string turns the value into text, so a null shows as
            // "null".
            textView.setText("" + bean.getWeeks());
        }

    }

    /**
     * Fetches the upcoming days with a status for each. The first response builds the grid,
     * selects the first day and registers the click handler; later responses only swap the data
     * and keep the current selection. Either way it ends by reloading the list for zzDate.
     */
    public void get14day() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>> request = OkGo.<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_14DAY).params(map);
        request.params(params).execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>> response) {
                // A null data list skips everything, including the list reload.
                if (response.body().data != null) {
                    final List<Hospital_ZuoZhen_14Day_Bean> bean = response.body().data;

                    // Checking the field keeps the grid's adapter and click listener from being
                    // created again on resume.
                    if (adapter1 == null) {
                        adapter1 = new LableAdapter2(Hospital_ZuoZhen_Activity.this, bean, R.layout.hospital_zuozhen_text_item1);

                        if (zuozhenGridView2 != null) {
                            zuozhenGridView2.setAdapter(adapter1);

                            // On first load the first day becomes the selection: the header shows
                            // its display date and zzDate takes its tdate.
                            zuozhenNianyueri.setText(bean.get(0).getShowDate().toString());
                            zzDate = bean.get(0).getTdate();
                            zzDates = bean.get(0).getShowDate().toString();

                            zuozhenGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                                    // Positions are looked up in the list captured by this
                                    // listener.
                                    zzDate = bean.get(position).getTdate();
                                    zzDates = bean.get(position).getShowDate();
                                    zuozhenNianyueri.setText(bean.get(position).getShowDate());
                                    id = bean.get(position).getZzStaus();
                                    // Redrawing moves the highlight, since each cell compares its
                                    // tdate with the new zzDate.
                                    adapter1.notifyDataSetChanged();
                                    getDatas();
                                }
                            });
                        }

                    } else {
                        // Only the data changes; zzDate still names the previously selected day.
                        adapter1.setData(bean);

                    }
                    getDatas();
                }
            }
        });
    }

    /**
     * Opens the add screen for the selected day; both extras are null if no day has loaded yet.
     */
    @OnClick(R.id.add_zuozhenxinxi)
    public void onViewClicked() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUitl.showShort("网络拥堵，请稍后再试");
            return;
        }
        Intent intent = new Intent(Hospital_ZuoZhen_Activity.this, Hospital_ZuoZhen_Add_Activity.class);
        intent.putExtra("zzDates", zzDates);
        intent.putExtra("zzDate", zzDate);
        startActivity(intent);
    }


    /**
     * Draws one day cell with the day number, a status label and a background that marks the
     * selected day; the styling depends on whether the cell is both the grid's first day and the
     * selection.
     */
    class LableAdapter2 extends CommonAdaper<Hospital_ZuoZhen_14Day_Bean> {
        public LableAdapter2(Context context, List<Hospital_ZuoZhen_14Day_Bean> list, int layoutId) {
            super(context, list, layoutId);

        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_14Day_Bean bean) {
            TextView tvDay = (TextView) holder.getView(R.id.zuozhen_text_day_item);
            TextView start = (TextView) holder.getView(R.id.zuozhen_text_start);
            // Black is set on every bind so a cell drawn earlier as selected does not keep its
            // white text.
            tvDay.setTextColor(Color.BLACK);
            tvDay.setText(bean.getTday());
            final String tDate = bean.getTdate();

            // The first day gets its own style only while it is also the selected date
            if (!(this.getData().get(0).getTdate().equals(tDate) && zzDate.equals(tDate))) {
                // Here the background defaults to patient_select_bg, and only the selected cell
                // changes it. For example, a selected "kyy" cell ends with white text on
                // patient_select_bg_color, a selected "x" cell keeps black text on
                // patient_zuozhen_color, and a status outside the four cases sets no label and
                // keeps the default background.
                int dayBeg = R.drawable.patient_select_bg;
                int dayBegGreed = R.drawable.patient_select_bg_greed;
                int dayBegColor = R.drawable.patient_select_bg_color;
                int zzDateBeg = R.drawable.patient_zuozhen_color;
                switch (bean.getZzStausSign()) {
                    case "cz":
                        if (zzDate.equals(tDate)) {
                            tvDay.setTextColor(Color.WHITE);
                            dayBeg = dayBegGreed;
                        }
                        start.setTextColor(Color.parseColor("#1F502B"));
                        start.setText("出诊");
                        break;
                    case "ym":
                        if (zzDate.equals(tDate)) {
                            tvDay.setTextColor(Color.WHITE);
                            dayBeg = dayBegGreed;
                        }
                        start.setTextColor(Color.parseColor("#be2626"));
                        start.setText("约满");
                        break;
                    case "x":
                        if (zzDate.equals(tDate)) {
                            dayBeg = zzDateBeg;
                        }
                        start.setTextColor(Color.parseColor("#be2626"));
                        start.setText("休");
                        break;
                    case "kyy":
                        if (zzDate.equals(tDate)) {
                            tvDay.setTextColor(Color.WHITE);
                            dayBeg = dayBegColor;
                        }
                        start.setTextColor(Color.parseColor("#be2626"));
                        start.setText("可预约");
                        break;
                }
                tvDay.setBackgroundResource(dayBeg);

            }else {

                // Here the cell is the first day and also selected, so every status gets
                // patient_zuozhen_color, and "x" shows a different label than in the branch above.
                switch (bean.getZzStausSign()) {
                    case "cz":
                        tvDay.setBackgroundResource(R.drawable.patient_zuozhen_color);
                        start.setTextColor(Color.parseColor("#1F502B"));
                        start.setText("出诊");
                        break;
                    case "ym":
                        tvDay.setBackgroundResource(R.drawable.patient_zuozhen_color);
                        start.setTextColor(Color.parseColor("#be2626"));
                        start.setText("约满");
                        break;
                    case "x":
                        tvDay.setBackgroundResource(R.drawable.patient_zuozhen_color);
                        start.setTextColor(Color.parseColor("#be2626"));
                        start.setText("今日");
                        break;
                    case "kyy":
                        tvDay.setBackgroundResource(R.drawable.patient_zuozhen_color);
                        start.setTextColor(Color.parseColor("#be2626"));
                        start.setText("可预约");
                        break;
                    // An unknown status still gets the background but leaves the label as it was.
                    default:
                        tvDay.setBackgroundResource(R.drawable.patient_zuozhen_color);
                        break;
                }

            }

        }

    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // Concatenating with an empty string sends the text "null" when no day is selected yet.
        map.put("zzDate", "" + zzDate);
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> request = OkGo.<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_LIST).cacheMode(CacheMode.NO_CACHE).params(params);
        request.params(map).execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> response) {
                List<Hospital_ZuoZhen_List_Bean> bean = response.body().data;
                // An empty result is what tells the adapter there is nothing more to load.
                if (bean.size() != 0) {
                    adapter.addData(bean);
                } else {
                    adapter.loadComplete();
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> response) {
                super.onError(response);
                adapter.showLoadMoreFailedView();
            }
        });
    }


    /**
     * Replaces the list with the entries for zzDate and shows the bottom bar only when there is at
     * least one entry.
     */
    public void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("zzDate", "" + zzDate);
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> request = OkGo.<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_LIST).params(map);
        request.params(params).execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> response) {
                List<Hospital_ZuoZhen_List_Bean> listBeans = response.body().data;
                // A null list keeps the current rows instead of clearing them.
                if (listBeans != null) {
                    adapter.setNewData(listBeans);
                    adapter.notifyDataSetChanged();
                }
                // The bottom bar field is null once the views are unbound, so the callback stops
                // here.
                if (llBottom == null) {
                    return;
                }
                if (listBeans != null && listBeans.size()!=0) {
                    llBottom.setVisibility(View.VISIBLE);
                }else {
                    llBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or error and removes any footer views the adapter holds.
                adapter.removeAllFooterView();
            }
        });
    }


    /**
     * Builds a new, empty list adapter, attaches it with a vertical layout and sets an empty view
     * with its add button hidden; any earlier adapter and its rows are dropped.
     */
    private void initRecycleriew() {
        if (recyclerView != null) {
            adapter = new Hospital_ZuoZhen_List_Adapter(R.layout.hospital_zuozhen_list_item, null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(true);
            recyclerView.setAdapter(adapter);
            // The empty view is inflated against the list's parent for its layout params but is
            // not attached, since the adapter shows it when there are no rows.
            View Nodata = inflater.inflate(R.layout.zuozhen_nodata, (ViewGroup) recyclerView.getParent(), false);
            ImageView doctorList_Img = Nodata.findViewById(R.id.club_list_no_doctor_img);
            TextView doctorList_Text = Nodata.findViewById(R.id.club_list_no_doctor_tv);
            TextView doctorList_Add = Nodata.findViewById(R.id.club_list_no_doctor);
            doctorList_Add.setVisibility(View.GONE);
            doctorList_Img.setImageResource(R.drawable.nodata_wu);
            doctorList_Text.setText("暂无坐诊信息");
            adapter.setEmptyView(Nodata);
        }

    }


}
