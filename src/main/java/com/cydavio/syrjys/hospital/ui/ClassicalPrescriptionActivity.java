/*
 * Shows a searchable, pull-to-refresh list of classical prescriptions fetched from the
 * prescription list endpoint 10 rows at a time. A refresh runs on start, on swipe or on a search.
 * It always fetches page 1 and replaces the list, while load-more fetches currentPage and appends.
 * Both share currentPage and the search term in name. A cached reply is applied only the first
 * time one arrives, and load-more bypasses the cache; an input filter keeps emoji-range characters
 * out of the search box.
 */
package com.cydavio.syrjys.hospital.ui;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.ClassicalPrescriptionAdapter;
import com.cydavio.syrjys.hospital.bean.PrescriptionBean;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 经典处方库
 */
public class ClassicalPrescriptionActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.classical_prescription_bar)
    NormalTitleBar classicalPrescriptionBar;
    @BindView(R.id.classical_prescription_recycview)
    RecyclerView classicalPrescriptionRecycview;
    @BindView(R.id.classical_prescription_refreshLayout)
    SwipeRefreshLayout classicalPrescriptionRefreshLayout;
    private ClassicalPrescriptionAdapter adapter;
    /**
     * Search box looked up in initView instead of bound by ButterKnife; its submitted text becomes
     * name.
     */
    SearchInputView searchInputView;

    /**
     * The page that onLoadMoreRequested will ask for next. A refresh always loads page 1 and sets
     * this to 2 whenever page 1 comes back, even when it is empty.
     */
    private int currentPage = 1;
    /**
     * Set to true after the first cached reply is shown, so later cache hits on each refresh do
     * not overwrite the list again.
     */
    private boolean isInitCache = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classical_prescription;
    }

    @Override
    public void initView() {
        searchInputView = findViewById(R.id.siv_search);
        classicalPrescriptionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        classicalPrescriptionBar.setTitleText("经典处方");
        initRecycleriew();

        //对输入框进行限制
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // find() scans the whole inserted chunk, so pasting text with one matching
                // character among others rejects the entire chunk.
                Matcher emojiMatcher = emoji.matcher(source);

                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    // An empty return drops the insertion, and the null below keeps it unchanged,
                    // per the InputFilter contract.
                    return "";
                }

                return null;
            }
        };
        // setFilters replaces any filters the input already had with this single one.
        searchInputView.getInputView().setFilters(new InputFilter[]{emojiFilter});
        //搜索框事件回调
        searchInputView.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String searchContent) {
                // An empty search clears the name filter, since both requests add name only when
                // it is non-empty.
                name=searchContent;
                onRefresh();
            }

            @Override
            public void onSearchViewCancelInput() {
            }
        });

    }

    @Override
    public void initData() {

    }

    private void initRecycleriew() {
        // The adapter starts with no data, so the empty view set below shows until a reply with
        // rows arrives.
        adapter = new ClassicalPrescriptionAdapter(R.layout.classical_prescription_item, null);
        //加载到列表
        classicalPrescriptionRecycview.setAdapter(adapter);
        classicalPrescriptionRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        //设置下拉刷新
        classicalPrescriptionRefreshLayout.setOnRefreshListener(this);
        //设置加载更多
        adapter.setOnLoadMoreListener(this);
        adapter.isFirstOnly(false);
        //加载到列表
        classicalPrescriptionRecycview.setAdapter(adapter);
        classicalPrescriptionRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) classicalPrescriptionRecycview.getParent(), false);
        ImageView clubListNoDoctorImont = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
        TextView clubNodoctor_lin = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
        TextView clubListNoDoctor = (TextView) emptyView.findViewById(R.id.club_list_no_doctor);
        clubListNoDoctor.setVisibility(View.GONE);
        clubListNoDoctorImont.setImageResource(R.drawable.nodata_wu);
        clubNodoctor_lin.setText("没有经典方");
        adapter.setEmptyView(emptyView);
        // Calling onRefresh directly does not show the swipe spinner, so it is switched on first
        // and turned off again in onFinish.
        setRefreshing(true);
        onRefresh();
    }

    //获取处方列表
    private String name;
    private void getDetailsClubByName() {
        Map<String, String> paramsLogin = new HashMap<>();
        // A refresh always asks for page 1 with 10 rows. Its result, even an empty one, replaces
        // the list and resets currentPage to 2.
        paramsLogin.put("page", "1");
        if (!TextUtils.isEmpty(name))
            paramsLogin.put("name", name);
        paramsLogin.put("row", "10");
        Map<String, String> params = ParamsSignUtils.getParamsSign(paramsLogin);
        OkGo.<BaseResponse<List<PrescriptionBean>>>post(AppConstant.URL.PRESCRIPTION_QUERY_LIST)
                .params(params)
                .params(paramsLogin)
                .execute(new JsonCallback<BaseResponse<List<PrescriptionBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        // A null data list is swapped for an empty list before it replaces the
                        // adapter's data.
                        List<PrescriptionBean> data = response.body().data;
                        currentPage = 2;
                        adapter.setNewData(data != null ? data : new ArrayList<PrescriptionBean>());
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {
                            // Routes the cached body through onSuccess, so it also resets
                            // currentPage to 2.
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the spinner stops and footers
                        // are cleared even when the request fails.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }

                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // post queues the change on the view's message queue, so it applies after pending
            // layout and from any thread.
            classicalPrescriptionRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    classicalPrescriptionRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        getDetailsClubByName();
    }


    @Override
    public void onLoadMoreRequested() {
        Map<String, String> paramsLogin = new HashMap<>();
        if (!TextUtils.isEmpty(name))
            paramsLogin.put("name", name);
        paramsLogin.put("page", currentPage + "");
        paramsLogin.put("row", "10");
        Map<String, String> params = ParamsSignUtils.getParamsSign(paramsLogin);
        OkGo.<BaseResponse<List<PrescriptionBean>>>post(AppConstant.URL.PRESCRIPTION_QUERY_LIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params(paramsLogin)
                .execute(new JsonCallback<BaseResponse<List<PrescriptionBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        List<PrescriptionBean> data = response.body().data;
                        // Example: after a refresh currentPage is 2; a non-empty page 2 appends
                        // its rows and moves it to 3, while an empty or null page ends load-more
                        // through loadComplete and leaves it at 2.
                        if (data != null && data.size() > 0) {
                            currentPage++;
                            adapter.addData(data);
                        } else {
                            adapter.loadComplete();
                        }
                    }
                    @Override
                    public void onError(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        super.onError(response);
                        // On failure currentPage stays unchanged, so a retry from the failed view
                        // asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }

                });
    }

}
