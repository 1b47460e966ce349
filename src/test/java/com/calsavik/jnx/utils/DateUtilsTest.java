/*
 * Checks that getStandardLate turns a count of seconds into an "ago" string in the largest whole
 * unit, dropping the remainder.
 */
package com.calsavik.jnx.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** How long ago, in the largest whole unit. */
public class DateUtilsTest {

    @Test
    public void lateSecondsGiveTheLargestWholeUnit() {
        assertEquals("2小时前", DateUtils.getStandardLate(2 * 60 * 60));
        assertEquals("3天前", DateUtils.getStandardLate(3 * 24 * 60 * 60 + 100));
        assertEquals("1月前", DateUtils.getStandardLate(40 * 24 * 60 * 60));
        // 330 seconds is 5.5 minutes and gives 5; likewise, 3 days plus 100 seconds gives 3 days,
        // and 40 days gives 1 month.
        assertEquals("5分钟前", DateUtils.getStandardLate(330));
    }
}
