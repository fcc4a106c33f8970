/*
 * Covers the doctor's group list and the two ways a group name is handled. The first test reads
 * the stubbed group G1 off the list, opens AddNewGroupActivity, intercepts the SetTagNameActivity
 * launch and supplies a name through receiveResult. It then saves and checks the request fields
 * and the RESULT_OK left on the new-group screen. The second test opens SetTagNameActivity on its
 * own with an empty groupName and answers the name check with an error, expecting a note and no
 * navigation.
 */
package com.cydavio.syrjys.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.backend.Backend;
import com.cydavio.syrjys.main.Shell;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Patient groups: the doctor's groups, a new group named (the server refuses a taken name) and saved. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = Shell.start(true);
        // count 2 and the joined patientNames must show on the group's row as (2人) and 张三、李四.
        driver.backend.answer("doctor/queryGropBydoctorIdcon.action", Shell.ok("[{\"id\":\"G1\",\"grouping\":\"失眠组\",\"count\":2,\"patientNames\":\"张三、李四\"}]"));
    }

    @After
    public void tearDown() throws Exception {
        driver.close();
    }

    @Test
    public void theGroupsAreListedAndANewNamedGroupIsSaved() {
        Shell.open(driver, GroupManagerActivity.class);
        driver.settle(200, 10000);
        String shown = driver.screen();
        assertTrue(shown, shown.contains("失眠组") && shown.contains("(2人)") && shown.contains("张三、李四"));

        driver.click(R.id.tv_add_group);
        assertTrue(driver.runUntil(() -> driver.current() instanceof AddNewGroupActivity, 5000));
        Activity newGroup = driver.current();
        driver.click(R.id.tv_group_name);
        // The launch recorded by Robolectric is read back instead of being run, so the naming
        // screen never opens; the test supplies its answer on the next line.
        Intent naming = shadowOf(newGroup).getNextStartedActivityForResult().intent;
        assertEquals(SetTagNameActivity.class.getName(), naming.getComponent().getClassName());
        // The chosen name comes back under the extra key grougName, and the saved grouping field
        // below must echo it.
        shadowOf(newGroup).receiveResult(naming, Activity.RESULT_OK, new Intent().putExtra("grougName", "高血压组"));

        // Stubbed only in this test, because only this test saves a group.
        driver.backend.answer("doctor/addGropBydoctor.action", Shell.ok("null"));
        driver.click(R.id.tv_save);
        assertTrue(driver.awaitRequest("doctor/addGropBydoctor.action", 10000));
        driver.settle(200, 5000);
        Map<String, String> saved = Backend.fields(driver.backend.last("doctor/addGropBydoctor.action"));
        assertEquals("高血压组", saved.get("grouping"));
        // doctorId D1001 is not set anywhere in this test, so it comes from the state that
        // Shell.start(true) prepares.
        assertEquals("D1001", saved.get("doctorId"));
        assertEquals(Activity.RESULT_OK, shadowOf(newGroup).getResultCode());
    }

    @Test
    public void aTakenGroupNameIsShownAsTakenAndTheScreenStays() {
        // The reply is raw JSON with respCode 4010 rather than a Shell.ok body, and the screen
        // must treat it as a refusal.
        driver.backend.answer("doctor/querygropNameiscon.action", "{\"respCode\":4010,\"respMsg\":\"分组名已存在\"}");
        Shell.open(driver, SetTagNameActivity.class, "groupName", "");
        driver.type(R.id.et_input, "失眠组");
        driver.click(R.id.tv_ok);
        assertTrue(driver.awaitRequest("doctor/querygropNameiscon.action", 10000));
        driver.settle(200, 5000);
        assertEquals("失眠组", Backend.fields(driver.backend.last("doctor/querygropNameiscon.action")).get("grouping"));
        // tv_note becoming visible is the taken-name signal, and the screen still being
        // SetTagNameActivity shows that it neither closed nor returned a name.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.tv_note).getVisibility());
        assertTrue(driver.current() instanceof SetTagNameActivity);
    }
}
