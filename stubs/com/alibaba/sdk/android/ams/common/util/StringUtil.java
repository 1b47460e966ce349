// Stand-in for the Aliyun push SDK's StringUtil (push service not served here): blank-string test.
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {
    /** True for null, "" or a string of whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
