/*
 * Checks that MemberUtil labels member types 2, 4 and 5 with their strings and gives an empty
 * label for any other type. Only types 4 and 5 count as VIP, and type 2 counts as common.
 */
package com.pellara.sspro.utils;

import android.content.Context;

import com.ixrovio.nb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemberUtilTest {

    @Test
    public void labelsTypesTwoFourFiveAndOnlyFourAndFiveAreMembers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.mt_2), MemberUtil.getMemberType(context, 2));
        assertEquals(context.getString(R.string.mt_4), MemberUtil.getMemberType(context, 4));
        assertEquals(context.getString(R.string.mt_5), MemberUtil.getMemberType(context, 5));
        assertEquals("", MemberUtil.getMemberType(context, 0));

        assertTrue(MemberUtil.isVip(4) && MemberUtil.isVip(5));
        assertFalse(MemberUtil.isVip(2) || MemberUtil.isVip(0));
        // Types 2 and 5 fall on opposite sides, so isCommon is not simply true for every type.
        assertTrue(MemberUtil.isCommon(2) && !MemberUtil.isCommon(5));
    }
}
