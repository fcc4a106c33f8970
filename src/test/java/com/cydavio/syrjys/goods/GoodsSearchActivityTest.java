package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.GoodsSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods found for a search from the search screen (TAG "SearchActivity", "goodsName"), and its filter panel. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchActivityTest {

    private static final String LIST = "goods/queryGoods.action";
    private static final String SERVICES = "goods/queryService.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":{\"total\":1,\"data\":[{\"id\":\"G9\",\"name\":\"黄芪\",\"originalPrice\":\"12.50\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void theFilterPanelResetsConfirmsAndClosesWhenItsServicesDidNotLoad() {
        // SERVICES is not answered, so the stand-in refuses it.
        Activity screen = PartRun.start(driver, PartRun.intent(driver, GoodsSearchActivity.class)
                .putExtra("TAG", "SearchActivity").putExtra("goodsName", "黄芪"));
        assertTrue(driver.awaitRequest(LIST, 10000));
        assertNotNull(driver.backend.last(SERVICES));
        View panel = screen.findViewById(R.id.goods_search_right_layout);

        driver.click(R.id.search_view_screen_layout);
        driver.click(R.id.goods_search_reset);
        driver.type(R.id.goods_search_Edit1, "12.5");
        driver.type(R.id.goods_search_Edit2, "20");
        driver.click(R.id.goods_search_confirm);
        driver.settle(200, 5000);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("12.5", Backend.fields(driver.backend.last(LIST)).get("lowPrice"));

        driver.click(R.id.search_view_screen_layout);
        screen.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(screen.isFinishing());
    }
}
