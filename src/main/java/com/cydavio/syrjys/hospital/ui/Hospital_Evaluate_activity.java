/*
 * Shows the signed-in doctor's patient evaluations in a paged, pull-to-refresh list, with six tag
 * checkboxes that act as filters and also show per-category counts. The doctor id comes from
 * shared preferences and is sent with every request. getTitleNum fills the tag counts; onRefresh
 * and onLoadMoreRequested both go through getdata, which posts the current filterSign and a page
 * number, and refreshList then merges the result into the adapter. Row callbacks from the adapter
 * open popup menus for replying to or deleting an evaluation. A successful reply or delete reloads
 * both the list and the counts.
 */
package com.cydavio.syrjys.hospital.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.adapter.Hospital_Evaluate_List_Adapter;
import com.cydavio.syrjys.hospital.bean.Hospital_Evaluate_List_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Evalueate_Title_Bean;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.hospital.decoration.PopupWindowUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 医院评价
 */

public class Hospital_Evaluate_activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, Hospital_Evaluate_List_Adapter.onckick {
    /**
     * Page size for every list request, sent as the "row" parameter.
     */
    private static int SIZE = 10;
    @BindView(R.id.hospital_evaluate_titleBar)
    NormalTitleBar TitleBar;
    @BindView(R.id.hospital_evaluate_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.cb_good)
    CheckBox cb_good;
    @BindView(R.id.cb_medium)
    CheckBox cb_medium;
    @BindView(R.id.cb_negative)
    CheckBox cb_negative;
    @BindView(R.id.cb_no_reply)
    CheckBox cb_no_reply;
    @BindView(R.id.cb_gifts)
    CheckBox cb_gifts;
    @BindView(R.id.hospital_evaluate_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.hospital_evaluate_activity)
    LinearLayout hospitalEvaluateActivity;
    Hospital_Evaluate_List_Adapter adapter;
    String doctorId;
    /**
     * Sent as "_sign" on every list request. It holds its initial value only until a tag is
     * clicked; each tag then overwrites it.
     */
    private String filterSign = "all";
    /**
     * Highest page the list has reached. onRefresh resets it to 1, and a load-more advances it
     * only when the page it fetched was non-empty.
     */
    private int currentPage = 1;
    /**
     * Shared by both popup variants, so each new popup replaces the reference. Click handlers read
     * this field when clicked, not when they were built.
     */
    private PopupWindow mPopupWindow;

    //表情过滤器
    InputFilter inputFilter = new InputFilter() {
        // Matches any single character in the pattern's supplementary-plane and symbol ranges, or
        // any of the listed ASCII and full-width punctuation marks.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Follows the InputFilter contract: returning "" drops the whole inserted chunk, and
        // returning null accepts it unchanged. Pasting "abc!" is therefore rejected entirely,
        // because find() hits the "!".
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // The space check compares the whole inserted text, so only an insertion of exactly
            // one space is blocked. Spaces arriving inside a longer chunk pass.
            if (emojiMatcher.find() || source.equals(" ")) {
                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            return null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.hospital_evaluate_activity;
    }

    /**
     * A click anywhere on the title bar closes the screen. The counts request starts here,
     * separately from the first list load in initData.
     */
    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        TitleBar.setTitleText("查看评价");
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycleriew();
        getTitleNum();
    }

    /**
     * Loads page 1 with the current filterSign.
     */
    @Override
    public void initData() {
        onRefresh();
    }

