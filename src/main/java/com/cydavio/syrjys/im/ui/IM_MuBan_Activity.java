/*
 * Lists the doctor's questionnaire templates so one can be picked and passed back to whoever
 * opened this screen. initView reads the mode extras, ServerId and an optional patientId, then
 * getDatas posts a signed request for the template list. onclick fills the list from the bean's
 * interrogation entries. A tapped item opens IM_MuBan_Details_Activity for a result. When that
 * returns data, onActivityResult copies selected extras into a fresh intent, sets a result code
 * equal to the request code and finishes, relaying the choice one level up.
 */
package com.cydavio.syrjys.im.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.WenZhenDanItemAdapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.cydavio.syrjys.im.adapters.IM_FuZhenDan_Adapter;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDan_Adapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity acts as click listener for three adapter types; the handlers below all lead to the
 * same details screen with different extras.
 */
public class IM_MuBan_Activity extends BaseActivity implements IM_FuZhenDan_Adapter.OnClickItemListener, IM_WenZhenDan_Adapter.IM_WenZhenDan_OnClickItemListener, WenZhenDanItemAdapter.OnClickHotItemListener {
    @BindView(R.id.im_mu_ban_activity)
    LinearLayout imMuBanActivity;

    /**
     * Also used as the result code sent back for a questionnaire pick; 1004 plays the same role
     * for follow-up forms.
     */
    public static final int REQUEST_DETAIL = 1002;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds a single title chosen from the types extra; it stays null for any value other than "1"
     * or "2".
     */
    String[] mTitles;

    /**
     * Both defaults are overwritten in initView by the intent's extras.
     */
    String type = "1";
    String types = "1";
    String doctorId;
    MuBan_List_Bean bean;

    IM_WenZhenDan_Adapter adapter;
    private WenZhenDanItemAdapter itemAdapter;


    String patientId;
    /**
     * Read from the launching intent and forwarded unchanged to the details screen.
     */
    String ServerId;

    @BindView(R.id.image_left)
    ImageView imageLeft;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.im_mu_ban_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        Intent intent = getIntent();

        ServerId = intent.getStringExtra("ServerId");

        if (intent != null) {
            type = intent.getStringExtra("type");
            types = intent.getStringExtra("types");
            // "1" selects the questionnaire template title and "2" the follow-up template title.
            switch (types) {
                case "1":
                    mTitles = new String[]{"问诊单模板"};
                    break;
                case "2":
                    mTitles = new String[]{"复诊单模板"};
                    break;
            }
        }

        doctorId = SPUtils.getSharedStringData(mContext, "id");

        Intent intents = getIntent();
        // Stays null when the caller gave no patient; the click handlers then leave out both
        // patientId and type.
        if (intents.hasExtra("patientId")) {
            patientId = intents.getStringExtra("patientId");
        }

        imageLeft.setOnClickListener(v -> finish());

        getDatas();
    }

    public void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // The list request always sends type "1", independent of the type field read from the
        // intent.
        params.put("type", "1");
        Map<String, String> map = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<MuBan_List_Bean>>post(AppConstant.URL.MUBAN_LIST_GET)
                .params(map)
                .params(params)
                .execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                        // Kept in a field so the loaded list outlives the callback.
                        bean = response.body().data;

                        if (bean != null) {
                            onclick(bean);
                        }
                    }
                });
    }

    /**
     * Builds two adapters from the same interrogation list and registers this activity on both,
     * but only itemAdapter is attached to the RecyclerView.
     */
    public void onclick(MuBan_List_Bean bean) {

        if (bean != null) {
            List<MuBan_List_Bean.InterrogationBean> interrogationBeans = bean.getInterrogation();
            itemAdapter = new WenZhenDanItemAdapter(R.layout.item_wen_zhen_dan, interrogationBeans);
            adapter = new IM_WenZhenDan_Adapter(mContext, bean.getInterrogation());
            // Layout manager and adapter are replaced on every call, so a repeated load rebuilds
            // the list instead of appending to it.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(itemAdapter);


            adapter.IM_WenZhenDan_OnClickItemListener(this);
            itemAdapter.setOnClickItemListener(this);
        }
    }


    /*
     * 选择复诊单
     * */
    @Override
    public void onFuZhenClick(View view, MuBan_List_Bean.VisitBean visitBean) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("testId", visitBean.getId());
        intent.putExtra("title", "复诊单");
        intent.putExtra("types", "2");
        if (patientId != null) {
            intent.putExtra("type", "1");
            intent.putExtra("patientId", patientId);
        }
        intent.putExtra("ServerId", ServerId);
        startActivityForResult(intent, 1004);
    }

    @Override
    public void onItemClicks(View view, MuBan_List_Bean.InterrogationBean item) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("testId", item.getid());
        intent.putExtra("title", "问诊单");
        intent.putExtra("types", "1");

        intent.putExtra("title2", item.getTestName());
        if (patientId != null) {
            intent.putExtra("type", "1");
            intent.putExtra("patientId", patientId);
        }
        intent.putExtra("ServerId", ServerId);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DETAIL:
                if (data == null) {
                    return;
                }
                // Only the listed extras are copied; departId and title2 are forwarded on the
                // questionnaire path only.
                Intent intent = new Intent();
                intent.putExtra("title", "问诊单");
                intent.putExtra("type", "1");
                intent.putExtra("testId", data.getStringExtra("testId"));
                intent.putExtra("orderNo", data.getStringExtra("orderNo"));
                intent.putExtra("title2", data.getStringExtra("title2"));
                intent.putExtra("departId", data.getStringExtra("departId"));

                setResult(1002, intent);
                finish();
                break;
            // Follow-up path: mirrors request code 1004 as the result code and tags the result
            // with type "2".
            case 1004:
                if (data == null) {
                    return;
                }
                Intent intents = new Intent();
                intents.putExtra("title", "复诊单");
                intents.putExtra("type", "2");
                intents.putExtra("testId", data.getStringExtra("testId"));
                intents.putExtra("orderNo", data.getStringExtra("orderNo"));

                setResult(1004, intents);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, MuBan_List_Bean.InterrogationBean item) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("testId", item.getid());
        intent.putExtra("title", "问诊单");
        intent.putExtra("types", "1");
        intent.putExtra("clear", "clear");
        intent.putExtra("title2", item.getTestName());
        if (item.getLabelName() != null) {
            intent.putExtra("LabelName", item.getLabelName());
        }
        if (patientId != null) {
            intent.putExtra("type", "1");
            intent.putExtra("patientId", patientId);
        }
        intent.putExtra("ServerId", ServerId);
        startActivityForResult(intent, REQUEST_DETAIL);
    }
}
