/*
 * Shows one of three prescription lists as fragments keyed "lsf", "cyf" and "jdf" in one frame and
 * keeps the others hidden. initData reopens the key last saved under "schemeType", or "cyf" if
 * none is saved, and switchTo does the work of creating, showing, hiding, saving and relabelling.
 * Two checkboxes share one ChooseCYFTypePopupWindow. The first checkbox picks which list to show,
 * and the second picks a sort rule that is handed to the shown fragment's updatePageSort.
 * onNewIntent can also switch lists through an "id" extra.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.app.MyApplication;
import com.cydavio.syrjys.hospital.SetTemplate.fragment.changyongfangFragment;
import com.cydavio.syrjys.hospital.SetTemplate.fragment.jingdianfangFragment;
import com.cydavio.syrjys.hospital.SetTemplate.fragment.lishifangFragment;
import com.cydavio.syrjys.prescribe.view.ChooseCYFTypePopupWindow;

import java.util.HashMap;
import java.util.Map;

public class chahgyongfangActivity extends BaseActivity {
    private CheckBox drug_type_checkbox;
    private CheckBox time_count_type_checkbox;
    private LinearLayout rl_container;
    /**
     * Non-null only while a popup is open, so at most one exists at a time; both dismiss paths set
     * it back to null.
     */
    private ChooseCYFTypePopupWindow chooseDrugTypePopupWindow;
    @BindView(R.id.search_img)
    ImageView searchImg;
    /**
     * Fragments are created lazily by switchTo and cached here by key; each one is added to the
     * container once and afterwards only shown or hidden.
     */
    Map<String, BaseFragment> fragmentMap = new HashMap<>();
    /**
     * Key of the page now shown; it decides which fragment receives a sort change from the popup.
     */
    private String updatePageStr;
    /**
     * Sort rule as a string, starting at "0"; it changes only through the sort popup and is
     * reapplied on every switch to "cyf" or "jdf".
     */
    private String rules = "0";
    /**
     * Records which checkbox opened the popup, 1 for the list choice and 2 for the sort choice;
     * the popup callbacks read this field.
     */
    int updateIndex;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        drug_type_checkbox = findViewById(R.id.drug_type_checkbox);
        time_count_type_checkbox = findViewById(R.id.time_count_type_checkbox);
        rl_container = findViewById(R.id.rl_container);
        findViewById(R.id.yaofang_set_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search icon opens SearchNewActivity with editType 0.
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchNewIntent = new Intent(chahgyongfangActivity.this, SearchNewActivity.class);
                searchNewIntent.putExtra("editType", 0);
                startActivity(searchNewIntent);
            }
        });
        // Checking a box opens the popup with the box's current label as the preselected choice,
        // and unchecking it closes the popup; the two listeners differ only in the index they
        // pass.
        drug_type_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    createChooseDrugTypeDialog(drug_type_checkbox.getText().toString(), 1);
                } else {
                    dismissChooseDrugTypeDialg();
                }
            }
        });
        time_count_type_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    createChooseDrugTypeDialog(time_count_type_checkbox.getText().toString(), 2);
                } else {
                    dismissChooseDrugTypeDialg();
                }
            }
        });
    }

    private void createChooseDrugTypeDialog(String defaultChoose, int updateIndex) {
        // Returns early if a popup is already open, so checking the second box while the first
        // popup is up creates no second window.
        if (null != chooseDrugTypePopupWindow) {
            return;
        }
        // Stored in the field so the listener created below can tell which checkbox it serves when
        // a choice arrives.
        this.updateIndex = updateIndex;
        try {
            chooseDrugTypePopupWindow = new ChooseCYFTypePopupWindow(this, rl_container, 0, defaultChoose, updateIndex, new ChooseCYFTypePopupWindow.DrugTypeWindowListener() {
                @Override
                public void onDrugTypeWindowCreate() {

                }

                @Override
                public void onClickDrugType(String typeStr, int currentType) {
                    // For the list popup, currentType maps 0 to "lsf", 1 to "cyf" and 2 to "jdf";
                    // for example, choosing type 1 relabels the box and shows the "cyf" fragment.
                    if (chahgyongfangActivity.this.updateIndex == 1) {
                        drug_type_checkbox.setText(typeStr);
                        if (currentType == 0) {
                            switchTo("lsf");
                        } else if (currentType == 1) {
                            switchTo("cyf");
                        } else if (currentType == 2) {
                            switchTo("jdf");
                        }
                    } else {
                        // For the sort popup, currentType 1 sets rules to "1" and calls
                        // updatePageSort("1") on the shown "cyf" or "jdf" fragment; the "lsf" page
                        // takes no sort, and its sort box is hidden anyway.
                        rules = currentType + "";
                        time_count_type_checkbox.setText(typeStr);
                        if ("lsf".equals(updatePageStr)) {
                        } else if ("cyf".equals(updatePageStr)) {
                            changyongfangFragment fragment = (changyongfangFragment) fragmentMap.get(updatePageStr);
                            fragment.updatePageSort(currentType + "");
                        } else if ("jdf".equals(updatePageStr)) {
                            jingdianfangFragment fragment = (jingdianfangFragment) fragmentMap.get(updatePageStr);
                            fragment.updatePageSort(currentType + "");
                        }
                    }
                }

                @Override
                public void onDrugTypeWindowDismiss() {
                    drug_type_checkbox.setChecked(false);
                    time_count_type_checkbox.setChecked(false);
                    chooseDrugTypePopupWindow = null;
                }

                @Override
                public void onClickDrugTypeWindowBg() {
                    drug_type_checkbox.setChecked(false);
                    time_count_type_checkbox.setChecked(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "0" selects the creation-time label, and any other value, including null, selects the
     * usage-count label.
     */
    public void time_count_Show_What(String index) {
        if (TextUtils.equals(index, "0")) {
            time_count_type_checkbox.setText("按创建时间排序");
        } else {
            time_count_type_checkbox.setText("按使用次数排序");
        }
    }

    private void dismissChooseDrugTypeDialg() {
        // Does nothing when no popup is open, which happens when a box is unchecked after the
        // popup has already been cleared.
        if (null == chooseDrugTypePopupWindow) {
            return;
        }
        chooseDrugTypePopupWindow.toDismissFilterWindow();
        chooseDrugTypePopupWindow = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chahgyongfang;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "id" extra maps "111" to "lsf", "222" to "jdf" and "333" to "cyf"; a missing or
        // unknown value leaves the current page as it is.
        String index = intent.getStringExtra("id");
        if (index == null) return;
        if (index.equals("111")) {
            switchTo("lsf");
        } else if (index.equals("222")) {
            switchTo("jdf");
        } else if (index.equals("333")) {
            switchTo("cyf");
        }
    }

    /**
     * Builds a single transaction for the switch: it adds the fragment if it is new, shows it,
     * saves the key, updates the labels, reapplies rules, hides every other cached fragment and
     * then commits.
     */
    private void switchTo(String key) {
        updatePageStr = key;
        // 再处理当前选择的界面
        if ("lsf".equals(updatePageStr)) {
            // The sort checkbox is hidden on the "lsf" page because only "cyf" and "jdf" take a
            // sort rule.
            time_count_type_checkbox.setVisibility(View.GONE);
        } else {
            time_count_type_checkbox.setVisibility(View.VISIBLE);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 寻找对应的fragment，没有则创建
        BaseFragment shownFragment = fragmentMap.get(updatePageStr);

        if (shownFragment == null) {
            if ("lsf".equalsIgnoreCase(updatePageStr)) {
                fragmentMap.put("lsf", lishifangFragment.newInstance());
            } else if ("cyf".equalsIgnoreCase(updatePageStr)) {
                fragmentMap.put("cyf", changyongfangFragment.newInstance());
            } else if ("jdf".equalsIgnoreCase(updatePageStr)) {
                fragmentMap.put("jdf", jingdianfangFragment.newInstance());
            }
            // A fragment is added only on its first use; later switches find it in the map and
            // just show it again.
            transaction.add(R.id.frameLayout, fragmentMap.get(updatePageStr));
        }
        transaction.show(fragmentMap.get(updatePageStr));
        // Saved so that initData reopens the same list the next time the screen is created.
        SPUtils.setSharedStringData(MyApplication.getContext(), "schemeType", updatePageStr);
        if (TextUtils.equals("lsf", updatePageStr)) {
            drug_type_checkbox.setText("只看历史方");
        } else if (TextUtils.equals("cyf", updatePageStr)) {
            drug_type_checkbox.setText("只看常用方");
            // The current rules are pushed on every switch, so a sort chosen while another page
            // was shown still reaches this fragment.
            changyongfangFragment fragment = (changyongfangFragment) fragmentMap.get(updatePageStr);
            fragment.updatePageSort(rules);
        } else if (TextUtils.equals("jdf", updatePageStr)) {
            drug_type_checkbox.setText("只看经典方");
            jingdianfangFragment fragment = (jingdianfangFragment) fragmentMap.get(updatePageStr);
            fragment.updatePageSort(rules);
        }
        // The comparison is by identity, which hides every cached fragment except the one for key.
        for (BaseFragment fragment : fragmentMap.values()) {
            if (fragment != fragmentMap.get(key)) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss does not throw if the switch happens after the activity's state
        // has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {

        // A missing or empty saved value falls back to "cyf".
        String index = TextUtils.isEmpty(SPUtils.getSharedStringData(MyApplication.getContext(), "schemeType")) ? "cyf" : SPUtils.getSharedStringData(MyApplication.getContext(), "schemeType");
        switchTo(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds searchImg through chahgyongfangActivity_ViewBinding; initView's click listener on
        // searchImg depends on this binding.
        ButterKnife.bind(this);
    }
}
