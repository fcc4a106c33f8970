/*
 * Binds WenZhenDanItemAdapter into a real RecyclerView on a plain Application and lays it out by
 * hand, so view holders exist to read and click. Beans come from JSON through Gson, so fields are
 * set the way a server response sets them. The test checks each row's title, that the link tap
 * reports the row's own bean, and that setNewData replaces the rows.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The questionnaire list of the template screens: rows bound through the quick adapter, the link tap reported with its row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WenZhenDanItemQuickAdapterTest {

    /**
     * Gson fills only the fields present in the JSON; the rest keep their defaults.
     */
    private static MuBan_List_Bean.InterrogationBean bean(String json) {
        return new Gson().fromJson(json, MuBan_List_Bean.InterrogationBean.class);
    }

    private static RecyclerView show(WenZhenDanItemAdapter adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // With no animator, rows replaced by setNewData are gone at the next layout instead of
        // lingering while they animate out.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        lay(list);
        return list;
    }

    /**
     * No window holds the list, so it is measured and laid out at exactly 1080 by 1920 to create
     * its children.
     */
    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String name(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so lay
        // must run first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void rowsShowTopicTitleOrTestNameAndLinkReportsItsRow() {
        // The first bean has labelName 2 and is shown with a topic title instead of its testName;
        // the second has no label and shows testName.
        List<MuBan_List_Bean.InterrogationBean> data = new ArrayList<>(Arrays.asList(
                bean("{\"testName\":\"复诊问诊单\",\"labelName\":\"2\"}"),
                bean("{\"testName\":\"失眠问诊单\"}")));
        WenZhenDanItemAdapter adapter = new WenZhenDanItemAdapter(R.layout.item_wen_zhen_dan, data);
        final List<MuBan_List_Bean.InterrogationBean> tapped = new ArrayList<>();
        adapter.setOnClickItemListener((v, item) -> tapped.add(item));
        RecyclerView list = show(adapter);

        assertEquals(2, list.getChildCount());
        assertEquals("智能问诊单-女性专题", name(list, 0));
        assertEquals("失眠问诊单", name(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_chakan_wenzhendan).performClick();
        assertEquals(1, tapped.size());
        // The listener gets the very bean from the data list, not a copy.
        assertSame(data.get(1), tapped.get(0));

        // A new list replaces the rows.
        adapter.setNewData(new ArrayList<>(Arrays.asList(bean("{\"testName\":\"x\",\"labelName\":\"1\"}"))));
        // The list is laid out again so the new rows are bound before they are counted.
        lay(list);
        assertEquals(1, list.getChildCount());
        // labelName 1 gives a different topic title from labelName 2.
        assertEquals("智能问诊单-儿童专题", name(list, 0));
    }
}
