/*
 * Opens the condition-description screen with the extras the chat's symptom card passes, answers
 * querySymptom, and checks both the request and the filled fields. A 1001 reply fills the
 * description fields. The 1002 reply leaves them empty. The phone extra is shown masked, or not at
 * all when it is too short.
 */
package com.cydavio.syrjys.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A symptom card in the chat opens the patient's own description of the condition. */
@RunWith(RobolectricTestRunner.class)
public class ConditionsDescribedActivityTest {

    private static final String SYMPTOM = "im/querySymptom.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(data.getRoot());
        new AppConstant.URL("https://api.doctor.example/doctorApi/", "https://h5.doctor.example/", "https://h5.doctor.example/");
        SPUtils.setSharedStringData(driver.app, "id", "D1001");
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void showsTheDescriptionOfTheOrderWithThePhoneMasked() {
        // Each test answers this path itself before opening, because the reply decides what the
        // fields show.
        driver.backend.answer(SYMPTOM, "{\"respCode\":1001,\"data\":{\"symptomDescribe\":\"头痛三天\","
                + "\"otherDescribe\":\"高血压\",\"allsurhty\":\"脉弦\"}}");
        open("O77", "张三", "男", "40", "13812345678");
        assertTrue(driver.awaitRequest(SYMPTOM, 10000));
        driver.settle(200, 5000);

        // The order number is sent to querySymptom as orderNo.
        assertEquals("O77", Backend.fields(driver.backend.last(SYMPTOM)).get("orderNo"));
        // 13812345678 keeps its first three and last four digits, and the four between become
        // stars: 138****5678.
        assertEquals("138****5678", driver.text(R.id.condition_patient_phonenum_tv));
        // The age extra "40" is shown with 岁 appended.
        assertEquals("40岁", driver.text(R.id.condition_patient_age_tv));
        assertEquals("头痛三天", driver.text(R.id.condition_bingchengmiaoshu_tv));
        assertEquals("高血压", driver.text(R.id.condition_qitabingshi_tv));
        assertEquals("脉弦", driver.text(R.id.condition_maibo_tv));
    }

    @Test
    public void aShortPhoneIsNotShownAndAFailedReplyLeavesTheFieldsEmpty() {
        driver.backend.answer(SYMPTOM, "{\"respCode\":1002,\"respMsg\":\"无数据\"}");
        // The five-digit phone 12345 leaves the phone field empty instead of masking it.
        open("O78", "李四", "女", "30", "12345");
        assertTrue(driver.awaitRequest(SYMPTOM, 10000));
        driver.settle(200, 5000);

        // Both the phone and the description fields read "", since the 1002 reply fills nothing.
        assertEquals("", driver.text(R.id.condition_patient_phonenum_tv));
        assertEquals("", driver.text(R.id.condition_bingchengmiaoshu_tv));
    }

    /** As the chat's symptom card starts it (ConditionsDescribedActivity.startActivity). */
    private void open(String orderNo, String name, String gender, String age, String phone) {
        Intent intent = new Intent(driver.app, ConditionsDescribedActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("age", age);
        intent.putExtra("phonenum", phone);
        driver.start(intent);
    }
}
