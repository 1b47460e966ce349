/*
 * Formats a double as text with exactly two decimals, rounding half up.
 */
package com.calsavik.jnx.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class StringFormatUtil {

    /**
     * 保留两位小数, 四舍五入 (20 → "20.00")
     */
    public static String doubleRounding(double value) {
        // valueOf goes through the double's shortest decimal string, so 2.675 gives "2.68";
        // toPlainString keeps out exponent form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
