/*
 * Lists the doctor's ingredient applications and lets each one be deleted. In initData and on
 * every onResume the activity posts a signed request with the doctor id and hands the returned
 * list to IngedAdaper, which shows name, type, monthly count, a colored status and the apply time
 * for each entry. The delete icon in a row asks for confirmation in a dialog, then posts a signed
 * delete request, and a result of 1 triggers a fresh query so the list redraws. The right title
 * action opens the add screen.
 */
package com.cydavio.syrjys.hospital.indexlib.suspension;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.ui.Hospital_Drug_Add_Activity;
import com.cydavio.syrjys.hospital.ui.queryIngredientsBean;
import com.cydavio.syrjys.main.bean.ResultBaseBean;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryIngredientsActivity extends BaseActivity {
    private RecyclerView mRvIngredients;
    private NormalTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_ingredients;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.toolbar);

        //设置返回图片点击监听事件
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Coming back from the add screen triggers onResume, which queries again, so a newly added
        // application appears without extra code.
        titleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Hospital_Drug_Add_Activity.class);
            }
        });


        findViewById(R.id.rv_lbyu_dasb);
        mRvIngredients = (RecyclerView) findViewById(R.id.rv_lbyu_dasb);
        mRvIngredients.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryIngredients();
    }

    @Override
    public void initData() {


        // The adapter starts with an empty list and must exist before any query answers, because
        // onSuccess calls setList on it.
        ingedAdaper = new IngedAdaper(this, new ArrayList<>());
        mRvIngredients.setAdapter(ingedAdaper);
        queryIngredients();
    }

    IngedAdaper ingedAdaper;

    class IngedAdaper extends RecyclerView.Adapter<IngedAdaper.Holdew> {
        List<queryIngredientsBean> list;
        Context context;

        public IngedAdaper(Context context, List<queryIngredientsBean> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Keeps the given list reference rather than a copy, then redraws every row.
         */
        public void setList(List<queryIngredientsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public Holdew onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holdew(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lvbinyu_dashabi, parent, false));
        }

        @Override
        public void onBindViewHolder(Holdew holder, int position) {
            // Any exception while filling a row is printed and swallowed, so one bad entry leaves
            // that row partly filled instead of crashing the list.
            try {

                queryIngredientsBean bean = list.get(position);
                // The bean goes on the delete icon because its click listener is created once per
                // holder; reading the tag at click time gives the bean of the row the holder shows
                // now.
                holder.mIvDelete.setTag(bean);


                holder.mTvName.setText(bean.getContent());
                holder.mTvTypeName.setText(bean.getTypeName());
                // Appending an empty string makes the argument a String, so setText takes it as
                // text rather than as a resource id.
                holder.mTvMonthCount.setText(bean.getMonthCount() + "");
                String str = "";
                // State 4 shows the refusal in red followed by the reject reason in grey; any
                // state other than 1, 2 or 4 leaves str empty, so the status line shows blank
                // text.
                if (bean.getState() == 4) {
                    //申请未通过
                    str = "<font color='#DA0428'>申请未通过</font>" + "<font color='#A7A6AE'>" + "（原因：" + bean.getRejectReason() + "）" + "</font>";
                    holder.mTvState.setText(Html.fromHtml(str));
                } else {
                    //state=1 已受理，同意添加，state =2未受理，请耐心等带
                    if (bean.getState() == 1) {
                        str = "已受理，同意添加";
                    } else if (bean.getState() == 2) {
                        str = "未受理，请耐心等待";
                    }
                    holder.mTvState.setText(Html.fromHtml("<font color='#98704A'>" + str + "</font>"));
                }
                holder.mTvShijian.setText("申请时间：" + bean.getApplyTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holdew extends RecyclerView.ViewHolder {


            private TextView mTvName;
            private TextView mTvTypeName;
            private TextView mTvMonthCount;
            private TextView mTvState;
            private TextView mTvShijian;
            private ImageView mIvDelete;

            public Holdew(View itemView) {
                super(itemView);
                initView();
            }

            private void initView() {
                mTvName = (TextView) itemView.findViewById(R.id.datiangou_lby_name);
                mTvTypeName = (TextView) itemView.findViewById(R.id.datiangou_lby_jijixing);
                mTvMonthCount = (TextView) itemView.findViewById(R.id.datiangou_lby_ppp_cishu);
                mTvState = (TextView) itemView.findViewById(R.id.datiangou_lby_jijiduan_why);
                mTvShijian = (TextView) itemView.findViewById(R.id.tv_shijian);
                mIvDelete = (ImageView) itemView.findViewById(R.id.iv_shenghaizi_meipiyan);
                mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        queryIngredientsBean queryIngredientsBean = (queryIngredientsBean) v.getTag();
                        AskDialog askDialog = new AskDialog.Builder()
                                .title("确认删除此记录吗？")
                                .leftBtnText("取消")
                                .rightBtnText("确认删除")
                                .setLine_IsShow(false)
                                .rightClickListener(new AskDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        deleteIngredients(queryIngredientsBean.id);
                                    }
                                })
                                .build();
                        // The dialog needs a fragment manager, so the adapter's context must be a
                        // BaseActivity; here it is this activity.
                        askDialog.show(((BaseActivity) context).getSupportFragmentManager());
                    }
                });
            }
        }
    }

    private void queryIngredients() {

        // The same map is signed and then sent, so the signature covers exactly the doctorId
        // entry; both the signature entries and the map go out as post parameters.
        Map maps = new HashMap<>();
        maps.put("doctorId", getDoctorId());
        Map<String, String> headerPrams = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<List<queryIngredientsBean>>>post(AppConstant.URL.queryIngredients).params(headerPrams).params(maps).execute(new JsonCallback<BaseResponse<List<queryIngredientsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<queryIngredientsBean>>> response) {
                BaseResponse<List<queryIngredientsBean>> body = response.body();
                List<queryIngredientsBean> listBase = body.data;
                // A null data field leaves the shown list unchanged, while an empty list clears
                // it.
                if (listBase != null) {
                    ingedAdaper.setList(listBase);
                }
            }
        });

    }

    private void deleteIngredients(String id) {

        // The record id from the tapped row's bean is added before signing, so the signature
        // covers both fields.
        Map maps = new HashMap<>();
        maps.put("doctorId", getDoctorId());
        maps.put("id", id);
        Map<String, String> headerPrams = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<ResultBaseBean<Integer>>>post(AppConstant.URL.deleteIngredients).params(headerPrams).params(maps).execute(new JsonCallback<BaseResponse<ResultBaseBean<Integer>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ResultBaseBean<Integer>>> response) {
                ResultBaseBean<Integer> result = response.body().data;
                // Any result other than 1 leaves the list as it was, so the row stays visible
                // until the next query.
                if (result.result == 1) {
                    //成功刷新数据
                    queryIngredients();
                }
            }
        });

    }


}
