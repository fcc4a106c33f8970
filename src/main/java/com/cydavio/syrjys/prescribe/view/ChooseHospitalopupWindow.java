/*
 * A full-width bottom popup for picking a hospital: each non-empty edit of the search box posts a
 * signed search, and the results fill a list. Tapping a result, or the "add" row that offers the
 * typed text, hands a Hospital_ZuoZhen_Search_Bean to the listener and then plays an exit
 * animation before dismissing. The constructor wires the views and handlers and ends by calling
 * initPopupWindow, which shows the window at once, so building the object is enough to display it.
 * Every dismissal reaches onDialogDismiss through the dismiss listener.
 */
package com.cydavio.syrjys.prescribe.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseHospitalopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private DrugTypeWindowListener mDrugTypeWindowListener;
    private LinearLayout ll_content_container;
    private RecyclerView rv_hospital_list;
    private TextView no_hospital_tv;
    private SearchInputView siv_search;
    private ListAdapter listAdapter;

    public ChooseHospitalopupWindow(Activity context, View anchorView, int yOffset, DrugTypeWindowListener listener) {
        // Width -1 is MATCH_PARENT, and the height runs from yOffset to the bottom of the screen:
        // with a 1920 px screen and yOffset 200, the window is 1720 px tall.
        super(LayoutInflater.from(context).inflate(R.layout.dialog_choose_hospital_layout, null, false), -1, Utils.getScreenSize(context).y - yOffset);
        activity = context;
        mDrugTypeWindowListener = listener;
        ll_content_container = getContentView().findViewById(R.id.ll_content_container);
        rv_hospital_list = getContentView().findViewById(R.id.rv_hospital_list);
        siv_search = getContentView().findViewById(R.id.siv_search);
        no_hospital_tv = getContentView().findViewById(R.id.no_hospital_tv);
        rv_hospital_list.setLayoutManager(new LinearLayoutManager(context));
        siv_search.setFocusEdit(true);
        siv_search.setEnableCancel(false);
        // The watcher runs after every edit, and each non-empty edit sends its own request.
        siv_search.getInputView().addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // This turns the no-hospital row into an "add" offer with the raw typed text
                    // in red; refreshList decides later whether the row is visible.
                    no_hospital_tv.setText(Html.fromHtml("添加<font color = '#DA0428'>“" + editable.toString() + "”</font>"));
                    Map<String, String> map = new HashMap<>();
                    // The query uses the trimmed text, while the label above shows the untrimmed
                    // text.
                    map.put("name", editable.toString().trim());
                    // Asks for the first page of at most 50 rows; there is no paging beyond this.
                    map.put("page", "1");
                    map.put("row", "50");
                    // The signature is computed from the same map, and the code adds both maps to
                    // the request as parameters.
                    Map<String, String> headParams = ParamsSignUtils.getParamsSign(map);
                    PostRequest<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> postRequest = OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post(AppConstant.URL.HOSPITAL_ZUOZHEN_SEARCH).params(headParams);
                    postRequest
                            .params(map)
                            .tag(this)
                            .execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                                    // Only respCode 1001 updates the list; any other code leaves
                                    // the list and the add row as they were.
                                    if (response.body().respCode == 1001) {
                                        List<Hospital_ZuoZhen_Search_Bean> list = response.body().data;
                                        refreshList(list);
                                    }
                                }
                            });
                } else {
                    // Clearing the input hides both the list and the add row, but the adapter
                    // keeps its old data until the next successful search.
                    no_hospital_tv.setVisibility(View.GONE);
                    rv_hospital_list.setVisibility(View.GONE);
                }
            }
        });
        getContentView().findViewById(R.id.close_dialog_img).setOnClickListener(this);
        getContentView().findViewById(R.id.cancel_tv).setOnClickListener(this);
        getContentView().findViewById(R.id.no_hospital_tv).setOnClickListener(this);
        // Must run last, because it shows the window and starts the enter animation on views that
        // are already wired.
        initPopupWindow(anchorView, yOffset);
    }

    /**
     * A null or empty result shows the add row in place of the list. The adapter is created on the
     * first result and reused afterwards, so a null list can reach it; getItemCount treats that as
     * zero rows.
     */
    private void refreshList(List<Hospital_ZuoZhen_Search_Bean> list) {
        if (list == null || list.size() == 0) {
            no_hospital_tv.setVisibility(View.VISIBLE);
            rv_hospital_list.setVisibility(View.GONE);
        } else {
            no_hospital_tv.setVisibility(View.GONE);
            rv_hospital_list.setVisibility(View.VISIBLE);
        }
        if (listAdapter == null) {
            listAdapter = new ListAdapter(list);
            rv_hospital_list.setAdapter(listAdapter);
        } else {
            listAdapter.setData(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and close only animate out. The add row builds a bean from the typed text with an
        // empty id, since no search result backs it, reports it, and then animates out.
        switch (v.getId()) {
            case R.id.cancel_tv:
            case R.id.close_dialog_img:
                toDismissFilterWindow();
                break;
            case R.id.no_hospital_tv:
                Hospital_ZuoZhen_Search_Bean bean = new Hospital_ZuoZhen_Search_Bean();
                bean.setInfirmaryName(siv_search.getSearchText());
                bean.setInfirmaryId("");
                // The listener is called here without a null check, so this path needs a non-null
                // listener.
                mDrugTypeWindowListener.onClickHospitalItem(bean);
                toDismissFilterWindow();
                break;
        }
    }

    /**
     * Drops any animation still running on the container, then dismisses only when the exit
     * animation ends. That dismiss fires onDialogDismiss, so callers get the callback after the
     * slide-out has finished.
     */
    public void toDismissFilterWindow() {
        ll_content_container.clearAnimation();
        Animation outTranslateAnimation = AnimationUtils.loadAnimation(activity, R.anim.exit_from_bottom);
        outTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //执行退出动画时,关闭键盘
                Utils.closeKeyboard(activity, ll_content_container);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content_container.setAnimation(outTranslateAnimation);
    }

    /**
     * The dismiss listener is registered before showAtLocation so that every dismissal is
     * reported. The content slides in after the window appears, and the keyboard opens only once
     * the slide-in ends.
     */
    private void initPopupWindow(View anchorView, int yOffset) {
        //1.背景透明
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //2.使用style样式里面定义的window动画
        setAnimationStyle(R.style.filter_window_alpha_style);
        //3.设置外部不可点击
        setOutsideTouchable(false);
        //4.设置可获取焦点
        setFocusable(true);
        //5.设置dismiss事件
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (null != mDrugTypeWindowListener) {
                    mDrugTypeWindowListener.onDialogDismiss();
                }
            }
        });
        //6.首次弹出的时候的位置
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, yOffset);
        //7.背景内容滑动动画
        Animation translateAnimation = AnimationUtils.loadAnimation(activity, R.anim.enter_from_bottom_300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Utils.showKeyboard(activity, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_content_container.setAnimation(translateAnimation);
    }

    //用来监听点击事件
    public interface DrugTypeWindowListener {

        /**
         * 点击了某个医院
         *
         * @param hospital 选中的医院
         */
        void onClickHospitalItem(Hospital_ZuoZhen_Search_Bean hospital);

        /**
         * PopWindow消失时的回调
         */
        void onDialogDismiss();
    }

    /**
     * Keeps the list reference it is given, which may be null; setData swaps it out.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewH> {
        List<Hospital_ZuoZhen_Search_Bean> list;

        public ListAdapter(List<Hospital_ZuoZhen_Search_Bean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hospital_new_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewH holder, int i) {
            Hospital_ZuoZhen_Search_Bean bean = list.get(i);
            holder.tv.setText(bean.getInfirmaryName());
            // The bound bean is stored as the text view's tag, so the click handler in ViewH reads
            // the item currently shown without looking up its position.
            holder.tv.setTag(bean);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public void setData(List<Hospital_ZuoZhen_Search_Bean> list) {
            this.list = list;
            // Redraws every row, because the whole list is replaced.
            notifyDataSetChanged();
        }


        class ViewH extends RecyclerView.ViewHolder {
            private TextView tv;

            public ViewH(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
                // The listener is attached once per holder. Because it reads the tag on each
                // click, it follows whatever item the holder was last bound to.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Hospital_ZuoZhen_Search_Bean bean = (Hospital_ZuoZhen_Search_Bean) v.getTag();
                        mDrugTypeWindowListener.onClickHospitalItem(bean);
                        toDismissFilterWindow();
                    }
                });
            }
        }
    }
}
