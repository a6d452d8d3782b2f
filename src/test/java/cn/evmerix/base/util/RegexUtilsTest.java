/*
 * Checks that RegexUtils.checkPhone accepts two eleven-digit numbers and rejects a wrong second
 * digit, ten or twelve digits, a letter and null.
 */
package cn.evmerix.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilsTest {

    @Test
    public void checkPhoneAcceptsOnlyElevenDigitMainlandMobiles() {
        assertTrue(RegexUtils.checkPhone("13800000001"));
        assertTrue(RegexUtils.checkPhone("19912345678"));
        assertFalse(RegexUtils.checkPhone("12800000001"));
        assertFalse(RegexUtils.checkPhone("1380000000"));
        assertFalse(RegexUtils.checkPhone("138000000012"));
        assertFalse(RegexUtils.checkPhone("1380000000a"));
        assertFalse(RegexUtils.checkPhone(null));
    }
}
