package com.calsavik.jnx.utils;

import com.calsavik.jnx.bean.OrderFjddResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The line under the driver's name on the trip-end screen: parts joined by single dots, none at the ends. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoConstantsTest {

    private static String tip(String decade, String nativePlace, String occupation) {
        OrderFjddResult.DataBean.InfoBean info = new OrderFjddResult.DataBean.InfoBean();
        info.setDecade(decade);
        info.setNativePlace(nativePlace);
        info.setOccupation(occupation);
        return UserInfoConstants.geTip(info);
    }

    @Test
    public void partsMissingLeaveNoDoubleOrEndDots() {
        assertEquals("80后·宁夏回族自治区", tip("80", "8", ""));
        assertEquals("80后·外语", tip("80", "", "12"));
        assertEquals("宁夏回族自治区", tip("", "8", null));
        assertEquals("", tip("", "", ""));
    }
}
