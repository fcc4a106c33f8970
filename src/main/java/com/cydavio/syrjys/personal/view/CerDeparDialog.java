/*
 * Shows a dialog fixed to the bottom of the screen at full width that lists departments in groups,
 * and preselects the department whose id was saved earlier. On creation it searches all groups for
 * the saved id and passes the list and that match to the adapter. The confirm button only closes
 * the dialog. The list must be passed in the constructor before the dialog is shown, because
 * onCreate reads it.
 */
package com.cydavio.syrjys.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.CerDeparAdapter;
import com.cydavio.syrjys.personal.bean.CertiDataBean;
import com.cydavio.syrjys.personal.bean.CertiProDataBean;

import java.util.List;

/**
 * 认证选择科室：科室按常用和首字母分组，选中的科室由 CerDeparAdapter 存入 "cerderart"/"cerderartid"
 */
public class CerDeparDialog extends Dialog {

    /**
     * Groups of departments; each group's own list holds the entries the user can pick, and that
     * list may be null.
     */
    private final List<CertiProDataBean> list;

    public CerDeparDialog(Context context, List<CertiProDataBean> list) {
        super(context, R.style.dialog);
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cer_depar_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with content height; together with bottom gravity, the dialog sits at the
            // foot of the screen like a sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView rvList = findViewById(R.id.cer_depar_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(new CerDeparAdapter(list, selected()));
        TextView tvSure = findViewById(R.id.cer_depar_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only dismisses the dialog; this class reads nothing back from the
                // list.
                dismiss();
            }
        });
    }

    /**
     * 已选科室（按存下的 "cerderartid"）
     */
    private CertiDataBean selected() {
        // Returns the first entry whose id equals the saved one, searching groups in order and
        // skipping groups with a null list. A missing saved id, a null list or no match gives
        // null, which means nothing is preselected.
        String id = SPUtils.getSharedStringData(getContext(), "cerderartid");
        if (TextUtils.isEmpty(id) || list == null) {
            return null;
        }
        for (CertiProDataBean group : list) {
            if (group.getList() == null) {
                continue;
            }
            for (CertiDataBean bean : group.getList()) {
                if (id.equals(bean.getId())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
