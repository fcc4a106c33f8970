/*
 * Shows a paged list of platform notices for the logged-in user, fetched from the server with OkGo
 * POST requests that carry the user id from shared preferences key "id". initView wires the title
 * bar and a button that opens ServiceActivity, then builds the adapter and its empty view and
 * starts the first load, while initData separately posts an unread-message request. A refresh
 * fetches page 1 with 10 rows, replaces the adapter data, sets currentPage to 2 and, when the page
 * is not empty, posts a follow-up request through gengxinMessagenum. Reaching the end of the list
 * requests currentPage and appends the results. currentPage advances only when a non-empty page
 * comes back.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.answer.ServiceActivity;
import com.cydavio.syrjys.hospital.adapter.PlatformAssistanAdapter;
import com.cydavio.syrjys.hospital.bean.PlatformAssistantMessageBean;
import com.cydavio.syrjys.im.bean.UnBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both listener interfaces so the swipe layout and the adapter call back into this same
 * instance for refresh and load-more.
 */
public class PlatformAssistantMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.platform_ass_titlebar)
    NormalTitleBar platformAssTitlebar;
    @BindView(R.id.platform_ass_recycview)
    RecyclerView platformAssRecycview;
    @BindView(R.id.platform_ass_refreshLayout)
    SwipeRefreshLayout platformAssRefreshLayout;
    @BindView(R.id.platform_ass_ok)
    Button okBtn;
    /**
     * Set only in the first-page callback's onCacheSuccess and never reset, so a cached first page
     * is drawn at most once per activity instance.
     */
    private boolean isInitCache = false;
    private PlatformAssistanAdapter pfaAdapter;
    /**
     * Next page for load-more to request. Example: a refresh sets it to 2, a load-more that
     * returns 10 items appends them and moves it to 3, and an empty page leaves it at 2.
     */
    private int currentPage = 1;

    /**
     * patientId travels as an intent extra and is read back in initRecycleriew, which hands it to
     * the adapter.
     */
    public static void startActivity(Context context, String patientId) {
        Intent intent = new Intent(context, PlatformAssistantMessageActivity.class);
        intent.putExtra("patientId", patientId);
        context.startActivity(intent);
    }
    /**
     * Null when the activity was started without the "patientId" extra, since getStringExtra
     * returns null for a missing key.
     */
    private String patientId;

    @Override
    public int getLayoutId() {
            return R.layout.activity_platform_assistant_message;
    }

    @Override
    public void initView() {
        platformAssTitlebar.setTitleText("平台通知");
        // The listener sits on the whole title bar view, so a tap anywhere on it closes the
        // activity.
        platformAssTitlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(PlatformAssistantMessageActivity.this,ServiceActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        initRecycleriew();
    }

    @Override
    public void initData() {
        requestSendUnRead();
    }

    /**
     * Posts the user id to the unread endpoint. The callbacks never read the response, so only
     * DialogCallback's own handling runs.
     */
    private void requestSendUnRead() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        // The map from ParamsSignUtils.getParamsSign is attached first, then the raw parameters
        // are added on the next line, so both sets are sent.
        PostRequest<BaseResponse<UnBean>> post = OkGo.<BaseResponse<UnBean>>post(AppConstant.URL.IM_SENDMODEBYUNREADR).params(sign);
        post.params(params).tag(this).execute(new DialogCallback<BaseResponse<UnBean>>(mContext) {
            @Override
            public void onCacheSuccess(Response<BaseResponse<UnBean>> response) {
                super.onCacheSuccess(response);

            }


            @Override
            public void onSuccess(Response<BaseResponse<UnBean>> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initRecycleriew() {
        // Read here because the adapter created below needs it.
        patientId = getIntent().getStringExtra("patientId");
        platformAssRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        platformAssRefreshLayout.setOnRefreshListener(PlatformAssistantMessageActivity.this);
        // The adapter starts with no data. Rows arrive later through setNewData and addData.
        pfaAdapter = new PlatformAssistanAdapter(R.layout.item_platform_assistant_message, null);
        pfaAdapter.setOnLoadMoreListener(PlatformAssistantMessageActivity.this);
        pfaAdapter.setPatientId(patientId);
        platformAssRecycview.setAdapter(pfaAdapter);
        platformAssRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        pfaAdapter.isFirstOnly(false);
        platformAssRecycview.setAdapter(pfaAdapter);
        // Inflated with the list's parent only for layout params and not attached. The adapter
        // shows it when it holds no rows.
        View viewById = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) platformAssRecycview.getParent(), false);
        ImageView nodataImage = (ImageView) viewById.findViewById(R.id.club_list_no_doctor_img);
        TextView nodataTest = (TextView) viewById.findViewById(R.id.club_list_no_doctor_tv);
        TextView nodataTest2 = (TextView) viewById.findViewById(R.id.club_list_no_doctor);
        nodataImage.setImageResource(R.drawable.nodata_wu);
        nodataTest.setText("暂无消息");
        // Hides the third text so the empty view shows only the image and the message.
        nodataTest2.setVisibility(View.GONE);
        pfaAdapter.setEmptyView(viewById);

        //当第一次加载页面时自动刷新
        setRefreshing(false);
        // Called directly because setting the refreshing state in code does not invoke the
        // OnRefreshListener. Only a user swipe does.
        onRefresh();
    }
    /**
     * Posting defers the change until the layout's message queue runs it. The try/catch covers
     * only the post call, not run().
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            platformAssRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    platformAssRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @des 列表接口
     */
    private void getMessageListData() {
        // Hidden while loading. onSuccess and onFinish make it visible again.
        platformAssRecycview.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtils.getSharedStringData(mContext, "id"));
        // A refresh always asks for the first page of 10. Later pages come from
        // onLoadMoreRequested using currentPage.
        params.put("page", "1");
        params.put("row", "10");
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<PlatformAssistantMessageBean>>> post = OkGo.<BaseResponse<List<PlatformAssistantMessageBean>>>post(AppConstant.URL.PLATFORM_ADDDISTANT_MESSAGE).params(sign);
        post.params(params).tag(this).execute(new DialogCallback<BaseResponse<List<PlatformAssistantMessageBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                List<PlatformAssistantMessageBean> platformAssistantMessageBeans = response.body().data;
                platformAssRecycview.setVisibility(View.VISIBLE);
                // Set before the empty check, so even an empty first page makes the next load-more
                // ask for page 2.
                currentPage = 2;
                // On a null or empty list the rows already in the adapter stay as they are and
                // gengxinMessagenum is skipped.
                if (platformAssistantMessageBeans == null || platformAssistantMessageBeans.size() == 0) {
                    return;
                }
                // Replaces any earlier rows, including ones added by load-more.
                pfaAdapter.setNewData(platformAssistantMessageBeans);
                pfaAdapter.notifyDataSetChanged();
                gengxinMessagenum();
            }

            @Override
            public void onCacheSuccess(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                super.onCacheSuccess(response);
                //缓存数据只显示一次
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The view fields are nulled when the binding is cleared, so a response arriving
                // after that skips the UI work.
                if (platformAssRecycview != null) {
                    platformAssRecycview.setVisibility(View.VISIBLE);
                    // Removes all footer views, then stops the spinner through the posted
                    // setRefreshing call.
                    pfaAdapter.removeAllFooterView();
                    setRefreshing(false);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * @des 进入页面后消息及时
     */
    private void gengxinMessagenum() {
        // Runs only after a non-empty first page. It hides the list and posts to the second
        // endpoint, and its callbacks leave the response unused.
        if (platformAssRecycview != null) {
            platformAssRecycview.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("models", "");
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<PlatformAssistantMessageBean>> post = OkGo.<BaseResponse<PlatformAssistantMessageBean>>post(AppConstant.URL.PLATFORM_ADDDISTANT_MESSAGE_YES).params(sign);
        post.params(params).tag(this).execute(new DialogCallback<BaseResponse<PlatformAssistantMessageBean>>(mContext) {
            @Override
            public void onCacheSuccess(Response<BaseResponse<PlatformAssistantMessageBean>> response) {
                super.onCacheSuccess(response);

            }


            @Override
            public void onError(Response<BaseResponse<PlatformAssistantMessageBean>> response) {


            }

            @Override
            public void onSuccess(Response<BaseResponse<PlatformAssistantMessageBean>> response) {


            }
        });
    }

    /**
     * Runs on a user swipe and once from initRecycleriew for the initial load.
     */
    @Override
    public void onRefresh() {
        getMessageListData();
    }


    /**
     * @des 加载更多
     */

    @Override
    public void onLoadMoreRequested() {
        // Unlike the refresh, this request uses the page in currentPage and reports through the
        // adapter's load-more views instead of the swipe spinner.
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("page", "" + currentPage);
        params.put("row", "" + 10);
        Map<String, String> sign = ParamsSignUtils.getParamsSign(params);
        // NO_CACHE makes each page come from the network, so onCacheSuccess never fires here.
        PostRequest<BaseResponse<List<PlatformAssistantMessageBean>>> post = OkGo.<BaseResponse<List<PlatformAssistantMessageBean>>>post(AppConstant.URL.PLATFORM_ADDDISTANT_MESSAGE).cacheMode(CacheMode.NO_CACHE).params(sign);
        // A plain JsonCallback is used here, unlike the DialogCallback used by the other requests.
        post.params(params).execute(new JsonCallback<BaseResponse<List<PlatformAssistantMessageBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                List<PlatformAssistantMessageBean> platformAssistantMessageBeans = response.body().data;
                // A null or empty page calls loadComplete and leaves currentPage unchanged.
                if (platformAssistantMessageBeans != null && platformAssistantMessageBeans.size() > 0) {
                    currentPage++;
                    pfaAdapter.addData(platformAssistantMessageBeans);
                } else {
                    pfaAdapter.loadComplete();
                }

            }

            @Override
            public void onError(Response<BaseResponse<List<PlatformAssistantMessageBean>>> response) {
                super.onError(response);
                // currentPage is left unchanged, so a retry asks for the same page again.
                pfaAdapter.showLoadMoreFailedView();
            }
        });
    }

}
