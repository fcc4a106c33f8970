/*
 * Lets the doctor tick templates in a paged list and hands them back to the calling screen. Two
 * checkboxes open one shared filter popup, whose pick sets type or rules and reloads from page 1.
 * onRefresh replaces the data and onLoadMoreRequested appends the next page, with currentPage
 * tracking which page comes next. Ticks live on the loaded beans themselves, so a refresh drops
 * them, and upDataEdtext keeps the button count in step. Either the edit button or a successful
 * search finishes the screen with RESULT_CODE and the chosen data.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.ChangYongFang_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.view.ChooseCYFTypePopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The prescription-template picker of the drug screens: the doctor's history (type 3), common
 * (type 1) or classic (type 2) prescriptions (CHANGYONGFANG, pages of 10, by creation time or use
 * count), several ticked at once. "去编辑" returns them with result code RESULT_CODE: "list" (the
 * ticked ChangYongFang_Beans) and "drugType" (the caller's dosage form when it has a valid one,
 * else the first ticked template's). The search icon opens the templates' SearchNewActivity in pick mode, whose
 * pick is returned the same way.
 */
public class KfYaoFangMoBanActivity extends BaseActivity implements ChangYongFang_Adapter.IsSelect,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Returned both for the ticked list and for a forwarded search pick, so callers check this
     * code rather than RESULT_OK.
     */
    public static final int RESULT_CODE = 6666;
    private static final int REQUEST_SEARCH = 1;
    /**
     * Rows per page, sent as "row".
     */
    private static final int SIZE = 10;
    private static final String SEARCH_SCREEN = "com.cydavio.syrjys.hospital.SetTemplate.ui.SearchNewActivity";
    /**
     * Index-aligned with TYPE_NAMES: popup index 0 sends "3", index 1 sends "1" and index 2 sends
     * "2".
     */
    private static final String[] TYPES = {"3", "1", "2"};
    private static final String[] TYPE_NAMES = {"只看历史方", "只看常用方", "只看经典方"};
    /**
     * The popup index itself is sent as rules, so 0 sorts by creation time and 1 by use count.
     */
    private static final String[] RULE_NAMES = {"按创建时间排序", "按使用次数排序"};

    ImageButton yaofangSetBack;
    RelativeLayout yaoFangMuBanActivity;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView jingdianfangQubianji;
    ImageView searchImg;
    CheckBox drug_type_checkbox;
    CheckBox time_count_type_checkbox;

    private ChangYongFang_Adapter adapter;
    private ChooseCYFTypePopupWindow popupWindow;
    /**
     * Records which checkbox opened the current popup, 1 for the type filter and 2 for the sort
     * rule; it is read when a choice comes back.
     */
    private int popupFilter;
    /**
     * Starts at "1", which matches the label TYPE_NAMES[1] set in initView.
     */
    private String type = "1";
    private String rules = "0";
    /**
     * The next page for load-more. Page 1 always comes from onRefresh, so this restarts at 2 after
     * each successful refresh.
     */
    private int currentPage = 2;
    /**
     * The caller's dosage form, or 0 when the extra is absent; it is passed on to the search and
     * used to choose the returned form.
     */
    private int drugType;

    /**
     * @param type             the dosage form of the prescription being written (0: none yet)
     * @param doctorToken      the order the prescription belongs to, if any
     * @param patientUserToken the patient, if any
     */
    public static void startActivityForResult(Activity activity, int type, String doctorToken, String patientUserToken, int requestCode) {
        Intent intent = new Intent(activity, KfYaoFangMoBanActivity.class);
        intent.putExtra("drugType", type);
        intent.putExtra("doctorToken", doctorToken);
        intent.putExtra("patientUserToken", patientUserToken);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kf_yao_fang_mo_ban;
    }

    @Override
    public void initView() {
        drugType = getIntent().getIntExtra("drugType", 0);
        drug_type_checkbox.setText(TYPE_NAMES[1]);
        time_count_type_checkbox.setText(RULE_NAMES[0]);
        // Created with null data; the first page arrives through the onRefresh that initData
        // calls.
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null, this);
        adapter.setIsSelect(this);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ((ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img)).setImageResource(R.drawable.nodata_wu);
        ((TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv)).setText("暂无数据");
        // Hides this child of the empty layout, so only the image and the text show when the list
        // is empty.
        emptyView.findViewById(R.id.club_list_no_doctor).setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Named, not linked: the templates' search screen comes into the build on its own.
                Intent intent = new Intent().setClassName(mContext, SEARCH_SCREEN);
                intent.putExtra("editType", 1);
                intent.putExtra("drugType", drugType);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
        jingdianfangQubianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChosen();
            }
        });
        // One listener serves both boxes. Checking a box opens the popup for it with its current
        // label; unchecking closes the popup.
        CompoundButton.OnCheckedChangeListener filterListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showFilter(buttonView == drug_type_checkbox ? 1 : 2, buttonView.getText().toString());
                } else if (popupWindow != null) {
                    popupWindow.toDismissFilterWindow();
                }
            }
        };
        drug_type_checkbox.setOnCheckedChangeListener(filterListener);
        time_count_type_checkbox.setOnCheckedChangeListener(filterListener);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    public void onViewClicked() {
        // Closes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }

    private void showFilter(int filter, String current) {
        // Only one popup can be open at a time, so a second box checked while one is open gets no
        // popup of its own.
        if (popupWindow != null) {
            return;
        }
        popupFilter = filter;
        popupWindow = new ChooseCYFTypePopupWindow(this, yaoFangMuBanActivity, 0, current, filter,
                new ChooseCYFTypePopupWindow.DrugTypeWindowListener() {
                    @Override
                    public void onDrugTypeWindowCreate() {
                    }

                    @Override
                    public void onDrugTypeWindowDismiss() {
                        // Cleared first, so the unchecks below re-enter the checkbox listener,
                        // find no popup and do nothing further.
                        popupWindow = null;
                        drug_type_checkbox.setChecked(false);
                        time_count_type_checkbox.setChecked(false);
                    }

                    @Override
                    public void onClickDrugType(String string, int index) {
                        if (popupFilter == 1) {
                            // For example, picking index 0, "只看历史方", sets type to "3".
                            type = TYPES[index];
                            drug_type_checkbox.setText(string);
                        } else {
                            rules = String.valueOf(index);
                            time_count_type_checkbox.setText(string);
                        }
                        // Any new filter or sort reloads from page 1.
                        onRefresh();
                    }

                    @Override
                    public void onClickDrugTypeWindowBg() {
                        // Unchecking both boxes dismisses the popup through the checkbox listener.
                        drug_type_checkbox.setChecked(false);
                        time_count_type_checkbox.setChecked(false);
                    }
                });
    }

    private Map<String, String> params(int page) {
        Map<String, String> params = new HashMap<>();
        // Reads the doctor id stored in shared preferences under "id".
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("name", "");
        params.put("type", type);
        params.put("conditioningId", "");
        params.put("page", String.valueOf(page));
        params.put("row", String.valueOf(SIZE));
        params.put("specialDecoctionState", "1");
        params.put("rules", rules);
        // The same map is signed by ParamsSignUtils and then sent as well, so any key added here
        // goes into both the signature and the request.
        return params;
    }

    @Override
    public void onRefresh() {
        // The adapter gets the current filter and sort before the new rows arrive.
        adapter.setType(type);
        adapter.setRules(rules);
        // The sort choice is hidden for history prescriptions (type "3"), but its rules value is
        // still sent.
        time_count_type_checkbox.setVisibility("3".equals(type) ? View.GONE : View.VISIBLE);
        Map<String, String> params = params(1);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG)
                .cacheMode(CacheMode.NO_CACHE)
                .params(ParamsSignUtils.getParamsSign(params))
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> list = response.body().data;
                        // A null list leaves the old rows and the page counter untouched.
                        if (list != null) {
                            currentPage = 2;
                            adapter.setNewData(list);
                            // The replaced rows take their ticks with them, so the button label is
                            // recomputed.
                            upDataEdtext();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs on success and on failure alike: it drops the no-more footer a
                        // load-more may have added and stops the spinner.
                        adapter.removeAllFooterView();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = params(currentPage);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.CHANGYONGFANG)
                .cacheMode(CacheMode.NO_CACHE)
                .params(ParamsSignUtils.getParamsSign(params))
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> list = response.body().data;
                        if (list != null && list.size() > 0) {
                            // For example, after a refresh the first load-more asks for page 2
                            // and, on success, moves currentPage to 3.
                            currentPage++;
                            adapter.addData(list);
                        } else {
                            // An empty or null page ends paging and shows a no-more footer, which
                            // the next refresh removes.
                            adapter.loadComplete();
                            adapter.addFooterView(inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false));
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        super.onError(response);
                        // currentPage is not advanced, so the next request asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }

    /**
     * Walks every loaded row in list order, so ticks on pages already scrolled past are included.
     */
    private ArrayList<ChangYongFang_Bean> chosen() {
        ArrayList<ChangYongFang_Bean> list = new ArrayList<>();
        for (ChangYongFang_Bean bean : adapter.getData()) {
            if (bean.isSelect()) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void upDataEdtext() {
        int count = chosen().size();
        jingdianfangQubianji.setText(count > 0 ? "去编辑(" + count + ")" : "去编辑");
    }

    private void returnChosen() {
        ArrayList<ChangYongFang_Bean> list = chosen();
        // With nothing ticked the screen stays open and only a toast shows.
        if (list.isEmpty()) {
            ToastUitl.showShort("请选择药方");
            return;
        }
        int type = drugType;
        // For example, a caller with drugType 0 whose first ticked template has an agentType that
        // passes the check gets that agentType back. If neither passes, 0 is returned.
        if (!PrescribeOnlineBasicBean.checkIsRightDrugType(type)) {
            type = PrescribeOnlineBasicBean.checkIsRightDrugType(list.get(0).getAgentType()) ? list.get(0).getAgentType() : 0;
        }
        Intent intent = new Intent();
        // The ticked beans travel as a Parcelable list, in the order chosen returns them.
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("drugType", type);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty search result leaves this screen open.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            if (!data.hasExtra("drugType")) {
                // The search's own drugType wins when present. Otherwise the caller's is filled
                // in, so the forwarded result always carries one.
                data.putExtra("drugType", drugType);
            }
            // The search's intent is passed on whole, so its extras reach the caller unchanged
            // apart from a filled-in drugType.
            setResult(RESULT_CODE, data);
            finish();
        }
    }
}
