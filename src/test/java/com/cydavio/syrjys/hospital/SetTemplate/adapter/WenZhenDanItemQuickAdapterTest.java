package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AddAnswerAdapter;
import com.cydavio.syrjys.AnswerData;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_List_Bean;
import com.cydavio.syrjys.im.adapters.IM_WenZhenDanListAdapter1;
import com.cydavio.syrjys.im.bean.IM_MuBan_Details_List_Bean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The questionnaire lists: template rows bound through the quick adapter, the link tap reported with its row; option rows cleared, added and typed; photo rows appended. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WenZhenDanItemQuickAdapterTest {

    private static MuBan_List_Bean.InterrogationBean bean(String json) {
        return new Gson().fromJson(json, MuBan_List_Bean.InterrogationBean.class);
    }

    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        lay(list);
        return list;
    }

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String name(RecyclerView list, int row) {
        return text(list, row, R.id.tv_name);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTopicTitleOrTestNameAndLinkReportsItsRow() {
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
        assertSame(data.get(1), tapped.get(0));

        // A new list replaces the rows.
        adapter.setNewData(new ArrayList<>(Arrays.asList(bean("{\"testName\":\"x\",\"labelName\":\"1\"}"))));
        lay(list);
        assertEquals(1, list.getChildCount());
        assertEquals("智能问诊单-儿童专题", name(list, 0));
    }

    @Test
    public void clearingOptionRowsRemovesTheTappedOnes() {
        MuBan_Details_Bean.TestOptionBean.OptionsBean first = new MuBan_Details_Bean.TestOptionBean.OptionsBean();
        ArrayList<MuBan_Details_Bean.TestOptionBean.OptionsBean> data = new ArrayList<>(Arrays.asList(first,
                new MuBan_Details_Bean.TestOptionBean.OptionsBean(), new MuBan_Details_Bean.TestOptionBean.OptionsBean()));
        MuBan_Details_Bean.TestOptionBean.OptionsBean third = data.get(2);
        RecyclerView list = show(new AddWenzhenDanAdapter(RuntimeEnvironment.getApplication(), data));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_clear_item).performClick();
        lay(list);
        assertEquals(Arrays.asList(first, third), data);
        assertEquals("0____", text(list, 0, R.id.edit_add_item));

        // The third option's row, now second, was not bound again before this tap.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_clear_item).performClick();
        lay(list);
        assertEquals(Arrays.asList(first), data);
    }

    @Test
    public void tappingTheAddRowReportsTheNewOptionAtItsOwnRowUpToZ() {
        ArrayList<MuBan_Details_Bean.TestOptionBean.OptionsBean> data = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            data.add(new MuBan_Details_Bean.TestOptionBean.OptionsBean());
        }
        AddWenzhenDanAdapter adapter = new AddWenzhenDanAdapter(RuntimeEnvironment.getApplication(), data);
        RecyclerView list = show(adapter);
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("+" + start);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("~" + start);
            }
        });

        list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.tv_add_item).performClick();
        lay(list);
        assertEquals(Arrays.asList("+24", "~25"), told);
        assertEquals("24____", text(list, 24, R.id.edit_add_item));
        assertEquals("Z", text(list, 25, R.id.tv_add_item));

        // The 26th option takes the add row's place: a change, not an insertion.
        list.findViewHolderForAdapterPosition(25).itemView.findViewById(R.id.tv_add_item).performClick();
        lay(list);
        assertEquals(Arrays.asList("+24", "~25", "~25"), told);
        assertEquals("25____", text(list, 25, R.id.edit_add_item));
    }

    @Test
    public void anOpenedAnswerRowTakesMoreThanOneCharacter() {
        List<AnswerData> answers = new ArrayList<>(Arrays.asList(new AnswerData("null")));
        RecyclerView list = show(new AddAnswerAdapter(RuntimeEnvironment.getApplication(), answers, Arrays.asList("A", "B", "C", "D", "E")));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text).performClick();
        lay(list);

        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.answerEt)).append("头");
        lay(list);
        assertEquals("点此输入选项B", text(list, 1, R.id.text));
        EditText typed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.answerEt);
        assertTrue(typed.isFocusable());
        typed.append("痛");
        assertEquals("头痛", answers.get(0).content);
    }

    @Test
    public void theFacePhotoRowIsAppendedBelowTheQuestions() {
        List<Object> data = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "{\"optionType\":1,\"titleName\":\"睡眠如何\",\"options\":[{\"optionName\":\"多梦\"}]}",
                IM_MuBan_Details_List_Bean.TestOptionBean.class)));
        IM_WenZhenDanListAdapter1 adapter = new IM_WenZhenDanListAdapter1(R.layout.im_wenzhendan_item, data, RuntimeEnvironment.getApplication());
        RecyclerView list = show(adapter);

        adapter.isVisibility("2", "1");
        lay(list);
        assertEquals(2, list.getChildCount());
        assertEquals("睡眠如何(单选)", text(list, 0, R.id.im_wenzhendan_title));
        assertEquals(1, ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_wenzhendan_list_list)).getAdapter().getItemCount());
        assertEquals("面照", text(list, 1, R.id.im_wenzhendan_title));
    }
}
