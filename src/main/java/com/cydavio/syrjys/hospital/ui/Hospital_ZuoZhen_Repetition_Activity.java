/*
 * Lets the user choose how a clinic session repeats and returns that choice to the caller with
 * result code 1002 and a "repeatWay" extra. The four fixed choices, "0" to "3", finish at once.
 * The custom choice opens a full-screen dialog that posts the doctor id to two endpoints, filling
 * one grid with weekday labels and another with days that can be toggled. Toggles are kept in
 * isCheckedList by day-grid position and joined into a comma-separated date string on confirm, or
 * when leaving by the title bar or back key, which sets repeatWay "4" and "day". The start date
 * and any earlier selection arrive as intent extras.
 */
package com.cydavio.syrjys.hospital.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_14Day_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One result Intent is shared by every exit path, so extras put by the dialog's confirm button are
 * still there when the title bar or back key later calls finish().
 */
public class Hospital_ZuoZhen_Repetition_Activity extends BaseActivity {
    @BindView(R.id.zuozhen_repetition_titlebar)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_buchongfu)
    TextView zuozhenBuchongfu;
    @BindView(R.id.zuozhen_meitian)
    TextView zuozhenMeitian;
    @BindView(R.id.zuozhen_gongzuori)
    TextView zuozhenGongzuori;
    @BindView(R.id.zuozhen_meizhou)
    TextView zuozhenMeizhou;
    @BindView(R.id.zuozhen_zidingyi)
    RelativeLayout zuozhenZidingyi;
    @BindView(R.id.hospital_zuo_zhen_repetition_activity)
    LinearLayout hospitalZuoZhenRepetitionActivity;
    @BindView(R.id.zuozhen_zidingyi_day)
    TextView zuozhenZidingyiDay;

    /**
     * Read from shared preferences under "id" in initView; both dialog requests send it as their
     * only body parameter.
     */
    String doctorId;
    String day;
    /**
     * Dialog views, reassigned each time getDialog inflates a new layout; the request callbacks
     * use whichever instances are current when they run.
     */
    TextView zuozhen_dialog_nianyueri;
    FillGridView zuozhen_gridView3;
    FillGridView zuozhen_gridView4;
    /**
     * Set by LableAdapter2.convert to the day view of the row being bound, so it ends up holding
     * the last row bound.
     */
    CheckedTextView textView;

    /**
     * Comma-separated; LableAdapter2 strips its spaces and pre-checks each day whose date equals
     * one of its parts.
     */
    String Dates;//切换前选中日期的String字符串
    /**
     * Start date in yyyy-MM-dd form from the intent; taps on days before it are refused, and it is
     * shown in the dialog header.
     */
    String zzDate;
    /**
     * Extras accumulate across taps, and a later putExtra with the same key replaces the earlier
     * value.
     */
    Intent intent = new Intent();
    private int indexArea = -1;
    /**
     * Position i is true when day i of the day grid is selected; get14day's success callback
     * refills it with fourteen false entries before the adapter is set, and convert may then mark
     * pre-selected days.
     */
    List<Boolean> isCheckedList = new ArrayList<>();//多选的集合

    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_repetition_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // This local shadows the result Intent field and only reads the extras that launched this
        // screen.
        Intent intent = getIntent();
        if (intent != null) {
            zzDate = intent.getStringExtra("zzDate");
            Dates = intent.getStringExtra("Dates");
        }
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        // Skips both an empty value and the literal text "null".
        if (!TextUtils.isEmpty(Dates) && !Dates.equals("null")) {
            if (Dates != null) {
                zuozhenZidingyiDay.setText(Dates);
            }
        }
        titleBar.setTitleText("重复方式");
        // A click anywhere on the title bar records any custom selection and closes, the same as
        // the back key.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seResultForTag();
                finish();
            }
        });

    }


    /**
     * All outcomes share result code 1002, so the caller tells them apart by repeatWay. For
     * example, tapping zuozhenMeizhou returns repeatWay "3", and any "day" extra left by an
     * earlier confirm stays in the intent. The custom row only opens the dialog and sets no result
     * until a day is confirmed or the screen is left with days checked.
     */
    @OnClick({R.id.zuozhen_buchongfu, R.id.zuozhen_meitian, R.id.zuozhen_gongzuori, R.id.zuozhen_meizhou, R.id.zuozhen_zidingyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zuozhen_buchongfu:
                intent.putExtra("repeatWay", "0");
                setResult(1002, intent);
                finish();
                break;
            case R.id.zuozhen_meitian:
                intent.putExtra("repeatWay", "1");
                setResult(1002, intent);
                finish();
                break;
            case R.id.zuozhen_gongzuori:
                intent.putExtra("repeatWay", "2");
                setResult(1002, intent);
                finish();
                break;
            case R.id.zuozhen_meizhou:
                intent.putExtra("repeatWay", "3");
                setResult(1002, intent);
                finish();
                break;
            case R.id.zuozhen_zidingyi:
                getDialog();
                break;
        }
    }

    /**
     * Both requests start before the dialog is inflated. OkGo delivers callbacks on the main
     * thread only after this method returns, so the grid fields are already assigned when the
     * responses arrive.
     */
    public void getDialog() {
        getWeekday();
        get14day();
        // Each tap on the custom row builds a new dialog and sends fresh requests; the earlier
        // dialog is not reused.
        AlertDialog dialog2 = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.hospital_zuozhen_dialog, null);
        dialog2.setCanceledOnTouchOutside(true);//点击对话框外部可关闭
        dialog2.setCancelable(true);
        // The content view is set on the window after show(), because the AlertDialog installs its
        // own layout when first shown and would replace one set earlier.
        dialog2.show();
        final Window window = dialog2.getWindow();
        dialog2.getWindow().setContentView(view);
        ImageButton zuozhen_quxiao = view.findViewById(R.id.zuozhen_quxiao);
        TextView zuozhen_queding = view.findViewById(R.id.zuozhen_queding);
        zuozhen_dialog_nianyueri = view.findViewById(R.id.zuozhen_dialog_nianyueri);
        zuozhen_gridView4 = view.findViewById(R.id.zuozhen_gridView4);
        zuozhen_gridView3 = view.findViewById(R.id.zuozhen_gridView3);
        zuozhen_quxiao.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                // Hiding keeps isCheckedList as it is, so leaving the screen afterwards can still
                // return the checked days.
                dialog2.hide();
            }
        });

        zuozhen_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the date of each checked position, each followed by a comma; with checks
                // at positions 0 and 2 whose dates are A and C, the result is "A,C,".
                LableAdapter2 adapter = (LableAdapter2) zuozhen_gridView3.getAdapter();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < isCheckedList.size(); i++) {
                    if (isCheckedList.get(i)) {
                        buffer.append(adapter.getItem(i).getTdate()).append(",");
                    }
                }
                String s = buffer.toString();
                // At least one day must be checked; otherwise a toast asks for one and the dialog
                // stays open.
                if (s.length() > 0) {
                    zuozhenZidingyiDay.setText("");
                    zuozhenZidingyiDay.setText(s);
                    // The trailing comma stays in both the label and the "day" extra, and the
                    // result is set while the screen stays open.
                    intent.putExtra("repeatWay", "4");
                    intent.putExtra("day", s);
                    setResult(1002, intent);
                    String substring = s.substring(0, s.length() - 1);
                    dialog2.hide();
                } else {
                    ToastUitl.showShort("请至少选择一天");
                }
            }

        });
        // Fills the screen; clearing the two focus flags lets the dialog's views take focus and
        // keyboard input, and the input mode asks for the soft keyboard to show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 接口1
     */
    public void getWeekday() {
        Map<String, String> pBodyParams = new HashMap<>();
        pBodyParams.put("doctorId", doctorId);
        // Whatever ParamsSignUtils derives from the body map is sent as parameters alongside the
        // body map itself.
        Map<String, String> pHeadParams = ParamsSignUtils.getParamsSign(pBodyParams);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_WEEKDAY)
                .params(pHeadParams)
                .params(pBodyParams)
                .execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_Bean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Bean>>> response) {
                        // Each returned item's weeks value becomes a grid label; this grid has no
                        // click handling.
                        List<Hospital_ZuoZhen_Bean> data = response.body().data;
                        LableAdapter1 adapter = new LableAdapter1(Hospital_ZuoZhen_Repetition_Activity.this, data, R.layout.hospital_zuozhen_text_item);
                        zuozhen_gridView4.setAdapter(adapter);
                    }
                });
    }

    /**
     * 接口2
     */
    public void get14day() {
        Map<String, String> pBodyParams = new HashMap<>();
        pBodyParams.put("doctorId", doctorId);
        Map<String, String> pHeadParams = ParamsSignUtils.getParamsSign(pBodyParams);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_14DAY)
                .params(pHeadParams)
                .params(pBodyParams)
                .execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>> response) {
                        // Resets the selection before the new adapter binds rows, because convert
                        // sets flags by position and the confirm loop reads them by the same
                        // index.
                        isCheckedList.clear();
                        for (int i = 0; i < 14; i++) {
                            isCheckedList.add(false);
                        }
                        List<Hospital_ZuoZhen_14Day_Bean> bean = response.body().data;
                        LableAdapter2 adapter = new LableAdapter2(Hospital_ZuoZhen_Repetition_Activity.this, bean, R.layout.hospital_zuozhen_text_item2);
                        zuozhen_gridView3.setAdapter(adapter);
                        //返回当前日数据
                        String tdate = bean.get(0).getTdate();
                        // Reformats zzDate for the dialog header; when zzDate is absent or fails
                        // to parse, the header keeps its layout text.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat mSDF = new SimpleDateFormat("yyyy年mm月dd日");
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat mSDFA = new SimpleDateFormat("yyyy-mm-dd");
                        Date time2;
                        try {
                            if (zzDate != null) {
                                time2 = mSDFA.parse(zzDate);
                                zuozhen_dialog_nianyueri.setText(mSDF.format(time2));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The tapped row's checked state is read from its own view, so the view
                        // holds the selection and isCheckedList mirrors it.
                        zuozhen_gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                CheckedTextView viewById = view.findViewById(R.id.zuozhen_text_day_item);
                                // A parse failure leaves a date null, which the check below treats
                                // like a missing zzDate. Example: with zzDate on day 5, a tap on
                                // day 3 is refused, while a tap on day 5 itself passes because
                                // equal times satisfy <=.
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String s = bean.get(position).getTdate().toString();
                                Date pstartTime = null;
                                Date nstartTime = null;
                                if (zzDate != null) {
                                    try {
                                        pstartTime = sdf.parse(zzDate);
                                        nstartTime = sdf.parse(s);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                                // Only days on or after zzDate can be toggled, or any day when
                                // zzDate is missing. Earlier days show a toast and keep their state.
                                if (pstartTime == null || nstartTime == null || pstartTime.getTime() <= nstartTime.getTime()) {
                                    // 首先重复复选框的判断
                                    if (viewById.isChecked()) {
                                        //多选的每次点击当前的状态变成非选中状态，和所有的是否选中的list集合添加非选中标记
                                        viewById.setChecked(false);
                                        // Black text marks an unchecked day and white a checked
                                        // one; convert applies the same white to pre-selected
                                        // days.
                                        viewById.setTextColor(Color.BLACK);
                                        isCheckedList.set(position, false);
                                    } else {
                                        //多选
                                        viewById.setChecked(true);
                                        viewById.setTextColor(Color.WHITE);
                                        isCheckedList.set(position, true);
                                    }

                                } else {
                                    ToastUitl.showShort("不能低于选择日期");
                                }


                            }
                        });

                    }
                });
    }

    /**
     * Records any custom selection before closing, in place of the default back handling.
     */
    @Override
    public void onBackPressed() {
        seResultForTag();
        finish();
    }


    /**
     * Acts only once the dialog has been opened, since the grid field is null until then. With no
     * day checked the result is left unchanged, so the caller gets whatever an earlier tap set, or
     * no result at all.
     */
    private void seResultForTag() {
        if (zuozhen_gridView3 != null) {
            LableAdapter2 adapter = (LableAdapter2) zuozhen_gridView3.getAdapter();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < isCheckedList.size(); i++) {
                if (isCheckedList.get(i)) {
                    buffer.append(adapter.getItem(i).getTdate()).append(",");
                }
            }
            String s1 = buffer.toString();
            if (s1.length() > 0) {
                zuozhenZidingyiDay.setText("");
                zuozhenZidingyiDay.setText(s1);
                intent.putExtra("repeatWay", "4");
                intent.putExtra("day", s1);
                setResult(1002, intent);
            }
        }

    }

    /**
     * The weeks value is concatenated with "" so that a non-string value is shown as text.
     */
    class LableAdapter1 extends CommonAdaper<Hospital_ZuoZhen_Bean> {

        public LableAdapter1(Context context, List<Hospital_ZuoZhen_Bean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_Bean bean) {
            TextView textView = holder.getView(R.id.zuozhen_text_item);
            textView.setText(bean.getWeeks() + "");
        }
    }

    /**
     * Binds one day row: checks it when its date appears in Dates, and labels position 0 with "今日"
     * in red.
     */
    class LableAdapter2 extends CommonAdaper<Hospital_ZuoZhen_14Day_Bean> {

        public LableAdapter2(Context context, List<Hospital_ZuoZhen_14Day_Bean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_14Day_Bean bean) {
            textView = holder.getView(R.id.zuozhen_text_day_item);
            TextView textStart = holder.getView(R.id.zuozhen_text_start);
            RelativeLayout relativeLayout = holder.getView(R.id.zuozhen_relativelayout);

            if (!TextUtils.isEmpty(Dates)) {
                // Example: "A, C," becomes "A,C,", and split yields A and C because trailing empty
                // parts are dropped; a row whose tdate equals either is shown checked and flagged
                // at its position.
                String trim = Dates.replace(" ", "");
                //String 转换为   list 集合的方法
                List<String> strings = Arrays.asList(trim.split(","));
                for (int i = 0; i < strings.size(); i++) {
                    String s = strings.get(i);
                    if (bean.getTdate().equals(s)) {
                        textView.setChecked(true);
                        textView.setTextColor(Color.WHITE);
                        isCheckedList.set(holder.getPosition(), true);
                    }
                }
            }

            textView.setText(bean.getTday());
            // The start label is cleared on every bind so that only position 0 shows text.
            textStart.setText("");
            if (holder.getPosition() == 0) {
                textView.setText(bean.getTday());
                textStart.setTextColor(Color.parseColor("#be2626"));
                textStart.setText("今日");
            }

        }
    }

}
