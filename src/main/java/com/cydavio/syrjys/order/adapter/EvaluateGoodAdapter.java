/*
 * List adapter for a goods evaluation form, where each row shows one ordered item and collects a
 * star rating, chosen tags, a text note and photos. Every edit goes straight into the row's
 * EvaluatePostBean or photo list, because getView inflates a fresh row each time and redraws it
 * from the bean. Camera and album taps come from the PicItemView cells through this adapter. It
 * stores the target file and the row's photo LinearLayout, and the hosting Activity reads them
 * back with getFile and getLinearLayout when onActivityResult arrives. Deleting a photo removes it
 * from the bean and redraws the list.
 */
package com.cydavio.syrjys.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.order.PermissionManager;
import com.cydavio.syrjys.order.bean.EvaluateGoodBean;
import com.cydavio.syrjys.order.bean.EvaluatePostBean;
import com.cydavio.syrjys.order.bean.EvaluateTabBean;
import com.cydavio.syrjys.order.bean.PhotoBean;
import com.cydavio.syrjys.order.view.PicItemView;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EvaluateGoodAdapter extends BaseAdapter implements PicItemView.StartCameraListener {

    /**
     * The camera path runs through PermissionManager, which sends its own TAKE_PICTURE of 0 as the
     * request code, so these values have to stay equal to that class's.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int SELECT_PICKER = 1;
    /**
     * setList keeps the given reference rather than copying it, so the caller and the adapter
     * share the list; setList alone does not redraw, while addData appends and redraws.
     */
    List<EvaluateGoodBean> list = new ArrayList<>();
    private Context context;
    /**
     * Photo strip of the row whose camera or album button was tapped last; together with file, it
     * tells the host where a returned picture belongs.
     */
    private LinearLayout linearLayout;
    private File file;

    public EvaluateGoodAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<EvaluateGoodBean> list) {
        this.list = list;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public File getFile() {
        return file;
    }

    public void addData(List<EvaluateGoodBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<EvaluateGoodBean> getData() {
        return this.list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no stable ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new evaluate_item is inflated on every call, so all
        // listeners and PicItemView cells below are rebuilt per draw, and every state has to live
        // in the bean.
        ArrayList<ImageView> listImages = new ArrayList<ImageView>();
        EvaluateGoodBean bean = list.get(position);
        View v = LayoutInflater.from(context).inflate(R.layout.evaluate_item, null);

        //订单商品信息view
        TextView mName = (TextView) v.findViewById(R.id.my_order_item_item_name);
        TextView mPrice = (TextView) v.findViewById(R.id.my_order_item_item_price);
        TextView mNum = (TextView) v.findViewById(R.id.my_order_item_item_num);
        TextView mSpe = (TextView) v.findViewById(R.id.my_order_item_item_spe);
        ImageView imageView = (ImageView) v.findViewById(R.id.my_order_item_item_image);
        ImageView star1  = (ImageView) v.findViewById(R.id.evaluate_star1);
        ImageView star2  = (ImageView) v.findViewById(R.id.evaluate_star2);
        ImageView star3  = (ImageView) v.findViewById(R.id.evaluate_star3);
        ImageView star4  = (ImageView) v.findViewById(R.id.evaluate_star4);
        ImageView star5  = (ImageView) v.findViewById(R.id.evaluate_star5);
        TagFlowLayout mFlowLayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
        final EditText mEditText = (EditText) v.findViewById(R.id.evaluate_text);
        mName.setText(bean.getName());
        mPrice.setText("￥" + bean.getPrice());
        mNum.setText("× " + bean.getGoodsNum());
        mSpe.setText(bean.getSpecifications());
        ImageLoaderUtils.display(context, imageView, bean.getPicture(), R.drawable.default_png);

        //星星
        initStar(listImages, star1, star2, star3, star4, star5, bean.getPostBean());
        //推荐程度
        EvaluatePostBean rBean = bean.getPostBean();
        setImageStar(rBean.getEvaluateLevel(), listImages);
        // The goods and order-detail ids are copied into the post bean on each draw, so each post
        // bean carries the ids of its own item.
        rBean.setGoodsId(bean.getGoodsId());
        rBean.setOrderDetailId(bean.getOrderDetailId());
        initTagFlowLayout(mFlowLayout, bean.getTabBeanList(), rBean);
        TagAdapter<EvaluateTabBean> mTagAdapter = mFlowLayout.getAdapter();
        List<EvaluateTabBean> tagBean = bean.getTabBeanList();
        for (int i = 0; i < tagBean.size(); i++) {
            TextView tv = (TextView) mTagAdapter.getView(mFlowLayout, tagBean.get(i).getOrder(), tagBean.get(i));
            if (tagBean.get(i).getSelect() == 0) {
                tv.setTextColor(context.getResources().getColor(R.color.alpha_15_black));
                tv.setBackgroundResource(R.drawable.my_info_tag_item_bg_n);
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.color_ff6f60));
                tv.setBackgroundResource(R.drawable.my_info_tag_item_bg);
            }
        }
        // The bean goes into the tag because the text watcher reads the tag, not a captured bean,
        // to find the post bean the note belongs to.
        mEditText.setTag(bean);
        initEditText(mEditText, bean);
        LinearLayout mLinearLayout = (LinearLayout) v.findViewById(R.id.pic_linear_layout);
        mLinearLayout.setTag(bean);
        // The default add-photo cell is added first; the loop then inserts one cell per saved
        // photo at index i, each ahead of the button. With two photos: [p0, btn], then [p0, p1,
        // btn], so the button stays last.
        PicItemView picItemView = new PicItemView(context);
        picItemView.setStartCameraListener(this, mLinearLayout);
        picItemView.setDefault(true, mLinearLayout);
        picItemView.setOnClick();
        mLinearLayout.addView(picItemView);
        for (int i = 0; i < bean.getPhotoList().size(); i++) {
            PicItemView picItemView1 = new PicItemView(context);
            picItemView1.setStartCameraListener(this, mLinearLayout);
            picItemView1.setDefault(false, mLinearLayout);
            picItemView1.setOnClick();
            // The photo url is used as a local file path.
            File imgFile = new File(bean.getPhotoList().get(i).getUrl());
            picItemView1.setImageViewUrl(imgFile);
            picItemView1.setPhotoBean(bean.getPhotoList().get(i));
            mLinearLayout.addView(picItemView1, i);
        }

        return v;
    }

    /**
     * 标签控件
     */
    private void initTagFlowLayout(TagFlowLayout mFlowLayout, List<EvaluateTabBean> evBeanList, EvaluatePostBean rBean) {
        if (evBeanList != null && evBeanList.size() > 0) {
            // Each tag is styled from its bean's select flag: 0 uses alpha_15_black with
            // my_info_tag_item_bg_n, and any other value uses color_ff6f60 with
            // my_info_tag_item_bg.
            TagAdapter<EvaluateTabBean> mTagAdapter = new TagAdapter<EvaluateTabBean>(evBeanList) {
                @Override
                public View getView(FlowLayout parent, int position, EvaluateTabBean info) {
                    TextView tv = (TextView) LayoutInflater.from(mFlowLayout.getContext()).inflate(R.layout.my_info_tag_view, mFlowLayout, false);
                    tv.setText(info.getName());
                    if (evBeanList.get(position).getSelect() == 0) {
                        tv.setTextColor(context.getResources().getColor(R.color.alpha_15_black));
                        tv.setBackgroundResource(R.drawable.my_info_tag_item_bg_n);
                    } else {
                        tv.setTextColor(context.getResources().getColor(R.color.color_ff6f60));
                        tv.setBackgroundResource(R.drawable.my_info_tag_item_bg);
                    }
                    return tv;
                }
            };

            mFlowLayout.setAdapter(mTagAdapter);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TextView tv = (TextView) view.findViewById(R.id.my_info_tag_text);
                    // Toggles the flag between 0 and 1 and restyles only the tapped view; the
                    // label is then rebuilt from every flag, so it covers all selected tags, not
                    // just this tap.
                    if (evBeanList.get(position).getSelect() == 0) {
                        tv.setTextColor(context.getResources().getColor(R.color.color_ff6f60));
                        tv.setBackgroundResource(R.drawable.my_info_tag_item_bg);
                        evBeanList.get(position).setSelect(1);
                    } else {
                        tv.setTextColor(context.getResources().getColor(R.color.alpha_15_black));
                        tv.setBackgroundResource(R.drawable.my_info_tag_item_bg_n);
                        evBeanList.get(position).setSelect(0);
                    }
                    // Names of the selected tags are joined with commas, and the trailing comma is
                    // cut. Tags A and B give "A,B"; with none selected it is "".
                    String status = "";
                    for (int i = 0; i < evBeanList.size(); i++) {
                        EvaluateTabBean tagBean = evBeanList.get(i);
                        if (tagBean.getSelect() == 1) {
                            status = status + tagBean.getName() + ",";
                        }
                    }
                    if (status.length() > 1) {
                        status = status.substring(0, status.length() - 1);
                    }
                    rBean.setCheckLabel(status);
                    return true;
                }
            });
        }
    }

    /**
     * 初始化星星
     */
    private void initStar(List<ImageView> listImages, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, EvaluatePostBean rBean) {
        listImages.add(star1);
        listImages.add(star2);
        listImages.add(star3);
        listImages.add(star4);
        listImages.add(star5);
        for (int i = 0; i < listImages.size(); i++) {
            // A click searches listImages for the star whose id matches the clicked view, so the
            // five stars need distinct ids; the level is the position plus one, so tapping star3
            // stores 3 and fills stars 1 to 3.
            listImages.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < listImages.size(); i++) {
                        if (v.getId() == listImages.get(i).getId()) {
                            rBean.setEvaluateLevel(i + 1);
                            setImageStar(i + 1, listImages);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置星星
     */
    private void setImageStar(int index, List<ImageView> listImages) {
        // Resets all five stars, then fills the first index of them; index must be 0 to 5, and 0
        // leaves all five empty.
        for (int i = 0; i < 5; i++) {
            listImages.get(i).setImageResource(R.drawable.evalua_star);
        }
        for (int i = 1; i <= index; i++) {
            listImages.get(i - 1).setImageResource(R.drawable.evalua_starchecked);
        }
    }

    @Override
    public void onCameraListener(File photoFile, LinearLayout mLinearLayout) {
        // A new PermissionManager is made per tap, and the cast means the adapter's context must
        // be an Activity. The file and strip are kept here, so the host reads them from this
        // adapter, not from PermissionManager.
        PermissionManager permissionManager = new PermissionManager((Activity) context);
        permissionManager.getCameraPermission(photoFile, context);
        file = photoFile;
        linearLayout = mLinearLayout;
    }

    @Override
    public void onSelectPhotoAlbum(LinearLayout mLinearLayout) {
        // Opened from the context Activity, so the pick arrives in its onActivityResult with
        // SELECT_PICKER; only the target strip is recorded, since no file is involved.
        Intent intent = new Intent(context, ImageGridActivity.class);
        ((Activity)context).startActivityForResult(intent, SELECT_PICKER);
        linearLayout = mLinearLayout;
    }

    @Override
    public void deletePic(PhotoBean bean, LinearLayout mLinearLayout) {
        // Removes the given photo, or the first one whose id equals its id, then rebuilds all rows.
        EvaluateGoodBean goodBean = (EvaluateGoodBean) mLinearLayout.getTag();
        LinkedList<PhotoBean> linkedList = goodBean.getPhotoList();
        for (int i = 0; i < linkedList.size(); i++) {
            PhotoBean thisBean = linkedList.get(i);
            // The identity test covers photos without an id; the id test needs a non-null id on
            // the stored bean.
            if (thisBean == bean || (thisBean.getId() != null && thisBean.getId().equals(bean.getId()))) {
                linkedList.remove(thisBean);
                // notifyDataSetChanged rebuilds every row from the beans, which is how the removed
                // cell leaves the strip; returning at once stops the loop after the list has
                // changed.
                notifyDataSetChanged();
                return;
            }
        }

    }

    /**
     * 初始化评论框
     */
    private void initEditText(final EditText mEditText, final EvaluateGoodBean bean) {
        // The watcher is added before the text is set, so the setText below also fires
        // onTextChanged and writes the same note back; a missing note thus becomes "". Only
        // onTextChanged stores anything; the other two callbacks just log.
        mEditText.clearFocus();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.d(s + "");
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((EvaluateGoodBean) mEditText.getTag()).getPostBean().setEvaluate_note(s + "");
            }


            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.d(s + "");
            }
        });

        if (!TextUtils.isEmpty(bean.getPostBean().getEvaluate_note())) {
            mEditText.setText(bean.getPostBean().getEvaluate_note());
        } else {
            mEditText.setText("");
        }
    }
}
