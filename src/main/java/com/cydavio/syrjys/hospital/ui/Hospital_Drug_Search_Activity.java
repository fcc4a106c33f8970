/*
 * Shows a pull-to-refresh list of drugs, filtered by the type passed in the intent and by the name
 * typed in the search field. initView reads the type and, because the field is still empty then,
 * builds the list and starts the first load. Pressing the keyboard's search action stores the text
 * and builds the list again. onRefresh posts name, type and doctor id with their signature and
 * replaces the adapter data when a list comes back. A cached response is applied only the first
 * time it arrives, and onFinish stops the spinner.
 */
package com.cydavio.syrjys.hospital.ui;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.Hospital_Drug_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Drug_List_Bean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Drug_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.drug_search_edittext)
    EditText drugSearchEdittext;
    @BindView(R.id.drug_search_quxiao)
    TextView drugSearchQuxiao;
    @BindView(R.id.hospital_drug_search_recyclerView)
    RecyclerView recyclerView;
    private static int SIZE = 10;
    private int mStartPage = 1;
    /**
     * Reset to 2 after each successful load.
     */
    private int currentPage = 2;
    Hospital_Drug_List_Adapter adapter;
    @BindView(R.id.hospital_drug_search_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private String name;
    /**
     * Default type, replaced in initView by the intent's "type" extra.
     */
    private String types ="1";
    /**
     * Becomes true after the first cached response is shown, so later cache callbacks are ignored.
     */
    private boolean isInitCache = false;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.hospital_drug_search_avtivity)
    LinearLayout hospitalDrugSearchAvtivity;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_drug_search_avtivity;
    }

    @Override
    public void initView() {
        // The "type" extra replaces the default before the first request is built.
        types=getIntent().getExtras().getString("type");
        // The field is empty when the screen is created, so the first load runs with an empty
        // name.
        name =drugSearchEdittext.getText().toString();
        if("".equals(name)){
            initRecycleriew();
        }
    }

    @Override
    public void initData() {
        drugSearchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning true consumes it, and other actions
                // are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name =drugSearchEdittext.getText().toString();
                    initRecycleriew();
                    return true;
                } else
                    return false;
            }
        });
        // The divider is added once here rather than in initRecycleriew, so building the list
        // again does not stack dividers.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_line));
        recyclerView.addItemDecoration(dividerItemDecoration);

    }

    @OnClick(R.id.drug_search_quxiao)
    public void onViewClicked() {
        finish();
    }
    @Override
    public void onRefresh() {
        Map<String, String> maps = new HashMap<>(4);
        maps.put("name", name);
        maps.put("type", types);
        maps.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        // The signature is built from maps, and then both maps are posted.
        Map<String, String> map = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<Hospital_Drug_List_Bean>>>post(AppConstant.URL.HOSPITAL_DRUG_LIST)
                .params(map)
                .params(maps)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                        List<Hospital_Drug_List_Bean> list = response.body().data;
                        // A null list leaves the current rows on screen.
                        if (list != null) {
                            currentPage = 2;
                            adapter.setNewData(list);
                        }
                    }
                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                        // Shows the cached list only once, by passing it through the same path as
                        // a network result.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Removes any footers and stops the refresh spinner once the request
                        // completes.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }
    /**
     * Posts the change to the refresh layout's message queue so it runs on the UI thread; any
     * exception is printed.
     */
    public void setRefreshing(final boolean isRefresh) {
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isRefresh);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a new adapter each time, so results of an earlier search are dropped. It then sets
     * the layout manager, refresh colors and listener, and an empty view with its own text, and
     * starts a load through onRefresh.
     */
    private void initRecycleriew() {
        adapter = new Hospital_Drug_List_Adapter(R.layout.hospital_drug_list_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        View view=inflater.inflate(R.layout.item_no_no_data, (ViewGroup) recyclerView.getParent(), false);
        TextView emptyview_title=view.findViewById(R.id.no_no_no);
        emptyview_title.setText("暂无数据");
        adapter.setEmptyView(view);
        onRefresh();
    }
}
