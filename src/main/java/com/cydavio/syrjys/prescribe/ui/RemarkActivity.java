/*
 * Lets the user edit a remark, prefilled from the "remark" extra, and returns it under "remark"
 * with RESULT_OK on save. Below the input, viewDoctorIterms fetches the doctor's common options
 * from the server and shows them as one section of tappable chips in a nested RecyclerView.
 * Tapping a chip appends its text and a space to the input. New options are added from a dialog,
 * and eligible chips can be edited or deleted by long press. Each change goes through
 * editDoctorIterms and then fetches the list again. Both requests send signed parameters and are
 * tagged with this activity.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.AutoLineFeedLayoutManager;
import com.cydavio.syrjys.prescribe.bean.ViewDoctorItermsBean;
import com.cydavio.syrjys.view.InputWithCounterView;
import com.cydavio.syrjys.widgets.EditDeleteDialog;
import com.cydavio.syrjys.widgets.InputStringDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemarkActivity extends BaseActivity implements View.OnClickListener {

    private NormalTitleBar mToolbar;
    private InputWithCounterView mViewPrescribeYizhuEt;
    private TextView mTvAddChangyongOptions;
    private RecyclerView mRvList;
    private TextView mTvSave;
    private ListAdapter listAdapter;
    private String remark;
    /**
     * These hold the lists from the latest fetch and are reset to null before each result is
     * applied; remarkList is read on long press to keep its entries out of edit and delete.
     */
    List<ViewDoctorItermsBean.ItermBean> remarkList;
    List<ViewDoctorItermsBean.ItermBean> itermList;

    /**
     * The caller chooses the request code; a saved result comes back as RESULT_OK with the
     * "remark" extra.
     */
    public static void startActivityForResult(Fragment fragment,String remark,int requestCode){
        Intent intent = new Intent(fragment.getContext(),RemarkActivity.class);
        intent.putExtra("remark",remark);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        mViewPrescribeYizhuEt = findViewById(R.id.view_prescribe_yizhu_et);
        mTvAddChangyongOptions = findViewById(R.id.tv_add_changyong_options);
        mTvAddChangyongOptions.setOnClickListener(this);
        mRvList =findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The fetch is asynchronous, so the prefilled text appears at once and the chips arrive
        // later.
        viewDoctorIterms();

        remark = getIntent().getStringExtra("remark");
        mViewPrescribeYizhuEt.setContent(remark);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_save) {
            toSave();
        } else if (id == R.id.tv_add_changyong_options) {
            // The add dialog caps input at 30 characters.
            new InputStringDialog.Builder()
                    .setHintString("请输入常用备注")
                    .setTitle("添加常用备注")
                    .setInputMaxLength(30)
                    .setItemClickListener(new InputStringDialog.OnItemClickListener() {
                        @Override
                        public void onClick(String content) {
                            // Input made only of whitespace is dropped silently, and input
                            // containing a line break is rejected with a toast.
                            if(!TextUtils.isEmpty(content) && TextUtils.isEmpty(content.trim())){
                                return;
                            }
                            if(content.contains("\n")){
                                ToastUitl.showShort("不可输入换行");
                                return;
                            }
                            editDoctorIterms(content,"1","");
                        }
                    })
                    .build().show(getSupportFragmentManager());
        }
    }

    private void toSave(){
        // Saving is refused with a toast when the text exceeds the counter view's maximum length;
        // otherwise the result code -1 used below equals Activity.RESULT_OK.
        if(mViewPrescribeYizhuEt.getContent().length()>mViewPrescribeYizhuEt.getMaxLength()) {
            ToastUitl.showShort("已超过最大字数");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("remark",mViewPrescribeYizhuEt.getContent());
        setResult(-1,intent);
        finish();
    }

    /**
     * 修改
     */
    private void editDoctorIterms(String content,String matter,String id){
        // matter selects the request shape: "1" sends content without an id (the add dialog), "2"
        // sends both content and id (edit), and "3" sends only the id (delete). type is "1", the
        // same as in the fetch.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("type", "1");
        if(!"3".equalsIgnoreCase(matter))
            map.put("content", content);
        map.put("matter", matter);
        if(!"1".equalsIgnoreCase(matter))
            map.put("id", id);
        // The signature is computed from the base map, and then both the signature parameters and
        // the base map are posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<ViewDoctorItermsBean>>post(AppConstant.URL.editDoctorIterms)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ViewDoctorItermsBean>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseResponse<ViewDoctorItermsBean>> response) {
                        // The result is ignored once the activity is finishing, so no views are
                        // touched after finish.
                        if (isFinishing()) return;
                        // Only after an add is the new text also appended to the input, with a
                        // trailing space. Every matter then refetches the list to refresh the
                        // chips.
                        if("1".equalsIgnoreCase(matter))
                            mViewPrescribeYizhuEt.setContent(mViewPrescribeYizhuEt.getContent() + content + " ");
                        viewDoctorIterms();
                    }
                });
    }

    /**
     * 获取医生常用的
     */
    private void viewDoctorIterms() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", getDoctorId());
        map.put("type", "1");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<ViewDoctorItermsBean>>post(AppConstant.URL.ViewDoctorIterms)
                .params(paramsSign)
                .params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<ViewDoctorItermsBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ViewDoctorItermsBean>> response) {
                        if (isFinishing()) return;
                        ViewDoctorItermsBean body = response.body().data;
                        // Both fields are cleared first, so a response missing one list leaves
                        // that field null.
                        remarkList = null;
                        itermList = null;
                        List<ItemData> dataList = new ArrayList<>();
                        if(body != null){
                            // Both lists merge into a single section with index 0, with itermList
                            // entries first and then remarkList entries. addAll appends into the
                            // list object returned by getItermList, which itermList also
                            // references. For example, 2 items and 3 remarks give one section of 5
                            // chips. When both lists are empty or the body is null, dataList stays
                            // empty and the list is cleared.
                            ItemData data = new ItemData();
                            if(body.getItermList() != null && body.getItermList().size() >0 ){
                                data.index = 0;
                                data.list = body.getItermList();
                                itermList = body.getItermList();
                            }
                            if(body.getRemarkList() != null && body.getRemarkList().size() >0 ){
                                data.index = 0;
                                remarkList = body.getRemarkList();
                                if(data.list != null){
                                    data.list.addAll(body.getRemarkList());
                                }else
                                    data.list = body.getRemarkList();
                            }
                            if(data.list != null && data.list.size()>0)
                                dataList.add(data);
                        }
                        refreshList(dataList);
                    }
                });
    }

    /**
     * The first call creates and attaches the adapter; later calls replace its data and redraw the
     * whole list.
     */
    private void refreshList(List<ItemData> dataList) {
        if (listAdapter == null) {
            listAdapter = new ListAdapter(dataList);
            mRvList.setAdapter(listAdapter);
        }else {
            listAdapter.setData(dataList);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One section of chips; index is always 0 here, and the long-press check relies on it.
     */
    public static class ItemData{
        public int index;
        public List<ViewDoctorItermsBean.ItermBean> list;
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        List<ItemData> list = new ArrayList<>();

        public ListAdapter(List<ItemData> list) {
            setData(list);
        }

        public void setData(List<ItemData> list){
            // A null list is replaced with an empty one, so getItemCount always has a list to
            // count.
            this.list = list == null ? new ArrayList<ItemData>() : list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slkjflksj_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ItemData data = list.get(position);
            // Each section hides its divider and shows the same fixed heading.
            holder.line.setVisibility(View.GONE);
            holder.mTvTitle.setText("* 常用选项");
            // When a holder is recycled, its existing inner adapter receives the new data instead
            // of being replaced.
            if(holder.mRvList.getAdapter() == null){
                ItemAdapter adapter = new ItemAdapter(data);
                holder.mRvList.setAdapter(adapter);
            }else {
                ItemAdapter adapter = (ItemAdapter) holder.mRvList.getAdapter();
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private View line;
            private TextView mTvTitle;
            private RecyclerView mRvList;


            public ViewHolder(View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.line);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mRvList = itemView.findViewById(R.id.rv_list);
                mRvList.setLayoutManager(new AutoLineFeedLayoutManager());
            }
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder>{
        ItemData itemData;

        public ItemAdapter(ItemData itemData) {
            setData(itemData);
        }

        public void setData(ItemData itemData){
            // A null argument becomes an empty ItemData whose list is null, and getItemCount
            // returns 0 for that case.
            this.itemData = itemData == null ? new ItemData() : itemData;
        }

        @Override
        public ItemAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usage_tv,parent,false));
        }

        @Override
        public void onBindViewHolder(ItemAdapter.Holder holder, int position) {
            ViewDoctorItermsBean.ItermBean itermBean = itemData.list.get(position);
            // The bean is stored as the tag because the click listeners, set once in the Holder
            // constructor, must act on whichever item is currently bound.
            holder.textView.setTag(itermBean);
            holder.textView.setText(itermBean.getContent());
        }

        @Override
        public int getItemCount() {
            // The count is 0 when the data or its list is null or empty.
            return itemData != null && itemData.list != null && itemData.list.size()>0 ? itemData.list.size() :0;
        }

        class Holder extends RecyclerView.ViewHolder {
            public TextView textView;
            public Holder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_content);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewDoctorItermsBean.ItermBean tag = (ViewDoctorItermsBean.ItermBean) v.getTag();
                        // Appends the chip text plus a space; for example, input "A " followed by
                        // chip "B" becomes "A B ".
                        mViewPrescribeYizhuEt.setContent(mViewPrescribeYizhuEt.getContent() + tag.getContent() + " ");
                    }
                });
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ViewDoctorItermsBean.ItermBean tag = (ViewDoctorItermsBean.ItermBean) v.getTag();
                        // Edit and delete are offered only for chips in a section with index 0
                        // whose bean is not in remarkList, compared with equals. Returning true
                        // consumes the long press, and returning false leaves it unhandled.
                        if(itemData.index == 0 && (remarkList == null || !remarkList.contains(tag))){
                            new EditDeleteDialog.Builder()
                                    .setItemClickListener(new EditDeleteDialog.OnItemClickListener() {
                                        @Override
                                        public void onEdit() {
                                            new InputStringDialog.Builder()
                                                    .setContentString(tag.getContent())
                                                    .setHintString("请输入常用备注")
                                                    .setTitle("添加常用备注")
                                                    .setItemClickListener(new InputStringDialog.OnItemClickListener() {
                                                        @Override
                                                        public void onClick(String content) {
                                                            // The edited text is sent with matter "2" and the
                                                            // bean's id, and the list is then refetched.
                                                            editDoctorIterms(content,"2",tag.getId());
                                                        }
                                                    })
                                                    .build().show(getSupportFragmentManager());
                                        }

                                        @Override
                                        public void onDelete() {
                                            // Delete uses matter "3"; the content passed here is
                                            // not put into the request for that matter.
                                            editDoctorIterms(tag.getContent(),"3",tag.getId());
                                        }

                                    })
                                    .build().show(getSupportFragmentManager());
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }
}
