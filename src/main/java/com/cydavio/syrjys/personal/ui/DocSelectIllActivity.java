/*
 * Lets the user pick conditions from server-supplied catalogue data, grouped by department, and
 * saves the picks. initData reads the intent extras and calls getData, which splits the response
 * into department and condition entries and regroups them into illClassBean. setTopData then
 * restores earlier picks from SharedPreferences, setAdapter fills the department list, and
 * onClickTag shows one group's conditions in a wrapping grid. A tap on a chip flips its isStop
 * flag and adds it to or removes it from selectedTopList, which backs the strip of chosen items;
 * both grids hold the same bean objects, so each tap refreshes both. The finish button writes the
 * joined names and ids back to SharedPreferences and, when fromType is 1, also posts the ids
 * before closing.
 */
package com.cydavio.syrjys.personal.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.SelectGoodJobAdapter;
import com.cydavio.syrjys.personal.bean.CertiDataBean;
import com.cydavio.syrjys.personal.bean.CertiProDataBean;
import com.lzy.imagepicker.MaxHeightRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocSelectIllActivity extends BaseActivity implements SelectGoodJobAdapter.OnIllClickListener {


    /**
     * Vertical list of department groups, driven by SelectGoodJobAdapter; its tag clicks come back
     * through onClickTag and onTopClick.
     */
    private RecyclerView lvIll;
    /**
     * Adapter of the full condition grid; it is created on the first onClickTag call and reused
     * afterwards by swapping its list.
     */
    private IllAdapter illAdapter;
    private RecyclerView rv_list;
    /**
     * Adapter of the chosen strip; it wraps selectedTopList itself, so editing that list and then
     * notifying is enough to redraw it.
     */
    private TopIllAdapter topAdapter;
    /**
     * Only tested for emptiness: when the caller passes a non-empty value, setTopData restores the
     * previous picks.
     */
    private String illClassName;
    /**
     * Response entries whose _sign is "depart"; each supplies a department name used for grouping.
     */
    List<CertiDataBean> departBean = new ArrayList<>();
    /**
     * One group per department that has at least one matching condition, in the order of
     * departBean; the beans inside are the same objects shown in both grids.
     */
    ArrayList<CertiProDataBean> illClassBean = new ArrayList<>();
    /**
     * Response entries whose _sign is "illClass", before grouping.
     */
    List<CertiDataBean> illClassBeans = new ArrayList<>();
    /**
     * Container of the chosen strip, shown only while selectedTopList is non-empty.
     */
    LinearLayout ll_top;
    /**
     * A value of 1 means the selection is also sent to the server on finish; it is read from the
     * "fromType" extra and defaults to 0.
     */
    private int fromType;
    private SelectGoodJobAdapter adapter;
    private FlexboxLayoutManager topLayoutManager;
    private MaxHeightRecyclerView rv_top_list;
    /**
     * Chosen conditions in tap order; this order decides the order of the saved names and ids.
     */
    private List<CertiDataBean> selectedTopList = new ArrayList<>();
    /**
     * Picks read back from SharedPreferences as new beans with select set to 1; passed to
     * SelectGoodJobAdapter and edited by set and onTopClick.
     */
    List<CertiDataBean> selectedList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.doc_select_ill;
    }

    @Override
    public void initView() {
        ll_top = findViewById(R.id.ll_top);
        initId();
        initTitle();

    }

    private void initId() {
        (findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocSelectIllActivity.this.finish();
            }
        });
        lvIll = findViewById(R.id.lv_ill);

    }

    private void initTitle() {
        //第一个recycleView 已选病症
        topLayoutManager = new FlexboxLayoutManager(mContext);
        topLayoutManager.setFlexDirection(FlexDirection.ROW);
        topLayoutManager.setFlexWrap(FlexWrap.WRAP);
        topLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_top_list = findViewById(R.id.rv_top_list);
        rv_top_list.setLayoutManager(topLayoutManager);
        // With no item animator, the full notifyDataSetChanged refreshes after each tap redraw the
        // chips at once.
        rv_top_list.setItemAnimator(null);
        //第二个 全部病症
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(flexboxLayoutManager);
        rv_list.setItemAnimator(null);

        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTopList != null && selectedTopList.size() > 0) {
                    // Builds the names joined by "、" and the ids joined by ",", with no separator
                    // after the last item; picks A (id 3) and B (id 7) give "A、B" and "3,7".
                    StringBuffer buffer = new StringBuffer();
                    StringBuffer buffer1 = new StringBuffer();
                    for (int i = 0; i < selectedTopList.size(); i++) {
                        if (i == selectedTopList.size() - 1) {
                            buffer.append(selectedTopList.get(i).getName());
                            buffer1.append(selectedTopList.get(i).getId());
                        } else {
                            buffer.append(selectedTopList.get(i).getName()).append("、");
                            buffer1.append(selectedTopList.get(i).getId()).append(",");
                        }
                    }
                    // setTopData reads these two keys back and splits them on the same separators,
                    // so the separators here and there must match.
                    SPUtils.setSharedStringData(mContext, "cerillclass", buffer.toString());
                    SPUtils.setSharedStringData(mContext, "cerillclassid", buffer1.toString());
                    // When fromType is 1 the activity closes only after the post succeeds;
                    // otherwise it closes at once.
                    if (fromType == 1) {
                        update_Apply_Doc_Professional(buffer1.toString());
                    } else {
                        finish();
                    }

                } else {
                    // Nothing is saved while the strip is empty.
                    ToastUitl.show("请至少选择一个", 0);
                }

            }
        });
    }

    /**
     * 医生可擅长病种(id拼接字符串，逗号隔开
     *
     * @param illIds
     */
    private void update_Apply_Doc_Professional(String illIds) {
        // Sends the doctor id stored under SharedPreferences key "id" plus the comma-joined ids;
        // the signature map from ParamsSignUtils goes alongside the raw params, and the activity
        // closes on success.
        Map params = new HashMap();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("illIds", illIds);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.UPDATE_APPLY_DOC_PROFESSIONAL).
                params(paramsSign).params(params).execute(new DialogCallback<BaseResponse<CommStringBean>>(DocSelectIllActivity.this) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Closed at the end of getData's onSuccess, or in its onError.
        ProgressUtils.show(mContext);
        // Without extras, illClassName stays null and fromType stays 0, so no picks are restored
        // and finish does not post.
        if (getIntent().getExtras() != null) {
            illClassName = getIntent().getExtras().getString("illClassName");
            fromType = getIntent().getExtras().getInt("fromType", 0);
        }
        getData();
    }

    public void getData() {
        Map paramsSign = ParamsSignUtils.getParamsSign();
        // Posts only the signed params; the response is one flat list holding both departments and
        // conditions, told apart by _sign.
        OkGo.<BaseResponse<List<CertiDataBean>>>post(AppConstant.URL.INFORMATION_DATA).params(paramsSign).execute(new JsonCallback<BaseResponse<List<CertiDataBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<CertiDataBean>>> response) {
                // The first pass splits the flat response by _sign; entries with any other sign
                // are dropped.
                for (int i = 0; i < response.body().data.size(); i++) {
                    CertiDataBean certiDataBean = response.body().data.get(i);
                    if ("illClass".equals(certiDataBean.get_sign())) {
                        // 病症分类
                        illClassBeans.add(certiDataBean);
                    }
                    if ("depart".equals(certiDataBean.get_sign())) {
                        //科室
                        departBean.add(certiDataBean);
                    }

                }
                // The second pass groups conditions under each department by equal departName. A
                // department with a null name or no matching condition yields no group, and a
                // condition whose departName matches no department is not shown; departments X and
                // Y with conditions c1 and c2 both under X give one group X holding c1 and c2.
                for (int i = 0; i < departBean.size(); i++) {
                    CertiProDataBean certiProDataBean = new CertiProDataBean();
                    List<CertiDataBean> datas = new ArrayList<>();
                    for (int j = 0; j < illClassBeans.size(); j++) {
                        if (departBean.get(i).getDepartName() != null && (departBean.get(i).getDepartName()).equals((illClassBeans.get(j).getDepartName()))) {
                            datas.add(illClassBeans.get(j));
                        }
                    }
                    if (datas.size() > 0) {
                        certiProDataBean.setDepartName(departBean.get(i).getDepartName());
                        certiProDataBean.setList(datas);
                        illClassBean.add(certiProDataBean);
                    }

                }
                // setTopData must flag the restored picks on the grouped beans before either grid
                // is bound, and the first group is shown by default. If no group was built, get(0)
                // throws, the exception is only printed and the condition grid stays unset.
                try {
                    setTopData();
                    setAdapter();
                    onClickTag(illClassBean.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the progress dialog closes even if binding threw.
                ProgressUtils.close();
            }

            @Override
            public void onError(Response<BaseResponse<List<CertiDataBean>>> response) {
                super.onError(response);
                ProgressUtils.close();
            }
        });
    }

    private void setTopData() {
        // Names and ids are split with the separators the finish button used and paired by index,
        // so the two stored strings must split into the same number of parts.
        if (!TextUtils.isEmpty(illClassName)) {
            String cerillclass = SPUtils.getSharedStringData(mContext, "cerillclass");
            String cerillclassid = SPUtils.getSharedStringData(mContext, "cerillclassid");
            String[] split = cerillclass.split("、");
            String[] split2 = cerillclassid.split(",");
            for (int i = 0; i < split.length; i++) {
                String name = split[i];
                String id = split2[i];
                CertiDataBean bean = new CertiDataBean();
                bean.setSelect(1);
                bean.setName(name);
                bean.setId(id);
                selectedList.add(bean);
            }
            // Each stored id is matched against every grouped condition; matches are flagged with
            // setStop(true) and added to selectedTopList. An id found in two groups adds two
            // entries, and an id with no match adds nothing to the strip.
            if (selectedList != null && selectedList.size() > 0) {
                for (int i = 0; i < selectedList.size(); i++) {
                    String id = selectedList.get(i).getId();
                    for (int j = 0; j < illClassBean.size(); j++) {
                        for (int k = 0; k < illClassBean.get(j).getList().size(); k++) {
                            if (illClassBean.get(j).getList().get(k).getId().equals(id)) {
                                illClassBean.get(j).getList().get(k).setStop(true);
                                selectedTopList.add(illClassBean.get(j).getList().get(k));
                            }
                        }
                    }
                }
            }
        }
        if (selectedTopList != null && selectedTopList.size() > 0) {
            ll_top.setVisibility(View.VISIBLE);
        } else {
            ll_top.setVisibility(View.GONE);
        }
        if (topAdapter == null) {
            topAdapter = new TopIllAdapter(selectedTopList);
            rv_top_list.setAdapter(topAdapter);
        } else {
            topAdapter.setdata(selectedTopList);
        }
        // Scrolls to the last chip so the newest pick is in view.
        if (topAdapter.getItemCount() > 1) {
            topLayoutManager.scrollToPosition(topAdapter.getItemCount() - 1);
        }
    }

    private void setAdapter() {
        try {
            // The layout manager and listener are set only once; later calls just hand the adapter
            // the current groups and picks.
            if (adapter == null) {
                lvIll.setLayoutManager(new LinearLayoutManager(DocSelectIllActivity.this));
                adapter = new SelectGoodJobAdapter(mContext, illClassBean, selectedList);
                adapter.setListener(this);
                lvIll.setAdapter(adapter);
            } else {
                adapter.getData(illClassBean, selectedList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by SelectGoodJobAdapter when a department is tapped, and once after loading with the
     * first group; the grid keeps the group's own list, so flag changes on its beans are seen by
     * both grids.
     */
    @Override
    public void onClickTag(CertiProDataBean pro) {
        try {
            if (illAdapter == null) {
                illAdapter = new IllAdapter(pro.getList());
                rv_list.setAdapter(illAdapter);
            } else {
                illAdapter.setdata(pro.getList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 给二级结构设置数据
     */
    private void set(CertiDataBean lableBean) {
        // Toggles a bean in selectedList by its select flag. A value of 0 adds it, directly when
        // the list is empty and otherwise only when the loop reaches the last entry with a
        // different id; any other value removes every entry with the same id through onTopClick.
        int select = lableBean.getSelect();

        String id = lableBean.getId();
        if (select == 0) {
            if (selectedList.size() != 0) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (lableBean.getSelect() != 1) {
                        if (!lableBean.getId().equals(selectedList.get(j).getId())) {
                            if (j == selectedList.size() - 1) {
                                lableBean.setSelect(1);
                                selectedList.add(lableBean);
                                setAdapter();
                            }
                        }
                    }
                }
            } else {
                lableBean.setSelect(1);
                selectedList.add(lableBean);
                setAdapter();
            }
        } else {
            //判断集合中是否有id相等的，如果有就删除
            if (selectedList != null && selectedList.size() > 0) {
                for (int i = 0; i < selectedList.size(); i++) {
                    if (id.equals(selectedList.get(i).getId())) {
                        onTopClick(i);
                    }
                }
            }
        }
    }

    @Override
    public void onTopClick(int position) {
        // Removes the pick at the given position in selectedList, then clears select on every
        // grouped bean with that id and hands the adapter the updated data.
        String id = selectedList.get(position).getId();
        selectedList.remove(position);
        for (int i = 0; i < illClassBean.size(); i++) {
            for (int j = 0; j < illClassBean.get(i).getList().size(); j++) {
                if (illClassBean.get(i).getList().get(j).getId().equals(id)) {
                    illClassBean.get(i).getList().get(j).setSelect(0);
                    adapter.getData(illClassBean, selectedList);
                } else {
                    adapter.getData(illClassBean, selectedList);
                }
            }
        }

    }

    /**
     * Adds no behaviour of its own; IllAdapter checks instanceof to draw a trailing icon and to
     * pick which other grid to refresh.
     */
    class TopIllAdapter extends IllAdapter {

        public TopIllAdapter(List<CertiDataBean> list) {
            super(list);
        }
    }


    class IllAdapter extends RecyclerView.Adapter<IllAdapter.IllViewHolder> {
        private List<CertiDataBean> list;


        public IllAdapter(List<CertiDataBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public IllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IllViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_ill_name, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull IllViewHolder holder, int position) {
            CertiDataBean mulBean = list.get(position);
            // Stores the bean as the view's tag, so the click listener, made once per holder, acts
            // on whichever bean is bound at the time.
            holder.selectLableGvItemId.setTag(mulBean);
            if (this instanceof TopIllAdapter) {
                // Chips in the chosen strip get this drawable as a right-side icon; setBounds
                // gives it its intrinsic size, which setCompoundDrawables needs in order to draw
                // it.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.zhuanyesc);
                holder.selectLableGvItemId.setText(mulBean.getName());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.selectLableGvItemId.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.selectLableGvItemId.setText(mulBean.getName());
            }
            // On this screen isStop is the chosen flag: chosen chips get the highlighted
            // background and text colour in both grids.
            if (mulBean.isStop()) {
                holder.selectLableGvItemId.setBackgroundResource(R.drawable.select_ill_name);
                holder.selectLableGvItemId.setTextColor(mContext.getResources().getColor(R.color.color_da0428));
            } else {
                holder.selectLableGvItemId.setBackgroundResource(R.drawable.select_ill_name_n);
                holder.selectLableGvItemId.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setdata(List<CertiDataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class IllViewHolder extends RecyclerView.ViewHolder {
            private TextView selectLableGvItemId;


            public IllViewHolder(View itemView) {
                super(itemView);
                selectLableGvItemId = (TextView) itemView.findViewById(R.id.select_lable_gv_item_id);
                selectLableGvItemId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CertiDataBean mulBean = (CertiDataBean) v.getTag();
                        // Flips the shared bean's flag and mirrors the change in selectedTopList;
                        // remove drops the first element equal to the bean.
                        mulBean.setStop(!mulBean.isStop());
                        if (mulBean.isStop()) {
                            selectedTopList.add(mulBean);
                        } else {
                            selectedTopList.remove(mulBean);
                        }
                        // The bean is shared, so the other grid is redrawn too. A tap in the strip
                        // refreshes the full grid, and a tap in the full grid refreshes the strip
                        // and scrolls it to its last chip.
                        if (IllAdapter.this instanceof TopIllAdapter) {
                            illAdapter.notifyDataSetChanged();
                        } else if (IllAdapter.this instanceof IllAdapter) {
                            topAdapter.notifyDataSetChanged();
                            if (topAdapter.getItemCount() > 1) {
                                topLayoutManager.scrollToPosition(topAdapter.getItemCount() - 1);
                            }
                        }

                        if (selectedTopList != null && selectedTopList.size() > 0) {
                            ll_top.setVisibility(View.VISIBLE);
                        } else {
                            ll_top.setVisibility(View.GONE);
                        }
                        // Redraws this grid last; in the strip the tapped chip drops out, because
                        // its list is selectedTopList, which was just edited.
                        IllAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