    /**
     * 获取标签的数据
     */
    public void getTitleNum() {
        // Posts the doctor id plus the signature map from ParamsSignUtils. Both maps are added as
        // parameters, so the raw values travel alongside the signature.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        com.lzy.okgo.request.PostRequest<BaseResponse<Hospital_Evalueate_Title_Bean>> request = OkGo.<BaseResponse<Hospital_Evalueate_Title_Bean>>post(AppConstant.URL.HOSPITAL_EVALUATE_TITLE_NUM).params(signMap).params(map);
        request.tag(this);
        request.execute(new JsonCallback<BaseResponse<Hospital_Evalueate_Title_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Hospital_Evalueate_Title_Bean>> response) {
                // When data is null, the checkboxes keep whatever text they already show.
                Hospital_Evalueate_Title_Bean data = response.body().data;
                if (data != null) {
                    cb_all.setText("全部(" + data.getTotalEvaCnt() + ")");
                    cb_good.setText("好评(" + data.getGoodEvaCnt() + ")");
                    cb_medium.setText("中评(" + data.getMiddleEvaCnt() + ")");
                    cb_negative.setText("差评(" + data.getLowEvaCnt() + ")");
                    cb_no_reply.setText("未回复(" + data.getNoReplyCnt() + ")");
                    cb_gifts.setText("送心意(" + data.getSxyCount() + ")");
                }
            }
        });
    }

    /**
     * 标签点击
     */
    @OnClick( {R.id.cb_all, R.id.cb_good, R.id.cb_medium, R.id.cb_negative, R.id.cb_no_reply,R.id.cb_gifts})
    public void onFilterTagClick(View view) {
        // The checkboxes are synced before the filter changes. The switch then maps the clicked id
        // to the server's filter keyword, and onRefresh reloads from page 1 with it.
        changeTagStatus(view.getId());
        switch (view.getId()) {
            case R.id.cb_all: {
                // "All" sends an empty filter, unlike the field's initial value.
                filterSign = "";
                break;
            }
            case R.id.cb_good: {
                filterSign = "good";
                break;
            }
            case R.id.cb_medium: {
                filterSign = "middle";
                break;
            }
            case R.id.cb_negative: {
                filterSign = "low";
                break;
            }
            case R.id.cb_no_reply: {
                filterSign = "noReply";
                break;
            }
            case R.id.cb_gifts:{
                filterSign="sxy";
                break;
            }
        }
        onRefresh();
    }

    /**
     * Makes the six checkboxes behave like a radio group: only the view whose id equals the
     * argument ends up checked, and all the others are cleared.
     */
    private void changeTagStatus(int id) {
        cb_all.setChecked(cb_all.getId() == id);
        cb_good.setChecked(cb_good.getId() == id);
        cb_medium.setChecked(cb_medium.getId() == id);
        cb_negative.setChecked(cb_negative.getId() == id);
        cb_no_reply.setChecked(cb_no_reply.getId() == id);
        cb_gifts.setChecked(cb_gifts.getId() == id);
    }

    /**
     * Drops back to page 1 and replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        getdata(currentPage, false);
    }

    /**
     * Posted to the layout's message queue so the call can be made from any callback. The null
     * check runs when the Runnable executes, not when it is posted.
     */
    public void setRefreshing(final boolean refreshing) {
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the page after currentPage without changing it first. currentPage only moves once
     * that page arrives with items.
     */
    @Override
    public void onLoadMoreRequested() {
        getdata(currentPage + 1, true);
    }

    /**
     * Shared by refresh and load-more; isAddMore selects whether the result replaces or extends
     * the adapter data. Example: after page 1, a load-more requests page 2; ten returned items
     * make currentPage 2, while an empty page leaves it at 1.
     */
    private void getdata(int page, final boolean isAddMore) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("_sign", filterSign);
        map.put("page", "" + page);
        map.put("row", "" + SIZE);
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        com.lzy.okgo.request.PostRequest<BaseResponse<List<Hospital_Evaluate_List_Bean>>> request = OkGo.<BaseResponse<List<Hospital_Evaluate_List_Bean>>>post(AppConstant.URL.HOSPITAL_EVALUATE_LIST).params(signMap).params(map);
        request.tag(this);
        request.execute(new JsonCallback<BaseResponse<List<Hospital_Evaluate_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_Evaluate_List_Bean>>> response) {
                List<Hospital_Evaluate_List_Bean> list = response.body().data;
                // A refresh never touches currentPage here, because onRefresh has already set it
                // to 1.
                if (list != null && list.size() > 0 && isAddMore) {
                    currentPage++;
                }
                refreshList(list, isAddMore);
            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_Evaluate_List_Bean>>> response) {
                super.onError(response);
                // A failed load-more shows the adapter's retry footer. A failed refresh only stops
                // the spinner and keeps the old rows.
                if (isAddMore) {
                    adapter.showLoadMoreFailedView();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshList(List<Hospital_Evaluate_List_Bean> list, boolean isAddMore) {
        // On load-more a null list adds nothing. On refresh a null list is passed to setNewData,
        // which can surface the empty view.
        if (adapter != null) {
            if (isAddMore) {
                if (list != null) {
                    adapter.addData(list);
                }
            } else {
                adapter.setNewData(list);
            }
        }
        if (isAddMore) {
            // An empty or null page calls loadComplete.
            if (list == null || list.size() <= 0) {
                adapter.loadComplete();
            }
        } else {
            // A completed refresh removes any footer left by an earlier load-more and stops the
            // pull-to-refresh spinner.
            adapter.removeAllFooterView();
            setRefreshing(false);
        }
    }

    /**
     * 初始化列表
     */
    private void initRecycleriew() {
        // Starts with no data; the first onRefresh fills it. This activity listens for both row
        // clicks and load-more.
        adapter = new Hospital_Evaluate_List_Adapter(null);
        adapter.setOnClickItemListener(this);
        adapter.setOnLoadMoreListener(this);
        // Builds the "no comments" placeholder from a shared layout and hides its third text view.
        // The adapter shows it while the list is empty.
        View centerView = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView img = centerView.findViewById(R.id.club_list_no_doctor_img);
        TextView date = centerView.findViewById(R.id.club_list_no_doctor_tv);
        TextView text = centerView.findViewById(R.id.club_list_no_doctor);
        text.setVisibility(View.GONE);
        img.setImageResource(R.drawable.nodata_wu);
        date.setText("暂无评论");
        adapter.setEmptyView(centerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * This adapter callback opens the delete-only popup.
     */
    @Override
    public void OnckickDelete(View v, final Hospital_Evaluate_List_Bean item) {
        showPopupWindow1(v, item);
    }

    /**
     * This adapter callback opens the popup that offers both reply and delete.
     */
    @Override
    public void OnckickDelete1(View v, final Hospital_Evaluate_List_Bean item) {
        showPopupWindow(v, item);
    }

    private void showPopupWindow(View v, Hospital_Evaluate_List_Bean item) {
        // 将布局View实例化成PopupWindow的对象
        View vPopupWindow = getPopupWindowContentView(item);
        // Focusable, so it takes input focus. The non-null background set next lets touches
        // outside the popup dismiss it.
        mPopupWindow = new PopupWindow(vPopupWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置位置
        int[] position = PopupWindowUtil.calculatePopWindowPos(v, vPopupWindow);
        // The position comes from PopupWindowUtil relative to the clicked row view, shifted 20
        // pixels toward the start edge.
        mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, position[0] - 20, position[1]);
    }

    private void showPopupWindow1(View v, Hospital_Evaluate_List_Bean item) {
        // 将布局View实例化成PopupWindow的对象
        View vPopupWindow = getPopupWindowContentView1(item);
        mPopupWindow = new PopupWindow(vPopupWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置位置
        int[] position = PopupWindowUtil.calculatePopWindowPos(v, vPopupWindow);
        mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, position[0] - 20, position[1]);
    }

    /**
     * Builds the delete-only popup content. Its single button asks for confirmation before posting
     * the delete request for this item.
     */
    private View getPopupWindowContentView1(Hospital_Evaluate_List_Bean item) {
        // 将布局View实例化成PopupWindow的对象
        View view = LayoutInflater.from(this).inflate(R.layout.popup_content_layout1, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click arriving before any popup has been created.
                if (mPopupWindow != null) {
                    final com.flyco.dialog.widget.NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "删除申请将提交到后台由客服人员处理，请确认是否删除");
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // The first button cancels, closing both the confirmation dialog and
                            // the popup.
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // The confirm button posts only the item id, signed. The popup and
                            // dialog close right away, and the list and counts reload only if the
                            // delete call succeeds.
                            Map<String, String> map = new HashMap<>();
                            map.put("id", item.getId());
                            Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
                            com.lzy.okgo.request.PostRequest<BaseResponse<Hospital_Evaluate_List_Bean>> request = OkGo.<BaseResponse<Hospital_Evaluate_List_Bean>>post(AppConstant.URL.HOSPITAL_DELETE_LIST_ITEM).params(signMap).params(map);
                            request.tag(this);
                            request.execute(new DialogCallback<BaseResponse<Hospital_Evaluate_List_Bean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<Hospital_Evaluate_List_Bean>> response) {
                                    onRefresh();
                                    getTitleNum();
                                }
                            });
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                        }
                    });
                }
            }
        };
        View textView = view.findViewById(R.id.pingjia_delete1);
        textView.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Same delete flow as the delete-only popup, plus a reply button that opens the reply dialog
     * for this item.
     */
    private View getPopupWindowContentView(Hospital_Evaluate_List_Bean item) {
        // 将布局View实例化成PopupWindow的对象
        View view = LayoutInflater.from(this).inflate(R.layout.popup_content_layout, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply dialog opens before the popup is dismissed, using the same item.
                if (mPopupWindow != null) {
                    showNormalDialog(item);
                    mPopupWindow.dismiss();
                }
            }
        };
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    final com.flyco.dialog.widget.NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "删除申请将提交到后台由客服人员处理，请确认是否删除");
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", item.getId());
                            Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
                            com.lzy.okgo.request.PostRequest<BaseResponse<Hospital_Evaluate_List_Bean>> request = OkGo.<BaseResponse<Hospital_Evaluate_List_Bean>>post(AppConstant.URL.HOSPITAL_DELETE_LIST_ITEM).params(signMap).params(map);
                            request.tag(this);
                            request.execute(new DialogCallback<BaseResponse<Hospital_Evaluate_List_Bean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<Hospital_Evaluate_List_Bean>> response) {
                                    onRefresh();
                                    getTitleNum();
                                }
                            });
                            mPopupWindow.dismiss();
                            dialog.dismiss();
                        }
                    });
                }
            }
        };
        View textView = view.findViewById(R.id.pingjia_huifu);
        textView.setOnClickListener(onClickListener);
        View textView1 = view.findViewById(R.id.pingjia_delete);
        textView1.setOnClickListener(onClickListener1);
        return view;
    }

    /**
     * 评论对话框
     */
    private void showNormalDialog(final Hospital_Evaluate_List_Bean item) {
        // Builds a full-screen reply dialog with a custom layout. It is cancelable by the back key
        // or by touching outside.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.evaluate_dialog_details, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set on the window after show(), so it replaces the dialog's built-in
        // content.
        dialog.getWindow().setContentView(view);
        TextView textView = (TextView) view.findViewById(R.id.evaluate_dialog_back);
        RelativeLayout viewById1 = (RelativeLayout) view.findViewById(R.id.evaluate_dialog_relativeLayout);
        TextView TextView1 = (TextView) view.findViewById(R.id.evaluate_dialog_fasong);
        final EditText evaluate_dialog_edittext = (EditText) view.findViewById(R.id.evaluate_dialog_edittext);
        // This first keyboard request may come before the dialog has focus, so a delayed second
        // request follows below.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(evaluate_dialog_edittext, 0);
        evaluate_dialog_edittext.setFocusable(true);
        evaluate_dialog_edittext.setFocusableInTouchMode(true);
        evaluate_dialog_edittext.requestFocus();
        // Two filters run on every edit: the character filter, then a 200-character cap.
        evaluate_dialog_edittext.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(200)});
        evaluate_dialog_edittext.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor positions are captured before trimming so the caret can be restored
                // afterwards.
                selectionStart = evaluate_dialog_edittext.getSelectionStart();
                selectionEnd = evaluate_dialog_edittext.getSelectionEnd();
                if (s.length() > 200) {
                    Toast.makeText(mContext, "最多只能输入200字哦~", Toast.LENGTH_SHORT).show();
                    // Example: with 201 characters and the cursor at 201, this deletes range 200
                    // to 201 and leaves 200. The caret is then put back at the old selection end.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    evaluate_dialog_edittext.setText(s);
                    evaluate_dialog_edittext.setSelection(tempSelection);
                }
            }
        });
        // Waits 200 ms after showing, then requests the keyboard again from the Timer's task.
        dialog.show();
        //延迟软键盘弹起时间
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboard(evaluate_dialog_edittext);
            }
        }, 200);
        // The back text and the outer layout both hide the dialog rather than dismiss it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        viewById1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        TextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check trims, but the text is sent untrimmed. "   " is rejected
                // with a toast, while " ok " is sent with its spaces.
                if (!TextUtils.isEmpty(evaluate_dialog_edittext.getText().toString().trim())) {
                    String s = evaluate_dialog_edittext.getText().toString();
                    Map<String, String> map = new HashMap<>();
                    map.put("id", item.getId());
                    // The parameter key is spelled as the endpoint expects.
                    map.put("repalyContent", s);
                    Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
                    com.lzy.okgo.request.PostRequest<BaseResponse<Hospital_Notice_Bean>> request = OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.HOSPITAL_ADD_LIST_ITEM).params(signMap).params(map);
                    request.tag(this);
                    request.execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                            // On success the list reloads from page 1, the counts refresh, and the
                            // dialog hides. On failure it stays open with the typed text.
                            onRefresh();
                            getTitleNum();
                            dialog.hide();
                        }
                    });
                } else {
                    ToastUitl.showShort("请输入评论内容");
                }
            }
        });
        Window window = dialog.getWindow();
        // Dialogs can carry these flags, which keep the soft keyboard from attaching. Clearing
        // them lets the EditText raise the IME, and the mode asks for the keyboard to be visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Stretches the dialog window to the full screen, so the outer layout covers everything
        // and acts as the tap-to-close area.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Makes the field focusable, focuses it and asks the input method service to show the
     * keyboard. A null field is ignored.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }
}
