/*
 * Lets a user rate and review every item of one order, attach photos to each, and submit all
 * reviews at once. initView reads the order number and wires up the list; initData then fetches
 * the order's items, and only when that succeeds does initTab fetch the review labels, copy them
 * into each item and hand the items to the adapter. Taking a photo or picking one goes through
 * another activity, so the target file and the item's photo row are stored on the adapter until
 * onActivityResult reads them back. Each added photo is uploaded at once and receives its server
 * id on success; submitting joins those ids per item and posts everything as one JSON string.
 */
package com.cydavio.syrjys.order.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.order.adapter.EvaluateGoodAdapter;
import com.cydavio.syrjys.order.bean.EvaluateGoodBean;
import com.cydavio.syrjys.order.bean.EvaluatePostBean;
import com.cydavio.syrjys.order.bean.EvaluateTabBean;
import com.cydavio.syrjys.order.bean.PhotoBean;
import com.cydavio.syrjys.order.bean.UpPictureBean;
import com.cydavio.syrjys.order.event.OrderEvent;
import com.cydavio.syrjys.order.view.PicItemView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also receives the camera, album and delete callbacks raised by each item's PicItemView photo
 * row.
 */
public class EvaluateActivity extends BaseActivity implements PicItemView.StartCameraListener {

    @BindView(R.id.evaluate_titleBar)
    NormalTitleBar evaluateTitleBar;
    @BindView(R.id.evaluate_listView)
    ListView listView;

    /**
     * The launching intent's orderNo extra, read once in initView and reused when loading the
     * items and when submitting.
     */
    private String orderNo;

    EvaluateGoodAdapter goodAdapter;
    /**
     * The order's items, assigned in initData's success callback and read by initTab; null until
     * that request succeeds.
     */
    List<EvaluateGoodBean> goodBeanList;

