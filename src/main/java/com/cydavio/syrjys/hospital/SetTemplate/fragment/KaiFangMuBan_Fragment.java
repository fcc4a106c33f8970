/*
 * Loads the doctor's templates with a signed OkGo POST (type 2) and fills two grids. The top grid
 * shows the returned interrogation entries plus one blank trailing entry. The bottom grid always
 * shows one entry built locally. getDatas runs from initView, from onResume and after a delete.
 * The fragment implements both adapters' click interfaces. Opening an entry or the blank slot
 * launches KaiFang_Activity, delete asks for confirmation and then posts and reloads, and the
 * fixed entry opens ClassicalPrescriptionActivity. The scroll view stays hidden until a reply with
 * data arrives.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.Template_KaiFang_Top_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.Template_KiaFang_Bottom_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.ui.KaiFang_Activity;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Template_Set_Activity;
import com.cydavio.syrjys.hospital.ui.ClassicalPrescriptionActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开方模板
 */

public class KaiFangMuBan_Fragment extends BaseFragment implements Template_KaiFang_Top_Adapter.OnClickHotItemListener, Template_KiaFang_Bottom_Adapter.OnClickItemListener {

    /**
     * Top grid; onclicks gives it a new adapter after every successful load.
     */
    @BindView(R.id.kaifangmuban1)
    FillGridView kaifangmuban;

    /**
     * Bottom grid; it only ever holds the single locally built entry, never server data.
     */
    @BindView(R.id.jingdianmuban)
    FillGridView jingdianmuban;
    /**
     * Empty-state layout, made visible in onFinish when no list has been received.
     */
    @BindView(R.id.nodata_kaifang_rl)
    LinearLayout rl;
    Template_KaiFang_Top_Adapter adapter1;
    Template_KiaFang_Bottom_Adapter adapter2;
    /**
     * Last list the server returned. getDatas never resets it, so onFinish shows the empty layout
     * only while no request has yet succeeded.
     */
    private MuBan_List_Bean muBan_list_bean;
    Template_Set_Activity fragement;
    /**
     * Sent as the doctorId parameter of both the list request and nothing else here; filled in
     * initView.
     */
    String doctorId;

    @BindView(R.id.kaifang_scrollview)
    NestedScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.kai_fang_mu_ban_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must be read before getDatas, whose request carries it.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        getDatas();
    }

    public void setFragement(Template_Set_Activity fragement) {
        this.fragement = fragement;
    }

    /**
     * Each call sends its own request, and each successful reply rebuilds both adapters.
     */
    public void getDatas() {
        // unbind in the binding class nulls these fields, so every view access here and in the
        // callbacks is guarded.
        if (scrollView != null) {
            scrollView.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("type", "2");
        // The map from ParamsSignUtils and the raw params are both added to the request.
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<MuBan_List_Bean>>post(AppConstant.URL.MUBAN_LIST_GET).params(stringStringMap)
                .params(params).execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                // Assumes a non-null body; a null data field leaves the scroll view hidden.
                muBan_list_bean = response.body().data;
                if (muBan_list_bean != null) {
                    if (scrollView != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                    onclicks(muBan_list_bean);
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after success or error, so this covers both a failed request
                // and a reply with null data.
                if (muBan_list_bean == null) {
                    if (rl != null) {
                        rl.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }


    /**
     * Both adapters are new objects on every call, which is why the listeners are attached again
     * at the end.
     */
    public void onclicks(MuBan_List_Bean muBan_list_bean) {
        if (muBan_list_bean != null) {
            List<MuBan_List_Bean.InterrogationBean> interrogationBean = new ArrayList<>();
            // getInterrogation must not return null, because addAll would then throw.
            interrogationBean.addAll(muBan_list_bean.getInterrogation());
            // The blank entry adds one cell after the server's items; for example, 3 templates
            // give 4 cells.
            interrogationBean.add(new MuBan_List_Bean.InterrogationBean());
            adapter1 = new Template_KaiFang_Top_Adapter(mContext, interrogationBean);
            if (kaifangmuban != null) {
                kaifangmuban.setAdapter(adapter1);
            }


            // The bottom list ignores the server's visit data and always holds exactly this one
            // entry.
            List<MuBan_List_Bean.VisitBean> visitBeen = new ArrayList<>();
            MuBan_List_Bean.VisitBean visitBean = new MuBan_List_Bean.VisitBean();
            visitBean.setTestName("经典处方");
            visitBean.setIsDoctor(2);
            visitBean.setIsDefault(2);
            visitBeen.add(visitBean);
            adapter2 = new Template_KiaFang_Bottom_Adapter(mContext, visitBeen);
            if (jingdianmuban != null) {
                jingdianmuban.setAdapter(adapter2);
            }


            adapter1.setOnClickItem(this);
            adapter2.setOnClickItemListener(this);
        }

    }


    /**
     * Reloads on every resume, so on return from KaiFang_Activity the grid reflects the server's
     * current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDatas();
    }


    @Override
    public void onItemClick(View view, MuBan_List_Bean.InterrogationBean bean) {
        Intent intent = new Intent(mContext, KaiFang_Activity.class);
        Bundle bundle = new Bundle();
        // The id goes in a bundle and type as a separate extra; both end up in the same intent's
        // extras.
        bundle.putString("id", bean.getId());
        intent.putExtras(bundle);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    public void AddItemClick(View view) {
        Intent intent = new Intent(mContext, KaiFang_Activity.class);
        intent.putExtra("type", "1");
        // A new template is signalled by the add extra and by the absence of an id.
        intent.putExtra("add", "add");
        startActivity(intent);
    }

    @Override
    public void DeleteClick(View view, MuBan_List_Bean.InterrogationBean bean) {

        final NormalDialog dialog = DialogUtils.showDialog(mContext,"  ","是否确定删除开方模板");
        // The first listener only closes the dialog; the second closes it and then sends the
        // delete.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        },new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                // Uses the same type 2 as the list request.
                params.put("testId", bean.getId());
                params.put("type", "2");
                Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_DELETE).params(stringStringMap)
                        .params(params).execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        ToastUitl.showShort("删除成功");
                        // The reload replaces adapter1 only when it completes, so the notify below
                        // acts on the adapter current at this moment.
                        getDatas();
                        adapter1.notifyDataSetChanged();
                    }
                });
            }
        });


    }

    /**
     * The bean is not read, since the bottom grid only ever holds the one fixed entry.
     */
    @Override
    public void onjingdianItemClick(View view, MuBan_List_Bean.VisitBean bean) {
        Intent intent = new Intent(mContext, ClassicalPrescriptionActivity.class);
        mContext.startActivity(intent);
    }


}
