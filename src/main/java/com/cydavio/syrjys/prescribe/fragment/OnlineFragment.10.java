package com.cydavio.syrjys.prescribe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsAdapter;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.im.bean.PreViewTonningSolutionsBean;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.adapter.NewDrugSchemAdapter;
import com.cydavio.syrjys.prescribe.bean.DiagnosBean;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlineSaveBean;
import com.cydavio.syrjys.prescribe.bean.PreViewOnLineBean;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.contract.OnlineFragmentContract;
import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener, OnlineFragmentContract.View {

    public PreViewTonningSolutionsBean solutionsBean;//调理方案


    /**
     * 处方名称
     */
    @BindView(R.id.prescrible_name_tv)
    TextView prescribleNameTv;



    /**
     * 证型
     */

    public List<DiagnosBean> mZhengxingSelectedList = new ArrayList<>();
    public ArrayList<HasChosenBean> arrayList = new ArrayList<>();

    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    public OnlineSaveBean saveBeans = new OnlineSaveBean();

    private String age;
    private String wzPrice = "";

    NewDrugSchemAdapter mSchemeCardAdapter;

    private QueryYztAppSetBean queryYztAppSetBean;

    @BindView(R.id.finish_si_lu_ig)
    ImageView finish_si_lu_ig;

    private List<SchemeCardBean> tempListScheme;

    /**
     * Runs the whole copy on a new background thread. View changes go through
     * MyApplication.runOnUiThread, and the two handler messages are sent only after every list
     * below has been rebuilt. solutionsBean must be set beforehand, and its record, goods and
     * activity lists must be non-null, because their size() is read without a check.
     */
    private void setModify(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("online","Runnable+++++++");
                String otherDia = solutionsBean.getOtherDia();

                // The list is rebuilt from scratch on every call, so old entries are dropped even
                // when otherDia is empty.
                mZhengxingSelectedList.clear();
                yulanBeans.setZhengXing(otherDia);

                if(!TextUtils.isEmpty(solutionsBean.getSymptomsIdea())){
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // instanceof is false for null, so this also skips the call when the
                            // view is not bound.
                            if(finish_si_lu_ig instanceof ImageView){
                                finish_si_lu_ig.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else{
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(finish_si_lu_ig instanceof ImageView){
                                finish_si_lu_ig.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                yulanBeans.setSymptomsIdea(solutionsBean.getSymptomsIdea());

                // 课程费用只在 getIsShowCourseManage() 为 "1" 时带入
                if (solutionsBean.getCoursePrice() != null && queryYztAppSetBean != null && queryYztAppSetBean.getIsShowCourseManage() != null && TextUtils.equals(queryYztAppSetBean.getIsShowCourseManage(), "1")) {
                    yulanBeans.setCoursePrice(solutionsBean.getCoursePrice());
                    saveBeans.setCoursePrice(solutionsBean.getCoursePrice());
                }

                // A non-empty age is never overwritten by the patient age.
                if(TextUtils.isEmpty(age)){
                    age = "" + solutionsBean.getPatientAge();
                }



                // Entries that are blank after trimming are skipped, but kept names are not
                // trimmed. For example, "A, ,B" gives "A" and "B", while "A, B" gives "A" and "
                // B".
                if (otherDia != null && otherDia.length() > 0) {
                    String[] ss = otherDia.split(",");
                    for (int i = 0; i < ss.length; i++) {
                        if (!TextUtils.isEmpty(ss[i].trim())) {
                            DiagnosBean bean = new DiagnosBean();
                            bean.setName(ss[i]);
                            mZhengxingSelectedList.add(bean);
                        }
                    }

                    // The "添加证型" entry is appended last in both branches, so the list is never
                    // empty and always ends with it.
                    DiagnosBean bean = new DiagnosBean();
                    bean.setName("添加证型");
                    mZhengxingSelectedList.add(bean);
                } else {
                    DiagnosBean bean = new DiagnosBean();
                    bean.setName("添加证型");
                    mZhengxingSelectedList.add(bean);
                }


                tempListScheme = new ArrayList<>();

                for (int i = 0; i < solutionsBean.getConditioningRecord().size(); i++) {
                    PreViewTonningSolutionsBean.ConditioningRecordBean bean = solutionsBean.getConditioningRecord().get(i);
                    SchemeCardBean bean1 = new SchemeCardBean();
                    // The value is turned into text and parsed, so non-integer text throws
                    // NumberFormatException and stops this thread.
                    bean1.setUseCount(Integer.parseInt(bean.getUseCount()+""));//服药次数
                    bean1.setDose(bean.getDose());//单次计量
                    bean1.setIsHideGram(bean.getIsHideGram());
                    bean1.setOutOrIn(bean.getOutOrIn());
                    bean1.setWaring(bean.getWaring() + "");//是否开启预警
                    bean1.setType(bean.getAgentType());
                    bean1.setAgentTypeState(bean.getAgentTypeState());
                    bean1.setUseDay(bean.getUseDay());//服药天数
                    bean1.setPack(bean.getPack());//包装方式
                    bean1.setPackName(bean.getPackName());
                    bean1.setExcipient(bean.getExcipient());//辅料
                    bean1.setExcipientName(bean.getExcipientName());
                    bean1.setCustomDosage(bean.getCustomDosage());//自定义包装
                    bean1.setCustomId(bean.getCustomId());
                    bean1.setIsCustom(bean.getIsCustom());
                    bean1.setCombination(bean.getCombination());//配伍禁忌
                    bean1.setDosageContent(bean.getDosageContent());
                    // Excipient presence is kept only for type 3 and cleared for every other type.
                    if (solutionsBean.getType() == 3) {
                        bean1.setExcipientPresence(bean.getExcipientPresence());
                    } else {
                        bean1.setExcipientPresence(null);
                    }
                    bean1.setOneTimeDose(bean.getOneTimeDose());

                    // The card's multiple is taken from the first drug record only.
                    if(solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null && solutionsBean.getConditioningRecord().get(i).getDrugRecord().size() >0){
                        bean1.setDafenTimes(solutionsBean.getConditioningRecord().get(i).getDrugRecord().get(0).getDrugMultiple());
                    }


                    List<DrugBean> list1 = new ArrayList<>();

                    if (solutionsBean.getConditioningRecord() != null) {
                        if(solutionsBean.getConditioningRecord().get(i).getDrugRecord() != null){
                            for (PreViewTonningSolutionsBean.ConditioningRecordBean.DrugRecordBean bean2 : solutionsBean.getConditioningRecord().get(i).getDrugRecord()) {
                                DrugBean bean3 = new DrugBean();
                                // The drug type state is copied only when the record's
                                // agentTypeState is not 1.
                                if(bean.getAgentTypeState() != 1){
                                    bean3.setDrugTypeState(bean2.getDrugTypeState());
                                }
                                // The cast drops any fraction of the dose, so 12.5 becomes 12.
                                bean3.setWeight((int) bean2.getDrugDose());
                                bean3.setName(bean2.getDrugName());
                                bean3.setPrice(bean2.getDrugPrice() + "");
                                bean3.setId(bean2.getId());
                                bean3.setUtil(bean2.getUtil());
                                bean3.setMasterId(bean2.getMasterId());
                                bean3.setType(bean.getAgentType());
                                bean3.setConvertRate(bean2.getConvertRate());
                                bean3.setIsNewConvertRate(bean2.getIsNewConvertRate());
                                bean3.setOldConvertRate(bean2.getOldConvertRate());
                                bean3.setNewConvertRate(bean2.getNewConvertRate());
                                bean3.setDafenTimes(bean2.getDrugMultiple());
                                bean3.setSpecialDecoctionId(bean2.getSpecialDecoctionId());
                                bean3.setSpecialDecoctionName(bean2.getSpecialDecoctionName());
                                bean3.setHealthProType(bean2.getHealthProType());
                                bean3.setWaringType(bean2.getWaringType());
                                bean3.describes = bean2.getDescribes();

                                // An empty stock count or the literal "null" counts as in stock.
                                // Otherwise a count of 0 or less marks the drug. Non-numeric text
                                // throws.
                                if (!TextUtils.isEmpty(bean2.getStockcount())&&!"null".equalsIgnoreCase(bean2.getStockcount())){
                                    bean3.setSjsjds(Integer.parseInt(bean2.getStockcount())<=0);
                                }else {
                                    bean3.setSjsjds(false);
                                }
                                list1.add(bean3);
                            }
                        }

                    }
                    bean1.setDrugList(list1);//药物列表
                    tempListScheme.add(bean1);
                }
                yulanBeans.setTiaoLiFList(solutionsBean.getConditioningRecord());

                // The preview prices and revisit time are filled only when the adapter already
                // holds cards. Otherwise these fields keep their previous values.
                if(mSchemeCardAdapter != null && mSchemeCardAdapter.getData() != null && mSchemeCardAdapter.getData().size() > 0){

                    setYuLan();
                    yulanBeans.setFuZhenTime(solutionsBean.getVisitTime());//复诊时间


                    // A fee of 0 or less shows as an empty string in the preview, but saveBeans
                    // always receives the raw value.
                    if (solutionsBean.getWzPrice() <= 0) {
                        wzPrice = "";
                        yulanBeans.setWzPrice("");

                    } else {
                        wzPrice = solutionsBean.getWzPrice() + "";
                        yulanBeans.setWzPrice(solutionsBean.getWzPrice() + "");

                    }

                    saveBeans.setWzPrice(solutionsBean.getWzPrice());
                    yulanBeans.setQtPrice(solutionsBean.getGoodsPrice());

                }


                ArrayList<com.cydavio.syrjys.club.bean.HasChosenBean> list1 = new ArrayList<>();
                for (PreViewTonningSolutionsBean.GoodsBean goodsBean : solutionsBean.getGoods()) {
                    com.cydavio.syrjys.club.bean.HasChosenBean chosenBean = new com.cydavio.syrjys.club.bean.HasChosenBean();
                    chosenBean.setNum(goodsBean.getBuyCount());
                    chosenBean.setName(goodsBean.getName());
                    chosenBean.setId(goodsBean.getGoodsId());
                    chosenBean.setPrice(goodsBean.getPrice());
                    chosenBean.setType(goodsBean.getSpecifications());
                    chosenBean.setTypeId(goodsBean.getPricenumId());
                    com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean goodsBean1 = new com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean();
                    goodsBean1.setPicture(goodsBean.getPicture());
                    goodsBean1.setStock(goodsBean.getStock());
                    List<com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean> list2 = new ArrayList<>();
                    for (int i = 0; i < goodsBean.getActivity().size(); i++) {
                        com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean activityBean = new com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean();
                        activityBean.setId(goodsBean.getActivity().get(i).getId());
                        activityBean.setName(goodsBean.getActivity().get(i).getName());
                        activityBean.setActivityNum(goodsBean.getActivity().get(i).getActivityNum());
                        activityBean.setActivityType(goodsBean.getActivity().get(i).getActivityType());
                        activityBean.setLabel(goodsBean.getActivity().get(i).getLabel());
                        activityBean.setType(goodsBean.getActivity().get(i).getType());
                        List<com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean> list3 = new ArrayList<>();
                        for (int i1 = 0; i1 < goodsBean.getActivity().get(i).getActivityDetail().size(); i1++) {
                            com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean detailBean = new com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean.GoodsBean.ActivityBean.ActivityDetailBean();
                            detailBean.setActivityFold(goodsBean.getActivity().get(i).getActivityDetail().get(i1).getActivityFold());
                            detailBean.setActivityPrice(goodsBean.getActivity().get(i).getActivityDetail().get(i1).getActivityPrice());
                            list3.add(detailBean);
                        }
                        activityBean.setActivityDetail(list3);

                        list2.add(activityBean);
                    }
                    goodsBean1.setActivity(list2);
                    goodsBean1.setDescription(goodsBean.getDescription());
                    chosenBean.setBean(goodsBean1);
                    list1.add(chosenBean);

                }

                // arrayList receives the same HasChosenBean objects that the preview holds through
                // list1, so a change to an item shows in both.
                arrayList.clear();
                arrayList.addAll(list1);
                yulanBeans.setGoodsList(list1);
                handler.sendEmptyMessage(1);
                handler1.sendEmptyMessage(1);
            }
        }).start();

    }
    /**
     * Names longer than 9 characters are cut to their first 8 and followed by "...". For example,
     * a 10-character name shows 8 characters plus "...", while a 9-character name shows in full.
     */
    private void setNameLimit(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 9) {
            prescribleNameTv.setText(name.substring(0, 8) + "...");
        } else {
            prescribleNameTv.setText(name);
        }

    }

}
