package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.ui.GoodsDetailsActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The reply red-packet countdown over the chat, and a message card opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class IMChatReplyAndCardTest extends ChatScreenTest {

    @Test
    public void theReplyCountdownTicksAndItsPacketOpensThePage() {
        driver.backend.answer("appDoctor/queryDoctorReply.action", "{\"respCode\":1001,\"data\":{\"isShow\":1,\"state\":0,\"restTime\":7200,"
                + "\"prefixUrl\":\"https://h5.doctor.example/redPacket\",\"echelon\":[{\"number\":0,\"notGetImg\":\"\"}]}}");
        openSettled();
        assertTrue(driver.awaitRequest("appDoctor/queryDoctorReply.action", 10000));
        assertTrue(driver.runUntil(() -> chat.findViewById(R.id.red_pager_rlay).getVisibility() == View.VISIBLE, 10000));

        TextView time = chat.findViewById(R.id.red_pager_time);
        int before = seconds(time.getText().toString());
        assertTrue(time.getText().toString(), before > 7000 && before < 7200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before - 1, seconds(time.getText().toString()));

        chat.findViewById(R.id.red_pager_rlay).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://h5.doctor.example/redPacket"));
    }

    private static int seconds(String hms) {
        String[] parts = hms.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    @Test
    public void aGoodsCardOpensTheGoods() {
        V2TIMManager.receiveC2CMessage(patient, V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msgType\":20,\"msgId\":\"M20\",\"dataId\":\"G5\",\"content\":\"枸杞茶\"}".getBytes()));
        openSettled();
        assertTrue(driver.runUntil(() -> shown().contains("枸杞茶"), 10000));

        View card = bubbleWithText("枸杞茶");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent goods = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("G5", goods.getStringExtra("goodsIds"));
    }
}
