/*
 * Formats amounts with at most two decimals, rounding half up, and with no trailing zeros.
 */
package cn.evmerix.base.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text: at most two decimals, rounded half up, no trailing zeros (12.5, 30, 0.07).
 */
public class MoneyHelper {

    public static String format(double money) {
        // Going through String.valueOf keeps 12.345 as typed, giving 12.35; toPlainString turns
        // the stripped 3E+1 back into 30. NaN and infinite values throw NumberFormatException.
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
