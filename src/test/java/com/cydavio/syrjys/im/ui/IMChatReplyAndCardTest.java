/*
 * Covers two features of the chat screen. The reply red-packet banner takes its remaining time in
 * seconds from the backend, ticks down on the main looper and opens its page when tapped. Custom
 * messages, chosen by msgType, open goods, agreement, prescription, article and visit screens when
 * tapped. Messages are received before openSettled so that they are already in the history when
 * the screen loads. card climbs to the ancestor that takes the tap, and tap clicks it, waits for
 * the target screen, keeps its intent and finishes it so that the next tap starts again from the
 * chat.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.hospital.ui.AgreementDetailActivity;
import com.cydavio.syrjys.hospital.ui.ChufangDetailActivity;
import com.cydavio.syrjys.login.ui.AdwareWebActivity2;
import com.cydavio.syrjys.main.bean.IMPatientBean;
import com.cydavio.syrjys.prescribe.ui.shangchuanmenzhenxinxiActivity;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The reply red-packet countdown over the chat, and message cards opening their screens. */
@RunWith(RobolectricTestRunner.class)
public class IMChatReplyAndCardTest extends ChatScreenTest {

    @Test
    public void theReplyCountdownTicksAndItsPacketOpensThePage() {
        // restTime 7200 is two hours in seconds; the banner shows it as H:M:S.
        driver.backend.answer("appDoctor/queryDoctorReply.action", "{\"respCode\":1001,\"data\":{\"isShow\":1,\"state\":0,\"restTime\":7200,"
                + "\"prefixUrl\":\"https://h5.doctor.example/redPacket\",\"echelon\":[{\"number\":0,\"notGetImg\":\"\"}]}}");
        openSettled();
        assertTrue(driver.awaitRequest("appDoctor/queryDoctorReply.action", 10000));
        assertTrue(driver.runUntil(() -> chat.findViewById(R.id.red_pager_rlay).getVisibility() == View.VISIBLE, 10000));

        TextView time = chat.findViewById(R.id.red_pager_time);
        int before = seconds(time.getText().toString());
        // Strictly below 7200 means at least one tick has already run, and above 7000 bounds how
        // many can have passed while the screen loaded.
        assertTrue(time.getText().toString(), before > 7000 && before < 7200);
        // Moves the main looper's clock by one second, so exactly one tick must have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before - 1, seconds(time.getText().toString()));

        chat.findViewById(R.id.red_pager_rlay).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://h5.doctor.example/redPacket"));
    }

    /**
     * Reads "H:M:S" as seconds, for example "01:59:58" gives 3600 + 3540 + 58 = 7198; the text
     * must have three colon-separated numbers.
     */
    private static int seconds(String hms) {
        String[] parts = hms.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    @Test
    public void aGoodsCardOpensTheGoods() {
        // The msgType 20 card carries the goods id in dataId, which comes back as the goodsIds
        // extra.
        V2TIMManager.receiveC2CMessage(patient, V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msgType\":20,\"msgId\":\"M20\",\"dataId\":\"G5\",\"content\":\"枸杞茶\"}".getBytes()));
        openSettled();
        assertTrue(driver.runUntil(() -> shown().contains("枸杞茶"), 10000));

        card("枸杞茶").performClick();
        Intent goods = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("G5", goods.getStringExtra("goodsIds"));
    }

    /** The row's view that takes the tap, around the text shown. */
    private View card(String text) {
        // Climbs from the text to the first ancestor with a click listener, since the text view
        // itself may not take the tap.
        View card = bubbleWithText(text);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        return card;
    }

    /**
     * The screen is finished through AppManager, so the next tap starts from the chat again.
     */
    private Intent tap(String text, Class<?> screen) {
        card(text).performClick();
        assertTrue(screen.getSimpleName(), driver.runUntil(() -> driver.askedFor(screen.getName()), 10000));
        Intent opened = driver.current().getIntent();
        AppManager.getAppManager().finishActivity(driver.current());
        return opened;
    }

    private void receive(String json) {
        V2TIMManager.receiveC2CMessage(patient, V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()));
    }

    @Test
    public void prescriptionArticleAndVisitCardsOpenTheirScreens() {
        // The prescription card shows the diagnostics "肝郁气滞", which is the text later tapped.
        receive("{\"msgType\":12,\"msgId\":\"M12\",\"orderNo\":\"R1\",\"dataId\":\"0\",\"jsonContent\":{\"drugDetails\":{\"diagnostics\":\"肝郁气滞\"}}}");
        receive("{\"msgType\":131,\"msgId\":\"M131\",\"orderNo\":\"R2\",\"content\":\"协定方待购买\"}");
        receive("{\"msgType\":19,\"msgId\":\"M19\",\"dataId\":\"A7\",\"content\":\"春季养肝\"}");
        // The visit card's content is a JSON array held in a string, hence the doubled escaping;
        // its illClassName "偏头痛" is what the card shows.
        receive("{\"msgType\":43,\"msgId\":\"M43\",\"visitDataId\":\"V3\",\"content\":\"[{\\\"date\\\":\\\"3月1日\\\",\\\"name\\\":\\\"王五\\\","
                + "\\\"illClassName\\\":\\\"偏头痛\\\",\\\"conditioningUrl\\\":\\\"\\\",\\\"examineUrl\\\":\\\"\\\"}]\"}");
        openSettled();
        assertTrue(driver.runUntil(() -> shown().contains("偏头痛"), 10000));

        // the agreement card asks for the prescription: unpaid and state 10 is an agreement, paid is a prescription
        String detail = "appDoctor/queryPrescription.action";
        // An unpaid status "0" with recipeState "10" is expected to open the agreement screen.
        driver.backend.answer(detail, "{\"respCode\":1001,\"data\":{\"orderNO\":\"R2\",\"paymentStatus\":\"0\",\"recipeState\":\"10\",\"diagnostics\":[],\"conditions\":[],\"customDrug\":[]}}");
        assertEquals("R2", tap("协定方待购买", AgreementDetailActivity.class).getStringExtra("orderNo"));
        // Takes the first request to the detail endpoint, which was made by the agreement tap, and
        // checks that it asked for "R2".
        assertEquals("R2", Backend.fields(driver.backend.requests().stream().filter(r -> r.getPath().endsWith(detail))
                .findFirst().get()).get("orderNo"));
        // The same card with paymentStatus "4" is expected to open the prescription screen
        // instead.
        driver.backend.answer(detail, "{\"respCode\":1001,\"data\":{\"orderNO\":\"R2\",\"paymentStatus\":\"4\",\"recipeState\":\"10\",\"diagnostics\":[],\"conditions\":[],\"customDrug\":[]}}");
        assertEquals("R2", tap("协定方待购买", ChufangDetailActivity.class).getStringExtra("orderNo"));
        assertEquals("R1", tap("肝郁气滞", ChufangDetailActivity.class).getStringExtra("orderNo"));

        String url = tap("春季养肝", AdwareWebActivity2.class).getStringExtra("url");
        // The article URL must carry the article id "A7" with port 1 and end with the stored
        // doctor id.
        assertTrue(url, url.contains("detail?id=A7&port=1") && url.endsWith("doctorId=D1001"));

        Intent visit = tap("偏头痛", shangchuanmenzhenxinxiActivity.class);
        assertEquals("V3", visit.getStringExtra("visitDataId"));
        // The visit screen gets the patient as a serializable bean whose id is the chat's patient.
        assertEquals(patient, ((IMPatientBean) visit.getSerializableExtra("imPatientBean")).getPatientId());
    }
}
