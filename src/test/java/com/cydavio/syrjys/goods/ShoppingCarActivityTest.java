/*
 * Checks the cart's totals and checkout. setUp stubs one shop holding 黄芪 (2 × 30, with two 满减
 * steps) and 枸杞 (1 × 10), all unselected. Checkout is refused while nothing is chosen. After
 * select-all, the total is checked against the gross less the best step, and checkout must start
 * the confirm-order screen with the cart ids. The second test replaces the cart answer before
 * starting, to show that a goods item with two 满折-type activities gets only the first of them,
 * applied to its own price.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.ShoppingCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart (the product screen's 购物车): choose everything, see the total less the 满减 step, check out. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarActivityTest {

    private static final String CART = "goodsShopCart/queryShopCart.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // 2 × 30 = 60 passes both steps of 满20减2 / 满50减5: the higher one counts
        driver.backend.answer(CART, "{\"respCode\":1001,\"data\":[{\"name\":\"上医药房\",\"select\":0,\"goods\":["
                + "{\"id\":\"C1\",\"goodsId\":\"G1\",\"pricenumId\":\"P1\",\"name\":\"黄芪\",\"price\":30,\"buyCount\":2,\"stock\":9,\"select\":0,"
                + "\"activity\":[{\"type\":1,\"activityNum\":9,\"label\":\"满减\",\"activityDetail\":[{\"activityPrice\":20,\"activityFold\":2},"
                + "{\"activityPrice\":50,\"activityFold\":5}]}]},"
                + "{\"id\":\"C2\",\"goodsId\":\"G2\",\"pricenumId\":\"P2\",\"name\":\"枸杞\",\"price\":10,\"buyCount\":1,\"stock\":9,\"select\":0,\"activity\":[]}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void choosingAllShowsTheTotalLessTheBestStepAndChecksOut() {
        PartRun.start(driver, PartRun.intent(driver, ShoppingCarActivity.class));
        assertTrue(driver.awaitRequest(CART, 10000));
        driver.settle(200, 5000);
        // The member id is the doctor id D1001 that the signed-in state stores.
        assertEquals("D1001", Backend.fields(driver.backend.last(CART)).get("memberId"));

        // Every item arrives with select 0, so checkout is refused until something is chosen.
        driver.click(R.id.shopping_car_clearing);
        assertEquals("至少勾选一种商品", ShadowToast.getTextOfLatestToast());

        driver.click(R.id.shopping_car_bottom_select);
        driver.settle(100, 5000);
        String screen = driver.screen();
        // Gross is 2 × 30 + 10 = 70; 黄芪's 60 reaches both 20 and 50, so only the 5 off counts, and
        // 70 − 5 = 65.
        assertTrue(screen, screen.contains("合计：￥65.00"));
        assertTrue(screen, screen.contains("优惠：-￥5.00"));

        driver.click(R.id.shopping_car_clearing);
        // The intent is taken from Robolectric's queue of started activities rather than from a
        // running screen.
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("com.cydavio.syrjys.goods.ui.ConfrimOrderActivity", next.getComponent().getClassName());
        // The cart-row ids, not goods ids, are joined with commas in list order.
        assertEquals("C1,C2", next.getStringExtra("payId"));
        assertEquals("ShoppingCarActivity", next.getStringExtra("TAG"));
    }

    @Test
    public void countsAGoodsDiscountOnceOnItsOwnPriceWhenItHasTwoFoldActivities() {
        // 黄芪 2 × 30 with 满50减5; 人参 100 with 满100打9折 and 满50减5: only its first 满折
        // counts, once, on its own 100
        driver.backend.answer(CART, "{\"respCode\":1001,\"data\":[{\"name\":\"上医药房\",\"select\":0,\"goods\":["
                + "{\"id\":\"C1\",\"goodsId\":\"G1\",\"pricenumId\":\"P1\",\"name\":\"黄芪\",\"price\":30,\"buyCount\":2,\"stock\":9,\"select\":0,"
                + "\"activity\":[{\"type\":1,\"activityNum\":9,\"label\":\"满减\",\"activityDetail\":[{\"activityPrice\":50,\"activityFold\":5}]}]},"
                + "{\"id\":\"C3\",\"goodsId\":\"G3\",\"pricenumId\":\"P3\",\"name\":\"人参\",\"price\":100,\"buyCount\":1,\"stock\":9,\"select\":0,"
                + "\"activity\":[{\"type\":2,\"activityType\":1,\"label\":\"满折\",\"activityDetail\":[{\"activityPrice\":100,\"activityFold\":9}]},"
                + "{\"type\":2,\"activityType\":2,\"label\":\"满减\",\"activityDetail\":[{\"activityPrice\":50,\"activityFold\":5}]}]}]}]}");
        PartRun.start(driver, PartRun.intent(driver, ShoppingCarActivity.class));
        assertTrue(driver.awaitRequest(CART, 10000));
        driver.settle(200, 5000);

        driver.click(R.id.shopping_car_bottom_select);
        driver.settle(100, 5000);
        String screen = driver.screen();
        // Gross is 60 + 100 = 160. 黄芪's 60 ≥ 50 takes 5 off, and 人参's 100 at 9 fold takes 10 off,
        // its 满减 being ignored, so 160 − 15 = 145.
        assertTrue(screen, screen.contains("合计：￥145.00"));
        assertTrue(screen, screen.contains("优惠：-￥15.00"));
    }
}
