/*
 * Final step of writing or editing an article: it shows the chosen labels in a flow layout, lists
 * the chosen goods and sends everything to the server. initView reads the intent extras. If an
 * EditorArticleBean JSON extra is present, it pre-fills the labels and goods, and the publish
 * button then calls editorArticle instead of publicArticle. Two lists are shared by all the
 * methods: lableBeen, whose last entry is the "添加标签" placeholder, and arrayList of chosen goods.
 * onActivityResult replaces them with results from ClubSelectLableActivity (request 10086) and
 * ChestGoodsNewActivity (request 10000). When a send succeeds, a CloseBean is posted on EventBus
 * and the screen finishes.
 */
package com.cydavio.syrjys.club.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubLableGoodsNewAdapter;
import com.cydavio.syrjys.club.bean.ArticleBean;
import com.cydavio.syrjys.club.bean.ChestGoodsBaibaoBean;
import com.cydavio.syrjys.club.bean.CloseBean;
import com.cydavio.syrjys.club.bean.ClubDiseaseLableBean;
import com.cydavio.syrjys.club.bean.ClubHasChosenBean;
import com.cydavio.syrjys.club.bean.EditorArticleBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * @function 发文章——加标签和商品
 *
 */
public class ClubSelectLableGoodsActivity extends BaseActivity {

    @BindView(R.id.select_lablegoods_bar)
    NormalTitleBar selectLableGoodsTitleBar;
    @BindView(R.id.select_lable_goods_gobaibaoxiang)
    TextView bbxTv;
    @BindView(R.id.select_lable_goods_gridview)
    TagFlowLayout lableGv;
    @BindView(R.id.select_lable_goods_item_listView)
    ListView goodsLv;

