/*
 * Checks the home screen: its pager holds two tabs, liked products first and history second, and
 * the scan and world buttons each start their own activity. TestSupport.started drains started
 * intents until one names the wanted class, so the second check passes over whatever the first
 * click left queued.
 */
package com.ixledex.dailyscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixledex.dailyscan.ui.HistoryFragment;
import com.ixledex.dailyscan.ui.LikedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsBothTabsAndOpensScanAndWorldScreens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.homePager)).getAdapter().getCount());
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof LikedFragment);
        assertTrue(tabs.get(1) instanceof HistoryFragment);

        // Robolectric records the started intent instead of opening the screen, and started reads
        // it back.
        activity.findViewById(R.id.scanButton).performClick();
        TestSupport.started(ScanActivity.class);
        activity.findViewById(R.id.worldButton).performClick();
        TestSupport.started(WorldProductActivity.class);
    }
}
