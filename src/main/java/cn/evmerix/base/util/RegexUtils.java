/*
 * Validates phone-number input.
 */
package cn.evmerix.base.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtils {
    /**
     * 13812345678 matches and 12812345678 does not; matches() needs the whole string, so spaces
     * fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number: 1, then 3-9, then 9 digits. */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
