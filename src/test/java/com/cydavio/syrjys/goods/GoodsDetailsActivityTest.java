/*
 * Tests the product detail screen opened with a goodsIds extra. The screen requests the product
 * and its reviews and shows the name, price, badges and reviews. Its cart button opens a spec
 * dialog whose list holds one option grid per spec level. The chosen options pick a pricenum
 * entry, whose id is sent as priceNumId when the item goes into the cart. A second test checks a
 * product with three spec levels.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.cydavio.syrjys.goods.ui.GoodsEvaluateListActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A product opened from a goods card or banner (extra "goodsIds"): its details, a spec into the cart, its reviews. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

    private static final String GOODS = "doctorApi/goods/queryGoodsById.action";
    private static final String ADD = "goodsShopCart/addGoodsShopCart.action";
    private static final String REVIEWS = "evaluate/queryEvaluateList.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // Each specificationsDetail lists id,label pairs split by "@". pricenum keys are the
        // chosen option ids, one per level in order joined by "-"; the three-level test uses keys
        // such as a2-b1-c1.
        driver.backend.answer(GOODS, "{\"respCode\":1001,\"data\":{\"id\":\"G9\",\"name\":\"黄芪\",\"originalPrice\":\"12.50\",\"stock\":5,"
                + "\"isProprietary\":1,\"city\":\"杭州\",\"description\":\"补气\",\"remark\":\"<p>产地甘肃</p>\",\"banner\":[{\"img\":\"https://img.example/1.png\"}],"
                + "\"activity\":[],\"promise\":[{\"name\":\"正品保障\"}],\"specifications\":[{\"specificationsName\":\"规格\","
                + "\"specificationsDetail\":\"s1,片@s2,粉\"}],\"pricenum\":{\"s1\":{\"id\":\"P1\",\"price\":12.5,\"stock\":5},"
                + "\"s2\":{\"id\":\"P2\",\"price\":15,\"stock\":2}}}}");
        driver.backend.answer(ADD, "{\"respCode\":1001,\"data\":{}}");
        // With a review present, the screen shows it and not the no-review text.
        driver.backend.answer(REVIEWS, "{\"respCode\":1001,\"data\":[{\"realName\":\"王芳\",\"evaluate_note\":\"药材很新鲜\",\"evaluateLevel\":5}]}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void showsTheProductPutsASpecIntoTheCartAndOpensItsReviews() {
        PartRun.start(driver, PartRun.intent(driver, GoodsDetailsActivity.class).putExtra("goodsIds", "G9"));
        assertTrue(driver.awaitRequest(GOODS, 10000));
        assertTrue(driver.awaitRequest(REVIEWS, 10000));
        driver.settle(300, 5000);
        // The product request sends the extra through as its goodsIds field.
        assertEquals("G9", Backend.fields(driver.backend.last(GOODS)).get("goodsIds"));
        String screen = driver.screen();
        // The name appears wrapped in 【】, the price comes from originalPrice, and 自营 is expected
        // for this product, which has isProprietary 1.
        assertTrue(screen, screen.contains("【黄芪】"));
        assertTrue(screen, screen.contains("12.50"));
        assertTrue(screen, screen.contains("自营"));
        assertTrue(screen, screen.contains("正品保障"));
        // a product with reviews shows them, not the no-review text
        assertTrue(screen, screen.contains("药材很新鲜"));
        assertFalse(screen, screen.contains("暂无评价"));

        driver.click(R.id.goods_details_car);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_goods_type_add_shopping).performClick();
        // Adding before any option is chosen is refused with a toast, and no request is sent.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        ListView levels = dialog.findViewById(R.id.goods_type_select_listview);
        // Robolectric does not lay out the list's rows on its own. populateItems builds them from
        // the adapter so getChildAt finds a row, and the same holds for the grid below.
        shadowOf(levels).populateItems();
        GridView options = levels.getChildAt(0).findViewById(R.id.goods_type_select_item_gridView);
        shadowOf(options).populateItems();
        // Child 1 is s2 (粉), so the entry is P2, price 15 and stock 2.
        options.getChildAt(1).findViewById(R.id.goods_type_select_item_item_name).performClick();
        // Idling the main looper runs the work the option click posted before the next click reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // One tap on shopping_add raises the count from 1 to 2, which is within s2's stock of 2;
        // the sent buyCount is "2".
        dialog.findViewById(R.id.shopping_add).performClick();
        dialog.findViewById(R.id.dialog_goods_type_add_shopping).performClick();
        assertTrue(driver.awaitRequest(ADD, 10000));
        driver.settle(200, 5000);

        Map<String, String> sent = Backend.fields(driver.backend.last(ADD));
        assertEquals("G9", sent.get("goodsId"));
        assertEquals("P2", sent.get("priceNumId"));
        assertEquals("2", sent.get("buyCount"));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // The reviews button opens the review list for the same product id.
        driver.click(R.id.goods_details_evl_more);
        assertTrue(driver.runUntil(() -> driver.current() instanceof GoodsEvaluateListActivity, 5000));
        assertEquals("G9", driver.current().getIntent().getStringExtra("goodsIds"));
    }

    @Test
    public void choosingAnotherColourOfAThreeLevelProductPutsItsSpecIntoTheCart() {
        // Only the colour level has two options. Size and packing have one each, so choosing a2
        // leaves the key a2-b1-c1, whose id is P2.
        driver.backend.answer(GOODS, "{\"respCode\":1001,\"data\":{\"id\":\"G9\",\"name\":\"黄芪\",\"originalPrice\":\"10.00\",\"stock\":10,"
                + "\"banner\":[],\"activity\":[],\"promise\":[],\"specifications\":[{\"specificationsName\":\"颜色\",\"specificationsDetail\":\"a1,红@a2,蓝\"},"
                + "{\"specificationsName\":\"规格\",\"specificationsDetail\":\"b1,大\"},{\"specificationsName\":\"包装\",\"specificationsDetail\":\"c1,盒\"}],"
                + "\"pricenum\":{\"a1-b1-c1\":{\"id\":\"P1\",\"price\":10,\"stock\":5},\"a2-b1-c1\":{\"id\":\"P2\",\"price\":12,\"stock\":5}}}}");
        PartRun.start(driver, PartRun.intent(driver, GoodsDetailsActivity.class).putExtra("goodsIds", "G9"));
        assertTrue(driver.awaitRequest(GOODS, 10000));
        driver.settle(300, 5000);

        driver.click(R.id.goods_details_car);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView levels = dialog.findViewById(R.id.goods_type_select_listview);
        shadowOf(levels).populateItems();
        GridView colours = levels.getChildAt(0).findViewById(R.id.goods_type_select_item_gridView);
        shadowOf(colours).populateItems();
        // No quantity tap follows here, so this test checks only which entry the spec choice
        // picks.
        colours.getChildAt(1).findViewById(R.id.goods_type_select_item_item_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.dialog_goods_type_add_shopping).performClick();
        assertTrue(driver.awaitRequest(ADD, 10000));
        assertEquals("P2", Backend.fields(driver.backend.last(ADD)).get("priceNumId"));
    }
}
