/*
 * Loads the doctor's questionnaire templates with a signed OkGo POST (type 1) and shows them in
 * one grid with a blank trailing entry. The fragment implements the top and bottom adapters' click
 * interfaces. Every entry action opens Add_WenZhenDan1_Activity, IM_MuBan_Details_Activity or a
 * delete/default request. The bundle value wenzhen picks "1" for interrogation entries or "2" for
 * visit entries. The extras decide the mode: "know" for opening an entry, "fuzhi" for using one as
 * a base, and neither, with no testId, for a new template. Every delete or default request reloads
 * through getDatas. The view-visibility handling matches the prescription fragment.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
import com.cydavio.syrjys.hospital.SetTemplate.adapter.Template_Bottom_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.Template_Top_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.ui.Add_WenZhenDan1_Activity;
import com.cydavio.syrjys.im.ui.IM_MuBan_Details_Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊单
 */

public class WenZhenDan_Fragment extends BaseFragment implements Template_Top_Adapter.OnClickHotItemListener,Template_Bottom_Adapter.ButtomOnClickItemListener {


    /**
     * Replaced on every successful load; the delete and default callbacks notify whichever
     * instance is current.
     */
    Template_Top_Adapter adapter;
    @BindView(R.id.wenzhenmoban)
    FillGridView wenzhenmoban;
    /**
     * Read from shared preferences in initView; sent by the list and set-default requests.
     */
    String doctorId;
    @BindView(R.id.nodata_fuzhen_rl)
    LinearLayout rl;
    /**
     * Last list received. It is not cleared before a reload, so the empty layout appears only
     * while no load has succeeded.
     */
    MuBan_List_Bean bean;
    @BindView(R.id.fuzhen_scrollview)
    ScrollView scrollView;

    /**
     * Set through setFragement.
     */
    WenZhenDan_Fragment fragement;

    @Override
    public int getLayoutId() {
        return R.layout.wen_zhen_dan_fragment;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        // Must be set before getDatas runs, because the request carries it.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        getDatas();
    }

    public void setFragement(WenZhenDan_Fragment fragement) {
        this.fragement = fragement;
    }

