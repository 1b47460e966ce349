/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern such as "yyyy-MM-dd", in the default
 * locale.
 */
package com.galvitra.dpxlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * 按 pattern 格式化毫秒时间 (默认时区)
     */
    public static String formateDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
