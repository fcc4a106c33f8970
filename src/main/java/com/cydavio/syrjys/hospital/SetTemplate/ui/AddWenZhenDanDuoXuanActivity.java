/*
 * Creates or edits a multiple-choice question and returns it as a TestOptionBean with option type
 * 2. initView fills the data list from an "editBean" extra when one is present. It shows the list
 * in an AddWenZhenDanItemAdapter with a header holding the title input and a footer row for adding
 * options. The footer adds a blank option through addData and is hidden once 26 options exist;
 * deleting an option shows it again. Confirm calls getData, which packs the title and the
 * adapter's options into a new bean and finishes with result 1101, or 1102 when an "edit" extra
 * was given.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.AddWenZhenDanItemAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.AddWenzhenDanAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.view.InputWithCounterView;

import java.util.ArrayList;
import java.util.List;

public class AddWenZhenDanDuoXuanActivity extends BaseActivity {
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_add_wenzhendan)
    RecyclerView recyclerView;

    private AddWenzhenDanAdapter adapter;
    private AddWenZhenDanItemAdapter itemAdapter;
    /**
     * Option letters indexed by count: strings[data.size()] is the letter of the next option, so 3
     * options give D.
     */
    String[] strings = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};
    /**
     * The list handed to the item adapter. addData appends to it, and the footer hint reads its
     * size.
     */
    ArrayList<MuBan_Details_Bean.TestOptionBean.OptionsBean> data = new ArrayList<>();

    private WenZhenDanDataBen wenZhenDanDataBen;
    private View inflate;
    private InputWithCounterView add_wenzhendan_edit;
    List<MuBan_Details_Bean.TestOptionBean.OptionsBean> optionsBeen;
    private ArrayList<MuBan_Details_Bean.TestOptionBean> objects;
    private String edit;


    @Override
    public void initView() {
        Intent intent = getIntent();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddWenzhenDanAdapter(this, data);
        // The header view holding the title input, inflated with no parent.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.item_header_add_webzhendan, null);
        // The footer row; its tv_add_item text adds options and shows the next letter as its hint.
        View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.item_wenzhendan_adapter_layout_input, null);
        add_wenzhendan_edit = inflate.findViewById(R.id.add_wenzhendan_edit);
        //接收信息
        MuBan_Details_Bean.TestOptionBean bean = (MuBan_Details_Bean.TestOptionBean) intent.getSerializableExtra("editBean");
        if (bean != null) {
            edit = intent.getStringExtra("edit");
            ArrayList<MuBan_Details_Bean.TestOptionBean.OptionsBean> objects1 = new ArrayList<>();
            List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options = bean.getOptions();
            // Copies the existing options into data, rather than using the bean's list object as
            // the adapter's list.
            data.addAll(options);
            itemAdapter = new AddWenZhenDanItemAdapter(R.layout.item_wenzhendan_adapter_layout, data, this);
            add_wenzhendan_edit.setContent(bean.getTitleName());
            itemAdapter.addHeaderView(inflate);
            itemAdapter.addFooterView(inflate1);
            // With 26 or more options no more can be added, so the footer starts hidden.
            if (data.size() >= 26) {
                inflate1.setVisibility(View.GONE);
            }
        } else {
            data = new ArrayList<>();
            itemAdapter = new AddWenZhenDanItemAdapter(R.layout.item_wenzhendan_adapter_layout, data, this);
            itemAdapter.addHeaderView(inflate);
            itemAdapter.addFooterView(inflate1);
        }

        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
        recyclerView.setAdapter(itemAdapter);
        TextView textView = inflate1.findViewById(R.id.tv_add_item);

        //添加Item
        textView.setOnClickListener(v -> {
            addData(inflate1);
        });
        //删除点击事件
        itemAdapter.setRemoveItem(new AddWenZhenDanItemAdapter.removeItem() {
            @Override
            public void removeItem(BaseViewHolder helper, MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
                NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "是否删除选项？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        itemAdapter.getData().remove(item);
                        // The holder's adapter position already includes the header offset, so it
                        // is the index used for the removal notification.
                        itemAdapter.notifyItemRemoved(helper.getAdapterPosition());

                        // After a deletion there is room again, so the footer is shown with the
                        // next letter; for example, with 4 entries left in data the hint reads E.
                        textView.setHint("点此输入选项" + strings[data.size()]);
                        inflate1.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    private void addData(View inflate1) {
        ArrayList<MuBan_Details_Bean.TestOptionBean.OptionsBean> newOptions = new ArrayList<>();
        MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();
        data.add(optionsBean);
        // Adapter positions count the header rows first, so the new option sits at header count +
        // data.size() - 1. With one header and 3 options that is 3.
        itemAdapter.notifyItemInserted(itemAdapter.getHeaderLayoutCount() + data.size() - 1);
        // The footer stays visible while the count is below 26; strings[data.size()] is in range
        // only within that bound.
        if (data.size() < 26) {
            inflate1.setVisibility(View.VISIBLE);
            TextView viewById = inflate1.findViewById(R.id.tv_add_item);
            viewById.setHint("点此输入选项" + strings[data.size()]);
            if (strings[data.size()].equals("#")) {
                inflate1.setVisibility(View.GONE);
            }
        } else if (data.size() == 26) {
            inflate1.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_wen_zhen_dan_duo_xuan;
    }

    @OnClick({R.id.image_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.tv_right:
                getData();
                break;
        }
    }

    /**
     * 传递Bean
     */
    private void getData() {
        if (itemAdapter != null) {
            int itemCount = itemAdapter.getItemCount();
            List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data = itemAdapter.getData();
            // A new bean is built on every confirm, so fields of the incoming editBean other than
            // the options and title are not carried over.
            MuBan_Details_Bean.TestOptionBean testOptionBean = new MuBan_Details_Bean.TestOptionBean();
            // The options are taken as the item adapter holds them, with no blank entries removed.
            testOptionBean.setOptions(data);
            String content = add_wenzhendan_edit.getContent();
            testOptionBean.setOptionType(2);
            testOptionBean.setTitleName(content);
            Intent intent = new Intent();
            intent.putExtra("testOptionBean", testOptionBean);
            if (edit != null) {
                setResult(1102, intent);
            } else {
                setResult(1101, intent);
            }
            finish();
            Log.d("aa", "wenZhenDanDataBen.getTestOption(): " + testOptionBean.toString());
        }
    }

}
