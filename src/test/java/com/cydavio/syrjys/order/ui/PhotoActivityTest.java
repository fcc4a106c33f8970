/*
 * Opens GoodsEvaluateListActivity for good G9 with one stubbed review holding three pictures and
 * taps the second picture. It checks that PhotoActivity opens on that picture and closes on a tap.
 * The review answer is set in setUp, before the list starts.
 */
package com.cydavio.syrjys.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.PartRun;
import com.cydavio.syrjys.goods.ui.GoodsEvaluateListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A review's pictures full screen: a tapped picture of a product's review opens the viewer on it; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    private static final String LIST = "evaluate/queryEvaluateList.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        // The pic field lists three addresses separated by commas, and the grid below must have 3
        // children.
        driver.backend.answer(LIST, "{\"respCode\":1001,\"data\":[{\"realName\":\"王芳\",\"evaluate_note\":\"药材很新鲜\",\"evaluateLevel\":5,"
                + "\"pic\":\"https://img.example/a.jpg,https://img.example/b.jpg,https://img.example/c.jpg\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void aTappedReviewPictureOpensTheViewerAtIt() {
        PartRun.start(driver, PartRun.intent(driver, GoodsEvaluateListActivity.class).putExtra("goodsIds", "G9"));
        assertTrue(driver.awaitRequest(LIST, 10000));
        driver.settle(300, 5000);
        GridView pictures = driver.current().findViewById(R.id.goods_evaluate_list_item_item_FillGridView);
        assertEquals(3, pictures.getChildCount());

        pictures.getChildAt(1).performClick();
        assertTrue(driver.runUntil(() -> driver.current() instanceof PhotoActivity, 5000));
        PhotoActivity viewer = (PhotoActivity) driver.current();
        driver.settle(200, 5000);
        ViewPager pager = viewer.findViewById(R.id.photo_viewpager);
        // Tapping index 1 must open the pager at item 1, shown one-based with the total as 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(driver.screen(), driver.screen().contains("2/3"));

        // Child 0 need not be the shown page; the test relies on a tap on a loaded page finishing
        // the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
