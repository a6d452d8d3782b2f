/*
 * Checks that MoneyHelper.format rounds to two decimals and drops trailing zeros, so 30.0 prints
 * "30" and 0 prints "0".
 */
package cn.evmerix.base.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyHelperTest {

    @Test
    public void formatRoundsToTwoDecimalsWithoutTrailingZeros() {
        assertEquals("30", MoneyHelper.format(30.0));
        assertEquals("12.5", MoneyHelper.format(12.50));
        assertEquals("0.07", MoneyHelper.format(0.07));
        assertEquals("1.01", MoneyHelper.format(1.005));
        assertEquals("0", MoneyHelper.format(0));
    }
}
