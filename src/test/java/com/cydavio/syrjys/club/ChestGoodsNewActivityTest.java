package com.cydavio.syrjys.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.club.ui.ChestGoodsNewActivity;
import com.cydavio.syrjys.club.ui.ClubSelectLableGoodsActivity;
import com.lzy.okgo.OkGo;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 去百宝箱 of a new article: search the goods, tick some, and they come back to the article; ticked ones stay ticked on reopening. */
@RunWith(RobolectricTestRunner.class)
public class ChestGoodsNewActivityTest {

    private static final String GOODS = "appDoctor/queryMyGoods.action";
    private static final String PAGE = "{\"respCode\":1001,\"data\":{\"dividedProportion\":20,\"goods\":[";
    private static final String FIRST_PAGE = PAGE
            + "{\"id\":\"G1\",\"name\":\"黄芪\",\"originalPrice\":\"12.5\",\"stock\":3,\"activity\":[{\"label\":\"满减\"}]},"
            + "{\"id\":\"G2\",\"name\":\"党参\",\"originalPrice\":\"20\",\"activityPrice\":\"18\",\"stock\":0,\"activity\":[]}]}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;
    private Activity article;

    @Before
    public void setUp() throws Exception {
        driver = PartRun.signedIn(data.getRoot());
        driver.backend.answer(GOODS, FIRST_PAGE);
        // the server's later pages are empty
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Buffer form = new Buffer();
            if (!chain.request().url().encodedPath().endsWith(GOODS)) {
                return chain.proceed(chain.request());
            }
            chain.request().body().writeTo(form);
            if (form.readUtf8().contains("page=1")) {
                return chain.proceed(chain.request());
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), PAGE + "]}}")).build();
        }).build());
        Bundle bundle = new Bundle();
        bundle.putInt("EDITOR_PARAM", 1);
        bundle.putString("url", "");
        Activity editor = PartRun.start(driver, new Intent(driver.app, PublishedArticlesActivity.class).putExtras(bundle));
        AppDriver.callBridge(editor.findViewById(R.id.url_fabu), PublishedArticlesActivity.BRIDGE, "next", "春季养肝", "<p>少熬夜</p>", true);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ClubSelectLableGoodsActivity, 5000));
        article = driver.current();
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    private long asked() {
        return driver.backend.requests().stream().filter(r -> r.getPath().endsWith(GOODS)).count();
    }

    /** Opens the chest, page 1 shown. */
    private RecyclerView openChest() {
        long before = asked();
        driver.click(R.id.select_lable_goods_gobaibaoxiang);
        assertTrue(driver.runUntil(() -> driver.current() instanceof ChestGoodsNewActivity && asked() > before, 10000));
        driver.settle(200, 5000);
        RecyclerView list = driver.current().findViewById(R.id.chest_baibao_articl_search_listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private void confirm(Activity chest) {
        driver.click(R.id.chest_baibao_articl_ok_btn);
        ShadowActivity shadow = shadowOf(chest);
        assertTrue(chest.isFinishing());
        shadowOf(article).receiveResult(new Intent(article, ChestGoodsNewActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        driver.settle(100, 5000);
    }

    @Test
    public void searchesTicksAndHandsTheGoodsBack() {
        RecyclerView list = openChest();
        Activity chest = driver.current();
        String shown = driver.screen();
        assertTrue(shown, shown.contains("百宝箱") && shown.contains("￥ 12.5") && shown.contains("￥ 18") && shown.contains("满减"));
        list.getChildAt(0).performClick();
        confirm(chest);
        ListView picked = article.findViewById(R.id.select_lable_goods_item_listView);
        shadowOf(picked).populateItems();
        assertEquals(1, picked.getAdapter().getCount());
        assertTrue(AppDriver.texts(picked).toString(), AppDriver.texts(picked).contains("黄芪"));

        // reopened, the pick is ticked; swapping it for the other gives only that one back
        list = openChest();
        chest = driver.current();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.chest_baibao_new_check)).isChecked());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        confirm(chest);
        shadowOf(picked).populateItems();
        assertEquals(1, picked.getAdapter().getCount());
        assertTrue(AppDriver.texts(picked).toString(), AppDriver.texts(picked).contains("党参"));

        openChest();
        EditText search = driver.current().findViewById(R.id.chest_baibao_articl_search_searchText);
        search.setText(" 黄芪 ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        driver.settle(200, 5000);
        Map<String, String> sent = Backend.fields(driver.backend.last(GOODS));
        assertEquals("黄芪", sent.get("name"));
        assertEquals("D1001", sent.get("doctorId"));
    }

    @Test
    public void aPickNotShownOnReopeningStaysPicked() {
        RecyclerView list = openChest();
        list.getChildAt(0).performClick();
        confirm(driver.current());

        // reopened, the server lists only 党参; ticking it keeps 黄芪 picked too
        driver.backend.answer(GOODS, PAGE + "{\"id\":\"G2\",\"name\":\"党参\",\"originalPrice\":\"20\",\"stock\":1,\"activity\":[]}]}}");
        list = openChest();
        list.getChildAt(0).performClick();
        confirm(driver.current());
        ListView picked = article.findViewById(R.id.select_lable_goods_item_listView);
        shadowOf(picked).populateItems();
        assertEquals(2, picked.getAdapter().getCount());
        assertTrue(AppDriver.texts(picked).toString(), AppDriver.texts(picked).containsAll(List.of("黄芪", "党参")));
    }
}