    /**
     * Called from initView, onResume and after each delete or default change; each call is an
     * independent request.
     */
    public void getDatas(){
        // Guarded because unbind nulls the bound views while a callback may still arrive.
        if (scrollView != null) {
            scrollView.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("type", "1");
        // Both the signature map and the raw params are attached to the request.
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<MuBan_List_Bean>>post(AppConstant.URL.MUBAN_LIST_GET).params(stringStringMap)
                .params(params).execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                // Assumes a non-null body; null data keeps the scroll view hidden.
                bean = response.body().data;
                if (bean != null) {
                    if (scrollView != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    onclick(bean);
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so a failed request and a null reply both
                // show the empty layout.
                if(bean==null){
                    if (rl != null) {
                        rl.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    public void  onclick(MuBan_List_Bean bean){
        if(bean!=null){
            // getInterrogation must be non-null, or addAll throws.
            List<MuBan_List_Bean.InterrogationBean> beanList = new ArrayList<>();
            beanList.addAll(bean.getInterrogation());
            // The blank element gives the grid one more cell than the server returned; for
            // example, 2 templates give 3 cells.
            beanList.add(new MuBan_List_Bean.InterrogationBean());
             adapter = new Template_Top_Adapter(mContext, beanList);
            if(wenzhenmoban!=null){
                wenzhenmoban.setAdapter(adapter);
            }


            // getVisit must also be non-null here, for the same reason.
            List<MuBan_List_Bean.VisitBean> list=new ArrayList<>();
            list.addAll(bean.getVisit());
            list.add(new MuBan_List_Bean.VisitBean());
            // Only the top adapter receives a listener in this method.
            adapter.setOnClickItemListener(this);
        }
    }

    /**
     * Reloads on return from the launched activities so the grid matches the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDatas();
    }

    @Override
    public void onItemClick(View view, MuBan_List_Bean.InterrogationBean bean) {//点击问诊单模板跳转到详情（编辑）
        // Sends testId together with wenzhen "1" and the know flag, so the activity opens the
        // existing entry rather than a blank form.
        Intent intent=new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("testId",bean.getId());
        bundle.putString("wenzhen","1");
        bundle.putString("know","know");//默认不可操作
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * No testId is passed, so the activity gets only wenzhen "1".
     */
    @Override
    public void AddItemClick(View view) {
        Intent intent=new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("wenzhen","1");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void ChaKanClick1(View view, MuBan_List_Bean.InterrogationBean bean) {//查看模板详情
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("title", "问诊单");
        // The detail screen receives type "2" and the title as plain extras, not a bundle.
        intent.putExtra("type", "2");
        intent.putExtra("testId", bean.getId());
        mContext.startActivity(intent);
    }

    @Override
    public void FuZhiClick(View view, MuBan_List_Bean.InterrogationBean bean) {//使用模板
        // The intent is built with the application context but started through the activity.
        Intent intent=new Intent(getActivity().getApplicationContext(), Add_WenZhenDan1_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("testId",bean.getId());
        bundle.putString("fuzhi","fuzhi");
        bundle.putString("wenzhen","1");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void DeleteClick(View view, MuBan_List_Bean.InterrogationBean bean) {//删除模板
        // The first listener only dismisses; the second dismisses and then posts the delete.
        final NormalDialog dialog = DialogUtils.showDialog(mContext,"  ","是否确定要删除问诊单模板");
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
                // The delete is keyed by the entry id, with type 1 as in the list request.
                params.put("testId", bean.getId());
                params.put("type", "1");
                Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_DELETE).params(stringStringMap)
                        .params(params).execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        ToastUitl.showShort("删除成功");
                        // The new adapter arrives only when this reload completes; the notify
                        // below acts on the current one.
                        getDatas();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * Sends doctorId, the entry id and type 1 to the set-default endpoint, then reloads on
     * success.
     */
    @Override
    public void DefaultClick(View view, MuBan_List_Bean.InterrogationBean bean) {//设为默认
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("testId", bean.getId());
        params.put("type", "1");
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_SETDEFAULT).params(stringStringMap)
                .params(params).execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                // Refreshing the list is how the new default becomes visible; nothing is changed
                // locally.
                getDatas();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same as onItemClick but for a visit entry, so wenzhen is "2".
     */
    @Override
    public void onFuZhenItemClick(View view, MuBan_List_Bean.VisitBean bean) {//点击模板跳转到详情（编辑）
        Intent intent=new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("testId",bean.getId());
        bundle.putString("wenzhen","2");
        bundle.putString("know","know");//默认不可操作
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Creates a new visit template: wenzhen "2" and no testId.
     */
    @Override
    public void AddFuZhenItemClick(View view) {//新增复诊单模板
        Intent intent=new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("wenzhen","2");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Same mode as FuZhiClick, with wenzhen "2" for visit entries.
     */
    @Override
    public void FuZhiFuZhenClick(View view, MuBan_List_Bean.VisitBean bean) {//使用模板
        Intent intent=new Intent(getActivity().getApplicationContext(), Add_WenZhenDan1_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("testId",bean.getId());
        bundle.putString("fuzhi","fuzhi");
        bundle.putString("wenzhen","2");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Same detail screen as ChaKanClick1, differing only in the title.
     */
    @Override
    public void ChaKanClick(View view, MuBan_List_Bean.VisitBean bean) {//查看模板详情
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("title", "复诊单");
        intent.putExtra("type", "2");
        intent.putExtra("testId", bean.getId());
        mContext.startActivity(intent);
    }

    /**
     * Same confirm-then-delete flow as DeleteClick, keyed by the visit entry's id; the index
     * argument is not read.
     */
    @Override
    public void DeleteFuZhenClick(View view, MuBan_List_Bean.VisitBean bean, int i) {//删除模板

        final NormalDialog dialog = DialogUtils.showDialog(mContext,"  ","是否确定要删除问诊单模板");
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
                params.put("testId", bean.getId());
                params.put("type", "1");
                Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_DELETE).params(stringStringMap)
                        .params(params).execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        ToastUitl.showShort("删除成功");
                        getDatas();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });


    }

    /**
     * Set-default for visit entries, sent with type 2.
     */
    @Override
    public void DefaultFuZhenClick(View view, MuBan_List_Bean.VisitBean bean) {//设置默认

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("testId", bean.getId());
        params.put("type", "2");
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_SETDEFAULT).params(stringStringMap)
                .params(params).execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                // Unlike DefaultClick, it only reloads and does not notify the adapter.
                getDatas();
            }
        });

    }
}
