/*
 * Lets a doctor build or edit a saved prescription template as a grid of drug rows with gram
 * weights and a name, checks it against a drug catalogue, and posts it to the server. initData
 * loads the catalogue into allListData first; then an existing template is fetched by id and
 * merged through showData, templates passed in are merged through setList, or an empty list is
 * started. listDrugData is the one list shared with CheckedDrugListAdapter, and its last element
 * is kept as the blank input row, which counts, checks and submits skip. Typing in that row runs
 * selectDrug over the catalogue, and onCheckedSearchDrug fills the row with a chosen result.
 * Saving runs checkDatas and then saveDatas, which calls submitDatas only when every flag passes.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.hospital.SetTemplate.adapter.KaiFang_Adapter;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChangYongFang_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.ChuFangBean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.KfCxBean;
import com.cydavio.syrjys.hospital.bean.Hospital_Notice_Bean;
import com.cydavio.syrjys.prescribe.bean.DrugBean;
import com.cydavio.syrjys.prescribe.bean.OnlinePrescriptionDatas;
import com.cydavio.syrjys.prescribe.bean.PrescribeOnlineBasicBean;
import com.cydavio.syrjys.prescribe.ui.EditPrescriptionNewActivity;
import com.cydavio.syrjys.prescribe.ui.KfYaoFangMoBanActivity;
import com.cydavio.syrjys.prescribe.view.BaseConfirmDialogFragment;
import com.cydavio.syrjys.prescribe.view.RepetDialogFragment;
import com.cydavio.syrjys.utils.SoftKeyboardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KaiFang_Activity extends BaseActivity {
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Rows shown in the checked-drug grid. inflateDataOnListView is only ever called with this
     * list, so the adapter's list is this same object and a change made through either is seen by
     * both. The last element is the blank row with no name, which the adapter draws as the input
     * field.
     */
    public  List<DrugBean> listDrugData = new ArrayList<>();
    /**
     * Drug catalogue from the first request in initData; it stays null until that request answers
     * with code 1001. Search, name checks, showData and setList all match against it by name,
     * other name or id.
     */
    private List<KfCxBean> allListData;
    public  PrescribeOnlineBasicBean mBasicDatas;
    @BindView(R.id.edit_prescription_drugs_rv_new1)
    RecyclerView editPrescriptionDrugsRvNew;
