/*
 * Edits a drug list for one prescription. It offers three mutually exclusive dosage-form buttons,
 * a list of picked drugs redrawn from listDrugData, a search pane that opens and closes, and an
 * editable template name. initView selects granules first and initData writes the drug count.
 * Every change to listDrugData must be followed by fuzhi so the rows and the count match the list.
 * fuzhi2 only hides the search pane, for a repeated pick that changes nothing.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.prescribe.bean.DrugBean;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The earlier drug editor of a prescription (granules / pieces / paste, the picked drugs, a
 * prescription name to keep it as a template), which EditPrescriptionPlusActivity replaced.
 * Nothing starts it any more; the drug screens still use its isChinese. listDrugData holds the
 * picked drugs, mPosition the row that EditPrescriptionDrugsNewAdapter's pick replaces.
 */
public class EditPrescriptionNewActivity extends BaseActivity {

    /**
     * Compiled once. The range U+4E00 to U+9FA5 covers the common CJK unified ideographs, so
     * characters in the extension blocks do not count.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    NormalTitleBar activityEditPrescriptionTitleBarNew;
    TextView activityEditPrescriptionKeliBtnNew;
    TextView activityEditPrescriptionYinpianBtnNew;
    TextView activityEditPrescriptionGaofangBtnNew;
    LinearLayout editPrescriptionSelectedDrugLvNew;
    ImageView editPrescriptionDrugsRvNewImg;
    RecyclerView editPrescriptionDrugsRvNew;
    RelativeLayout editPrescriptionDrugsRvNewRl;
    RelativeLayout immlistener;
    Button editPrescriptionClearBtnNew;
    Button editPrescriptionAddDrugBtnNew;
    TextView editPrescriptionSummaryTvNew;
    ScrollView scrollviewEdit;
    LinearLayout linearLayoutEdit;
    CheckBox yaofangcheck;
    TextView bianjiayaofangtv;
    EditText bianjiyaofanget;
    Button bianjiyaofangokbtn;
    RelativeLayout bianjiyaofangRl;

    public List<DrugBean> listDrugData = new ArrayList<>();
    public int mPosition;

    /**
     * Whether the text holds a Chinese character (a drug name typed in Chinese rather than its
     * pinyin initials).
     */
    public static boolean isChinese(String str) {
        // find() looks for a match anywhere, so "gc黄" gives true; null gives false rather than
        // throwing.
        return str != null && CHINESE.matcher(str).find();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_prescription_new;
    }

    @Override
    public void initView() {
        activityEditPrescriptionTitleBarNew.setTitleText("编辑处方");
        activityEditPrescriptionTitleBarNew.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with granules selected, so one form is shown as chosen from the start.
        chooseDrugType(activityEditPrescriptionKeliBtnNew);
    }

    @Override
    public void initData() {
        refreshSummary();
    }

    private void chooseDrugType(View chosen) {
        // Each button is selected only when it is the view passed in, so passing any other view
        // clears all three.
        activityEditPrescriptionKeliBtnNew.setSelected(chosen == activityEditPrescriptionKeliBtnNew);
        activityEditPrescriptionYinpianBtnNew.setSelected(chosen == activityEditPrescriptionYinpianBtnNew);
        activityEditPrescriptionGaofangBtnNew.setSelected(chosen == activityEditPrescriptionGaofangBtnNew);
    }

    private void refreshSummary() {
        // For example, 3 drugs give "共3味药". The count is the list size, so a drug listed twice
        // counts twice.
        editPrescriptionSummaryTvNew.setText("共" + listDrugData.size() + "味药");
    }

    /**
     * Hides the search results.
     */
    public void hideRecyc() {
        editPrescriptionDrugsRvNewRl.setVisibility(View.GONE);
    }

    /**
     * Shows listDrugData again, one row a drug with its weight.
     */
    public void fuzhi() {
        // The rows are rebuilt from scratch each time, so the shown list keeps no rows for drugs
        // already removed.
        editPrescriptionSelectedDrugLvNew.removeAllViews();
        for (DrugBean drug : listDrugData) {
            TextView row = new TextView(this);
            // The name and weight are joined by a space; a drug weighing 10 shows as its name
            // followed by "10克".
            row.setText(drug.getName() + " " + drug.getWeight() + "克");
            editPrescriptionSelectedDrugLvNew.addView(row);
        }
        refreshSummary();
    }

    /**
     * A repeated pick leaves the row as it was.
     */
    public void fuzhi2() {
        // Nothing in listDrugData changes, so no redraw is needed.
        hideRecyc();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.activity_edit_prescription_keli_btn_new
                || id == R.id.activity_edit_prescription_yinpian_btn_new
                || id == R.id.activity_edit_prescription_gaofang_btn_new) {
            chooseDrugType(view);
        } else if (id == R.id.edit_prescription_clear_btn_new) {
            // Clears the list and then redraws it; clearing alone would leave the old rows and
            // count on screen.
            listDrugData.clear();
            fuzhi();
        } else if (id == R.id.edit_prescription_add_drug_btn_new) {
            // Only opens the search pane; hideRecyc or fuzhi2 closes it again.
            editPrescriptionDrugsRvNewRl.setVisibility(View.VISIBLE);
        } else if (id == R.id.bianjiayaofangtv || id == R.id.bianjiyaofanget) {
            // Tapping either the label or the field opens the name box.
            bianjiyaofangRl.setVisibility(View.VISIBLE);
        } else if (id == R.id.bianjiyaofangokbtn) {
            String name = bianjiyaofanget.getText().toString().trim();
            // A blank or spaces-only name keeps the previous label, though the box still closes.
            if (!TextUtils.isEmpty(name)) {
                bianjiayaofangtv.setText(name);
            }
            bianjiyaofangRl.setVisibility(View.GONE);
        }
    }
}
