/*
 * Shows a list of professional titles at the bottom of the screen, marks the one whose id was
 * saved earlier, and on a tap saves the tapped title and closes. Each bean's select flag (1 or 0)
 * carries the mark to CerPhyAdapter. The tap handler leaves exactly one bean set to 1.
 */
package com.cydavio.syrjys.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.adapter.CerPhyAdapter;
import com.cydavio.syrjys.personal.bean.CertiDataBean;

import java.util.List;

/**
 * 认证选择职称：点选的职称存入 "cerposition"/"cerpositionid" 后关闭
 */
public class CerPhyDialog extends Dialog {

    /**
     * Must be non-null: onCreate loops over it without a check, and its beans' flags are changed
     * in place.
     */
    private final List<CertiDataBean> list;

    public CerPhyDialog(Context context, List<CertiDataBean> list) {
        super(context, R.style.dialog);
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cer_phy_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The flags are reset on every creation, so a bean marked by an earlier choice is cleared.
        // A bean with a null id never matches, and if no id matches the saved one, no bean is
        // marked.
        String selectedId = SPUtils.getSharedStringData(getContext(), "cerpositionid");
        for (CertiDataBean bean : list) {
            bean.setSelect(bean.getId() != null && bean.getId().equals(selectedId) ? 1 : 0);
        }
        ListView lvList = findViewById(R.id.cer_phy_list);
        final CerPhyAdapter adapter = new CerPhyAdapter(getContext(), list, R.layout.cerdepar_dialog_item);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position ? 1 : 0);
                }
                adapter.notifyDataSetChanged();
                // The name is saved for display and the id for matching on the next open, then the
                // dialog closes. For example, tapping row 2 of 5 leaves only bean 2 set to 1.
                SPUtils.setSharedStringData(getContext(), "cerposition", list.get(position).getName());
                SPUtils.setSharedStringData(getContext(), "cerpositionid", list.get(position).getId());
                dismiss();
            }
        });
    }
}
