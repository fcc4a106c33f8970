/*
 * Builds the conversion-rate notice directly on a plain activity with three drugs, checks which
 * rows it lists and the ratio text each shows, then checks that its confirm button dismisses it.
 * The drug helper sets only the name, the newly-converted flag and the two rates.
 */
package com.cydavio.syrjys.prescribe.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.syrjys.AppDriver;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.prescribe.bean.DrugBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The notice of changed conversion rates: only newly converted drugs, each as old rate ÷ new rate. */
@RunWith(RobolectricTestRunner.class)
public class ConvertRatePopupWindowTest {

    private static DrugBean drug(String name, double isNew, double oldRate, double newRate) {
        DrugBean drug = new DrugBean(8);
        drug.setName(name);
        drug.setIsNewConvertRate(isNew);
        drug.setOldConvertRate(oldRate);
        drug.setNewConvertRate(newRate);
        return drug;
    }

    @Test
    public void listsTheNewlyConvertedDrugsWithTheRatioRoundedToTwoPlaces() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The stored product list gives id 8, the number the drugs are built with, the type name
        // that the notice's heading line is expected to contain.
        SPUtils.setSharedStringData(activity, "AllHealthProductsBean", "[{\"id\":\"8\",\"typeName\":\"普通饮片\"}]");
        View anchor = activity.getWindow().getDecorView();
        // Only the flag-1 drugs should show. Worked ratios: 1 ÷ 3 = 0.333… shows as 0.33, and 5 ÷
        // 2 = 2.5 shows as 2.5 with no trailing zero; 当归, flagged 0, is left out.
        ConvertRatePopupWindow window = new ConvertRatePopupWindow(activity, anchor, 0, Arrays.asList(
                drug("黄芪", 1, 1, 3), drug("当归", 0, 2, 1), drug("甘草", 1, 5, 2)), null);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppDriver.texts(window.getContentView());
        assertTrue(texts.toString(), texts.contains("黄芪") && texts.contains("甘草"));
        assertTrue(texts.toString(), !texts.contains("当归"));
        assertTrue(texts.toString(), texts.contains("0.33倍") && texts.contains("2.5倍"));
        assertTrue(texts.toString(), texts.contains("普通饮片量为原来的"));
        window.getContentView().findViewById(R.id.i_know_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, window.isShowing());
    }
}
