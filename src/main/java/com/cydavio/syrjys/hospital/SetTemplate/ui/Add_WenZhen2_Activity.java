/*
 * Drives one step of building a form: a list of two item types, held in typeList, with
 * per-position flags in mCheckedList and hideList that Template_SheZhao_Adapter reads. initView
 * reads the "wenzhen" and "know" extras and seeds typeList with ITEM1 then ITEM2. initData then
 * builds the adapter, filling the flag lists from a serializable "MuBan_Details_Bean" extra or
 * with "1" defaults. The move callbacks swap the two rows, and the add dialog appends a type again
 * when the shared WenZhenDanDataBen singleton marks it "2". The next button records this activity
 * in ActivityCollector and forwards the bean and "wenzhen" to Add_WenZhen3_Activity.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.Template_SheZhao_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;
import com.cydavio.syrjys.hospital.SetTemplate.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

public class Add_WenZhen2_Activity extends BaseActivity implements Template_SheZhao_Adapter.OnClickHotItemListener {

    @BindView(R.id.add_shezhao_titleBar)
    NormalTitleBar addShezhaoTitleBar;
    @BindView(R.id.yixuan1)
    TextView yixuan1;
    @BindView(R.id.shezhaos)
    ImageView shezhaos;
    @BindView(R.id.yixuan_shezhao)
    TextView yixuanShezhao;
    @BindView(R.id.yixuan3)
    TextView yixuan3;
    @BindView(R.id.add_wenzhendan_line1)
    RelativeLayout addWenzhendanLine1;
    @BindView(R.id.add_shezhao_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.line11)
    TextView line11;
    @BindView(R.id.shangyibu_shezhao)
    TextView shangyibuShezhao;
    @BindView(R.id.xiayibu_shezhao)
    TextView xiayibuShezhao;
    @BindView(R.id.line6)
    LinearLayout line6;
    @BindView(R.id.add_wen_zhen2_activity)
    RelativeLayout addWenZhen2Activity;
    @BindView(R.id.add_wenti1)
    TextView addWenti1;

    /**
     * Per-position flags built in initRecycleriew: index 0 comes from getIsTongue and index 1 from
     * getIsSurface, or "1" for both when no bean arrives; the move handlers leave this order
     * unchanged.
     */
    List<String> mCheckedList;
    /**
     * Starts empty in initView and is replaced in initRecycleriew; it only gets entries when a
     * bean is present, so it can stay empty.
     */
    List<String> hideList;
    /**
     * Display order of the rows; the move handlers overwrite indices 0 and 1 directly.
     */
    List<Template_SheZhao_Adapter.ITEM_TYPE> typeList;
    /**
     * Process-wide singleton; the add dialog reads its two flags and sets a flag to "1" when that
     * row is added back.
     */
    WenZhenDanDataBen wenZhenDanDataBen;

    @Override
    public int getLayoutId() {
        return R.layout.add_wen_zhen2s_activity;
    }

    Template_SheZhao_Adapter adapter;

    /**
     * Both stay null when the intent lacks the extras; "know" is only compared, never forwarded.
     */
    String wenzhen, know;

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null){
            wenzhen = intent.getStringExtra("wenzhen");
            know = intent.getStringExtra("know");
        }

        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
        addShezhaoTitleBar.setTitleText("问诊单");
        // The listener is on the whole title bar, so a tap anywhere on it finishes the screen.
        addShezhaoTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_WenZhen2_Activity.this.finish();
            }
        });
        typeList = new ArrayList<>();
        hideList = new ArrayList<>();
        // Default order is ITEM1 at position 0 and ITEM2 at position 1, which the fixed indices in
        // MianZhaoShang and MianZhaoXia depend on.
        typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
        typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);

    }

    @Override
    public void initData() {
        initRecycleriew();
    }

    @OnClick({R.id.add_wenti1, R.id.shangyibu_shezhao, R.id.xiayibu_shezhao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_wenti1:
                getDialog1();

                break;
            case R.id.shangyibu_shezhao:
                finish();
                break;
            case R.id.xiayibu_shezhao:
                ActivityCollector.addActivity(this);
                // Index and value are joined with no separator, so index 0 holding "1" logs
                // "mCheckedList01".
                for (int i = 0; i < mCheckedList.size(); i++) {
                    Log.d("aa", "mCheckedList" + i + mCheckedList.get(i));
                }
                Intent intent = new Intent(Add_WenZhen2_Activity.this, Add_WenZhen3_Activity.class);
                // The bean may be null here when no bean extra arrived; it is passed on as is.
                intent.putExtra("muBan_details_bean", muBan_details_bean);
                Bundle bundle = new Bundle();
                bundle.putString("wenzhen",wenzhen);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }

    }

    MuBan_Details_Bean muBan_details_bean;

    private void initRecycleriew() {
        adapter = new Template_SheZhao_Adapter(this, this, typeList);
        adapter = new Template_SheZhao_Adapter(this, this, typeList);
        adapter.setOnClickItemListener(this);
        Bundle bundle = getIntent().getExtras();
        mCheckedList = new ArrayList<>();
        if (bundle != null) {
            // The incoming key is "MuBan_Details_Bean", while onViewClicked forwards the bean
            // under "muBan_details_bean".
            muBan_details_bean = (MuBan_Details_Bean) bundle.getSerializable("MuBan_Details_Bean");

            if (muBan_details_bean != null) {
                mCheckedList.add(muBan_details_bean.getIsTongue());
                mCheckedList.add(muBan_details_bean.getIsSurface());
            } else {
                mCheckedList.add("1");
                mCheckedList.add("1");
            }
            // With no bean this list is handed to the adapter empty; with no extras at all
            // setHideList is never called.
            hideList = new ArrayList<>();
            if (muBan_details_bean != null) {
                hideList.add(muBan_details_bean.getIsTongue());
                hideList.add(muBan_details_bean.getIsSurface());
            }
            adapter.setHideList(hideList);

        } else {
            mCheckedList.add("1");
            mCheckedList.add("1");

        }
        adapter.setIsCheckedList(mCheckedList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onShareClick(View view, int position) {

    }

    //上移
    @Override
    public void MianZhaoShang(View view, int position) {
        ToastUitl.showShort("点击了上移");
        // The row's type, not its position, decides the action, so a tap works wherever that row
        // currently sits.
        Template_SheZhao_Adapter.ITEM_TYPE item_type = typeList.get(position);

        switch (item_type) {
            case ITEM1:
                break;
            // Tapping ITEM2 puts it first: [ITEM1, ITEM2] becomes [ITEM2, ITEM1], and hideList is
            // rewritten to match with the surface flag first; tapping ITEM1 does nothing.
            case ITEM2:
                typeList.set(1, Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
                typeList.set(0, Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);
                if (muBan_details_bean != null) {
                    hideList.set(1,muBan_details_bean.getIsTongue());
                    hideList.set(0,muBan_details_bean.getIsSurface());
                }
                adapter.notifyItemMoved(1, 0);
                break;
        }
    }

    //下移
    @Override
    public void MianZhaoXia(View view, int position) {
        ToastUitl.showShort("点击了下移");
        Template_SheZhao_Adapter.ITEM_TYPE item_type = typeList.get(position);

        switch (item_type) {
            case ITEM1:
                // Tapping ITEM1 restores the default order [ITEM1, ITEM2] and the matching
                // hideList order; tapping ITEM2 does nothing.
                typeList.set(1, Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);
                typeList.set(0, Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
                if (muBan_details_bean != null) {
                    hideList.set(1,muBan_details_bean.getIsSurface());
                    hideList.set(0,muBan_details_bean.getIsTongue());
                }

                adapter.notifyItemMoved(0, 1);
                break;
            case ITEM2:
                break;
        }
    }

    /**
     * Opens the copy screen for the ITEM1 kind, marked by the "isTongue" extra; MianZhaoFuZhi does
     * the same with "isSurface".
     */
    @Override
    public void SheZhaoFuZhi(View view) {
        Intent intent = new Intent(Add_WenZhen2_Activity.this, FuZhiWenZhenDan_Activity.class);
        intent.putExtra("isTongue", "1");
        intent.putExtra("type",wenzhen);
        startActivity(intent);
    }

    @Override
    public void MianZhaoFuZhi(View view) {
        Intent intent = new Intent(Add_WenZhen2_Activity.this, FuZhiWenZhenDan_Activity.class);
        intent.putExtra("isSurface", "1");
        intent.putExtra("type",wenzhen);
        startActivity(intent);
    }

    /**
     * Shows a full-screen picker for adding a row back; a tap on its root layout dismisses it, and
     * each option is active only while its singleton flag is "2".
     */
    public void getDialog1() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.add_wenzhen_item_dialog1, null);
        dialog.setCanceledOnTouchOutside(true);//外部点击取消
        dialog.setCancelable(true);
        dialog.show();
        // The custom layout is set after show(), once the dialog window exists, replacing the
        // dialog's default content.
        dialog.getWindow().setContentView(inflate);

        TextView wenzhen_shezhao = inflate.findViewById(R.id.wenzhen_shezhao);
        TextView wenzhen_mianzhao = inflate.findViewById(R.id.wenzhen_mianzhao);

        RelativeLayout hospital_service_set_activity = inflate.findViewById(R.id.hospital_service_set_activity1s);

        hospital_service_set_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Only "2" makes the option active; any other value greys it out and a tap just closes the
        // dialog.
        if (wenZhenDanDataBen.getIsTongue().equals("2")) {
            wenzhen_shezhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ITEM1 is appended to the end of typeList while "1" is inserted at index 0 of
                    // mCheckedList; setting the singleton flag to "1" greys this option the next
                    // time the dialog opens.
                    typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
                    wenZhenDanDataBen.setIsTongue("1");
                    mCheckedList.add(0, "1");
                    // hideList is touched only when the "know" extra equals "know".
                    if (know != null && "know".equals(know)){
                        hideList.set(0, "1");
                    }

                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        } else {
            wenzhen_shezhao.setTextColor(Color.parseColor("#cccccc"));
            wenzhen_shezhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        if (wenZhenDanDataBen.getIsSurface().equals("2")) {
            wenzhen_mianzhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);
                    wenZhenDanDataBen.setIsSurface("1");
                    // Inserting at index 1 shifts any later flags one place to the right.
                    mCheckedList.add(1, "1");
                    if (know != null && "know".equals(know)){
                        hideList.set(1, "1");
                    }

                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        } else {
            wenzhen_mianzhao.setTextColor(Color.parseColor("#cccccc"));
            wenzhen_mianzhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Clearing these flags lets the dialog take focus so the soft keyboard can appear; the
        // window is then stretched to fill the screen.
        Window dialogWindow = dialog.getWindow();
        //否则不能弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }
}
