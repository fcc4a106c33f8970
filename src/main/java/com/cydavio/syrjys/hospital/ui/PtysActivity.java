/*
 * Shows a paged list of records fetched for the logged-in doctor. Pull-to-refresh reloads page 1,
 * and load-more requests the next page. getData posts signed parameters and passes the result to
 * refreshList, which creates the adapter, replaces its list or appends to it, then ends the
 * refresh or load-more animation. The adapter picks one of two row layouts from each item's type
 * (1 or 2 versus 3 or 4) and stores the item as the row's view tag, where the click listeners read
 * it back. A click opens a follow-up screen or a prescribing screen for result and marks the
 * record as looked at; a successful prescribing result reloads page 1.
 */
package com.cydavio.syrjys.hospital.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.bean.PtysItemBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.prescribe.ui.PrescribeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PtysActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_has_nothing)
    TextView tv_has_nothing;
    /**
     * Last page confirmed as loaded. It starts at 1 and is reset to 1 on refresh. It advances only
     * after a load-more returns a non-empty page, so a failed or empty load-more asks for the same
     * next page again.
     */
    private int currentPage = 1;
    /**
     * Created on the first successful load and reused after that; it is null until then.
     */
    private PtysListAdapter ptysListAdapter;

    @Override
    public void initView() {
        NormalTitleBar normalTitleBar = (NormalTitleBar) findViewById(R.id.toolbar);
        normalTitleBar.setTitleText("平台药师");
        //设置返回
        normalTitleBar.setOnLeftImagListener(this);
        // A plain ImageView that plays the loading drawable through Glide serves as the refresh
        // header, wrapped so SmartRefreshLayout can drive it.
        ImageView header = new ImageView(mContext);
        Glide.with(mContext).load(R.drawable.loding).into(header);
        header.setPadding(20, 20, 20, 20);
        // Width -1 is MATCH_PARENT; the header is 200 pixels tall.
        refreshLayout.setRefreshHeader(new RefreshHeaderWrapper(header), -1, 200);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                currentPage = 1;
                getData(currentPage, false);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Requests the page after the last confirmed one without changing currentPage;
                // onSuccess advances it only if that page has items.
                getData(currentPage + 1, true);
            }
        });
        rv_list.setItemAnimator(null);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptys;
    }

    @Override
    public void initData() {
        // The first load is handled as a refresh, so refreshList decides between the list and the
        // empty-state text.
        getData(currentPage, false);
    }

    @Override
    public void onClick(View view) {
        // The activity is the title bar's left-image listener, so this handles the back arrow.
        if (view.getId() == R.id.image_left) {
            finish();
        }
    }

    /**
     * Sends the doctor id from shared preferences, the page number and a fixed page size of 10
     * rows, together with the signature map built from those same parameters. isAddMore chooses
     * whether the result is appended or replaces the list, and which layout animation is finished.
     */
    private void getData(int page, final boolean isAddMore) {
        Map<String, String> bodyParamsMap = new HashMap<>();
        bodyParamsMap.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        bodyParamsMap.put("page", page + "");
        bodyParamsMap.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(bodyParamsMap);
        OkGo.<BaseResponse<List<PtysItemBean>>>post(AppConstant.URL.queryPharmacistMsg)
                .params(paramsSign)
                .params(bodyParamsMap)
                .execute(new JsonCallback<BaseResponse<List<PtysItemBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PtysItemBean>>> response) {
                        List<PtysItemBean> ptysItemBeans = response.body().data;
                        // If the activity is finishing, the list and the layout are left
                        // untouched.
                        if (isFinishing()) {
                            return;
                        }
                        // Example: after page 1, load-more requests page 2. If it returns 10
                        // items, currentPage becomes 2. If it returns 0, currentPage stays 1 and
                        // the next load-more asks for page 2 again.
                        if (isAddMore && ptysItemBeans.size() > 0) {
                            currentPage++;
                        }
                        refreshList(ptysItemBeans, isAddMore);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<PtysItemBean>>> response) {
                        super.onError(response);
                        // Ends whichever animation this request started, so the layout does not
                        // stay in its refreshing or loading state.
                        if (isAddMore) {
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Toggles the list and the empty-state text only for page-1 loads, so an empty load-more
     * leaves the existing rows showing.
     */
    private void refreshList(List<PtysItemBean> ptysItemBeans, boolean isAddMore) {
        if (!isAddMore) {
            if (ptysItemBeans.size() > 0) {
                tv_has_nothing.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
            } else {
                //数据为空
                tv_has_nothing.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        }
        // The first result creates the adapter, even if it came from a load-more. After that,
        // pages are appended or the list is replaced, and then the whole list is redrawn.
        if (ptysListAdapter == null) {
            ptysListAdapter = new PtysListAdapter(ptysItemBeans);
            rv_list.setAdapter(ptysListAdapter);
        } else {
            if (isAddMore) {
                ptysListAdapter.addData(ptysItemBeans);
            } else {
                ptysListAdapter.setdata(ptysItemBeans);
            }
            ptysListAdapter.notifyDataSetChanged();
        }
        if (isAddMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Holds the item list that refreshList supplies. The view type is each item's type, and rows
     * are bound in two steps: common fields first, then the fields of the type-specific layout.
     */
    class PtysListAdapter extends RecyclerView.Adapter<PtysListAdapter.PtysBaseViewHolder> {
        private List<PtysItemBean> ptysItemBeanList;

        public PtysListAdapter(List<PtysItemBean> ptysItemBeanList) {
            this.ptysItemBeanList = ptysItemBeanList;
        }

        @Override
        public PtysBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PtysBaseViewHolder baseViewHolder = null;
            // Types 1 and 2 inflate the wait-return layout; types 3 and 4 inflate the wait-send
            // layout.
            switch (viewType) {
                case 1:
                case 2:
                    baseViewHolder = new WaitReturnViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ptys_wait_return, parent, false));
                    break;
                case 3:
                case 4:
                    baseViewHolder = new WaitSendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ptys_wait_send, parent, false));
                    break;
            }
            return baseViewHolder;
        }

        @Override
        public void onBindViewHolder(PtysBaseViewHolder holder, int position) {
            // Common fields are bound for every row first, including the view tag that both click
            // listeners read.
            initBaseView(holder, position);
            int itemViewType = getItemViewType(position);
            // The holder was chosen from this same type value in onCreateViewHolder, so the cast
            // matches the holder class.
            switch (itemViewType) {
                case 1:
                case 2:
                    bindWaitReturnView((WaitReturnViewHolder) holder, position);
                    break;
                case 3:
                case 4:
                    bindWaitSendView((WaitSendViewHolder) holder, position);
                    break;
            }
        }

        /**
         * 待发送
         */
        private void bindWaitSendView(WaitSendViewHolder holder, int position) {
            PtysItemBean ptysItemBean = ptysItemBeanList.get(position);
            // Fills the diagnosis, drugs, price with its currency suffix and type label for types
            // 3 and 4.
            holder.mTvBianzheng.setText(ptysItemBean.getOtherDia());
            holder.mTvDrugs.setText(ptysItemBean.getDrug());
            holder.mTvPrice.setText(ptysItemBean.getPrice() + "元");
            holder.type_name_tv.setText(ptysItemBean.getTypeMsg());
        }

        /**
         * 待返回
         */
        private void bindWaitReturnView(WaitReturnViewHolder holder, int position) {
            PtysItemBean ptysItemBean = ptysItemBeanList.get(position);
            // Status text depends on type 1 or 2; any other value clears the text.
            if (ptysItemBean.getType() == 1) {
                holder.mTvStatus.setText("已拍照开方");
            } else if (ptysItemBean.getType() == 2) {
                holder.mTvStatus.setText("已电话开方");
            } else {
                holder.mTvStatus.setText("");
            }
        }

        /**
         * 初始化通用的view
         */
        private void initBaseView(PtysBaseViewHolder holder, int position) {
            PtysItemBean ptysItemBean = ptysItemBeanList.get(position);
            // The tag is reset on every bind, so a recycled holder's listener always sees the item
            // now on screen.
            holder.itemView.setTag(ptysItemBean);
            // Without a patient id, only the name is shown (or a placeholder when it is empty),
            // and the sex icon and age are hidden; with an id, all three are shown.
            if (TextUtils.isEmpty(ptysItemBean.getPatientId())) {
                //性别、年龄 不展示
                holder.mIvSex.setVisibility(View.GONE);
                holder.mTvAge.setVisibility(View.GONE);
                if (TextUtils.isEmpty(ptysItemBean.getName())) {
                    holder.mTvName.setText("暂无患者信息");
                } else {
                    holder.mTvName.setText(ptysItemBean.getName());
                }
            } else {
                //展示姓名、性别、年龄
                holder.mIvSex.setVisibility(View.VISIBLE);
                holder.mTvAge.setVisibility(View.VISIBLE);
                holder.mTvName.setText(ptysItemBean.getName());
                // Sex "0" selects the male icon; any other value, including null, selects the
                // female icon.
                holder.mIvSex.setImageResource("0".equals(ptysItemBean.getSex()) ? R.drawable.icon_gender_male : R.drawable.icon_gender_female);
                holder.mTvAge.setText(ptysItemBean.getAge() + "岁");
            }
            //用isLook 判断是否已读
            if (ptysItemBean.getIsLook() == 0) {
                holder.mIvRedPoint.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(0xFFF4F0ED);
            } else {
                holder.mIvRedPoint.setVisibility(View.GONE);
                int[] attrs = new int[]{android.R.attr.selectableItemBackground};
                // Obtain a typed array of attributes
                TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);
                // Retrieve the drawable at 0 index
                Drawable selectableItemBackground = typedArray.getDrawable(0);
                // Recycle the typed array
                typedArray.recycle();
                holder.itemView.setBackground(selectableItemBackground);
            }
            // createTime is formatted with the year-to-seconds pattern from TimeUtil.
            holder.mTvTime.setText(TimeUtil.getCustomTiem(ptysItemBean.getCreateTime(), TimeUtil.dateFormatYMDHMS));
        }

        @Override
        public int getItemCount() {
            return ptysItemBeanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the item's type unchanged; the switches in this adapter handle the values 1
            // to 4.
            return ptysItemBeanList.get(position).getType();
        }

        /**
         * Replaces the reference without copying; refreshList calls notifyDataSetChanged
         * afterwards.
         */
        public void setdata(List<PtysItemBean> ptysItemBeanList) {
            this.ptysItemBeanList = ptysItemBeanList;
        }

        /**
         * Appends into the list currently held, which is the list object received from the first
         * load; it falls back to taking the new list when none is held.
         */
        public void addData(List<PtysItemBean> ptysItemBeanList) {
            if (this.ptysItemBeanList != null) {
                this.ptysItemBeanList.addAll(ptysItemBeanList);
            } else {
                this.ptysItemBeanList = ptysItemBeanList;
            }
        }

        /**
         * Holds the views shared by both row layouts, looked up once per holder by id.
         */
        class PtysBaseViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvName;
            private ImageView mIvSex;
            private TextView mTvAge;
            private ImageView mIvRedPoint;
            private TextView mTvTime;

            public PtysBaseViewHolder(View itemView) {
                super(itemView);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mIvSex = (ImageView) itemView.findViewById(R.id.iv_sex);
                mTvAge = (TextView) itemView.findViewById(R.id.tv_age);
                mIvRedPoint = (ImageView) itemView.findViewById(R.id.iv_red_point);
                mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }

        class WaitReturnViewHolder extends PtysBaseViewHolder {
            private TextView mTvStatus;

            public WaitReturnViewHolder(View itemView) {
                super(itemView);
                mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                // The listener is set once per holder and reads the item from the tag rather than
                // a captured position, so it stays correct after rebinding. It opens the follow-up
                // screen and then marks the record as looked at.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PtysItemBean ptysItemBean = (PtysItemBean) v.getTag();
                        PtysWaitKaiFangActivity.startActivity(PtysActivity.this, ptysItemBean);
                        updatePharmacistIsLook(ptysItemBean);
                    }
                });
            }
        }

        class WaitSendViewHolder extends PtysBaseViewHolder {
            private TextView mTvBianzheng;
            private TextView mTvDrugs;

            private TextView mTvPrice;
            private TextView type_name_tv;

            public WaitSendViewHolder(View itemView) {
                super(itemView);
                mTvBianzheng = (TextView) itemView.findViewById(R.id.tv_bianzheng);
                mTvDrugs = (TextView) itemView.findViewById(R.id.tv_drugs);
                mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                type_name_tv = (TextView) itemView.findViewById(R.id.type_name_tv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the current item from the tag, which initBaseView set on this row.
                        PtysItemBean ptysItemBean = (PtysItemBean) v.getTag();
                        //点击调用办主任干活接口；标记已读；
                        banZhuRenGanHuo(ptysItemBean);
                        updatePharmacistIsLook(ptysItemBean);
                    }
                });
            }
        }


        /**
         * 办主任干活
         */
        private void banZhuRenGanHuo(PtysItemBean ptysItemBean) {
            Map<String, String> bodyParamsMap = new HashMap<>();
            bodyParamsMap.put("orderNo", ptysItemBean.getOrderNo());
            bodyParamsMap.put("isNewConverRate", "1");
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(bodyParamsMap);
            OkGo.<BaseResponse<PreViewTonningSolutionsBean>>post(AppConstant.URL.PREVIEW_TONNONG_SOLUTION)
                    .params(paramsSign)
                    .params(bodyParamsMap)
                    .tag(this)
                    .execute(new DialogCallback<BaseResponse<PreViewTonningSolutionsBean>>(PtysActivity.this) {
                        @Override
                        public void onSuccess(Response<BaseResponse<PreViewTonningSolutionsBean>> response) {
                            PreViewTonningSolutionsBean data = response.body().data;
                            String jsonStr = new Gson().toJson(data);
                            // With neither a patient id nor a member id, the patient fields go out
                            // empty and the pharmacist value is "3". Otherwise the patient's name,
                            // age and months go along with the value "2". In that branch sex "1"
                            // becomes the female label and anything else the male label.
                            if (TextUtils.isEmpty(ptysItemBean.getPatientId()) && TextUtils.isEmpty(ptysItemBean.getMemberId())) {
                                //未建档未注册，pharmacist传3
                                PrescribeActivity.startActivityForResult(PtysActivity.this, "", ptysItemBean.getPatientId(),
                                        "", "", "", "", ptysItemBean.getOrderNo(),
                                        jsonStr, TextUtils.isEmpty(ptysItemBean.getPatientId()), ptysItemBean, "", "3", true, 4567);
                            } else {
                                //已建档或已注册，pharmacist传2
                                PrescribeActivity.startActivityForResult(PtysActivity.this, ptysItemBean.getPatientId(), ptysItemBean.getPatientId(),
                                        ptysItemBean.getName(), "1".equals(ptysItemBean.getSex()) ? "女" : "男", ptysItemBean.getAge(), ptysItemBean.getPatientAgeMonth(),
                                        ptysItemBean.getOrderNo(), jsonStr, TextUtils.isEmpty(ptysItemBean.getPatientId()), ptysItemBean, ptysItemBean.getMemberId(), "2", true, 4567);
                            }
                        }
                    });
        }
    }


    /**
     * 更改药师信息消息已读
     */
    private void updatePharmacistIsLook(PtysItemBean ptysItemBean) {
        Map<String, String> bodyParamsMap = new HashMap<>();
        bodyParamsMap.put("recordId", ptysItemBean.getRecordId());
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(bodyParamsMap);
        OkGo.<BaseResponse>post(AppConstant.URL.updatePharmacistIsLook)
                .params(paramsSign)
                .params(bodyParamsMap)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (response.body().respCode == 1001) {
                            ptysItemBean.setIsLook(1);
                            ptysListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4567 is the request code used in banZhuRenGanHuo; a successful prescription resets to
        // page 1 and reloads the list.
        if (resultCode == RESULT_OK && requestCode == 4567) {
            currentPage = 1;
            getData(currentPage, false);
        }
    }
}
