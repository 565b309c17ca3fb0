/*
 * Checks under Robolectric that BaseActivity caps how many screens stay open. Filling
 * BaseActivity.allActivity up to validActivityCount and then opening one more finishes and drops
 * only the oldest screen. The test server starts once for the class, before any screen is built.
 */
package com.callenix.baselibrary.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callenix.peiwan.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityCapTest {

    @BeforeClass
    public static void server() throws Exception {
        // StandIn.start asserts that Api's base URL points at its server, so this must run before
        // anything loads Api.
        StandIn.start();
    }

    public static class PlainActivity extends BaseActivity {
        @Override
        public void initData() {
            // Setting the title here shows that setup ran initData after mTitleBar was made.
            mTitleBar.setTitle("plain");
        }

        @Override
        public void initListener() {
        }

        @Override
        public int getLayoutId() {
            // Any layout works here; this one comes with the platform.
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void openingTheSixteenthScreenClosesTheOldest() {
        // The queue of open screens is shared, so 15 screens of this test first fill all of it.
        List<PlainActivity> opened = new ArrayList<>();
        for (int i = 0; i < BaseActivity.validActivityCount; i++) {
            opened.add(Robolectric.buildActivity(PlainActivity.class).setup().get());
        }
        for (PlainActivity activity : opened) {
            assertFalse(activity.isFinishing());
        }
        assertEquals("plain", opened.get(0).mTitleBar.getTitleTextView().getText().toString());

        PlainActivity sixteenth = Robolectric.buildActivity(PlainActivity.class).setup().get();

        // The oldest is finished and removed from allActivity, while the next oldest and the new
        // screen stay open.
        assertTrue(opened.get(0).isFinishing());
        assertFalse(opened.get(1).isFinishing());
        assertFalse(sixteenth.isFinishing());
        assertFalse(BaseActivity.allActivity.contains(opened.get(0)));
        assertTrue(BaseActivity.allActivity.contains(sixteenth));
    }
}
