/*
 * Drives the product review screen against stubbed endpoints for the review counts, the
 * good-review rate and the review list. setUp signs in and registers those answers before the
 * screen starts, so its first requests are already answered. The test opens the screen for goods
 * G9, waits for the list request and checks the header count, the rate and the review text. It
 * then taps the good-review header and looks through every recorded request for a list request
 * filtered to level 1.
 */
package com.cydavio.syrjys.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.GoodsEvaluateListActivity;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's reviews (its 查看更多): the counts, the list, and a level filter from the first page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateListActivityTest {

    private static final String LIST = "evaluate/queryEvaluateList.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // The "qb" total of 2 is what the header shows as 评价（2）.
        driver.backend.answer("evaluate/queryEvaluateNum.action", "{\"respCode\":1001,\"data\":{\"qb\":\"2\",\"hp\":\"1\",\"zp\":\"1\",\"cp\":\"0\"}}");
        // The rate string is shown as it comes, so the screen is checked for "50%" exactly.
        driver.backend.answer("evaluate/queryEvaluateRate.action", "{\"respCode\":1001,\"data\":{\"result\":\"50%\"}}");
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"realName\":\"王芳\",\"evaluate_note\":\"药材很新鲜\",\"time\":\"2024-03-01\","
                + "\"evaluateLevel\":5,\"specifications\":\"片\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        // The null check keeps a failure inside setUp from turning into a second error here.
        if (driver != null) {
            driver.close();
        }
    }

    @Test
    public void showsCountsAndReviewsAndFiltersByLevel() {
        PartRun.start(driver, PartRun.intent(driver, GoodsEvaluateListActivity.class).putExtra("goodsIds", "G9"));
        assertTrue(driver.awaitRequest(LIST, 10000));
        // Waiting for the request is not enough, because the response still has to be parsed and
        // drawn.
        driver.settle(300, 5000);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("评价（2）"));
        assertTrue(screen, screen.contains("50%"));
        assertTrue(screen, screen.contains("药材很新鲜"));

        driver.click(R.id.evaluate_list_top_good_layout);
        driver.settle(300, 5000);
        Map<String, String> filtered = null;
        // The first, unfiltered load is recorded under the same path, so the loop keeps only the
        // request whose level field is "1".
        for (RecordedRequest request : driver.backend.requests()) {
            if (request.getPath().endsWith(LIST) && "1".equals(Backend.fields(request).get("level"))) {
                filtered = Backend.fields(request);
                break;
            }
        }
        assertNotNull(filtered);
        // A new filter must start again from page 1 and keep the goods id from the extra.
        assertEquals("1", filtered.get("page"));
        assertEquals("G9", filtered.get("goodsId"));
    }
}
