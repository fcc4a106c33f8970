/*
 * Runs ChestGoodsActivity on a signed-in driver whose goods request returns one product with two
 * spec options, then drives the spec dialog by hand. The helper clicks the first row's spec
 * button, fills the dialog's level list and option grid, and clicks the first option. The tests
 * then add quantity, confirm, and read the summary line and the result intent. Idling the main
 * looper after the clicks that open or confirm the dialog lets posted work run before views are
 * read.
 */
package com.cydavio.syrjys.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.bean.HasChosenBean;
import com.cydavio.syrjys.club.ui.ChestGoodsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The prescription's 百宝箱 (extra "list", request 10000): pick a product's spec and quantity, see
 * the picks and the expected rebate, and hand them back (result 10001, JSON "bb").
 */
@RunWith(RobolectricTestRunner.class)
public class ChestGoodsActivityTest {

    private static final String GOODS = "appDoctor/queryMyGoods.action";

    /**
     * Gives each test its own data folder for PartRun.signedIn.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The driver must exist before answer can stub the goods request; the stock of 3 on option
        // s1 is what caps the quantity below.
        driver = PartRun.signedIn(data.getRoot());
        // one spec level with two options: 片 at 12.5 (3 in stock) and 粉 at 15
        driver.backend.answer(GOODS, "{\"respCode\":1001,\"data\":{\"dividedProportion\":20,\"goods\":[{\"id\":\"G1\",\"name\":\"黄芪\","
                + "\"originalPrice\":\"12.5\",\"stock\":3,\"activity\":[],\"specifications\":[{\"specificationsName\":\"规格\","
                + "\"specificationsDetail\":\"s1,片@s2,粉\"}],\"pricenum\":{\"s1\":{\"id\":\"P1\",\"price\":12.5,\"stock\":3},"
                + "\"s2\":{\"id\":\"P2\",\"price\":15,\"stock\":0}}}]}}");
    }

    @After
    public void tearDown() throws Exception {
        // The driver is null when setUp failed before creating it, so close is skipped then.
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void picksASpecAndQuantityShowsTheRebateAndHandsThePicksBack() {
        // An empty JSON list means no earlier picks, so the summary line starts at zero items and
        // zero rebate.
        Activity chest = PartRun.start(driver, PartRun.intent(driver, ChestGoodsActivity.class)
                .putExtra("list", "[]"));
        assertTrue(driver.awaitRequest(GOODS, 10000));
        driver.settle(200, 5000);
        // The goods request is checked, through its recorded form fields, for the signed-in
        // doctor's id.
        assertEquals("D1001", Backend.fields(driver.backend.last(GOODS)).get("doctorId"));
        assertTrue(driver.screen(), driver.screen().contains("已选择0个,预计返利 ￥ 0.00"));

        Dialog dialog = pickFirstOption(chest);
        assertEquals("12.50", ((TextView) dialog.findViewById(R.id.dialog_price_tv)).getText().toString());
        // Three adds against a stock of 3 end on the limit toast, and the confirmed quantity below
        // is 3, the stock.
        dialog.findViewById(R.id.shopping_add).performClick();
        dialog.findViewById(R.id.shopping_add).performClick();
        dialog.findViewById(R.id.shopping_add).performClick();
        assertEquals("超出数量限制", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        // Idling lets the dialog's confirmation reach the activity before its summary text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // 3 × 12.5 = 37.5, of which 20% is the rebate
        assertEquals("已选择3个,预计返利 ￥ 7.50", ((TextView) chest.findViewById(R.id.chest_baibao_selectnum_tv)).getText().toString());

        chest.findViewById(R.id.chest_baibao_ok_btn).performClick();
        assertEquals(10001, shadowOf(chest).getResultCode());
        // The result extra is a JSON list decoded with Gson into HasChosenBean, so the field names
        // the activity writes must match that bean.
        List<HasChosenBean> picks = new Gson().fromJson(shadowOf(chest).getResultIntent().getStringExtra("bb"),
                new TypeToken<List<HasChosenBean>>() {
                }.getType());
        assertEquals(1, picks.size());
        assertEquals("G1", picks.get(0).getId());
        // typeId holds the chosen spec entry's id, P1 for option s1, while id holds the goods id.
        assertEquals("P1", picks.get(0).getTypeId());
        assertEquals(3, picks.get(0).getNum());
        assertEquals(12.5, picks.get(0).getPrice(), 0.001);
        assertTrue(chest.isFinishing());
    }

    @Test
    public void aSecondPickAddsItsWholeLineToTheRebate() {
        // One earlier pick, 1 × 10, is passed in and must count toward both the item number and
        // the rebate.
        Activity chest = PartRun.start(driver, PartRun.intent(driver, ChestGoodsActivity.class)
                .putExtra("list", "[{\"id\":\"G0\",\"typeId\":\"P0\",\"price\":10,\"num\":1}]"));
        assertTrue(driver.awaitRequest(GOODS, 10000));
        driver.settle(200, 5000);

        Dialog dialog = pickFirstOption(chest);
        // Two adds give a quantity of 3 here, so picking the option starts it at 1; above, the
        // third add met the limit instead.
        dialog.findViewById(R.id.shopping_add).performClick();
        dialog.findViewById(R.id.shopping_add).performClick();
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 10 + 3 × 12.5 = 47.5, of which 20% is the rebate
        assertEquals("已选择4个,预计返利 ￥ 9.50", ((TextView) chest.findViewById(R.id.chest_baibao_selectnum_tv)).getText().toString());
    }

    /** Opens the first goods' spec dialog and picks the first option of its first level. */
    private static Dialog pickFirstOption(Activity chest) {
        RecyclerView list = chest.findViewById(R.id.chest_baibao_search_listView);
        list.getChildAt(0).findViewById(R.id.chest_baibao_item_guige_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView levels = dialog.findViewById(R.id.chest_baibao_goods_type_select_listview);
        // ListView and GridView have no children under Robolectric until populateItems runs, so
        // each is populated before getChildAt.
        shadowOf(levels).populateItems();
        GridView options = levels.getChildAt(0).findViewById(R.id.goods_type_select_item_gridView);
        shadowOf(options).populateItems();
        options.getChildAt(0).findViewById(R.id.goods_type_select_item_item_name).performClick();
        return dialog;
    }
}
