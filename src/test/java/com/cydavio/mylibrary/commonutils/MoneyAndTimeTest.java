/*
 * Checks the decimal string arithmetic of BigDecimalUtils and the date helpers of TimeUtil against
 * worked values. Each test pins the default time zone to Asia/Shanghai and restores the previous
 * zone afterwards, because the formatted times and the same-day check depend on it.
 */
package com.cydavio.mylibrary.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/** The money and date arithmetic that the order, cart, prescription and signature screens use. */
public class MoneyAndTimeTest {

    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void cartTotalSubtractsTheRoundedDiscounts() {
        // as the cart and order screens do: total - rounding(reduction + fold discount)
        String total = BigDecimalUtils.jia("0.00", BigDecimalUtils.cheng("100.1", "2"));
        // 10 + 5.555 = 15.555, which rounds to 15.56 at two places.
        String discount = BigDecimalUtils.rounding(BigDecimalUtils.jia("10", "5.555"));
        assertEquals("200.20", total);
        assertEquals("15.56", discount);
        // 200.20 − 15.56 = 184.64.
        assertEquals("184.64", BigDecimalUtils.jian(total, discount));
    }

    @Test
    public void coursePriceScaleDividesBeforeMultiplying() {
        // OnlineFragment: fee 123.45 with scale "30" gives 0.3 and then 37.035
        String scale = BigDecimalUtils.chu("30", "100");
        assertEquals("0.3", scale);
        // 123.45 × 0.3 = 37.035, keeping all three decimals.
        assertEquals("37.035", BigDecimalUtils.cheng("123.45", scale));
        // An exact quotient stays short (30 / 100 = 0.3), while 1 / 3 is cut at ten decimal
        // places.
        assertEquals("0.3333333333", BigDecimalUtils.chu("1", "3"));
    }

    @Test
    public void dayDifferenceRoundsDown() {
        long now = 1700000000000L;
        long day = 24L * 60 * 60 * 1000;
        // 45 days and 1 s give 45, +2 h gives 0, and −2 h gives −1, so the day count is floored
        // rather than truncated toward zero.
        assertEquals(45, TimeUtil.getOffectDay(now + 45 * day + 1000, now));
        assertEquals(0, TimeUtil.getOffectDay(now + 2 * 60 * 60 * 1000, now));
        assertEquals(-1, TimeUtil.getOffectDay(now - 2 * 60 * 60 * 1000, now));
    }

    @Test
    public void serverSecondsAreFormattedAndComparedByCalendarDay() {
        // 1700000000 s is 2023-11-15 06:13:20 in Shanghai
        assertEquals("2023-11-15 06:13:20", TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, 1700000000L));
        assertEquals("2023-11-15 06:13:20", TimeUtil.getCustomTiem("1700000000", TimeUtil.dateFormatYMDHMS));
        // Shanghai is UTC+8, so 06:13:20 plus 17 h is 23:13:20 on the same day, while plus 18 h
        // reaches 00:13:20 on the next day.
        assertTrue(TimeUtil.isSameDay(1700000000L, 1700000000L + 17 * 3600));
        assertFalse(TimeUtil.isSameDay(1700000000L, 1700000000L + 18 * 3600));
        // Parsing the formatted string gives back the same instant, in milliseconds.
        assertEquals(1700000000000L, TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, "2023-11-15 06:13:20"));
        // Reformatting to the shorter pattern drops the seconds.
        assertEquals("2023-11-15 06:13", TimeUtil.getStringByFormat("2023-11-15 06:13:20",
                TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatY_M_DHM));
    }
}