    private ClubLableGoodsNewAdapter clubLableGoodsAdapter;
    /**
     * Non-null only in edit mode; its presence decides which request the publish button sends.
     */
    private EditorArticleBean dataBean;
    /**
     * Label chips in display order; the last element is the placeholder that opens label
     * selection, and every index check in this class relies on that.
     */
    ArrayList<ClubDiseaseLableBean> lableBeen;
    private String original;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_lablegoods;
    }

    @Override
    public void initView() {
        //标题栏
        selectLableGoodsTitleBar.setTitleText("发文章");
        // The listener covers the whole title bar, so a tap anywhere on it closes the screen.
        selectLableGoodsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rightTitle = selectLableGoodsTitleBar.setRightTitle("发布");
        rightTitle.setTextColor(0xffcc0422);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder always occupies one slot, so a size above 1 means at least one
                // real label. For example, one chosen label plus the placeholder gives a size of
                // 2.
                if (lableBeen !=null && lableBeen.size() > 1) {
                    if (dataBean==null) {
                        publicArticle();
                    } else {
                        editorArticle();
                    }
                } else {
                    ToastUitl.show("请至少选择一个文章标签", Toast.LENGTH_LONG);
                }
            }
        });
        // arrayList is assigned where it is declared, and field initializers run before initView,
        // so the adapter receives a non-null list here.
        clubLableGoodsAdapter = new ClubLableGoodsNewAdapter(ClubSelectLableGoodsActivity.this, arrayList, R.layout.club_lable_goods_item);
        goodsLv.setAdapter(clubLableGoodsAdapter);
        //接数据
        Gson gson = new Gson();
        String stringExtra = getIntent().getStringExtra("EditorArticleBean");
        original = getIntent().getStringExtra("original");
        if (stringExtra != null) {
            dataBean = gson.fromJson(stringExtra, EditorArticleBean.class);
        }
        lableBeen = new ArrayList<>();
        //加载历史数据
        if (dataBean != null) {
            // Clears any goods before the edited article's goods are loaded, so the list holds
            // only those.
            arrayList.clear();
            String labelNames = dataBean.getLabelNames();
            String labelIds = dataBean.getLabelIds();
            if (labelNames != null && labelNames.length() > 0) {
                //1.使用labelNames设置文章标签
                String[] labelNamesList = labelNames.split(",");
                for (int i = 0; i < labelNamesList.length; i++) {
                    ClubDiseaseLableBean lableBean = new ClubDiseaseLableBean();
                    lableBean.setName(labelNamesList[i]);
                    lableBeen.add(lableBean);
                }
            }

            if (labelIds != null && labelIds.length() > 0) {
                //2.使用labelIds补全lableID
                String[] labelIdsList = labelIds.split(",");
                for (int j = 0; j < lableBeen.size(); j++) {
                    lableBeen.get(j).setId(labelIdsList[j]);
                }
            }
            //加载历史商品数据
            if (dataBean.getGoodslist() != null) {
                for (int i = 0; i < dataBean.getGoodslist().size(); i++) {
                    ClubHasChosenBean clubHasChosenBean = new ClubHasChosenBean();
                    // Price and id are turned into strings with ""+, matching the string fields of
                    // the chosen-goods bean.
                    clubHasChosenBean.setPrice(""+dataBean.getGoodslist().get(i).getOriginalPrice());
                    clubHasChosenBean.setName(dataBean.getGoodslist().get(i).getName());
                    clubHasChosenBean.setId(""+dataBean.getGoodslist().get(i).getId());

                    // The nested goods bean carries the picture and id of each preloaded item,
                    // alongside the flat name and price.
                    ChestGoodsBaibaoBean.GoodsBean goodsBean = new ChestGoodsBaibaoBean.GoodsBean();
                    goodsBean.setPicture(dataBean.getGoodslist().get(i).getPicture());
                    goodsBean.setId(dataBean.getGoodslist().get(i).getId());
                    clubHasChosenBean.setBean(goodsBean);
                    arrayList.add(clubHasChosenBean);

                }
                clubLableGoodsAdapter.setListData(arrayList);
                clubLableGoodsAdapter.notifyDataSetChanged();
            }
        }

        // The placeholder is added after any preloaded labels, so it ends up at the last position,
        // as setFlowLayoutData expects.
        ClubDiseaseLableBean lableBean = new ClubDiseaseLableBean();
        lableBean.setName("添加标签");
        lableBeen.add(lableBean);
        setFlowLayoutData(lableGv, lableBeen);

        //去百宝箱
        bbxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubSelectLableGoodsActivity.this, ChestGoodsNewActivity.class);
                Gson gson = new Gson();
                // The current goods travel as JSON under "list". The chosen goods come back in
                // onActivityResult under "bb", with result code 10001.
                intent.putExtra("list",gson.toJson(arrayList));
                startActivityForResult(intent, 10000);
            }
        });
    }

    @Override
    public void initData() {

    }
    String str;

    /**
     * 发布写文章
     */
    private void publicArticle() {
        try {
            // Encoding uses UTF-8; an encoding failure is only printed.
            str = URLEncoder.encode(getIntent().getStringExtra("content"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(ClubSelectLableGoodsActivity.this, "id"));
        map.put("sendId", SPUtils.getSharedStringData(ClubSelectLableGoodsActivity.this, "id"));
        try {
            // Carriage returns are removed from the title and turned into <br> in the content, and
            // '+' characters are removed from both. If either line throws, the exception is caught
            // and the text fields not yet added stay out of the request.
            map.put("title", getIntent().getStringExtra("title").replaceAll("\r", "").replaceAll("\\+",""));
            map.put("content", getIntent().getStringExtra("content").replaceAll("\r", "<br>").replaceAll("\\+",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placeholder entries are skipped, so only the ids of real labels are joined.
        map.put("labelIds", getLabelIds());
        // goodsIds is sent only when at least one item is chosen; otherwise the key is absent.
        if (arrayList!=null && arrayList.size()>0){
            map.put("goodsIds", getGoodsId());
        }
        map.put("type", "1");
        map.put("original", original);
        map.put("signUrl", "1");
        // The signature is built from the finished map, so a field added after this line would not
        // be part of it. Both the signature parameters and the plain fields are then posted.
        Map<String, String> signMaps = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<ArticleBean>>post(AppConstant.URL.PUBLIC_ARTICLE)//
                .params(signMaps)
                .params(map)//
                .execute(new DialogCallback<BaseResponse<ArticleBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ArticleBean>> response) {
                        // A value of 1 for doctorIssueArticleAutoAudit means the article went
                        // live; any other value means it is pending review. Both branches close
                        // the flow the same way.
                        if (response.body().data.doctorIssueArticleAutoAudit == 1) {
                            ToastUitl.show("发布成功", Toast.LENGTH_LONG);
                            EventBus.getDefault().post(new CloseBean());
                            finish();
                        } else {
                            ToastUitl.show("文章审核中，请耐心等待", Toast.LENGTH_LONG);
                            EventBus.getDefault().post(new CloseBean());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ArticleBean>> response) {
                        super.onError(response);
                        ToastUitl.show("发布失败,请重试", Toast.LENGTH_LONG);
                    }
                });
    }


    /**
     * 修改文章
     */
    private void editorArticle() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(ClubSelectLableGoodsActivity.this, "id"));
        map.put("sendId", SPUtils.getSharedStringData(ClubSelectLableGoodsActivity.this, "id"));
        // The server identifies the edited article by its id, taken from the bean that came in the
        // intent.
        map.put("id", dataBean.getId());
        // Unlike publishing, the title and content here also have newlines and '%' removed, and
        // the label names are sent too.
        map.put("title", getIntent().getStringExtra("title").replaceAll("\n", "").replaceAll("\r", "").replaceAll("%", "").replaceAll("\\+",""));
        map.put("content", getIntent().getStringExtra("content").replaceAll("\n", "<br>").replaceAll("\r", "<br>").replaceAll("%", "").replaceAll("\\+",""));
        map.put("labelNames", getLabelNames());
        map.put("labelIds", getLabelIds());
        if (arrayList!=null && arrayList.size()>0){
            map.put("goodsIds", getGoodsId());
        }
        Map<String, String> signMaps = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ArticleBean>> postRequest = OkGo.<BaseResponse<ArticleBean>>post(AppConstant.URL.UPLOAD_EDITOR_ARTICLE);

        //设置sign签名
        postRequest.params(signMaps)
                .params(map)
                .execute(new DialogCallback<BaseResponse<ArticleBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ArticleBean>> response) {
                        if (response.body().data.doctorIssueArticleAutoAudit == 1) {
                            ToastUitl.show("修改成功", Toast.LENGTH_LONG);
                            EventBus.getDefault().post(new CloseBean());
                            finish();
                        } else {
                            ToastUitl.show("文章审核中，请耐心等待", Toast.LENGTH_LONG);
                            EventBus.getDefault().post(new CloseBean());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<ArticleBean>> response) {
                        super.onError(response);
                        ToastUitl.show("修改失败,请重试", Toast.LENGTH_LONG);
                    }
                });
    }


    /**
     * 设置问题标签的数据
     */
    private void setFlowLayoutData(final TagFlowLayout fillFlowLayout, final List<ClubDiseaseLableBean> list) {
        fillFlowLayout.setAdapter(new TagAdapter<ClubDiseaseLableBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean clubDiseaseLableBean) {
                TextView tv;
                // The last position gets the placeholder's layout; every other chip uses the
                // selected-label layout.
                if (position == lableBeen.size() - 1) {
                    tv = (TextView) inflater.inflate(R.layout.publish_flag_item_bg2
                            , fillFlowLayout, false);
                    tv.setText(clubDiseaseLableBean.getName());
                } else {
                    tv = (TextView) inflater.inflate(R.layout.select_yes_flag_item
                            , fillFlowLayout, false);
                    tv.setText(clubDiseaseLableBean.getName());
                }

                return tv;
            }
        });
        fillFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ClubDiseaseLableBean labelBean = lableBeen.get(position);

                // Tapping the placeholder sends the whole list, including the placeholder, to the
                // label picker, which answers under request code 10086.
                if (position == lableBeen.size() - 1) {
                    Intent intent = new Intent(mContext,
                            ClubSelectLableActivity.class);
                    intent.putExtra("lableBeen",lableBeen);
                    startActivityForResult(intent, 10086);
                } else {
                    //删除标签
                    for (int j = 0; j < lableBeen.size(); j++) {
                        if (labelBean.getName().equals(lableBeen.get(j).getName())) {
                            lableBeen.remove(j);
                            setFlowLayoutData(lableGv, lableBeen);
                        }
                    }

                }
                return true;
            }
        });

    }
    /**
     * Chosen goods shown in the list view and serialized to JSON for the goods picker.
     */
    private ArrayList<ClubHasChosenBean> arrayList = new ArrayList<>();

    /**
     * 被选中商品的信息放到本地arrayList里，准备传给adapter展示-----（回显数据用------来自百宝箱）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the labels under "aa" with result code 10010. The placeholder is
        // appended again so the last-position rule still holds.
        if (requestCode == 10086 && resultCode == 10010 && data != null) {
            lableBeen = (ArrayList<ClubDiseaseLableBean>) data.getSerializableExtra("aa");
            ClubDiseaseLableBean lableBean = new ClubDiseaseLableBean();
            lableBean.setName("添加标签");
            lableBeen.add(lableBean);
            setFlowLayoutData(lableGv, lableBeen);
        }

        if (requestCode == 10000 && resultCode == 10001 && data != null) {
            Gson gson = new Gson();
            String str = data.getStringExtra("bb");
            LogUtils.e("TAG","---"+str);
            // A missing "bb" extra keeps the previous goods, and the adapter is refreshed anyway.
            if (str!=null){
                arrayList = gson.fromJson(str, new TypeToken<List<ClubHasChosenBean>>(){}.getType());
            }

            clubLableGoodsAdapter.setListData(arrayList);
            clubLableGoodsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * @function 获取商品的id串--逗号分隔
     */
    public String getGoodsId(){
        String isLablGoods = "";
        // With no goods, an empty string is returned before the trailing-comma trim below runs.
        if (arrayList==null ||arrayList.size()==0)return isLablGoods;
        StringBuffer goodsIds = new StringBuffer();
        for (ClubHasChosenBean chosenBean : arrayList) {
            if (TextUtils.equals("添加标签", chosenBean.getName())) {
                continue;
            }
            goodsIds.append(chosenBean.getId() + ",");
        }
        // Drops the trailing comma: ids 12 and 15 build "12,15," and return "12,15".
        return goodsIds.subSequence(0,goodsIds.length()-1).toString();
    }
    /**
     * @function 获取标签名称
     */
    public String getLabelNames() {
        StringBuffer lableNames = new StringBuffer();
        for (ClubDiseaseLableBean lableBean : lableBeen) {
            if (TextUtils.equals("添加标签", lableBean.getName())) {
                continue;
            }
            lableNames.append(lableBean.getName() + ",");
        }
        // Labels [A, B, placeholder] build "A,B," and return "A,B". The publish button calls this
        // only after its check guarantees at least one real label.
        return lableNames.toString().substring(0, lableNames.length() - 1);
    }

    /**
     * @function 获取标签id
     */
    public String getLabelIds() {
        StringBuffer labelIds = new StringBuffer();
        for (int i = 0; i < lableBeen.size(); i++) {
            ClubDiseaseLableBean lableBean = lableBeen.get(i);
            if (TextUtils.equals("添加标签", lableBean.getName())) {
                continue;
            }
            labelIds.append(lableBean.getId() + ",");
        }
        // Placeholder entries are skipped and the last comma is trimmed. Ids 3 and 7 give "3,7".
        return labelIds.toString().substring(0, labelIds.length() - 1);
    }
}
