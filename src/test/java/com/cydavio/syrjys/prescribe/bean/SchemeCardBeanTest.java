/*
 * Checks the pure dose arithmetic of a scheme card and the set of dosage form codes that
 * PrescribeOnlineBasicBean accepts, with no Android runtime involved. Two helpers build drugs and
 * cards that hold only the fields each rule reads.
 */
package com.cydavio.syrjys.prescribe.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** The dose rules of a scheme card: powder days, paste yield, total weight, valid dosage forms. */
public class SchemeCardBeanTest {

    private static DrugBean drug(int weight, double convertRate) {
        DrugBean drug = new DrugBean();
        drug.setWeight(weight);
        drug.setConvertRate(convertRate);
        return drug;
    }

    private static SchemeCardBean card(DrugBean... drugs) {
        SchemeCardBean card = new SchemeCardBean();
        // Arrays.asList gives a fixed-size list, which is enough because these methods only read
        // the drugs.
        card.setDrugList(Arrays.asList(drugs));
        return card;
    }

    @Test
    public void powderDaysAreSeventyPercentOfTheWeightPerDailyDoseRoundedDown() {
        // Worked: the weights sum to 250, 70% of that is 175, three uses of 10 make 30 a day, and
        // 175 / 30 = 5.83 is cut down to 5.
        SchemeCardBean card = card(drug(150, 0), drug(100, 0));
        card.setUseCount(3);
        card.setOneTimeDose(10);
        assertEquals(5, card.calculateDaFenUseDays());
        // Two powder sessions double the weight to 500: 70% is 350, and 350 / 30 = 11.67 gives 11.
        card.setDafenTimes(2);
        assertEquals(11, card.calculateDaFenUseDays());
        // A zero one-time dose must yield 0 days rather than an exception.
        card.setOneTimeDose(0);
        assertEquals(0, card.calculateDaFenUseDays());
    }

    @Test
    public void pasteYieldCountsARateOfZeroAsOne() {
        SchemeCardBean card = card(drug(300, 3), drug(50, 0));
        // The second drug's rate of 0 must be taken as 1, otherwise its weight would drop out of
        // or break the yield.
        assertEquals(270, card.calculateChuGaoLiang(2));
    }

    @Test
    public void totalWeightIsMultipliedByThePowderTimes() {
        SchemeCardBean card = card(drug(120, 0), drug(80, 0));
        card.setDafenTimes(2);
        // 120 + 80 = 200 g, doubled by two sessions to 400.
        assertEquals(400, card.getAllWeight());
    }

    @Test
    public void onlyTheKnownDosageFormsAreValid() {
        // The code is passed as the assertion message so a failure names the offending dosage
        // form.
        for (int type : new int[]{1, 2, 3, 8, 9, 10, 11, 99}) {
            assertTrue(String.valueOf(type), PrescribeOnlineBasicBean.checkIsRightDrugType(type));
        }
        // Non-positive codes and codes in the gaps or past the range, here 4 and 12, must be
        // refused.
        for (int type : new int[]{-1, 0, 4, 12}) {
            assertFalse(String.valueOf(type), PrescribeOnlineBasicBean.checkIsRightDrugType(type));
        }
    }
}
