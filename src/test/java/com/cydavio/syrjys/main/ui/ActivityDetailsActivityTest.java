/*
 * Checks the screen that shows an activity's details. Setup answers the detail request with one
 * activity, A7, holding one goods item, G3. The test opens the screen with id A7, checks that this
 * id was sent and that the name, price and labels are shown, then clicks the first row and expects
 * GoodsDetailsActivity to be requested with G3.
 */
package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An activity a banner or ad opens: its name and goods, a goods item opening its details. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // The answer is registered in setUp, before the screen opens, because the screen requests
        // the details as soon as it starts.
        driver.backend.answer("goods/queryMallActivityDetail.action", Shell.ok("{\"id\":\"A7\",\"name\":\"秋季养生节\",\"picture\":\"\",\"goods\":["
                + "{\"id\":\"G3\",\"name\":\"枸杞\",\"originalPrice\":\"29.90\",\"label\":\"包邮,热卖\",\"isProprietary\":1}]}"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theActivityShowsItsGoodsAndAGoodsItemOpensItsDetails() {
        Shell.open(driver, ActivityDetailsActivity.class, "id", "A7");
        driver.settle(200, 10000);
        // The "id" extra passed at open is sent as the request's id field.
        assertEquals("A7", Backend.fields(driver.backend.last("goods/queryMallActivityDetail.action")).get("id"));
        String shown = driver.screen();
        // The price is shown with a "￥ " prefix. isProprietary 1 adds the "自营" mark, and the
        // comma-separated label yields "热卖" as its own text.
        assertTrue(shown, shown.contains("秋季养生节") && shown.contains("枸杞") && shown.contains("￥ 29.90")
                && shown.contains("自营") && shown.contains("热卖"));

        ListView goods = driver.current().findViewById(R.id.activity_details_list);
        // getChildAt(0) is the first row on screen, which exists only after settle has let the
        // ListView lay out.
        goods.getChildAt(0).performClick();
        assertTrue(driver.runUntil(() -> driver.askedFor("com.cydavio.syrjys.goods.ui.GoodsDetailsActivity"), 5000));
        // The goods id reaches the details screen under the "goodsIds" extra.
        assertEquals("G3", driver.current().getIntent().getStringExtra("goodsIds"));
    }
}