    @Override
    public void initView() {
        orderNo = getIntent().getStringExtra("orderNo");

        evaluateTitleBar.setTitleText("评价");
        // The listener is set on the whole title bar, so a click anywhere on it closes the screen.
        evaluateTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        goodAdapter = new EvaluateGoodAdapter(mContext);
        listView.setAdapter(goodAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list, so a focused
                // review text field does not keep it open while rows scroll away.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Must run only after goodBeanList is filled, which initData ensures by calling it from its
     * success callback.
     */
    private void initTab() {
        Map map = new HashMap<String, String>();
        map.put("type", "1");
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<EvaluateTabBean>>>post(AppConstant.URL.QUERY_EVALABELS)
                .params(paramsSign).params(map)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<EvaluateTabBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<EvaluateTabBean>>> response) {
                        List<EvaluateTabBean> tabBeanList = response.body().data;
                        List<EvaluateGoodBean> goodBeanList = EvaluateActivity.this.goodBeanList;
                        for (int j = 0; j < goodBeanList.size(); j++) {
                            List<EvaluateTabBean> tabBeanList1 = goodBeanList.get(j).getTabBeanList();
                            for (int i = 0; i < tabBeanList.size(); i++) {
                                EvaluateTabBean evaluateTabBean = tabBeanList.get(i);
                                // Each item gets new label objects rather than shared ones, so any
                                // per-item state on a label stays separate; order is the label's
                                // position, e.g. the third label gets order 2.
                                EvaluateTabBean bean = new EvaluateTabBean();
                                bean.setId(evaluateTabBean.getId());
                                bean.setName(evaluateTabBean.getName());
                                bean.setOrder(i);
                                tabBeanList1.add(bean);
                            }
                        }
                        // Items reach the adapter only on this path, once their labels are
                        // attached.
                        goodAdapter.addData(goodBeanList);
                    }
                });
    }

    @Override
    public void initData() {
        Map map = new HashMap<String, String>();
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        map.put("orderNo", orderNo);
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        // The two loads are chained: initTab is called only from this request's success callback.
        OkGo.<BaseResponse<List<EvaluateGoodBean>>>post(AppConstant.URL.QUERY_ORDER_DETAIL_BY_ORDER_NO)
                .params(paramsSign).params(map).tag(this).execute(new JsonCallback<BaseResponse<List<EvaluateGoodBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<EvaluateGoodBean>>> response) {
                goodBeanList = response.body().data;
                initTab();
            }

            @Override
            public void onError(Response<BaseResponse<List<EvaluateGoodBean>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }


    /**
     * Validation stops at the first item missing a score or review text, and then nothing is sent.
     */
    @OnClick(R.id.receive_address_add)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.receive_address_add) {
            List<EvaluatePostBean> evaluatePostBeanList = new ArrayList<>();
            List<EvaluateGoodBean> goodBeanList = goodAdapter.getData();
            for (int i = 0; i < goodBeanList.size(); i++) {
                EvaluatePostBean postBean = goodBeanList.get(i).getPostBean();
                //评分
                if (postBean.getEvaluateLevel() == 0) {
                    ToastUitl.showShort("请选择评分");
                    return;
                }
                //评价内容
                if (TextUtils.isEmpty(postBean.getEvaluate_note())) {
                    ToastUitl.showShort("请填写评价内容");
                    return;
                }
                //评价晒图id
                LinkedList<PhotoBean> photoList = goodBeanList.get(i).getPhotoList();
                // Builds a comma list of uploaded photo ids, e.g. ids 12 and 15 give "12,15," and
                // the trailing comma is cut to "12,15". Photos whose upload has not returned an id
                // are left out; if none have one, choosePicture is left as it was.
                String picId = "";
                for (int j = 0; j < photoList.size(); j++) {
                    if (photoList.get(j).getId() != null) {
                        picId = picId + photoList.get(j).getId() + ",";
                    }
                }
                if (picId.length() > 0) {
                    postBean.setChoosePicture(picId.substring(0, picId.length() - 1));
                }
                evaluatePostBeanList.add(postBean);
            }
            Map map = new HashMap<String, String>();
            map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
            map.put("orderNo", orderNo);
            // The whole list goes as one JSON string under eval, together with the member id and
            // order number.
            Gson gson = new Gson();
            String json = gson.toJson(evaluatePostBeanList);
            map.put("eval", json);
            Map paramsSign = ParamsSignUtils.getParamsSign(map);
            OkGo.<BaseResponse<CommStringBean>>post(AppConstant.URL.ADD_EVALUATE)
                    .params(paramsSign).params(map).tag(this)
                    .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                            ToastUitl.showShort("评价成功");
                            // Posts the eval_success message on the event bus before closing, so
                            // subscribers can react to the finished review.
                            EventBus.getDefault().post(new OrderEvent("eval_success"));
                            finish();
                        }
                    });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机
        if (requestCode == EvaluateGoodAdapter.TAKE_PICTURE) {
            File file = goodAdapter.getFile();
            if (resultCode == RESULT_OK) {
                // The row's tag is the item it belongs to, and that item owns the photo list.
                EvaluateGoodBean goodBean = (EvaluateGoodBean) goodAdapter.getLinearLayout().getTag();
                LinkedList<PhotoBean> photoList = goodBean.getPhotoList();
                PhotoBean photoBean = new PhotoBean();
                photoBean.setUrl(file.getPath());
                photoList.add(photoBean);
                // The photo is added first and checked afterwards, so a size below 10 allows at
                // most 9; a 10th photo is taken back out and the user is told the limit.
                if (photoList.size() < 10) {
                    PicItemView picItemView = new PicItemView(mContext);
                    picItemView.setStartCameraListener(this, goodAdapter.getLinearLayout());
                    picItemView.setDefault(false, goodAdapter.getLinearLayout());
                    picItemView.setOnClick();
                    picItemView.setImageViewUrl(file);
                    picItemView.setPhotoBean(photoBean);
                    // Inserted at the new photo's position in the list, so the row's views follow
                    // photo order, e.g. the first photo goes to index 0.
                    goodAdapter.getLinearLayout().addView(picItemView, photoList.size() - 1);

                    // The upload runs in the background; until it succeeds the photo has no id and
                    // is skipped on submit.
                    upPicture(file, photoBean);
                } else {
                    photoList.remove(photoBean);
                    ToastUitl.showShort("最多添加9张照片");
                }
            } else {
                // On cancel or failure, any file the camera left at the output path is deleted.
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            //相册
        } else if (requestCode == EvaluateGoodAdapter.SELECT_PICKER) {
            // Only result code 1004 is handled, and only the first selected image is used.
            if (resultCode == 1004) {
                if (data != null) {
                    ArrayList<ImageItem> imagesList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (imagesList.size() > 0) {
                        EvaluateGoodBean goodBean = (EvaluateGoodBean) goodAdapter.getLinearLayout().getTag();
                        LinkedList<PhotoBean> photoList = goodBean.getPhotoList();
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setUrl(imagesList.get(0).path);
                        photoList.add(photoBean);

                        if (photoList.size() < 10) {
                            PicItemView picItemView = new PicItemView(mContext);
                            picItemView.setStartCameraListener(this, goodAdapter.getLinearLayout());
                            picItemView.setDefault(false, goodAdapter.getLinearLayout());
                            picItemView.setOnClick();
                            picItemView.setImageViewUrl(new File(imagesList.get(0).path));
                            picItemView.setPhotoBean(photoBean);
                            goodAdapter.getLinearLayout().addView(picItemView, photoList.size() - 1);

                            upPicture(new File(imagesList.get(0).path), photoBean);
                        } else {
                            photoList.remove(photoBean);
                            ToastUitl.showShort("最多添加9张照片");
                        }
                    }
                }
            }
        }

    }

    /**
     * 上传图片
     */
    private void upPicture(File picture, PhotoBean photoBean) {
        // Sends one file as the multipart field multipartFiles, along with the member id and its
        // signature parameters.
        List<File> files = new ArrayList<>();
        files.add(picture);

        Map map = new HashMap<String, String>();
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<UpPictureBean>>>post(AppConstant.URL.UP_LOAD_EVA_PICS)
                .params(paramsSign)
                .params(map)
                .addFileParams("multipartFiles", files)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<UpPictureBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<UpPictureBean>>> response) {
                        // Only the first returned picId is kept; if the list is empty or missing,
                        // the photo keeps a null id.
                        List<UpPictureBean> data = response.body().data;
                        if (data != null && data.size() > 0) {
                            photoBean.setId(data.get(0).getPicId());
                        }
                    }
                });
    }


    /**
     * The file and row must be stored on the adapter because the camera result arrives later in
     * onActivityResult, which reads them back from there.
     */
    @Override
    public void onCameraListener(File file, LinearLayout linearLayout) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, EvaluateGoodAdapter.TAKE_PICTURE);
        goodAdapter.setFile(file);
        goodAdapter.setLinearLayout(linearLayout);
    }


    /**
     * Stores the row so onActivityResult knows which item the picked image belongs to.
     */
    @Override
    public void onSelectPhotoAlbum(LinearLayout linearLayout) {
        Intent intent = new Intent(EvaluateActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, EvaluateGoodAdapter.SELECT_PICKER);
        goodAdapter.setLinearLayout(linearLayout);
    }


    @Override
    public void deletePic(PhotoBean photoBean, LinearLayout linearLayout) {
        EvaluateGoodBean goodBean = (EvaluateGoodBean) linearLayout.getTag();
        LinkedList<PhotoBean> photoList = goodBean.getPhotoList();
        // Removes only the first match and breaks right away, so the list is never read again
        // after removal.
        for (int i = 0; i < photoList.size(); i++) {
            PhotoBean bean = photoList.get(i);
            // Matching by identity covers photos still without an id; matching by id covers an
            // equal photo held in another object.
            if (bean == photoBean || (bean.getId() != null && bean.getId().equals(photoBean.getId()))) {
                photoList.remove(bean);
                goodAdapter.notifyDataSetChanged();
                break;
            }
        }
    }




}
