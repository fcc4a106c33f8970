/*
 * Builds a chat-message card that shows one patient's outpatient visit. The constructor trims the
 * first and last character from the given text, parses the rest as JSON into a QueryVisitDataBean,
 * and initView inflates the layout and fills it. Photo URLs from the conditioning and examine
 * fields are merged into the images field, empty entries are dropped and at most three are kept,
 * each in its own thumbnail slot. Tapping a thumbnail reads the same list by slot index and opens
 * a PicShowDialog with that one picture, so the list and the visible slots must stay in step.
 */
package com.cydavio.syrjys.im.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.im.bean.QueryVisitDataBean;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CustomMessagePatientComingView extends LinearLayout implements View.OnClickListener
{

    private TextView mTvNoteMsg;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvGender;
    private TextView mTvIllnessNames;
    private TextView mTv3;
    private ImageView mIvImage1;
    private ImageView mIvImage2;
    private ImageView mIvImage3;

    private QueryVisitDataBean queryVisitDataBean;

    /**
     * Photo URLs behind the three thumbnails, in slot order. initView fills it once and onClick
     * reads it; after trimming it can be a sub-list view of the first three entries.
     */
    List<String> images = new ArrayList<>();

    public CustomMessagePatientComingView(Context context, String contentDescription)
    {
        this(context, contentDescription, null);
    }

    public CustomMessagePatientComingView(Context context, String contentDescription, AttributeSet attrs)
    {
        this(context, contentDescription, attrs, 0);
    }

    public CustomMessagePatientComingView(Context context, String contentDescription, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Requires at least two characters, because a shorter or null string makes substring throw
        // before any view is built. For a string of length n, the kept part is characters 1 to
        // n-2.
        contentDescription = contentDescription.substring(1, contentDescription.length() - 1);

        queryVisitDataBean = GsonUtils.parseData(contentDescription, QueryVisitDataBean.class);

        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.custom_message_patient_coming_view, this);

        mTvNoteMsg = (TextView) findViewById(R.id.tv_note_msg);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvIllnessNames = (TextView) findViewById(R.id.tv_illness_names);

        mTv3 = (TextView) findViewById(R.id.tv_3);

        mIvImage1 = (ImageView) findViewById(R.id.iv_image_1);
        mIvImage2 = (ImageView) findViewById(R.id.iv_image_2);
        mIvImage3 = (ImageView) findViewById(R.id.iv_image_3);

        ImageView iv4 = (ImageView) findViewById(R.id.iv_4);

        mIvImage1.setOnClickListener(this);
        mIvImage2.setOnClickListener(this);
        mIvImage3.setOnClickListener(this);


        // With no parsed data the card keeps the inflated layout as is, and the return also skips
        // the corner clipping at the end.
        if (queryVisitDataBean == null)
        {
            return;
        }

        mTvNoteMsg.setText("医生您好，以下是我" + queryVisitDataBean.getDate() + "的门诊信息。");
        mTvName.setText(queryVisitDataBean.getName());
        mTvAge.setText(queryVisitDataBean.getAge() + "岁");
        mTvGender.setText(queryVisitDataBean.getSex());
        mTvIllnessNames.setText(queryVisitDataBean.getIllClassName());

        // Each field is a comma-separated list. For example, "a,,b" gives [a, "", b] and an empty
        // field gives [""], so empty entries reach the list and are removed below.
        String conditioningUrls[] = queryVisitDataBean.getConditioningUrl().split(",");
        String[] examineUrl = queryVisitDataBean.getExamineUrl().split(",");

        images.addAll(Arrays.asList(conditioningUrls));
        images.addAll(Arrays.asList(examineUrl));


        Iterator<String> iterator = images.iterator();

        while (iterator.hasNext())
        {
           String image = iterator.next();
           if (TextUtils.isEmpty(image))
           {
               iterator.remove();
           }
        }

        // With more than three photos, iv4 is shown and only the first three are kept; five URLs,
        // for example, leave indexes 0 to 2.
        if (images.size() > 3)
        {
            iv4.setVisibility(View.VISIBLE);
            images = images.subList(0, 3);
        }

        // Each case shows the label and as many thumbnails as there are URLs, so a slot is made
        // visible only when images has an entry at its index. Zero photos leaves every slot's
        // visibility as inflated.
        switch (images.size())
        {
            case 0:

                break;
            case 1:

                mTv3.setVisibility(View.VISIBLE);
                mIvImage1.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage1, images.get(0), 3);

                break;
            case 2:

                mTv3.setVisibility(View.VISIBLE);
                mIvImage1.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage1, images.get(0), 3);

                mIvImage2.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage2, images.get(1), 3);

                break;
            case 3:

                mTv3.setVisibility(View.VISIBLE);
                mIvImage1.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage1, images.get(0), 3);

                mIvImage2.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage2, images.get(1), 3);

                mIvImage3.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayRound(context, mIvImage3, images.get(2), 3);

                break;
        }

        // Rounds the whole card's corners with a 3 dp radius, matching the 3 passed for each
        // thumbnail.
        setClipViewCornerRadius(Utils.dp2px(getContext(), 3));

    }

    @Override
    public void onClick(View v)
    {

        // This local list shadows the field, which is why the path lookups use this.images. The
        // dialog gets a one-item list with start index 0.
        List<ImageItem> images = new ArrayList<>();
        ImageItem imageItem = new ImageItem();

        switch (v.getId())
        {
            case R.id.iv_image_1:

                imageItem.path = this.images.get(0);
                images.add(imageItem);

                break;

            case R.id.iv_image_2:

                imageItem.path = this.images.get(1);
                images.add(imageItem);

                break;

            case R.id.iv_image_3:

                imageItem.path = this.images.get(2);
                images.add(imageItem);

                break;

        }

        // The dialog is attached to the activity that AppManager reports as current, not to this
        // view's context.
        PicShowDialog picShowDialog = new PicShowDialog(AppManager.getAppManager().currentActivity(),
                images, 0);
        picShowDialog.show();

    }

    /**
     * 自定义ViewGroup裁剪边角
     */
    public void setClipViewCornerRadius(final int radius)
    {
        // Outline clipping needs API 21 (Lollipop), so on older versions the corners stay square.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider()
        {
            @Override
            public void getOutline(View view, Outline outline)
            {
                // The rectangle is read from the view's size whenever the outline is requested, so
                // it follows later resizes; setClipToOutline then clips the children to it.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
