/*
 * Shows the results of a prescription search by name as a paged list. When opened with isCheck 1,
 * it also lets the user tick entries and pass them on. initView reads the search text and isCheck
 * from the intent and the cached product list from shared preferences; initData loads the cached
 * app settings and fetches page 1, and onLoadMoreRequested then fetches later pages using
 * currentPage. Each checkbox or row tap in selection mode flips a bean's select flag and refreshes
 * the count on the edit button. Pressing that button runs doEditDrugAction, which compares the
 * first selected entry's agent type with the intent's drugType and the settings' agent list, then
 * either returns the list as a result, opens KaiFang_Activity, or shows a type-confirmation dialog
 * whose callbacks do the same with tempList.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.listener.IsSelectListener;
import com.cydavio.syrjys.hospital.ui.jingdianchufangActivity;
import com.cydavio.syrjys.hospital.ui.lishifangyulanyeActivity;
import com.cydavio.syrjys.main.bean.QueryYztAppSetBean;
import com.cydavio.syrjys.prescribe.bean.AllHealthProductsBean;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.view.DrugTypeConfirmDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's load-more listener and as a selection listener; the fields below are
 * shared with the inner adapter, which reads them directly.
 */
public class SearchNewDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, IsSelectListener {

    /**
     * Created in initRecycleriew; its data list is where each bean's select flag lives, and
     * isSelect and doEditDrugAction both scan it.
     */
    private ChangYongFang_Adapter adapter;
    @BindView(R.id.search_set_back)
    ImageView searchSetBack;
    @BindView(R.id.tv_edit_content)
    TextView newSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit_upData)
    TextView editUpData;

    /**
     * Cleared and refilled on every isSelect call, so it holds only the currently selected beans;
     * its size drives the count on editUpData.
     */
    private List<ChangYongFang_Bean> listData = new ArrayList<>();
    private String editName;
    /**
     * Next page to request on load-more: set to 2 after page 1 loads, and advanced only when a
     * later page returns at least one item.
     */
    private int currentPage;
    /**
     * Read from the intent with a default of 0. Value 1 means selection mode: checkboxes and the
     * edit button are shown and results go back via setResult. Any other value means row taps open
     * detail screens and edit actions start KaiFang_Activity.
     */
    private int isCheck;
    /**
     * Stays null when no settings are cached. doEditDrugAction then goes to the "type not
     * available" dialog, unless the selection's type already equals the intent's valid drugType.
     */
    private QueryYztAppSetBean queryYztAppSetBean;
    /**
     * Null when nothing is cached; rows and the history view then show an empty drug-type name.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;
    /**
     * Holds the selection while the confirmation dialog is open, so its callbacks can send the
     * same list.
     */
    private ArrayList<ChangYongFang_Bean> tempList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_new_detail;
    }

    @Override
    public void initView() {
        searchSetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Cached JSON array of products, used to turn agent type numbers into display names for
        // rows, the history view and the dialog.
        String healthProductsBean = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");

        if (!TextUtils.isEmpty(healthProductsBean)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(healthProductsBean, AllHealthProductsBean[].class);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // editName is shown as the search text and is also the name filter for every page
            // request.
            editName = intent.getStringExtra("editName");
            isCheck = intent.getIntExtra("isCheck", 0);
        }
        newSearch.setText(editName);
        initRecycleriew();
        // The edit button exists only in selection mode.
        if (isCheck == 1) {
            editUpData.setVisibility(View.VISIBLE);
        } else {
            editUpData.setVisibility(View.GONE);
        }
        editUpData.setOnClickListener(view -> {
            doEditDrugAction(view);
        });
    }

    /**
     * Starts the adapter with null data, so the list stays empty until onRefresh fills it; also
     * installs the empty-results view and this activity as the load-more listener.
     */
    private void initRecycleriew() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // match that parent without the view being added there; the adapter shows it while its
        // data is empty.
        View emptyView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView imageHead = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
        TextView textTextView = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
        TextView textTitle = (TextView) emptyView.findViewById(R.id.club_list_no_doctor);
        // Hides the title so only the icon and the no-results message are shown.
        textTitle.setVisibility(View.GONE);
        imageHead.setImageResource(R.mipmap.default_search_icon);
        textTextView.setText("暂无搜索结果哦～");
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(this);

    }

    @Override
    public void initData() {
        // Settings must be loaded before the edit button is used, because doEditDrugAction
        // branches on queryYztAppSetBean; the first page is requested right after.
        String sharedStringData = SPUtils.getSharedStringData(this, "QueryYztAppSetBean");
        if (!TextUtils.isEmpty(sharedStringData)) {
            queryYztAppSetBean = GsonUtils.parseData(sharedStringData, QueryYztAppSetBean.class);
        }
        onRefresh();
    }

    /**
     * Requests page 1 with 20 rows, adding both the signature map from ParamsSignUtils and the raw
     * map as params. Null data leaves the list and currentPage unchanged.
     */
    private void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("name", editName);
        map.put("page", "1");
        map.put("row", "20");
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.PUBLICFANG).params(stringStringMap).params(map).tag(this).execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                List<ChangYongFang_Bean> data = response.body().data;
                if (data != null) {
                    // Example: page 1 loads and currentPage becomes 2; the first load-more asks
                    // for page 2, and if that returns rows currentPage becomes 3.
                    currentPage = 2;
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onFinish() {
                // Removes any end-of-list footer added by an earlier load-more, whether this
                // request succeeded or failed.
                adapter.removeAllFooterView();


            }
        });


    }

    /**
     * Same request as onRefresh, but for currentPage and with caching turned off. On error only
     * the adapter's failed view is shown and currentPage is unchanged, so a retry asks for the
     * same page again.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("name", editName);
        map.put("page", "" + currentPage);
        map.put("row", "20");
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post(AppConstant.URL.PUBLICFANG).cacheMode(CacheMode.NO_CACHE).params(stringStringMap).params(map).tag(this).execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {

            @Override
            public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                List<ChangYongFang_Bean> data = response.body().data;
                // A non-empty page is appended; an empty or null page ends loading and adds the
                // end-of-list footer.
                if (data != null && data.size() > 0) {
                    currentPage++;
                    adapter.addData(data);
                } else {
                    adapter.loadComplete();
                    View view = inflater.inflate(R.layout.item_no_no_data3, (ViewGroup) recyclerView.getParent(), false);
                    adapter.addFooterView(view);
                }

            }

            @Override
            public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                super.onError(response);
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Counts selected beans across all loaded pages and puts the count in brackets on the edit
     * button, or no count when none are selected; for example, 3 ticked rows give the label plus
     * "(3)".
     */
    @Override
    public void isSelect() {
        listData.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                listData.add(adapter.getData().get(i));
            }
        }
        String num = (listData.size() > 0) ? "(" + listData.size() + ")" : "";
        editUpData.setText("去编辑" + num);
    }

    /**
     * Only the first selected bean's agent type decides the route; the other selected beans just
     * travel with it.
     */
    private void doEditDrugAction(View view) {
        List<ChangYongFang_Bean> yongFang_beans = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                yongFang_beans.add(adapter.getData().get(i));
            }
        }
        // An empty selection only shows a prompt and keeps this screen open.
        if (yongFang_beans.size() <= 0) {
            ToastUitl.show("请选择药方", Toast.LENGTH_SHORT);
            return;
        }else {
            // The caller's drug type, 0 when the extra is missing; checkIsRightDrugType decides
            // whether a value counts as a real type.
            int currentDrugType = getIntent().getIntExtra("drugType", 0);
            // If the first selection's agent type is not recognised, the final else passes the
            // list on with no drugType extra.
            if (PrescribeOnlineBasicBean.checkIsRightDrugType(yongFang_beans.get(0).getAgentType())) {
                // The selection's type equals the caller's valid type, so the list is passed on
                // unchanged, without a drugType extra.
                if (PrescribeOnlineBasicBean.checkIsRightDrugType(currentDrugType) && yongFang_beans.get(0).getAgentType() == currentDrugType) {
                    //处方固定的情况下不做弹窗提示
                    if (isCheck == 1) {
                        // In selection mode the caller gets the beans under "list" with RESULT_OK;
                        // otherwise KaiFang_Activity is started with the same extra. Both paths
                        // close this screen.
                        Intent intent = new Intent();//数据是使用Intent返回
                        intent.putParcelableArrayListExtra("list", (ArrayList<ChangYongFang_Bean>) yongFang_beans);
                        setResult(RESULT_OK, intent);//设置返回数据
                        finish();//关闭Activity
                    } else {
                        Intent intent = new Intent(this, KaiFang_Activity.class);
                        intent.putParcelableArrayListExtra("list", (ArrayList<ChangYongFang_Bean>)yongFang_beans);
                        startActivity(intent);
                        finish();
                    }
                    return;
                }
                else if (queryYztAppSetBean != null && QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), yongFang_beans.get(0).getAgentType()) && !PrescribeOnlineBasicBean.checkIsRightDrugType(currentDrugType)) {
                    //处方不固定并且药房支持所选药方剂型时，直接使用该剂型且不做弹窗提示
                    if (isCheck == 1) {
                        // The caller has no valid type and the agent list contains the selection's
                        // type, so that type is sent as drugType with the list.
                        Intent intent = new Intent();//数据是使用Intent返回
                        intent.putParcelableArrayListExtra("list", (ArrayList<ChangYongFang_Bean>) yongFang_beans);
                        intent.putExtra("drugType", yongFang_beans.get(0).getAgentType());
                        setResult(RESULT_OK, intent);//设置返回数据
                        finish();//关闭Activity
                    } else {
                        Intent intent = new Intent(this, KaiFang_Activity.class);
                        intent.putParcelableArrayListExtra("list", (ArrayList<ChangYongFang_Bean>)yongFang_beans);
                        intent.putExtra("drugType", yongFang_beans.get(0).getAgentType());
                        startActivity(intent);
                        finish();
                    }
                    return;
                }
                else if (PrescribeOnlineBasicBean.checkIsRightDrugType(currentDrugType) && queryYztAppSetBean != null && QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), yongFang_beans.get(0).getAgentType()) && currentDrugType != yongFang_beans.get(0).getAgentType()) {
                    //处方固定情况下，如果药方类型和固定类型不一样进行弹窗提示
                    tempList = (ArrayList<ChangYongFang_Bean>) yongFang_beans;
                    // The caller has a valid type and the agent list contains the selection's
                    // type, but the two differ; the dialog receives both types so the user can
                    // choose.
                    String drug = getString(R.string.drug_type_change_note_message_string);
                    showDrugTypeConfirmDialog(allHealthProductsBeanList, drug, currentDrugType, yongFang_beans.get(0).getAgentType());
                    return;
                }
                else if (queryYztAppSetBean == null || !QueryYztAppSetBean.isContainTheType(queryYztAppSetBean.getAgentList(), yongFang_beans.get(0).getAgentType())) {
                    //所选药方剂型在当前药房不存在时，弹窗提示
                    tempList = (ArrayList<ChangYongFang_Bean>) yongFang_beans;
                    // Either the settings are missing or the agent list lacks the selection's
                    // type; the dialog gets -1 in place of a second type.
                    String drug = "当前药房不存在您选择的历史方剂型，无法切换";
                    showDrugTypeConfirmDialog(allHealthProductsBeanList, drug, currentDrugType, -1);
                    return;
                }
            } else {
                // Unrecognised agent type: same hand-off as the matching-type case, with no
                // drugType extra.
                if (isCheck == 1) {
                    Intent intent = new Intent();//数据是使用Intent返回
                    intent.putParcelableArrayListExtra("list", (ArrayList<ChangYongFang_Bean>) yongFang_beans);
                    setResult(RESULT_OK, intent);//设置返回数据
                    finish();//关闭Activity
                } else {
                    Intent intent = new Intent(this, KaiFang_Activity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList<ChangYongFang_Bean>)yongFang_beans);
                    startActivity(intent);
                    finish();
                }
            }

        }
    }

    /**
     * Each confirm callback sends tempList and a drugType, back to the caller in selection mode or
     * to KaiFang_Activity otherwise, then closes this screen. Cancelling leaves the screen and the
     * selection as they are.
     */
    private void showDrugTypeConfirmDialog(List<AllHealthProductsBean> allHealthProductsBean, String message, int drugType, int drugTypeCurrent) {
        DrugTypeConfirmDialogFragment fragment = new DrugTypeConfirmDialogFragment();
        String content = "剂型确认";
        fragment.setBaseData(allHealthProductsBean, content, message, drugType, drugTypeCurrent);
        fragment.setBaseConfirmListener(new DrugTypeConfirmDialogFragment.BaseConfirmListener() {

            @Override
            public void onCheckLeftType(int drugType) {
                if (isCheck == 1) {
                    Intent intent = new Intent();//数据是使用Intent返回
                    intent.putExtra("list", tempList);
                    // drugType is the value the dialog passes to this callback, not necessarily
                    // either of the types passed to setBaseData.
                    intent.putExtra("drugType", drugType);
                    setResult(RESULT_OK, intent);//设置返回数据
                    finish();//关闭Activity
                } else {
                    Intent intent = new Intent(SearchNewDetailActivity.this, KaiFang_Activity.class);
                    intent.putExtra("list", tempList);
                    intent.putExtra("drugType", drugType);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onCheckRightType(int drugType) {
                // Same hand-off as onCheckLeftType; only the drugType value supplied by the dialog
                // differs.
                if (isCheck == 1) {
                    Intent intent = new Intent();//数据是使用Intent返回
                    intent.putExtra("list", tempList);
                    intent.putExtra("drugType", drugType);
                    setResult(RESULT_OK, intent);//设置返回数据
                    finish();//关闭Activity
                } else {
                    Intent intent = new Intent(SearchNewDetailActivity.this, KaiFang_Activity.class);
                    intent.putExtra("list", tempList);
                    intent.putExtra("drugType", drugType);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onReselection() {
                if (isCheck == 1) {
                    Intent intent = new Intent();//数据是使用Intent返回
                    intent.putExtra("list", tempList);
                    // Reselection sends the list with drugType -1 in place of a chosen type.
                    intent.putExtra("drugType", -1);
                    setResult(RESULT_OK, intent);//设置返回数据
                    finish();//关闭Activity
                } else {
                    Intent intent = new Intent(SearchNewDetailActivity.this, KaiFang_Activity.class);
                    intent.putExtra("list", tempList);
                    intent.putExtra("drugType", -1);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(fragmentTransaction, "chongtu");

    }

    /**
     * Binds each bean to a row and handles checkbox and row taps, reading the activity's isCheck,
     * adapter and allHealthProductsBeanList fields directly.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> implements IsSelectListener {

        public ChangYongFang_Adapter(int layoutId, List<ChangYongFang_Bean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChangYongFang_Bean bean) {
            holder.setText(R.id.changyongfang_name, bean.getName());
            // Only type "3" rows show the agent type name, which is empty when no product list was
            // cached.
            if("3".equals(bean.getType())){
                holder.setText(R.id.tv_drug_type, allHealthProductsBeanList != null?PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(), allHealthProductsBeanList):"");
                holder.getView(R. id.tv_drug_type).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R. id.tv_drug_type).setVisibility(View.GONE);
            }
            // Joins each drug's name, weight and gram suffix with a separator after every drug, so
            // a trailing separator remains; weights here are not multiplied, unlike in the history
            // view.
            String dragText = "";
            for (int i = 0; i < bean.getDrug().size(); i++) {
                dragText += bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight() + "克丶";
            }
            holder.setText(R.id.yaopin_name, dragText);
            // Type "1" rows hide the time; every other type shows getTime().
            if ("1".equals(bean.getType())) {
                holder.getView(R.id.yaofang_time).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.yaofang_time, bean.getTime());
                holder.getView(R.id.yaofang_time).setVisibility(View.VISIBLE);
            }
            CheckBox newCheck = holder.getView(R.id.changyongfang_check);
            // Rows are recycled, so in selection mode the checkbox state is reset from the bean on
            // every bind.
            if (isCheck == 1) {
                newCheck.setVisibility(View.VISIBLE);
                newCheck.setChecked(bean.isSelect());

            } else {
                newCheck.setVisibility(View.GONE);
            }
            // Both branches flip the flag of the bean at the holder's current position; the
            // checkbox is then synced and the edit-button count recomputed.
            newCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter.getData().get(holder.getPosition()).isSelect()) {
                        adapter.getData().get(holder.getPosition()).setSelect(!adapter.getData().get(holder.getPosition()).isSelect());
                    } else {
                        adapter.getData().get(holder.getPosition()).setSelect(!adapter.getData().get(holder.getPosition()).isSelect());
                    }
                    newCheck.setChecked(adapter.getData().get(holder.getPosition()).isSelect());
                    isSelect();
                }
            });

            // In selection mode a row tap acts like the checkbox. Otherwise the bean's type picks
            // the screen: "1" and "2" each have their own, and any other value opens the history
            // view.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCheck == 1) {
                        if (adapter.getData().get(holder.getPosition()).isSelect()) {
                            adapter.getData().get(holder.getPosition()).setSelect(!adapter.getData().get(holder.getPosition()).isSelect());
                        } else {
                            adapter.getData().get(holder.getPosition()).setSelect(!adapter.getData().get(holder.getPosition()).isSelect());
                        }
                        newCheck.setChecked(adapter.getData().get(holder.getPosition()).isSelect());
                        isSelect();
                    } else {
                        if (bean.getType().equals("1")) {
                            //精典处方
                            Intent intent = new Intent(mContext, jingdianchufangActivity.class);
                            intent.putExtra("zzcc", bean.getAuthor().toString());
                            intent.putExtra("bean", (Parcelable) bean);
                            // Newlines in the attending text are replaced with commas before it is
                            // passed on.
                            intent.putExtra("zz", bean.getAttending().toString().replace("\n", ","));
                            intent.putExtra("name", bean.getName());
                            intent.putExtra("text", bean.getDrugName());
                            mContext.startActivity(intent);
                        } else if (bean.getType().equals("2")) {
                            //常见方
                            Intent intent = new Intent(mContext, CommonSideActivity.class);
                            // A null time is sent as an empty string.
                            if (bean.getTime() != null) {
                                intent.putExtra("time", bean.getTime());
                            } else {
                                intent.putExtra("time", "");
                            }
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("name", bean.getName());
                            intent.putExtra("text", bean.getDrugName());
                            intent.putExtra("bean", (Parcelable) bean);
                            mContext.startActivity(intent);
                        } else {
                            // For history entries each weight is multiplied by getDrugMultiple;
                            // for example, weight 10 with multiple 2 gives 20 grams. For agent
                            // types 8 and 2, a drug whose special decoction id is above 1 also
                            // gets its decoction name in brackets.
                            String textByHisData = "";
                            for (int i = 0; i < bean.getDrug().size(); i++) {
                                if(bean.getAgentType() == 8 || bean.getAgentType() == 2) {
                                    if(bean.getDrug().get(i).getSpecialDecoctionId() <= 1) {
                                        textByHisData += bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight() * bean.getDrugMultiple() + "克丶";
                                    }else {
                                        textByHisData += bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight() * bean.getDrugMultiple() + "克(" + bean.getDrug().get(i).getSpecialDecoctionName() + ")丶";
                                    }
                                }else {
                                    textByHisData += bean.getDrug().get(i).getName() + bean.getDrug().get(i).getWeight() * bean.getDrugMultiple() + "克丶";
                                }

                            }
                            // Removes the one trailing separator left by the loop; an empty drug
                            // list stays an empty string.
                            String defaultText = textByHisData.endsWith("丶") ? textByHisData.substring(0, textByHisData.length() - 1) : textByHisData;
                            String drugTypeName = allHealthProductsBeanList != null?PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(), allHealthProductsBeanList):"";
                            //历史方
                            Intent intent = new Intent(mContext, lishifangyulanyeActivity.class);
                            // The time is converted from the TimeUtil.dateFormatYMDHMS pattern to
                            // dateFormatY_M_DHM before being passed on.
                            intent.putExtra("time", TimeUtil.getStringByFormat(bean.getTime(), TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatY_M_DHM));
                            intent.putExtra("times", bean.getDrugMultiple());
                            intent.putExtra("name", bean.getName());
                            intent.putExtra("text", defaultText);
                            intent.putExtra("bean", (Parcelable) bean);
                            intent.putExtra("getAgentTypeName", drugTypeName);
                            intent.putExtra("getAgentType", bean.getAgentType());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });

        }

        /**
         * The click handlers above call this method, since a plain isSelect() call resolves to the
         * innermost enclosing class that declares it; its recount matches the activity's isSelect.
         */
        @Override
        public void isSelect() {
            listData.clear();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect()) {
                    listData.add(adapter.getData().get(i));
                }
            }
            String num = (listData.size() > 0) ? "(" + listData.size() + ")" : "";
            editUpData.setText("去编辑" + num);
        }
    }
}
