/*
 * Lists a doctor's consultation-form templates and lets the doctor choose which one is sent
 * automatically. initView reads the doctor id and builds a list with a header view; onResume and
 * each popup choice lead to getDatas, which fetches the templates. getDatas links the header
 * titles to the items labelled "1", "2" and "3", shows every other item in the list, and sets the
 * header's auto-send text from the first item flagged default. The bottom popup from showPopWindow
 * offers the fetched items without labels "2" and "3", one per label, and a choice there posts
 * DefaultClick, whose finish refetches.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.WenZhenDanItemAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.WenZhenDanPopAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.cydavio.syrjys.im.ui.IM_MuBan_Details_Activity;
import com.cydavio.syrjys.utils.CustomPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WenZhenDanNewActivity extends BaseActivity implements WenZhenDanItemAdapter.OnClickHotItemListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private WenZhenDanItemAdapter itemAdapter;
    /**
     * Read in initView from shared preferences under key "id" and sent with both the list request
     * and the set-default request.
     */
    String doctorId;
    /**
     * Header views found in initRecycler; getDatas and the popup callbacks toggle tvStart and tvGo
     * as a pair, so exactly one of them shows.
     */
    private TextView tvStart;
    private TextView tvGo;
    private TextView tvDetail;
    private TextView tvManTitle;
    private TextView tvWomanTitle;
    private TextView tvChildTitle;
    /**
     * Response data from the last successful getDatas; it stays null until then, and while it is
     * null the popup opens with an empty list.
     */
    private MuBan_List_Bean bean;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wen_zhen_dan_new;
    }

    @Override
    public void initView() {
        // Must run before any request, because getDatas and DefaultClick both put this id into
        // their parameters.
        doctorId = SPUtils.getSharedStringData(mContext, "id");

        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WenZhenDanCreateActivity.class));
            }
        });
        initRecycler();
    }


    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; getDatas fills it later by clearing and re-adding items.
        itemAdapter = new WenZhenDanItemAdapter(R.layout.item_wen_zhen_dan, null);
        recycler.setAdapter(itemAdapter);
        // Inflated with no parent because the adapter attaches it as a header above the item rows.
        View hearView = LayoutInflater.from(mContext).inflate(R.layout.item_wen_zhen_dan_header, null);
        tvStart = hearView.findViewById(R.id.tv_start);
        RelativeLayout rlZiDong = hearView.findViewById(R.id.rl_zidong);
        tvGo = hearView.findViewById(R.id.tv_go);
        tvDetail = hearView.findViewById(R.id.tv_detail);
        tvManTitle = hearView.findViewById(R.id.tv_man_title);
        tvWomanTitle = hearView.findViewById(R.id.tv_woman_title);
        tvChildTitle = hearView.findViewById(R.id.tv_child_title);

        itemAdapter.addHeaderView(hearView);
        itemAdapter.setOnClickItemListener(this);

        rlZiDong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });

    }

    private void showPopWindow() {
        final CustomPopupWindow popWindow = new CustomPopupWindow.Builder(mContext)
                .setContentView(R.layout.wenzhen_dialog_layout)
                .setwidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setheight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFouse(true)
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setOutSideCancel(false)
                .builder()
                .showAtLocation(R.layout.activity_wen_zhen_dan_new, Gravity.BOTTOM, 0, 0);

        View cancel = popWindow.getItemView(R.id.tv_cancel);
        cancel.setOnClickListener(v -> popWindow.dismiss());

        RecyclerView recyclerView = (RecyclerView) popWindow.getItemView(R.id.recyclerView);

        List<MuBan_List_Bean.InterrogationBean> newList = new ArrayList<>();
        if (bean != null) {
            // The filters remove entries from bean's own interrogation list rather than a copy, so
            // bean keeps the trimmed list until the next getDatas replaces it.
            newList = getNewListDa(getNewListData(getNewList(bean.getInterrogation())));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WenZhenDanPopAdapter adapter = new WenZhenDanPopAdapter(this, newList);
        recyclerView.setAdapter(adapter);
        adapter.setAutoSendListener(new WenZhenDanPopAdapter.AutoSendListener() {
            @Override
            public void closeAutoSend(MuBan_List_Bean.InterrogationBean listBean) {
                // Open and close both post the same request with the chosen item's id; they differ
                // only in the header state set here, which getDatas overwrites once the request
                // finishes.
                DefaultClick(listBean.getid());
                tvGo.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.GONE);
                popWindow.dismiss();
                tvDetail.setText("你未设置自动发送的问诊单");
            }

            @Override
            public void openAutoSend(MuBan_List_Bean.InterrogationBean listBean) {
                DefaultClick(listBean.getid());
                tvGo.setVisibility(View.GONE);
                tvStart.setVisibility(View.VISIBLE);
                popWindow.dismiss();
            }

            @Override
            public void closeWindow() {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Removes every item whose label is "2" from the given list in place and returns that same
     * list; items with a null label are kept.
     */
    public List<MuBan_List_Bean.InterrogationBean> getNewList(List<MuBan_List_Bean.InterrogationBean> list) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLabelName() != null && list.get(i).getLabelName().equals("2")) {
                // After a removal the next item slides into slot i, so i is stepped back to check
                // it too; for labels [2, 2, X] the loop removes both 2s and returns [X].
                list.remove(i);
                i--;
            }
        }
        return list;
    }


    /**
     * Same in-place removal as getNewList, but for label "3".
     */
    public List<MuBan_List_Bean.InterrogationBean> getNewListData(List<MuBan_List_Bean.InterrogationBean> sourceList) {

        for (int i = 0; i < sourceList.size(); i++) {
            if (sourceList.get(i).getLabelName() != null && sourceList.get(i).getLabelName().equals("3")) {
                sourceList.remove(i);
                i--;
            }
        }
        return sourceList;
    }


    /**
     * Keeps only the first item of each label, comparing each earlier item i against every later
     * item j from the end backwards, and returns the same list. For labels [A, B, A, null, null]
     * the result is [A, B, null, null], since items with a null label are never treated as equal
     * to anything.
     */
    public List<MuBan_List_Bean.InterrogationBean> getNewListDa(List<MuBan_List_Bean.InterrogationBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getLabelName() != null && list.get(i).getLabelName() != null && list.get(j)
                        .getLabelName()
                        .equals(list.get(i).getLabelName())) {
                    // Removing at j while j counts down leaves the indices still to be visited
                    // unchanged.
                    list.remove(j);
                }
            }
        }

        return list;
    }

    /**
     * Posts the doctor id, the chosen test id and type "1" with the signing parameters from
     * ParamsSignUtils.
     */
    public void DefaultClick(String testId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("doctorId", doctorId);
        maps.put("testId", testId);
        maps.put("type", "1");
        Map<String, String> pams = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<MuBan_Bean>>post(AppConstant.URL.MUBAN_LIST_SETDEFAULT)
                .params(pams)
                .params(maps)
                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Refetches in onFinish, which OkGo calls after success and after failure
                        // alike, so the header and the list are reloaded from the server either
                        // way.
                        getDatas();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so templates created or edited elsewhere are shown
        // again.
        getDatas();
    }

    public void getDatas() {
        Map<String, String> maps = new HashMap<>();
        maps.put("doctorId", doctorId);
        maps.put("type", "1");
        Map<String, String> pams = ParamsSignUtils.getParamsSign(maps);
        OkGo.<BaseResponse<MuBan_List_Bean>>post(AppConstant.URL.MUBAN_LIST_GET)
                .params(pams)
                .params(maps)
                .execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                        // Stored before the null check, so a response with no data also sets bean
                        // to null.
                        bean = response.body().data;
                        if (response.body().data != null) {
                            List<MuBan_List_Bean.InterrogationBean> lists = bean.getInterrogation();
                            List<MuBan_List_Bean.InterrogationBean> listother = new ArrayList<>();
                            // Each labelled item is wired to its header title instead of being
                            // added to the list; a later item with the same label rewires that
                            // title.
                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).getLabelName() != null && lists.get(i).getLabelName().equals("1")) {
                                    MuBan_List_Bean.InterrogationBean child = lists.get(i);
                                    // Items labelled "1" get their display name replaced before
                                    // the default check below reads it.
                                    child.setTestName("智能问诊单");
                                    onStartGo(tvChildTitle, child);
                                } else if (lists.get(i).getLabelName() != null && lists.get(i).getLabelName().equals("2")) {
                                    MuBan_List_Bean.InterrogationBean woman = lists.get(i);
                                    onStartGo(tvWomanTitle, woman);
                                    woman.setTestName("智能问诊单");
                                } else if (lists.get(i).getLabelName() != null && lists.get(i).getLabelName().equals("3")) {
                                    MuBan_List_Bean.InterrogationBean man = lists.get(i);
                                    onStartGo(tvManTitle, man);
                                } else {
                                    listother.add(lists.get(i));
                                }
                            }
                            // Replaces the list contents rather than appending, so repeated
                            // fetches do not duplicate rows.
                            itemAdapter.getData().clear();
                            itemAdapter.addData(listother);
                            itemAdapter.notifyDataSetChanged();


                            // Stops at the first item flagged default. Items before it set the
                            // not-set text, which that item then overwrites; with no default the
                            // not-set text remains, and with an empty list the header is left as
                            // it was.
                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).getIsDefault() == 1) {
                                    String testname;
                                    if (lists.get(i).getLabelName() != null && lists.get(i).getLabelName().equals("1")) {
                                        // A label "1" name that contains the prefix followed by a
                                        // dash is shown as the bare name.
                                        if (lists.get(i).getTestName().contains("智能问诊单-")) {
                                            testname = "智能问诊单";
                                        } else {
                                            testname = lists.get(i).getTestName();
                                        }
                                    } else {
                                        testname = lists.get(i).getTestName();
                                    }
                                    // The chosen name is wrapped in a grey font tag and rendered
                                    // with Html.fromHtml.
                                    tvDetail.setText(Html.fromHtml("患者购买调理服务自动发送<font color='#333333'> [ " + testname + " ]</font>"));
                                    tvGo.setVisibility(View.GONE);
                                    tvStart.setVisibility(View.VISIBLE);
                                    break;
                                } else if (lists.get(i).getIsDefault() != 1) {
                                    tvDetail.setText("你未设置自动发送的问诊单");
                                    tvGo.setVisibility(View.VISIBLE);
                                    tvStart.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        MuBan_List_Bean itemBean = bean;
                    }
                });

    }

    /**
     * Binds the header title to open the detail screen for this item; the item's id and label are
     * read when the title is tapped.
     */
    private void onStartGo(TextView tv, MuBan_List_Bean.InterrogationBean bean) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
                intent.putExtra("title", "问诊单");
                intent.putExtra("type", "2");
                intent.putExtra("testId", bean.getid());
                intent.putExtra("LabelName", bean.getLabelName());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * List rows open the same detail screen as the header titles, but also pass the item's
     * getIsDoctor value under the key "isDefault".
     */
    @Override
    public void onItemClick(View view, MuBan_List_Bean.InterrogationBean bean) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("title", "问诊单");
        intent.putExtra("type", "2");
        intent.putExtra("testId", bean.getid());
        intent.putExtra("isDefault", bean.getIsDoctor());
        intent.putExtra("LabelName", bean.getLabelName());
        mContext.startActivity(intent);
    }

}