private ArrayList<ChangYongFang_Bean> be;
    @BindView(R.id.chufangming)
    EditText chufangming;
    /**
     * Validation results that checkDatas writes and saveDatas reads: type1 means every name
     * matched the catalogue, type3 that no conflict was found, type4 that no name repeats, and
     * type5 that no weight is zero. Each starts true, so checkDatas only has to clear the ones
     * that fail.
     */
    public  boolean type1 = true;
    public  boolean type2 = true;
    public  boolean type22 = false;
    public  boolean type3 = true;
    public  boolean type4 = true;
    public  boolean type5 = true;
    /**
     * Template id, sent as conditioningId both when loading and when saving. The add and copy
     * paths set it empty, so a save from those paths sends an empty id.
     */
    String id = "";
    int type = 1;
    private String copy;
    private String copyName;
    String types;
    String conditioningId;
    String doctorId;
    private TextView tv_noting_drug_note;
    private TextView mTvChooseFromNote;
    String add;

    /**
     * Hint for a search with no hits; selectDrug passes true only for a non-empty query that
     * matched nothing in the catalogue.
     */
    public void showOrHideNotingDrugNote(boolean show) {
        if (show) {
            tv_noting_drug_note.setVisibility(View.VISIBLE);
            return;
        }
        tv_noting_drug_note.setVisibility(View.GONE);
    }


    @Override
    public void initView() {
        // ImageView here is the public field declared further down, not the widget class. It is
        // found by id rather than bound.
        ImageView = findViewById(R.id.ImageView);
        // Doctor id read from shared preferences under the key id; submitDatas sends it with every
        // save.
        doctorId=SPUtils.getSharedStringData(mContext,"id");

        // The extras set the mode. add or copy start a new template, id loads an existing one, be
        // carries templates to merge once the catalogue arrives, editType changes the back dialog,
        // and goHome changes what happens after a save.
        intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            types=intent.getStringExtra("type");
             add=intent.getStringExtra("add");
            be = intent.getParcelableArrayListExtra("be");
            copy = intent.getStringExtra("copy");
            copyName = intent.getStringExtra("copyName");
editType = intent.getStringExtra("editType");
goHome = intent.getStringExtra("goHome");
        }
        upChuFangBean = new ChuFangBean();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shared singleton state. Every DrugBean built here with currentType takes this value, so
        // it has to be set before any row is created.
        OnlinePrescriptionDatas.getInstance().currentType = 1;


        TextView tv = (TextView)findViewById(R.id.tv_title);
        // Only the title depends on the add extra at this point; the rest of the screen is built
        // the same way for adding and for editing.
        if ("add".equalsIgnoreCase(add)){
            tv.setText("添加常用方");
        } else {
            tv.setText("常用方设置");
        }

        // Back asks whether to save. Confirm runs the same check-and-save as the finish button
        // unless that button is in the pressed state. Cancel closes the screen without saving. A
        // save started here only closes the screen once submitDatas succeeds.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseConfirmDialogFragment baseConfirmDialogFragment = new BaseConfirmDialogFragment();
                baseConfirmDialogFragment.setBaseData("保存药方","您的药方尚未保存，是否需要保存？","放弃","保存");
                baseConfirmDialogFragment.setBaseConfirmListener(new BaseConfirmDialogFragment.BaseConfirmListener() {
                    @Override
                    public void onChangeConfirm() {
                       if (!tv_finish.isPressed()) {
                           checkAndSaveDatas();
                       }
                    }

                    @Override
                    public void onChangeCancel() {
                      finish();
                    }
                });
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                baseConfirmDialogFragment.show(fragmentTransaction, "del_common");

            }
        });
        tv_noting_drug_note = (TextView) findViewById(R.id.tv_noting_drug_note);
        mTvChooseFromNote = (TextView) findViewById(R.id.tv_choose_from_note);

        // Each tap re-runs checkDatas before saveDatas, so weights or names edited after the last
        // check are validated again.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        checkAndSaveDatas();
            }
        });


        // Chosen drugs are laid out two per row. Item animations are turned off, so the many
        // notifyItemChanged calls redraw rows without change animations.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRcvCheckedDrugList.setLayoutManager(mGridLayoutManager);
        mRcvCheckedDrugList.setItemAnimator(null);
        // Adding starts an empty template. Clearing the id makes the save send an empty
        // conditioningId.
        if (add!=null&&add.equals("add")){
            id = "";
            type=0;
        }

        // In edit mode the back listener is replaced. Confirm leaves the user on the screen, and
        // cancel closes it without saving.
        if (editType!=null){
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseConfirmDialogFragment baseConfirmDialogFragment = new BaseConfirmDialogFragment();
                    baseConfirmDialogFragment.setBaseData("保存药方","您的药方尚未保存，是否需要继续编辑？","放弃","继续编辑");
                    baseConfirmDialogFragment.setBaseConfirmListener(new BaseConfirmDialogFragment.BaseConfirmListener() {
                        @Override
                        public void onChangeConfirm() {

                        }

                        @Override
                        public void onChangeCancel() {
                            finish();

                        }
                    });
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    baseConfirmDialogFragment.show(fragmentTransaction, "del_common");
                }
            });

        }
        // types holds the type extra. A switch on a null String throws, so the caller has to
        // supply that extra. Only the value 1 changes type here.
        switch (types){
            case "1":
                type = 0;
                break;

        }
        initSoftKeyboardListener();
        initDrugRecycView();
        // The filters are installed before the copy branch sets the name, so setText runs the
        // copied name through them too. It is cut to 20 characters, or dropped whole if it
        // contains a blocked character.
        chufangming.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        // A copy is saved as a new template: the id is cleared and the name gets a copy suffix.
        // The copied drugs come from be and are merged in initData after the catalogue loads.
        if (copy!=null&&copy.equals("copy")){
            id="";
            type=0;
            chufangming.setText(copyName+"-"+"副本");
          ImageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Templates handed to an instance that is already running arrive in the list extra and are
     * merged into the current rows. setList reads allListData, so this needs the catalogue to be
     * loaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        list =intent.getParcelableArrayListExtra("list");
        setList(list);
    }
    /**
     * Makes the field focusable again and asks the window to keep the keyboard visible; ture calls
     * this after it clears the name.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        //关键语句，设置弹出软键盘时主页面的显示方式。
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    /**
     * Compares ids against every row except the last, which is the input row the new drug will
     * fill. With one row or none there is nothing to compare, so the answer is false. Example:
     * rows A with id 7 and the input row, then selecting id 7 returns true.
     */
    private boolean checkIsRepetitiousDrug(DrugBean selectDrug) {
        List<DrugBean> list = mCheckedDrugListAdapter.list;
        if (list.size() <= 1) {
            return false;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            DrugBean temp = list.get(i);
            if (temp.getId().equalsIgnoreCase(selectDrug.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the input row into the chosen drug instead of inserting a new bean before it. The last
     * row takes the drug's data and becomes the checked row, and then a fresh blank row is
     * appended as the new input row. list is listDrugData, so the append changes the saved data
     * directly.
     */
    public void onCheckedSearchDrug(DrugBean selectDrug) {
        if (checkIsRepetitiousDrug(selectDrug)) {
            ToastUitl.showCenterText(selectDrug.getName() + "添加重复 \n请选择其他药味");
            return;
        }
        hideRecyc();
        List<DrugBean> list = mCheckedDrugListAdapter.list;
        // This is the input row. getItemViewType stops drawing it as the input field once it has a
        // name.
        DrugBean drugBean = list.get(list.size() - 1);

        drugBean.setType(OnlinePrescriptionDatas.getInstance().currentType);
        drugBean.setDatas(selectDrug);

        // indexPre is the row that was checked before, so the refresh below can redraw it without
        // its highlight.
        int indexPre = mCheckedDrugListAdapter.setCheckedDrugInList(drugBean);

        // The new blank row is left unchecked, so it does not take the highlight away from the
        // drug just chosen.
        DrugBean defaultItemDrugBean = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
        defaultItemDrugBean.isChecked = false;
        list.add(defaultItemDrugBean);
        scrollToBottom();
        // The chosen drug keeps the old input position. The adapter is told a row was inserted
        // there and that the previously checked row changed.
        insertDrugInListRefresh(drugBean, list.indexOf(drugBean), indexPre);
        subAllDrugPriceAndCount(list.size() - 1);
        setEnableFinishButton(true);
    }

    /**
     * Notifies the adapter of one inserted row and one changed row, then updates the drug count.
     * index is the position of the filled row, and indexPre is the value returned by
     * setCheckedDrugInList.
     */
    public void insertDrugInListRefresh(DrugBean drugBean, final int index, final int indexPre) {
        mCheckedDrugListAdapter.notifyItemInserted(index);
        mCheckedDrugListAdapter.notifyItemChanged(indexPre);

        subAllDrugPriceAndCount(mCheckedDrugListAdapter.list.size() - 1);
    }


    public void scrollToBottom() {
        // Scrolls the outer scroll view to its end so that the new input row stays in view.
        scrollviewEdit.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    public void initSoftKeyboardListener() {
        // The icon in ImageView follows the name field: it is visible while there is at least one
        // character and hidden when the field is empty.
        chufangming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ImageView.setVisibility(View.VISIBLE);
                } else {
                    ImageView.setVisibility(View.GONE);
                }
            }
        });
        // Closing the keyboard also hides the search list and its note.
        SoftKeyboardListener.setListener(this, new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                hideRecyc();
            }
        });
    }



    /**
     * Set in initView. saveDatas and hideImm use it to close the keyboard, and ture uses it to
     * force the keyboard open.
     */
    private InputMethodManager imm;




    /**
     * Does not validate again. When called alone, as the handler does, it acts on the flags left
     * by the last checkDatas run. If every flag passes it closes the keyboard and calls
     * submitDatas; each failure shows a toast or a list dialog instead.
     */
    public void saveDatas () {
        if (type5) {
            if (type1) {
                if (type3) {
                    if (type4) {
                        // getCurrentFocus has to return a view here, because its window token is
                        // read without a check.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        submitDatas();

                    } else {
                        // The repeat dialog lists each repeated name once, as checkDatas collected
                        // them.
                        RepetDialogFragment repetDialogFragment = new RepetDialogFragment();
                        repetDialogFragment.setList(repetStrList);
                        repetDialogFragment.setTv("以下药材添加重复");
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        repetDialogFragment.show(fragmentTransaction, "repet");

                    }
                } else {
                    // The conflict dialog shows one line per drug that has conflicts, naming the
                    // drugs it clashes with.
                    RepetDialogFragment repetDialogFragment = new RepetDialogFragment();
                    repetDialogFragment.setList(chongtuStrList);
                    repetDialogFragment.setTv("以下药材存在冲突");


                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    repetDialogFragment.show(fragmentTransaction, "chongtu");
                }
            } else {
                ToastUitl.show("请填写正确药品名", Toast.LENGTH_SHORT);
            }
        } else {
            //否则弹出药品剂量不符合要求提示


            ToastUitl.show("药品克数不能为空或者0", Toast.LENGTH_SHORT);
        }

    }




   /**
    * The order matters. checkDatas recomputes every flag, then saveDatas reads them in the order
    * weight, name, conflict, repeat, and shows only the first failure.
    */
   public void checkAndSaveDatas () {
       checkDatas();
       saveDatas();
   }
   /**
    * Works on a copy of listDrugData, so dropping the input row leaves the shown list unchanged.
    * Rows that match the catalogue are the same objects, though, and are updated in place. Each
    * stage returns or skips the rest on failure, so the later flags keep their reset value of
    * true.
    */
   private void checkDatas () {
       type1 = true;
       type2 = true;
       type3 = true;
       type4 = true;
       type5 = true;
       List<DrugBean> drugs = new ArrayList<>();
       drugs.addAll(listDrugData);
       // The last element is always the blank input row, never a drug, so it is dropped before
       // validation. An empty list, before the catalogue has loaded, has no row to drop.
       if (!drugs.isEmpty()) {
           drugs.remove(drugs.size() - 1);
       }
       excessStrList = new ArrayList<>();
       // Example: rows weighing 10, 0 and 6 clear type5 at the second row, and the method returns
       // before any name is checked.
       for (int i = 0; i < drugs.size(); i++) {

               if (drugs.get(i).getWeight() == 0) {
                   type5 = false;
                   break;
               }


       }
       if (!type5) {
           return;
       }
       // The listener returns false, so touches on the icon are not consumed and still reach its
       // other handlers.
       ImageView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               return false;
           }
       });
       String message = "";
       // A blank or null name fails the name check at once. The input row has already been
       // dropped, so only a drug row with no name is caught here.
       for (int i = 0; i < drugs.size(); i++) {

           //输入的药品是否正确
           if (drugs.get(i).getName()==null|| "".equals(drugs.get(i).getName())) {
               type1 = false;
               return;
           }
           type1 = true;
           // Each catalogue entry that does not match sets type1 false, and the one that matches
           // sets it true and breaks. So type1 ends true only when a match is found, or when the
           // catalogue is empty and the loop never runs. Example: catalogue A, B and a row named
           // B: A sets false, then B sets true and breaks.
           for (int j = 0; j < allListData.size(); j++) {
               if (allListData.get(j).getName().equals(drugs.get(i).getName())) {
                   type1 = true;

                   // drugBean is a scratch copy that only carries the catalogue values into row
                   // below.
                   DrugBean drugBean = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);

                   KfCxBean data = allListData.get(j);
                   drugBean.setName(data.getName());
                   drugBean.setOtherName(data.getOtherName());
                   drugBean.setId(data.getId());
                   drugBean.setConflictProIds(data.getConflictProIds() + "");
                   drugBean.setWeight(drugs.get(i).getWeight());

                   // drugs is listDrugData without its last row, so index i is the same row in both
                   // lists. The typed row is kept, so adapter holders stay bound to it, and takes
                   // name, other name, id and conflicts from the catalogue entry. The typed weight
                   // is kept.
                   DrugBean row = drugs.get(i);
                   row.setName(drugBean.getName());
                   row.setOtherName(data.getOtherName());
                   row.setId(drugBean.getId());
                   row.setConflictProIds(data.getConflictProIds() + "");
                   listDrugData.set(i, row);
                   drugs.set(i, row);
                   break;
               } else {
                   type1 = false;
               }
           }
           if (!type1) {
               return;
           }
       }
       //校验冲突
       HashMap<String, String> resultMap = validateConflicts(drugs);
       chongtuStrList = new ArrayList<>();
       if (resultMap.size() > 0) {

           // One dialog line per drug that has conflicts. For example, A with B and C gives a line
           // naming A and B,C.
           for (String key : resultMap.keySet()) {
               message += (key + ":" + resultMap.get(key)) + "/n";
               LogUtils.e("TGA", key + "与" + resultMap.get(key) + "存在冲突");
               chongtuStrList.add(key + "与" + resultMap.get(key) + "存在冲突");
           }
           type3 = false;

       } else {
           // Repeats are checked only when no conflict was found, so repetStrList is rebuilt only
           // on this path.
           repetStrList = new ArrayList<>();
           for (int i = 0; i < drugs.size(); i++) {
               // j stays below i, so each pair is seen once, from its later row. Removing any
               // earlier copy of the name before adding it keeps each name once: rows A, B, A, A
               // leave repetStrList holding just A.
               for (int j = 0; j < i; j++) {
                   if (drugs.get(i).getName().equals(drugs.get(j).getName())) {
                       message += drugs.get(i).getName() + ",";
                       for (int l = 0; l < repetStrList.size(); l++) {
                           //如果之前已经添加过这个药名，则删除之前的
                           if (drugs.get(i).getName().equals(repetStrList.get(l))) {
                               repetStrList.remove(l);
                           }
                       }
                       repetStrList.add(drugs.get(i).getName());
                   }
               }

           }
           // Any repeated name clears type4.
           if (repetStrList.size()>0) {
               type4 = false;
           }

       }
   }
    //校验冲突药的存在
    HashMap<String, String> validateConflicts(List<DrugBean> drugList) {
        // Keys are drug names, so two rows with the same name share one entry. An empty list gives
        // an empty map, which checkDatas reads as no conflict.
        HashMap<String, String> conflictsMap = new HashMap<>();
        for (int i = 0; i < drugList.size(); i++) {
            DrugBean drugBean = drugList.get(i);
            // Appending an empty string turns a null conflict list into the text null, which the
            // next test treats as having no conflicts.
            String conflictsIds = drugList.get(i).getConflictProIds() + "";
            if (null != conflictsIds && !conflictsIds.equals("null")) {
                // j starts at i, so each pair is tested once, using only the earlier drug's
                // conflict list, and a drug is also tested against itself. The match is an
                // exact test of the id against each entry of the conflict string. Example: A with conflicts
                // "12,15" and B with id "15" gives {A: "B"}; a second hit for A is appended as
                // "B,C".
                for (int j = i; j < drugList.size(); j++) {
                    boolean containsId = containsConflictId(conflictsIds, drugList.get(j).getId());
                    if (containsId) {
                        if (conflictsMap.containsKey(drugBean.getName())) {
                            String str = conflictsMap.get(drugBean.getName()) + ("," + drugList.get(j).getName());
                            conflictsMap.put(drugBean.getName(), str);
                        } else {
                            conflictsMap.put(drugBean.getName(), drugList.get(j).getName());
                        }
                    }
                }
            }
        }
        return conflictsMap;
    }

    /**
     * Splits the stored list on any run of commas, whitespace, square brackets or double quotes,
     * so both 12,15 and a JSON-style array of 12 and 15 give the tokens 12 and 15. Tokens are
     * compared with equals, so id 1 does not match 15.
     */
    private static boolean containsConflictId(String conflictsIds, String drugId) {
        for (String part : conflictsIds.split("[,\\s\\[\\]\"]+")) {
            if (part.equals(drugId)) {
                return true;
            }
        }
        return false;
    }
    // 过滤表情符号和空格输入
    InputFilter inputFilter = new InputFilter() {

        // Compiled once and shared by every call to filter.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

//emoji

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);


            // Returning an empty string drops the whole insertion, and returning null keeps it
            // unchanged. The space test compares the entire inserted text, so it blocks a lone
            // typed space but not a space inside longer pasted text.
            if (emojiMatcher.find() || source.equals(" ")) {
                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            return null;
        }
    };




    /**
     * Sets up the horizontal search-result list backed by KaiFang_Adapter and hands this activity
     * to it through seteditPreActivity. The icon starts hidden until the name field has text.
     */
    private void initDrugRecycView() {
        ImageView.setVisibility(View.GONE);
        ImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        drugAdaoter = new KaiFang_Adapter(this);
        drugAdaoter.seteditPreActivity(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editPrescriptionDrugsRvNew.setLayoutManager(manager);
        editPrescriptionDrugsRvNew.setAdapter(drugAdaoter);
    }

    /**
     * Loads the catalogue first. Every step that maps drugs by id or name runs inside its
     * callback, so rows are only built after allListData is set. The signature map is computed
     * from the same params, and both maps are sent.
     */
    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.
                <BaseResponse<List<KfCxBean>>>
                        post(AppConstant.URL.CHUFANG_DEFAULT_MOREDATA).

                params(paramsSign).

                params(params).


                execute(new DialogCallback<BaseResponse<List<KfCxBean>>>(mContext) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<KfCxBean>>> response) {
                        // Only response code 1001 stores the catalogue and builds rows. Any other
                        // code leaves allListData null and the grid without an adapter or an input
                        // row.
                        if (response.body().respCode == 1001) {
                            allListData = response.body().data;

                            // Templates from the be extra are merged only in copy mode, before the
                            // empty-id branch below adds the input row. setList leaves that row to
                            // its caller when copy is set.
                            if (copy!=null&&be!=null) {
                                setList(be);
                            }

                            // A non-empty id loads the saved template and shows it through
                            // showData. Otherwise a single blank row starts the list.
                            if (id != null && id.length()>0) {

                                Map<String, String> params = new HashMap<>();
                                params.put("conditioningId", id);
                                Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
                                OkGo.
                                        <BaseResponse<ChuFangBean>>
                                                post(AppConstant.URL.CHUFANG_DEFAULT).

                                        params(paramsSign).

                                        params(params).


                                        execute(new DialogCallback<BaseResponse<ChuFangBean>>(KaiFang_Activity.this.mContext) {
                                            @Override
                                            public void onSuccess(Response<BaseResponse<ChuFangBean>> response) {
                                                chuFangBean = response.body().data;
                                                // The saved name is applied only when it is present
                                                // and is not the text null.
                                                if (chuFangBean != null && chuFangBean.getName()!=null&&!chuFangBean.getName().equals("null")){
                                                    chufangming.setText(""+chuFangBean.getName());

                                                }
                                                // A missing body gives an empty detail list, so
                                                // showData still appends the input row.
                                                showData(chuFangBean != null ? chuFangBean.getConditioningDetail() : new ArrayList<ChuFangBean.ConditioningDetailBean>());

                                            }


                                        });
                            }
else {
    // Appends the input row to whatever setList left. An empty new template ends up with one row
    // and a count of zero.
    listDrugData.add(new DrugBean());
    inflateDataOnListView(listDrugData);
}

                        }

                    }

                });
    }

    /**
     * Opens the template picker with request code 7777; the chosen templates come back through
     * onActivityResult.
     */
    @OnClick({R.id.activity_edit_prescription_templet_rl_new1})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.activity_edit_prescription_templet_rl_new1) {
            KfYaoFangMoBanActivity.startActivityForResult(KaiFang_Activity.this,1,null,null,7777);
        }
    }

    /**
     * Filters the catalogue for the typed text. A drug matches when its name or other name
     * contains the text, or when its short name contains the upper-cased text, so typing dg finds
     * a short name containing DG. Nothing happens until the catalogue is loaded, an empty query
     * hides the list, and editText is not read.
     */
    public void selectDrug(EditText editText, String name) {

        if (TextUtils.isEmpty(name)) {
            hideRecyc();
            return;
        }
        if (allListData != null && allListData.size() > 0) {
       // The result list is reused and cleared on each search, so the search adapter receives the
       // same list object every time.
       if (resultDrugList==null){
           resultDrugList = new ArrayList<>();
       }else {
           resultDrugList.clear();
       }
            for (KfCxBean drugBean : allListData) {
                String otherNames = drugBean.getOtherName();
                if (drugBean.getName().indexOf(name) != -1 ||
                        (drugBean.getNameShort() + "").indexOf(name.toUpperCase()) != -1 || (!TextUtils.isEmpty(drugBean.getOtherName()) && drugBean.getOtherName().indexOf(name) != -1)) {
                    // Each result copies the name, the id, the short name as its pinyin code, and
                    // the conflict list; the weight stays unset.
                    DrugBean dataDrugBean = new DrugBean();
                    dataDrugBean.setName(drugBean.getName());
                    dataDrugBean.setId(drugBean.getId());
                    dataDrugBean.setPinyinCode(drugBean.getNameShort());
                    dataDrugBean.setConflictProIds(drugBean.getConflictProIds() + "");
                    resultDrugList.add(dataDrugBean);
                }
            }
            drugAdaoter.setmResultList(resultDrugList);
            if ( resultDrugList.size()>0){
                showRcyc();
                showOrHideNotingDrugNote(false);
                // The note under the results is shown only for a query that isChinese accepts.
                if (EditPrescriptionNewActivity.isChinese(name)){
                    mTvChooseFromNote.setVisibility(View.VISIBLE);
                }else {
                    mTvChooseFromNote.setVisibility(View.GONE);
                }
            }
            else {
                hideRecyc();
                showOrHideNotingDrugNote(true);
            }
        }
    }



    /**
     * Clears the template name and forces the keyboard open on that field.
     */
    public void ture(View view) {
        chufangming.setText("");
        showSoftInputFromWindow(chufangming);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Adds up weight times changePrice for rows with a non-empty id, so the blank input row is
     * skipped, and formats the sum to two places: 10 at 0.35 gives 3.50. changePrice has to parse
     * as a double for every such row.
     */
    public String getSummary() {
        double weight_total = 0;
        for (int i = 0; i < listDrugData.size(); i++) {
            if (null!=listDrugData.get(i).getId()&& !listDrugData.get(i).getId().equals("")) {
                weight_total += listDrugData.get(i).getWeight() * Double.parseDouble(listDrugData.get(i).getChangePrice());
            }
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(weight_total);
    }

    /**
     * 显示药味选择列表 展示药味列表数据
     */
    public void showRcyc() {
        editPrescriptionDrugsRvNew.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏药味选择列表
     */
    public void hideRecyc() {
        if (editPrescriptionDrugsRvNew.getVisibility() == View.VISIBLE) {
            editPrescriptionDrugsRvNew.setVisibility(View.GONE);
        }
        mTvChooseFromNote.setVisibility(View.GONE);

    }

    /**
     * Closes the keyboard for whichever view holds focus; getCurrentFocus must not be null while
     * the keyboard is active.
     */
    public void hideImm() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    public ImageView ImageView;

    /**
     * Any message sent to this handler runs saveDatas without a new checkDatas, so it acts on the
     * flags from the last check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            saveDatas();
        }
    };
    public int saveType = 0;

    /**
     * Builds rows for a loaded template. Each detail is matched to the catalogue by drug id, and a
     * detail whose id is not in the catalogue is left out. Rows already in listDrugData are then
     * merged in after the loaded ones.
     */
    private void showData(List<ChuFangBean.ConditioningDetailBean> detailBeans) {

        List<DrugBean> listData = new ArrayList<>();

        for (int i = 0; i < detailBeans.size(); i++) {
            for (int j = 0; j < allListData.size(); j++) {
                if (allListData.get(j).getId().equals(detailBeans.get(i).getDrugId())) {
                    // The weight comes from the saved detail, the name and conflicts come from the
                    // catalogue, and the unit is set to grams.
                    DrugBean bean = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    bean.setName(allListData.get(j).getName());
                    bean.setWeight(detailBeans.get(i).getWeight());
                    bean.setId(detailBeans.get(i).getDrugId());
                    bean.setConflictProIds(allListData.get(j).getConflictProIds() + "");
                    bean.setWeight(detailBeans.get(i).getWeight());
                    bean.setUtil("克");
                    listData.add(bean);
                }
            }
        }
        // Blank rows, such as the input row, are taken out of the current rows before the merge.
        for (int j = 0; j < listDrugData.size(); j++) {
            if (TextUtils.isEmpty(listDrugData.get(j).getName())) {
                listDrugData.remove(j);
            }
        }
        listData.addAll(listDrugData);

        // Rows with the same name all take the largest weight among them: a loaded A at 10 and an
        // existing A at 15 both become 15. This pass compares names, while the dedupe below
        // compares with equals.
        for (int i = 0; i < listData.size(); i++) {
            for (int j = 0; j < listData.size(); j++) {
                if (listData.get(i).getName().equals(listData.get(j).getName())) {
                    if (listData.get(i).getWeight() > listData.get(j).getWeight()) {
                        listData.get(j).setWeight(listData.get(i).getWeight());
                    }
                }
            }
        }
        // listDrugData is cleared and refilled rather than replaced, so the adapter, which holds
        // this same list, sees the new rows. The blank input row goes back on the end.
        listDrugData.clear();
        listDrugData.addAll(removeDuplicateKeepOrder(listData));
        listDrugData.add(new DrugBean());
        inflateDataOnListView(listDrugData);

    }

    /**
     * 更新 CheckedDrugList 列表
     */
    public void inflateDataOnListView(List<DrugBean> drugList) {
        // The first call creates the adapter around drugList, and later calls swap its list. More
        // than one element means there is at least one drug besides the input row, which enables
        // finish. The count passed on is size minus the input row.
        if (null == mCheckedDrugListAdapter) {
            mCheckedDrugListAdapter = new KaiFang_Activity.CheckedDrugListAdapter(drugList);
            mRcvCheckedDrugList.setAdapter(mCheckedDrugListAdapter);
        } else {
            mCheckedDrugListAdapter.setListData(drugList);
        }
        if (drugList.size() > 1) {
            subAllDrugPriceAndCount(drugList.size() - 1);
            setEnableFinishButton(true);
        } else {
            setEnableFinishButton(false);
            subAllDrugPriceAndCount(0);
        }
    }
    /**
     * HashSet.add returns false for an element equal to one already seen, so the first of each
     * equal group is kept in order: a, b, a becomes a, b. Equality is DrugBean's equals and
     * hashCode. The list passed in is rewritten in place and also returned.
     */
    public static <T> List<T> removeDuplicateKeepOrder(List<T> list) {
        Set<T> set = new HashSet<T>();
        List<T> newList = new ArrayList<T>();
        for (Iterator<T> iter = list.iterator(); iter.hasNext(); ) {
            T element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
        return list;
    }
/**
 * Only the picker's result for request 7777 is handled, and its list extra is merged through
 * setList. data is read without a null check, so the picker must return an Intent along with that
 * result code.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==7777&&resultCode==KfYaoFangMoBanActivity.RESULT_CODE){
            setList(data.getParcelableArrayListExtra("list"));
        }
}
    /**
     * Merges picked templates into the current rows. Each drug of each template is matched to the
     * catalogue by id. A current row is kept when its name equals a catalogue name or other name.
     * Rows are then combined by name, keeping the largest weight, and reduced to one per name.
     */
    private void setList(ArrayList<ChangYongFang_Bean> list) {
        List<DrugBean> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int k = 0; k < list.get(i).getDrug().size(); k++) {
                for (int j = 0; j < allListData.size(); j++) {
                    if (list.get(i).getDrug().get(k).getDrugId().equals(allListData.get(j).getId())) {
                        DrugBean bean = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                        bean.setName(allListData.get(j).getName());
                        bean.setWeight(list.get(i).getDrug().get(k).getWeight());
                        bean.setId(list.get(i).getDrug().get(k).getDrugId());
                        bean.setConflictProIds(allListData.get(j).getConflictProIds() + "");
                        bean.setWeight(list.get(i).getDrug().get(k).getWeight());
                        bean.setDatas(bean);
                        bean.setUtil("克");
                        listData.add(bean);
                    }
                }
            }
        }
// Outside copy mode the trailing blank row is dropped before the merge and added back at the end.
// listDrugData must not be empty here, because its last element is read.
if (copy==null){
        if (TextUtils.isEmpty(listDrugData.get(listDrugData.size()-1).getName())){
            listDrugData.remove(listDrugData.size()-1);
        }
    }

        // A row is added once for each catalogue entry it matches, so it can appear more than
        // once; the name passes below take the extra copies out.
        List<DrugBean> chongFuData = new ArrayList<>();
        for (int i = 0; i < listDrugData.size(); i++) {
            for (int j = 0; j < allListData.size(); j++) {
                if (listDrugData.get(i).getName().equals(allListData.get(j).getName())) {
                    chongFuData.add(listDrugData.get(i));
                }else  if (listDrugData.get(i).getName().equals(allListData.get(j).getOtherName())) {
                    chongFuData.add(listDrugData.get(i));
                }
            }
        }
        listData.addAll(chongFuData);
        for (int i = 0; i < listData.size(); i++) {
            for (int j = 0; j < listData.size(); j++) {
                if (listData.get(i).getName().equals(listData.get(j).getName())) {
                    if (listData.get(i).getWeight() > listData.get(j).getWeight()) {
                        listData.get(j).setWeight(listData.get(i).getWeight());
                    }
                }
            }
        }
        // Removes a later row whose name equals an earlier one, after the weight pass has given
        // the kept row the largest weight.
        for (int i = 0; i < listData.size()-1; i++) {
            for (int j = i+1; j < listData.size(); j++) {
                if (listData.get(i).getName().equals(listData.get(j).getName())) {
                    listData.remove(j);
                }
            }
        }
        listDrugData.clear();
        listDrugData.addAll(removeDuplicateKeepOrder(listData));
    // In copy mode no blank row is appended here; the empty-id branch in initData adds it right
    // after.
    if (copy==null) {
        listDrugData.add(new DrugBean());
    }
        inflateDataOnListView(listDrugData);
    }

    /**
     * Sends every row but the last, which is the input row, as a detail with drug id, name, weight
     * and option number 1, converted to JSON with Gson. If there are no drug rows, it stops with a
     * toast instead. The template name is read from the field, and the id is empty for new and
     * copied templates.
     */
    public void submitDatas() {
        String s = chufangming.getText().toString();
        List<ChuFangBean.ConditioningDetailBean> conditioningDetail = new ArrayList<>();

        for (int i = 0; i < listDrugData.size() - 1; i++) {
            ChuFangBean.ConditioningDetailBean conditioningDetailBean = new ChuFangBean.ConditioningDetailBean();
            conditioningDetailBean.setDrugId(listDrugData.get(i).getId());
            conditioningDetailBean.setDrugName(listDrugData.get(i).getName());
            conditioningDetailBean.setWeight(listDrugData.get(i).getWeight());
            conditioningDetailBean.setOptionNum(1);
            conditioningDetail.add(conditioningDetailBean);
        }

        if (conditioningDetail.size() < 1) {
            Toast.makeText(this, "请至少添加一种处方", Toast.LENGTH_SHORT).show();
        } else {

            Gson gson = new Gson();
            String conditioningDetails = gson.toJson(conditioningDetail);
            Map<String, String> params = new HashMap<>();
            params.put("doctorId", doctorId);


            params.put("conditioningName", chufangming.getText().toString() == null ? "" : s);
            params.put("conditioningId", id);
            params.put("conditioning", conditioningDetails);
            // The signature is computed over the same params, and both maps are sent with the
            // request.
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
            OkGo.<BaseResponse<Hospital_Notice_Bean>>post(AppConstant.URL.ADD_CHUFANG).

                    params(paramsSign).params(params).

                    execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {

                        @Override
                        public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                            // RESULT_OK is set for the screen that started this one. With goHome
                            // set, chahgyongfangActivity is started with a fixed id extra instead
                            // of finishing.
                            KaiFang_Activity.this.setResult(Activity.RESULT_OK);
                          if (goHome!=null){
                              Intent intent = new Intent(KaiFang_Activity.this, chahgyongfangActivity.class);
                              intent.putExtra("id","333");
                              startActivity(intent);
                          }else {
                              finish();
                          }
                        }
                    });
        }
    }


    /**
     * Shows only the drug count, never a price: a count of 3 gives 3味药. In add mode a count of
     * zero hides the label; when editing, 0 is shown.
     */
    private void subAllDrugPriceAndCount (int count) {

        if (count <= 0 && "add".equalsIgnoreCase(add)) {
            tv_prescription_summary.setVisibility(View.GONE);
        } else {

            tv_prescription_summary.setText(count + "味药");
            tv_prescription_summary.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kaifang;
    }


    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_prescription_summary)
    TextView tv_prescription_summary;
    @BindView(R.id.rcv_checked_drug_list)
    RecyclerView mRcvCheckedDrugList;
    private CheckedDrugListAdapter mCheckedDrugListAdapter;
    private int position;
    public int mPosition;
    private ArrayList<ChangYongFang_Bean> list;
    private KaiFang_Adapter drugAdaoter;
    private String editType;
    private String goHome;

    /**
     * 设置按钮是否可点击
     */
    private void setEnableFinishButton(boolean enabled) {
        tv_finish.setEnabled(enabled);
    }
    /**
     * Dialog lines built by checkDatas: one per drug with conflicts, and each repeated name once.
     * They are replaced on each check and read by saveDatas.
     */
    private List<String> chongtuStrList;
    private List<String> repetStrList;
    public ChuFangBean chuFangBean;
    private List<String> excessStrList;
    private  Intent intent;
    private ChuFangBean upChuFangBean;
    private List<DrugBean> resultDrugList;
    @BindView(R.id.scrollview_edit1)
    NestedScrollView scrollviewEdit;
    @BindView(R.id.immlistener)
    RelativeLayout immlistener;
    private List<View> listViewData = new ArrayList<>();
    private GridLayoutManager mGridLayoutManager;
    @BindView(R.id.kaifang_1)
    ImageView kaifang1;

    /**
     * Grid adapter over listDrugData with three row kinds, chosen by getItemViewType.
     * setCheckedDrugInList leaves a single row checked. The checked row is highlighted and edits
     * its weight, and the adapter itself is the click listener for every delete icon.
     */
    class CheckedDrugListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * View type ids. A blank name gives the input row, hasThisDrug gives the default row with
         * a weight field, and any other drug uses the other layout.
         */
        private final int Item_Type_Wu_Ji_Xing = 1;//无剂型
        private final int Item_Type_Default = 2;//正常
        private final int Item_Type_Input = 3;//输入
        private List<DrugBean> list;

        public CheckedDrugListAdapter(List<DrugBean> drugBeans) {
            this.list = drugBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View inflater = null;
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case Item_Type_Wu_Ji_Xing:
                    inflater = LayoutInflater.from(KaiFang_Activity.this)
                            .inflate(R.layout.item_wu_ji_xing_layout_cyf, viewGroup, false);
                    viewHolder = new CheckedDrugListAdapter.WuJiXingViewHolder(inflater);
                    break;
                case Item_Type_Default:
                    inflater = LayoutInflater.from(KaiFang_Activity.this)
                            .inflate(R.layout.item_prescription_drug_default_layout_cyf, viewGroup, false);
                    viewHolder = new CheckedDrugListAdapter.DefaultViewHolder(inflater);
                    break;
                case Item_Type_Input:
                    inflater = LayoutInflater.from(KaiFang_Activity.this)
                            .inflate(R.layout.item_input_drug_layout, viewGroup, false);
                    viewHolder = new CheckedDrugListAdapter.InputDrugViewHolder(inflater);
                    break;
            }

            return viewHolder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // position indexes list directly. onCreateViewHolder returns null for an unknown type,
            // but getItemViewType only ever returns these three.
            DrugBean drugBean = list.get(position);
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case Item_Type_Wu_Ji_Xing:
                    onBindWuJiXingViewHolder((CheckedDrugListAdapter.WuJiXingViewHolder) viewHolder, drugBean, position);
                    break;
                case Item_Type_Default:
                    onBindDefaultViewHolder((CheckedDrugListAdapter.DefaultViewHolder) viewHolder, drugBean, position);
                    break;
                case Item_Type_Input:
                    onBindInputViewHolder((CheckedDrugListAdapter.InputDrugViewHolder) viewHolder, drugBean, position);
                    break;
            }
        }

        private void onBindInputViewHolder (KaiFang_Activity.CheckedDrugListAdapter.InputDrugViewHolder holder, DrugBean drug, final int position) {
            // The input row's bean holds no text, so binding only clears the field; typed text
            // lives in the EditText alone.
            holder.mEtDrugName.setText("");
        }

        /**
         * Rebinds the row completely on each notify. The checked row gets an editable weight,
         * focus and the keyboard, while an unchecked row shows its weight and unit as plain text.
         */
        private void onBindDefaultViewHolder (final KaiFang_Activity.CheckedDrugListAdapter.DefaultViewHolder holder, final DrugBean drugBean, final int position) {
            if (TextUtils.isEmpty(drugBean.describes)) {
                holder.tv_describes.setVisibility(View.GONE);
            } else {
                holder.tv_describes.setVisibility(View.VISIBLE);
                holder.tv_describes.setText(drugBean.describes);
            }
            if (drugBean.isChecked) {
                holder.rl_item_container.setTag(drugBean);
                holder.itemView.setBackgroundResource(R.color.item_drug_check_color);
                holder.mEtDrugName.setText(drugBean.getName());
                // The delete icon carries the position at bind time, and onClick reads it back.
                // The range notifies after a delete rebind the later rows, which refreshes their
                // tags.
                holder.mIvDel.setTag(position);
                holder.mIvDel.setVisibility(View.VISIBLE);

                holder.mEtWeight.setEnabled(true);
                holder.mEtWeight.setVisibility(View.VISIBLE);
                // A watcher left by an earlier checked bind of this holder is removed before the
                // text is set.
                holder.mEtWeight.removeTextChangedListener((TextWatcher) holder.mEtWeight.getTag());
                if (drugBean.getWeight() == 0) {
                    holder.mEtWeight.setText("");
                } else {
                    holder.mEtWeight.setText(drugBean.getWeight()+"");

                }

                holder.mTvUnit.setText(drugBean.getUtil());
                holder.mEtWeight.setFocusable(true);
                holder.mEtWeight.setFocusableInTouchMode(true);
                holder.mEtWeight.requestFocus();
                // The keyboard is opened on the next frame, after the field has taken focus.
                holder.mEtWeight.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(KaiFang_Activity.this, holder.mEtWeight);
                    }
                });

                TextWatcherAdaper textWatcher = new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String trim = s.toString().trim();
                        if (!TextUtils.isEmpty(trim)) {
                            // A leading zero is removed once: typing 05 sets 5, and that setText
                            // runs this watcher again with 5. A lone 0 is kept and stores a weight
                            // of 0. Parsing as an int keeps weights whole numbers.
                            if (trim.startsWith("0")&&trim.length()>1){
                                trim=trim.substring(1,trim.length());
                                holder.mEtWeight.setText(trim);
                                holder.mEtWeight.setSelection(trim.length());
                            }
                            // The watcher writes straight into the bound DrugBean. That bean is an
                            // element of listDrugData, so the typed weight is what checkDatas
                            // checks and submitDatas sends.
                            drugBean.setWeight(Integer.parseInt(trim));
                        } else {
                            // An empty field stores 0, which checkDatas and checkIsLing treat as a
                            // missing weight.
                            drugBean.setWeight(0);
                        }
                    }
                };
                holder.mEtWeight.addTextChangedListener(textWatcher);
                // The watcher is kept as the field's tag so that the next bind of this holder can
                // remove it before setting text.
                holder.mEtWeight.setTag(textWatcher);


            } else {
                holder.mIvDel.setVisibility(View.GONE);

                holder.mEtWeight.setEnabled(false);
                holder.mEtWeight.setVisibility(View.GONE);

                // Removing the watcher before setText keeps the display text of an unchecked row
                // from being written back into its bean.
                holder.mEtWeight.removeTextChangedListener((TextWatcher) holder.mEtWeight.getTag());
                holder.mEtWeight.setOnFocusChangeListener(null);
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.rl_item_container.setTag(drugBean);
                holder.mEtDrugName.setText(drugBean.getName());
                holder.mEtDrugName.setBackground(null);
                holder.mEtWeight.setVisibility(View.GONE);
                holder.mEtWeight.setText("" + drugBean.getWeight());
                // The unit line shows weight and unit together: 10 and 克 give 10克.
                holder.mTvUnit.setText(drugBean.getWeight() + drugBean.getUtil());
                if (!drugBean.hasThisDrug) {
                    holder.itemView.setBackgroundResource(R.color.item_drug_check_color);
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }

        /**
         * Binds rows whose hasThisDrug is false. The weight shows as a question mark before the
         * unit. et_fix is enabled only while the row is checked, and the keyboard is closed for it
         * on the next frame.
         */
        private void onBindWuJiXingViewHolder (final KaiFang_Activity.CheckedDrugListAdapter.WuJiXingViewHolder holder, final DrugBean drug, final int position) {
            holder.itemView.setTag(drug);
            holder.mTvDrugName.setText(drug.getName());
            holder.mTvUnit.setText("?" + drug.getUtil());

            if (TextUtils.isEmpty(drug.describes)) {
                holder.tv_describes.setVisibility(View.GONE);
            } else {
                holder.tv_describes.setVisibility(View.VISIBLE);
                holder.tv_describes.setText(drug.describes);
            }
            if (drug.isChecked) {
                holder.et_fix.setEnabled(true);

                holder.et_fix.setFocusable(true);
                holder.et_fix.setFocusableInTouchMode(true);
                holder.et_fix.requestFocus();
                holder.et_fix.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.closeKeyboard(KaiFang_Activity.this, holder.et_fix);
                    }
                });
                holder.mIvDel.setTag(position);
                holder.mIvDel.setVisibility(View.VISIBLE);
            } else {
                holder.et_fix.setEnabled(false);
                holder.et_fix.clearFocus();
                holder.et_fix.setFocusable(false);
                holder.et_fix.setFocusableInTouchMode(false);
                holder.mIvDel.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType (int position) {
            DrugBean drug = list.get(position);
            // An empty name marks the input row; this test is what keeps the trailing blank row
            // drawn as the input field.
            if (TextUtils.isEmpty(drug.getName())) {
                return Item_Type_Input;
            }
            if (drug.hasThisDrug) {
                return Item_Type_Default;
            } else {
                return Item_Type_Wu_Ji_Xing;
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Swaps in the new list and notifies a change over its range only; no insertions or
         * removals are reported.
         */
        public void setListData (List<DrugBean> noCheckedDrugList) {
            this.list = noCheckedDrugList;
            notifyItemRangeChanged(0, list.size());
        }


        class DefaultViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rl_item_container;
            public ImageView mIvDel;
            public TextView mEtDrugName;
            public EditText mEtWeight;
            public TextView mTvUnit;
            public TextView tv_describes;

            public DefaultViewHolder(View itemView) {
                super(itemView);
                rl_item_container = (RelativeLayout) itemView.findViewById(R.id.rl_item_container);
                // The container's tag is its bean, set on bind. Tapping the checked row refocuses
                // its weight. Tapping another row makes it the checked row: it is redrawn at once,
                // and the previously checked row is redrawn on the next frame.
                rl_item_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final EditText editText = (EditText) rl_item_container.findViewById(R.id.et_weight);
                        final DrugBean drug = (DrugBean) v.getTag();
                        if (drug.isChecked) {
                            editText.setEnabled(true);
                            editText.requestFocus();
                            Utils.showKeyboard(KaiFang_Activity.this, editText);
                        } else {
                            final int indexPre = setCheckedDrugInList(drug);
                            int index = list.indexOf(drug);
                            notifyItemChanged(index);
                            editText.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(indexPre);
                                }
                            });
                            checkIsLing(drug);
                        }

                    }
                });
                mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(KaiFang_Activity.CheckedDrugListAdapter.this);
                mEtDrugName = (TextView) itemView.findViewById(R.id.et_drug_name);
                mEtWeight = (EditText) itemView.findViewById(R.id.et_weight);
                mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
                tv_describes = (TextView) itemView.findViewById(R.id.tv_describes);
            }

            /**
             * After a row has been checked, looks for another drug row, not the input row, whose
             * weight is 0, and taps it so that row has to be filled first. getChildAt takes an
             * index among laid-out child views and returns null for a missing one; in that case
             * only the toast shows.
             */
            private void checkIsLing (DrugBean drugBean) {
                //查找是否还有其他克数为0的药品, 有则点击选中它
                for (int i = 0; i < list.size() - 1; i++) {
                    if (list.get(i).getWeight() == 0 && list.get(i).hasThisDrug && list.get(i) != drugBean) {
                        ToastUitl.showCenter("药品克数不能为空或0");
                        View childView = mGridLayoutManager.getChildAt(i);
                        if (null != childView) {
                            childView.performClick();
                        }
                        return;
                    }
                }
            }
        }

        class WuJiXingViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvDel;
            public TextView mTvDrugName;
            public TextView mTvUnit;
            public EditText et_fix;
            public TextView tv_describes;

            public WuJiXingViewHolder(View itemView) {
                super(itemView);
                // Makes this row the checked one, redraws it, and redraws the previously checked
                // row on the next frame.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DrugBean drug = (DrugBean) v.getTag();
                        final int indexPre = setCheckedDrugInList(drug);
                        int index = list.indexOf(drug);
                        notifyItemChanged(index);
                        v.findViewById(R.id.et_fix).post(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(indexPre);
                            }
                        });
                    }
                });
                mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(KaiFang_Activity.CheckedDrugListAdapter.this);
                mTvDrugName = (TextView) itemView.findViewById(R.id.tv_drug_name);
                mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
                et_fix = (EditText) itemView.findViewById(R.id.et_fix);
                tv_describes = (TextView) itemView.findViewById(R.id.tv_describes);
            }
        }

        class InputDrugViewHolder extends RecyclerView.ViewHolder {
            public EditText mEtDrugName;
            public InputDrugViewHolder(View itemView) {
                super(itemView);
                mEtDrugName = (EditText) itemView.findViewById(R.id.et_drug_name);

                // Each edit of the input row runs the catalogue search with the trimmed text.
                mEtDrugName.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        String trim = s.toString().trim();
                        selectDrug(null, trim);
                    }
                });
                // Gaining focus makes the input row the checked one, which unchecks and redraws
                // any drug row, and then sends the user to a drug row whose weight is 0. Losing
                // focus clears the typed text, and through the text watcher that also hides the
                // search list.
                mEtDrugName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            clearPreItemCheckedStatus();
                            mEtDrugName.setCursorVisible(true);
                            checkPreItemDataIsFull();
                        } else {
                            mEtDrugName.setText("");
                        }
                        subAllDrugPriceAndCount(list.size() - 1);

                    }
                });

            }

            /**
             * Finds the first drug row with hasThisDrug set and a weight of 0, takes focus away
             * from the input row, and taps that row. getChildAt(i) is used without a null check,
             * so that row has to be laid out.
             */
            private void checkPreItemDataIsFull() {
                if (list.size() <= 1) {
                    return;
                }
                //查找是否含有克为0的药品
                for (int i = 0; i < list.size() - 1; i++) {
                    if (list.get(i).getWeight() == 0 && list.get(i).hasThisDrug) {
                        mEtDrugName.clearFocus();
                        ToastUitl.showCenter("药味克数不能为空或0");
                        mGridLayoutManager.getChildAt(i).performClick();
                        return;
                    }
                }
            }

            /**
             * Makes the last row, the input row, the checked one, which clears the highlight from
             * whichever drug row had it.
             */
            private void clearPreItemCheckedStatus() {
                final int index = list.size() - 1;
                DrugBean drugBean = list.get(index);
                final int indexPre = setCheckedDrugInList(drugBean);
                mEtDrugName.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(indexPre);
                    }
                });
            }
        }

        /**
         * Delete handler shared by both drug row kinds; the tag holds the position stored at bind
         * time.
         */
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.iv_del:
                    deleteDrugInList(position);
                    //索引起始点 = 删除的索引 到 列表末尾
                    int count = getItemCount() - position;
                    if (count > 0) {
                        notifyItemRangeChanged(position, count);
                    }
                    break;
            }
        }

        /**
         * Removes the row and rebinds from that position to the end, so later rows get new
         * position tags. The count is size minus the input row. Finish stays enabled only while a
         * drug row remains: deleting A from A plus the input row leaves one element, which
         * disables it.
         */
        private void deleteDrugInList(int position) {
            list.remove(position);

            int count = getItemCount() - position;
            //索引起始点 = 删除的索引 到 列表末尾
            if (count > 0) {
                notifyItemRangeChanged(position, count);
            }

            subAllDrugPriceAndCount(list.size() - 1);
            //删完之后，还剩一项，就表示只剩输入项
            if (list.size() > 1) {
                setEnableFinishButton(true);
            } else {
                setEnableFinishButton(false);
            }
        }


        /**
         * 将指定位置的item 设置成 checked 状态
         */
        public int setCheckedDrugInList(DrugBean drugBeanSelected) {
            // Returns the index of the last row that was checked before the call, or -1 if none
            // was, and leaves only the given bean checked, found by reference. Example: A checked,
            // B, input, with B chosen, returns 0, clears A and checks B. If the bean is not in the
            // list, every row ends up unchecked.
            int indexPre = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked) {
                    indexPre = i;
                }
                if (list.get(i) != drugBeanSelected) {
                    list.get(i).isChecked = false;
                } else {
                    //点击了此item 或者新选择了一个药品，
                    drugBeanSelected.isChecked = true;
                }
            }
            return indexPre;
        }
    }

}
