/*
 * Shows a doctor's common replies in two lists: the categories from the querytDoctorwords request
 * in mRvList1 through TitleAdapter, and the replies of the selected category in mRvList2 through
 * ContentAdapter. Three fields are shared with both adapters and read at bind time: isChecked
 * selects the category, isEdit switches edit mode, and isShowDel marks the one row showing its
 * delete button, so each change is followed by a notifyDataSetChanged. Outside edit mode tapping a
 * reply returns its text to the caller and finishes; in edit mode rows open CyyeActivity, and a
 * confirmed delete posts editDoctorwords and removes the reply locally. A RESULT_OK return from
 * CyyeActivity reloads everything through getdata.
 */
package com.cydavio.syrjys.im.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.QuerytDoctorwordsBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *  常用语
 */
public class CyyActivity extends BaseActivity {
    private NormalTitleBar mToolbar;
    private TextView mTvAdd;
    private RecyclerView mRvList1;
    private RecyclerView mRvList2;
    //内容
    private List<QuerytDoctorwordsBean> list;
    private ContentAdapter contentAdapter;
    private TitleAdapter titleAdapter;
    /***
     * 当前选中的
     */
    private int isChecked = 0;
    /***
     * 是否显示编辑中
     */
    private boolean isEdit = false;
    // 删除的item
    private int isShowDel = -1;

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Toggling edit mode drops any pending delete; only the reply list is redrawn, because the
        // category rows do not depend on isEdit.
        mToolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowDel = -1;
                isEdit = !isEdit;
                mToolbar.setRightTitle(isEdit ? "退出编辑" : "编辑");
                notifyDataRecycle();
            }
        });

        mTvAdd = findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowDel = -1;
                if (list != null && list.size() > 0) {
                    // Theme "我的", compared ignoring case, opens CyyeActivity in mode 1 and any
                    // other category in mode 2, both with no bean and the selected CategoryId.
                    // With no categories loaded the tap only clears the delete mark.
                    if ("我的".equalsIgnoreCase(list.get(isChecked).getTheme())) {
                        CyyeActivity.startActivity(CyyActivity.this, null, 1, list.get(isChecked).getCategoryId(), REQUEST_CODE_CYYUE);
                    } else {
                        CyyeActivity.startActivity(CyyActivity.this, null, 2, list.get(isChecked).getCategoryId(), REQUEST_CODE_CYYUE);
                    }
                }
                notifyDataRecycle();
            }
        });

        mRvList1 = findViewById(R.id.rv_list_1);
        mRvList1.setLayoutManager(new LinearLayoutManager(this));

        mRvList2 = findViewById(R.id.rv_list_2);
        mRvList2.setLayoutManager(new LinearLayoutManager(this));

        // A press anywhere in either list hides the delete button; returning false leaves the
        // touch to the RecyclerView, so scrolling and item clicks still work.
        mRvList1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isShowDel = -1;
                    notifyDataRecycle();
                }
                return false;
            }
        });

        mRvList2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isShowDel = -1;
                    notifyDataRecycle();
                }
                return false;
            }
        });
    }

    /**
     * Only the replies are redrawn; before the first load there is no adapter and nothing happens.
     */
    private void notifyDataRecycle() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cyy;
    }

    @Override
    public void initData() {
        getdata();
    }

    private void getdata() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        // Both the signature map from ParamsSignUtils and the plain params are sent; tag(this)
        // lets OkGo cancel this activity's requests by tag.
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        PostRequest post = OkGo.<BaseResponse<List<QuerytDoctorwordsBean>>>post(AppConstant.URL.querytDoctorwords).params(stringStringMap).params(params).tag(this);
        post.execute(new JsonCallback<BaseResponse<List<QuerytDoctorwordsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<QuerytDoctorwordsBean>>> response) {
                // A response arriving after finish is ignored, so no views are touched.
                if (isFinishing()) return;
                list = response.body().data;
                refreshLis(list);

            }
        });
    }

    private void refreshLis(List<QuerytDoctorwordsBean> data) {
        // A null body leaves both lists showing their previous data.
        if (data == null) return;
        if (titleAdapter == null) {
            titleAdapter = new TitleAdapter(data);
            mRvList1.setAdapter(titleAdapter);
        } else {
            titleAdapter.setdata(data);
        }

        // Content comes from the selected category only when the index is in range and its list is
        // non-empty; e.g. with 2 categories and isChecked 3, or with an empty category, the reply
        // list is cleared.
        if (isChecked < data.size() && data.get(isChecked) != null && data.get(isChecked).getList() != null && data.get(isChecked).getList().size() > 0) {
            refresContentList(data.get(isChecked).getList());
        } else {
            refresContentList(null);
        }
    }

    private void refresContentList(List<QuerytDoctorwordsBean.ListBean> list) {
        if (contentAdapter == null) {
            contentAdapter = new ContentAdapter(list);
            mRvList2.setAdapter(contentAdapter);
        } else {
            try {
                contentAdapter.setList(list);
            } catch (Exception e) {
                contentAdapter.setList(null);
            }
        }

    }

    /**
     * Both codes lead to the same reload in onActivityResult: the first is sent by the add button,
     * the second by opening an existing reply.
     */
    private final static int REQUEST_CODE_CYYUE = 9300;
    private final static int REQUEST_CODE_CYYUE2 = 2325;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled edit, keeps the current data without a reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CYYUE2:
            case REQUEST_CODE_CYYUE:
                getdata();
                break;
        }
    }


    /**
     * Deletes one reply on the server with state "3" and the item's ids, then removes it locally
     * instead of reloading. The item is taken from ContentAdapter, which holds the category's own
     * list, so remove finds the same object, and refreshLis then redraws both lists.
     */
    private void editDoctorwords(QuerytDoctorwordsBean.ListBean item) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", getDoctorId());
        params.put("type", item.getType() + "");
        params.put("id", item.getId());
        params.put("state", "3");
        params.put("CategoryId", item.getCategoryId());
        params.put("wordsId", item.getWordsId());
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        PostRequest post = OkGo.<BaseResponse>post(AppConstant.URL.editDoctorwords).params(stringStringMap).params(params).tag(this);
        post.execute(new DialogCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (isFinishing()) return;
                isShowDel = -1;
                try {
                    if (list != null && list.size() > 0) {
                        for (QuerytDoctorwordsBean bean : list) {
                            // Stops at the first category whose CategoryId matches, ignoring case.
                            if (bean.getCategoryId().equalsIgnoreCase(item.getCategoryId())) {
                                bean.getList().remove(item);
                                break;
                            }
                        }
                    }

                    //返回数据进行修改数据
                    refreshLis(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * One listener serves the four clickable views of every row; onClick picks the action by view
     * id and the row by the position stored in the view's tag.
     */
    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.Holder> implements View.OnClickListener {

        List<QuerytDoctorwordsBean.ListBean> listBeans;

        public ContentAdapter(List<QuerytDoctorwordsBean.ListBean> list) {
            setList(list);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chang_yong_yu_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            QuerytDoctorwordsBean.ListBean bean = listBeans.get(position);
            holder.mTvContent.setText(bean.getContent());
            // Tags are rewritten on each bind, so a recycled holder reports the row it currently
            // shows.
            holder.mTvContent.setTag(position);
            holder.mIvInto.setTag(position);
            // In edit mode every row shows iv_del except the row whose tv_del is showing; e.g.
            // isEdit true and isShowDel 2 gives iv_del on rows 0, 1 and 3 and tv_del on row 2.
            // Outside edit mode it is hidden.
            holder.mIvDel.setVisibility(isEdit && (isShowDel != position || isShowDel == -1) ? View.VISIBLE : View.GONE);
            holder.mIvInto.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            holder.mIvDel.setTag(position);
            holder.mTvDel.setTag(position);
            holder.mTvDel.setVisibility(isShowDel == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        private void setList(List<QuerytDoctorwordsBean.ListBean> list) {
            // Null becomes an empty list; a non-null list is kept by reference, so local deletions
            // show up.
            listBeans = list == null ? new ArrayList<>() : list;
            notifyDataSetChanged();
        }

        class Holder extends RecyclerView.ViewHolder {
            private CheckBox mIvDel;
            private TextView mTvContent;
            private ImageView mIvInto;
            //删除按钮
            private TextView mTvDel;

            public Holder(@NonNull View itemView) {
                super(itemView);
                mIvDel = itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(ContentAdapter.this);

                mTvContent = itemView.findViewById(R.id.tv_content);
                mTvContent.setOnClickListener(ContentAdapter.this);

                mIvInto = itemView.findViewById(R.id.iv_into);
                mIvInto.setOnClickListener(ContentAdapter.this);

                mTvDel = itemView.findViewById(R.id.tv_del);
                mTvDel.setOnClickListener(ContentAdapter.this);
            }
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.iv_del:
                    // First step of deleting: mark this row so the rebind swaps its iv_del for
                    // tv_del.
                    isShowDel = (int) view.getTag();
                    notifyDataSetChanged();
                    break;
                case R.id.iv_into:
                    isShowDel = -1;
                    int intoPo = (int) view.getTag();
                    QuerytDoctorwordsBean.ListBean bean = listBeans.get(intoPo);
                    // Opens the reply in CyyeActivity with its own type and CategoryId; a
                    // RESULT_OK return reloads the lists.
                    CyyeActivity.startActivity(CyyActivity.this, bean, bean.getType(), bean.getCategoryId(), REQUEST_CODE_CYYUE2);
                    notifyDataSetChanged();
                    break;
                case R.id.tv_content:
                    int contentPo = (int) view.getTag();
                    QuerytDoctorwordsBean.ListBean beanCnt = listBeans.get(contentPo);
                    if (isEdit) {
                        isShowDel = -1;
                        CyyeActivity.startActivity(CyyActivity.this, beanCnt, beanCnt.getType(), beanCnt.getCategoryId(), REQUEST_CODE_CYYUE2);
                        notifyDataSetChanged();
                    } else {
                        //返回选中 的文本数据
                        Intent data = new Intent();
                        data.putExtra("content", beanCnt.getContent());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                case R.id.tv_del:
                    try {
                        // The reply comes from isShowDel rather than the tag; both name the same
                        // row, because only that row shows tv_del.
                        editDoctorwords(listBeans.get(isShowDel));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Shows one row per category; the selected row is white and the rest are light grey
     * 0xfff3f3f3.
     */
    class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.Holder> {

        List<QuerytDoctorwordsBean> data;

        public TitleAdapter(List<QuerytDoctorwordsBean> data) {
            setdata(data);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_changyong_fang_title_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            QuerytDoctorwordsBean bean = data.get(position);
            holder.cb_title.setTag(position);
            holder.cb_title.setText(bean.getTheme());

            if (isChecked == position) {
                holder.cb_title.setBackgroundColor(Color.WHITE);
            } else {
                holder.cb_title.setBackgroundColor(0xfff3f3f3);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        private void setdata(List<QuerytDoctorwordsBean> data) {
            this.data = data == null ? new ArrayList<>() : data;
            notifyDataSetChanged();
        }

        class Holder extends RecyclerView.ViewHolder {

            public CheckBox cb_title;

            public Holder(@NonNull View itemView) {
                super(itemView);
                cb_title = itemView.findViewById(R.id.cb_title);
                cb_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a category clears the delete mark, relabels the add button
                        // (e.g. theme "我的" gives "新增 [ 我的 ] 常用回复"), swaps in that category's
                        // replies, and redraws the titles so the highlight moves.
                        isShowDel = -1;
                        isChecked = (int) view.getTag();
                        try {
                            mTvAdd.setText("新增 [ " + data.get(isChecked).getTheme() + " ] 常用回复");
                            refresContentList(data.get(isChecked).getList());
                        } catch (Exception e) {

                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
