/*
 * Shows one patient's past prescription records for the signed-in doctor, page by page, and lets
 * the doctor pick one to send back to the calling screen. initData reads the doctor id from
 * preferences and the patient id and header text from the launch intent. getData then posts a
 * signed, paged query whose results refreshList feeds into ListAdapter, and pulling up on the list
 * loads the next page. Each record row nests an InerListAdapter for its plan entries and a
 * horizontal strip of custom-drug images. Tapping a row may check custom drugs through
 * queryFailureCustomDrug and may ask for confirmation in showNoticeDialog; it ends in
 * getOrderInfo, which returns the record's preview as JSON through setResult and finishes.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.CustomDrugImagesAdapter;
import com.cydavio.syrjys.im.bean.CustomDrugStateBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.bean.QueryPatientRecordsBean;
import com.cydavio.syrjys.utils.NumberFormatUtil;
import com.cydavio.syrjys.widgets.AskDialogContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row clicks, the confirmation dialog and every network callback share the fields below, which
 * initData fills before the first request is sent.
 */
public class SomeoneHistorySchemeActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar mToolbar;
    private TextView tv_nothing;
    private TextView mTvName;
    private TextView mTvGender;
    private TextView mTvAge;
    private RecyclerView mRvList;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read from SharedPreferences under "id" in initData and sent with both the record query and
     * the custom-drug check.
     */
    private String doctorId;
    /**
     * Product catalogue parsed from the JSON cached under "AllHealthProductsBean"; it stays null
     * when nothing is cached, and InerListAdapter then shows an empty type name.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;
    private String patientId;
    private ListAdapter listAdapter;
    /**
     * Holds the latest page received, whether first load or load-more; the adapter keeps its own
     * accumulated list.
     */
    private List<QueryPatientRecordsBean> queryPatientRecordsBeanList;
    /**
     * Page number of the last page that actually returned rows: load-more asks for currentPage + 1
     * and increments only when that page is non-empty, so an empty page is requested again on the
     * next pull.
     */
    private int currentPage = 1;
    /**
     * Page size sent as "row" with every query.
     */
    private int row = 10;
    /**
     * When false, a record whose custom drugs are still valid is imported without asking; a record
     * with an invalid custom drug and plans still shows the warning dialog.
     */
    private boolean isShowNoticeDialog;


    /**
     * Launched from a Fragment so that the JSON result from getOrderInfo arrives in that
     * fragment's onActivityResult with the given requestCode; name, gender and age are only
     * displayed in the header.
     */
    public static void startActivityForResult(Fragment fragment, boolean isShowNoticeDialog, String patientId, String name, String gender, String age, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SomeoneHistorySchemeActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("isShowNoticeDialog", isShowNoticeDialog);
        fragment.startActivityForResult(intent, requestCode);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_someone_history_scheme;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleText("选择历史方案");
        mToolbar.setOnLeftImagListener(this);

        tv_nothing = findViewById(R.id.tv_nothing);
        mTvName = findViewById(R.id.tv_name);
        mTvGender = findViewById(R.id.tv_gender);
        mTvAge = findViewById(R.id.tv_age);
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = findViewById(R.id.refreshLayout);
        // Only load-more is wired here; the first page comes from initData, and the refresh
        // callbacks in getData end the matching indicator.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getData(currentPage + 1, true);
            }
        });
    }

    @Override
    public void initData() {
        // Defaults to true, so the overwrite confirmation is shown unless the caller passes false.
        // Read here, not in the field's initializer, where the screen has no context yet.
        doctorId = SPUtils.getSharedStringData(this, "id");
        isShowNoticeDialog = getIntent().getBooleanExtra("isShowNoticeDialog", true);
        patientId = getIntent().getStringExtra("patientId");
        mTvName.setText(getIntent().getStringExtra("name"));
        mTvGender.setText(getIntent().getStringExtra("gender"));
        // The age extra is shown with a years suffix; if the extra is missing, string
        // concatenation renders it as "null".
        mTvAge.setText(getIntent().getStringExtra("age") + "岁");

        // The catalogue must be loaded before the first bind, because InerListAdapter reads
        // allHealthProductsBeanList when it resolves each plan's type name.
        String data = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(data)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(data, AllHealthProductsBean[].class);
        }
        // First load uses page 1 with isAddMore false, so an empty answer shows the empty view
        // instead of the list.
        getData(currentPage, false);
    }

    /**
     * Posts the paged record query; isAddMore tells the callbacks whether to append or replace
     * rows and which refresh indicator to stop, including on error.
     */
    private void getData(int page, boolean isAddMore) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("page", page + "");
        params.put("row", row + "");
        // The signature is computed from the request fields and both maps are sent as form
        // parameters on the same request.
        Map<String, String> header = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<QueryPatientRecordsBean>>>post(AppConstant.URL.queryPatientRecords).params(header).params(params).tag(this).execute(new JsonCallback<BaseResponse<List<QueryPatientRecordsBean>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<List<QueryPatientRecordsBean>>> response) {
                queryPatientRecordsBeanList = response.body().data;
                // Returns early when the screen is closing so that no views or adapter are touched
                // after finish.
                if (SomeoneHistorySchemeActivity.this.isFinishing())
                    return;
                // Only a non-empty load-more page advances the counter; for example, with
                // currentPage 1, a pull asks for page 2, and it becomes 2 only if rows come back.
                if (isAddMore && queryPatientRecordsBeanList != null && queryPatientRecordsBeanList.size() > 0) {
                    currentPage++;
                }
                refreshList(queryPatientRecordsBeanList, isAddMore);
            }

            // On failure the list is left as it was and only the spinner that this request started
            // is stopped.
            @Override
            public void onError(Response<BaseResponse<List<QueryPatientRecordsBean>>> response) {
                super.onError(response);
                if (isAddMore) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Creates the adapter on the first successful response, whatever isAddMore is; later responses
     * either append rows (load-more) or replace the whole list.
     */
    private void refreshList(List<QueryPatientRecordsBean> queryPatientRecordsBeanList, boolean isAddMore) {
        if (null == listAdapter) {
            listAdapter = new ListAdapter(queryPatientRecordsBeanList);
            mRvList.setAdapter(listAdapter);
        } else {
            if (isAddMore) {
                // addData and setData do not notify, so notifyDataSetChanged below is what redraws
                // the rows.
                listAdapter.addData(queryPatientRecordsBeanList);
            } else {
                listAdapter.setData(queryPatientRecordsBeanList);
            }
            listAdapter.notifyDataSetChanged();
        }

        // An empty load-more page keeps the rows already shown; only an empty first or replacing
        // load switches to the empty view.
        if (!isAddMore && (queryPatientRecordsBeanList == null || queryPatientRecordsBeanList.size() <= 0)) {
            setIsShowNothingView(true);
        } else {
            setIsShowNothingView(false);
        }

        // Ends whichever indicator this request started.
        if (isAddMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }

    }

    /**
     * Shows either the empty-state text or the list container, never both.
     */
    private void setIsShowNothingView(boolean isShow) {
        tv_nothing.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The toolbar's left image is the only view registered here; finishing without setResult
     * leaves the caller with RESULT_CANCELED unless a result was set before.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_left) {
            finish();
        }
    }

    /**
     * 拉取预览信息
     */
    private void getOrderInfo(String orderNo) {
        // Final step of every import path: fetches the preview for orderNo, and on success returns
        // it to the caller and closes this screen.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("isNewConverRate", "1");
        Map<String, String> header = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION).params(header).params(params).tag(SomeoneHistorySchemeActivity.this).execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsBean>>(SomeoneHistorySchemeActivity.this) {
            @Override
            public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                PreViewTonningSolutionsBean solutionsBean = response.body().data;
                // The visit count is reset to 0 before the bean goes back to the caller, so that
                // count is not carried over from the old record.
                solutionsBean.setVisitTime(0);//重置访视次数
                // The bean is serialized with Gson and passed as the "solutionsBean" string extra;
                // the caller must parse it back with a matching bean type.
                String jsonSolution = new Gson().toJson(solutionsBean);
                Intent intent = new Intent();
                intent.putExtra("solutionsBean", jsonSolution);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Asks the server whether the record's custom drugs are still valid; type 1 means the record
     * has only custom drugs, and type 2 means it also has plans.
     */
    private void queryFailureCustomDrug(String recordId, final int type, final String orderNo) {
        final Map<String, String> params = new HashMap<>();
        params.put("recordId", recordId);
        params.put("doctorId", getDoctorId());
        Map<String, String> headers = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CustomDrugStateBean>>post(AppConstant.URL.QUERY_FAILURE_CUSTOM_DRUG).params(headers).params(params).tag(SomeoneHistorySchemeActivity.this).execute(new DialogCallback<BaseResponse<CustomDrugStateBean>>(SomeoneHistorySchemeActivity.this) {
            @Override
            public void onSuccess(Response<BaseResponse<CustomDrugStateBean>> response) {
                CustomDrugStateBean customDrugStateBean = response.body().data;
                // Type 1 with invalid custom drugs shows a toast and imports nothing, since there
                // would be nothing left to import.
                if (type == 1) {
                    //仅有定制药
                    if (customDrugStateBean.getIsErrorCustom() == 1) {//定制药失效，仅提示，不导入
                        ToastUitl.showCenter(customDrugStateBean.getErrorCustomMsg());
                        return;
                    }
                    //定制药未失效，正常走导入的流程
                    if (isShowNoticeDialog) {
                        showNoticeDialog(orderNo, "");
                    } else {
                        getOrderInfo(orderNo);
                    }

                } else {
                    //既有定制药又有方案
                    if (customDrugStateBean.getIsErrorCustom() == 1) {//定制药失效，弹窗提示后由用户确认是否导入
                        showNoticeDialog(orderNo, customDrugStateBean.getErrorCustomMsg());
                        return;
                    }
                    //定制药未失效，正常走导入的流程
                    if (isShowNoticeDialog) {
                        showNoticeDialog(orderNo, "");
                    } else {
                        getOrderInfo(orderNo);
                    }

                }

            }
        });
    }

    /**
     * An empty errorMessage gives the plain overwrite warning; otherwise the message is placed
     * inside the same sentence. Cancel does nothing, and confirm calls getOrderInfo.
     */
    private void showNoticeDialog(final String orderNo, String errorMessage) {
        String context;
        if (TextUtils.isEmpty(errorMessage)) {//正常弹窗
            context = "导入历史方案后，将覆盖您已输入的内容，请确认是否继续导入。";
        } else {//定制药失效弹窗
            context = "导入历史方案后，将覆盖您已输入的内容，" + errorMessage + "，请确认是否继续导入。";
        }
        AskDialogContext askDialogContext = new AskDialogContext.Builder()
                .title("温馨提示")
                .context(context)
                .leftBtnText("取消")
                .rightBtnText("确认导入")
                .rightClickListener(new AskDialogContext.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        getOrderInfo(orderNo);
                    }
                })
                .build();
        askDialogContext.show(getSupportFragmentManager());
    }

    /**
     * Outer list of records; each row binds a nested plan list and an optional custom-drug image
     * strip.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
        private List<QueryPatientRecordsBean> queryPatientRecordsBeanList;
        /**
         * Number of 77dp image cells that fit in the screen width less 16dp, worked out once in
         * the constructor.
         */
        private int count;

        public ListAdapter(List<QueryPatientRecordsBean> queryPatientRecordsBeanL) {
            this.queryPatientRecordsBeanList = queryPatientRecordsBeanL == null ? new ArrayList<QueryPatientRecordsBean>() : queryPatientRecordsBeanL;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            int width = Utils.dp2px(mContext, 16.0F);//左右边距的和
            // Integer division drops any partial cell. For example, if dp2px returns 48 for 16dp
            // and 231 for 77dp on a 1080px-wide screen, then (1080 - 48) / 231 = 4.
            count = (screenWidth - width) / Utils.dp2px(mContext, 77.0F);//一行能放下的定制药图片数

        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ListViewHolder(LayoutInflater.from(SomeoneHistorySchemeActivity.this).inflate(R.layout.item_someone_history_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final ListViewHolder listViewHolder, int i) {
            QueryPatientRecordsBean queryPatientRecordsBean = queryPatientRecordsBeanList.get(i);
            // The bound record is stored as the tag because the click listener is created once per
            // holder, and on each click it reads whichever record is currently bound.
            listViewHolder.itemView.setTag(queryPatientRecordsBean);
            // Diagnosis fields joined with "||" are shown separated by spaces, so "A||B" is
            // displayed as "A B".
            String s = queryPatientRecordsBean.getOtherDia().replace("||", " ");
            listViewHolder.mTvTitle.setText(s);
            listViewHolder.mTvTime.setText(TimeUtil.getCustomTiem(queryPatientRecordsBean.getCreateTime(), TimeUtil.dateFormatYMDHMS));
            // Recycled holders keep their nested adapter and only swap its data;
            // InerListAdapter.setData replaces a null list with an empty one and notifies.
            if (listViewHolder.mRvSchemeList.getAdapter() == null) {
                listViewHolder.mRvSchemeList.setAdapter(new InerListAdapter(queryPatientRecordsBean.getConditions()));
            } else {
                ((InerListAdapter) listViewHolder.mRvSchemeList.getAdapter()).setData(queryPatientRecordsBean.getConditions());
            }

            if (queryPatientRecordsBean.getHealthProImg() != null && queryPatientRecordsBean.getHealthProImg().size() > 0) {
                listViewHolder.tv_dingzhiyao_title.setVisibility(View.VISIBLE);
                listViewHolder.rv_customdrug_images.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                listViewHolder.rv_customdrug_images.setItemAnimator(null);
                listViewHolder.rv_customdrug_images.setVisibility(View.VISIBLE);
                // Touch events are forwarded to the row so a tap on the image strip still reaches
                // the row's click listener; returning false lets the strip keep its own scrolling.
                listViewHolder.rv_customdrug_images.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        listViewHolder.itemView.onTouchEvent(event);
                        return false;
                    }
                });
                List<String> healthProImg;
                // When there are more images than cells, count - 1 images are shown and the last
                // cell is left for the ellipsis view. With count 4 and 6 images, 3 images plus the
                // ellipsis appear.
                if (queryPatientRecordsBean.getHealthProImg().size() > count) {
                    listViewHolder.tv_diandian.setVisibility(View.VISIBLE);
                    healthProImg = queryPatientRecordsBean.getHealthProImg().subList(0, count - 1);
                } else {
                    listViewHolder.tv_diandian.setVisibility(View.GONE);
                    healthProImg = queryPatientRecordsBean.getHealthProImg();
                }
                // The image adapter is reused across binds, and only its list is replaced.
                CustomDrugImagesAdapter adapter = (CustomDrugImagesAdapter) listViewHolder.rv_customdrug_images.getAdapter();
                if (adapter == null) {
                    CustomDrugImagesAdapter adapter1 = new CustomDrugImagesAdapter(mContext, healthProImg);
                    listViewHolder.rv_customdrug_images.setAdapter(adapter1);
                } else {
                    adapter.setHealthProImg(healthProImg);
                }


            } else {
                // Records without images hide the title, the ellipsis and the strip, so a recycled
                // holder does not show the previous row's images.
                listViewHolder.tv_dingzhiyao_title.setVisibility(View.GONE);
                listViewHolder.tv_diandian.setVisibility(View.GONE);
                listViewHolder.rv_customdrug_images.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return queryPatientRecordsBeanList.size();
        }

        /**
         * Appends the new page to the adapter's current list; a null page is ignored.
         */
        public void addData(List<QueryPatientRecordsBean> queryPatientRecordsBeanList) {
            if (queryPatientRecordsBeanList != null) {
                this.queryPatientRecordsBeanList.addAll(queryPatientRecordsBeanList);
            }
        }

        /**
         * Replaces the list reference outright; refreshList calls notifyDataSetChanged afterwards.
         */
        public void setData(List<QueryPatientRecordsBean> queryPatientRecordsBeanList) {
            this.queryPatientRecordsBeanList = queryPatientRecordsBeanList;
        }

        class ListViewHolder extends RecyclerView.ViewHolder {

            public TextView mTvTitle;
            public TextView mTvTime;
            public RecyclerView mRvSchemeList;
            public TextView tv_dingzhiyao_title;
            public RecyclerView rv_customdrug_images;
            public TextView tv_diandian;

            public ListViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QueryPatientRecordsBean queryPatientRecordsBean = (QueryPatientRecordsBean) v.getTag();
                        // Records with custom-drug images must pass the server validity check
                        // before import, and whether they also have plans picks type 2 or type 1.
                        if (queryPatientRecordsBean.getHealthProImg() != null && queryPatientRecordsBean.getHealthProImg().size() > 0) {//有定制药时需先查询定制药是否失效
                            if (queryPatientRecordsBean.getConditions() != null && queryPatientRecordsBean.getConditions().size() > 0) {
                                //同时有定制药和方案
                                queryFailureCustomDrug(queryPatientRecordsBean.getRecordId(), 2, queryPatientRecordsBean.getOrderNo());
                                return;
                            }

                            if (queryPatientRecordsBean.getConditions() == null || queryPatientRecordsBean.getConditions().size() <= 0) {

                                //仅有定制药
                                queryFailureCustomDrug(queryPatientRecordsBean.getRecordId(), 1, queryPatientRecordsBean.getOrderNo());
                                return;
                            }

                        }



                        //没有定制药（即图片不存在）的情况走原有逻辑
                        if (isShowNoticeDialog) {
                            showNoticeDialog(queryPatientRecordsBean.getOrderNo(), "");
                        } else {
                            getOrderInfo(queryPatientRecordsBean.getOrderNo());
                        }


                    }
                });
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mTvTime = itemView.findViewById(R.id.tv_time);
                mRvSchemeList = itemView.findViewById(R.id.rv_scheme_list);
                mRvSchemeList.setLayoutManager(new LinearLayoutManager(SomeoneHistorySchemeActivity.this));
                // Forwards touches from the plan list to the row, so tapping a plan entry selects
                // the whole record.
                mRvSchemeList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return itemView.onTouchEvent(event);
                    }
                });

                tv_dingzhiyao_title = itemView.findViewById(R.id.tv_dingzhiyao_title);
                rv_customdrug_images = itemView.findViewById(R.id.rv_customdrug_images);
                tv_diandian = itemView.findViewById(R.id.tv_diandian);
            }
        }
    }

    /**
     * Lists one record's plan entries, numbering them from 1 and showing each entry's drug type,
     * drug text and unavailable-type marker.
     */
    class InerListAdapter extends RecyclerView.Adapter<InerListAdapter.InerViewHolder> {

        private List<QueryPatientRecordsBean.ConditionsBean> conditions;

        public InerListAdapter(List<QueryPatientRecordsBean.ConditionsBean> conditions) {
            // A null list becomes an empty one, so getItemCount and binding never see null.
            this.conditions = conditions == null ? new ArrayList<QueryPatientRecordsBean.ConditionsBean>() : conditions;
        }

        @Override
        public InerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new InerViewHolder(LayoutInflater.from(SomeoneHistorySchemeActivity.this)
                    .inflate(R.layout.item_in_item_someone_history_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(InerViewHolder inerViewHolder, int i) {
            QueryPatientRecordsBean.ConditionsBean conditionsBean = conditions.get(i);
            // Positions are zero-based, so the first entry is labelled with the formatted value of
            // 1.
            inerViewHolder.mTvTitle.setText("方案" + NumberFormatUtil.formatInteger(i + 1));
            // The unavailable-type marker is shown only when agentTypeState equals 1.
            inerViewHolder.tv_no_this_drug_type.setVisibility(conditionsBean.getAgentTypeState() == 1 ? View.VISIBLE : View.GONE);
            // The type name is looked up in the cached catalogue, and it stays blank when no
            // catalogue was stored.
            if (allHealthProductsBeanList != null) {
                String drugTypeNameByType = PrescribeOnlineBasicBean.getDrugTypeNameByType(conditionsBean.getAgentType(), allHealthProductsBeanList);
                inerViewHolder.mTvType.setText(drugTypeNameByType);
            } else {
                inerViewHolder.mTvType.setText("");
            }
            inerViewHolder.mTvContent.setText(conditionsBean.getDrug());

            // The divider is hidden under the last entry only; it is set on every bind because
            // holders are recycled.
            if (i == (getItemCount() - 1)) {
                inerViewHolder.line.setVisibility(View.GONE);
            } else {
                inerViewHolder.line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return conditions.size();
        }


        public void setData(List<QueryPatientRecordsBean.ConditionsBean> conditions) {
            this.conditions = conditions == null ? new ArrayList<QueryPatientRecordsBean.ConditionsBean>() : conditions;
            notifyDataSetChanged();
        }

        class InerViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvTitle;
            private TextView mTvType;
            private View line;
            private TextView mTvContent;
            private TextView tv_no_this_drug_type;

            public InerViewHolder(View itemView) {
                super(itemView);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mTvType = itemView.findViewById(R.id.tv_type);
                tv_no_this_drug_type = itemView.findViewById(R.id.tv_no_this_drug_type);
                mTvContent = itemView.findViewById(R.id.tv_content);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
