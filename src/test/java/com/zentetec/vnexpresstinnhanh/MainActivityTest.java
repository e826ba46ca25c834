/*
 * Checks MainActivity's first screen: an AdView banner, fifteen action bar tabs with these labels
 * in this order, and the pager on page 0. It also checks that selecting a tab moves the pager,
 * that moving the pager selects the tab, and that the pager then holds the matching fragment
 * class.
 */
package com.zentetec.vnexpresstinnhanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class MainActivityTest extends WithNewsApi {

	@Test
	public void opensWithAdBannerAndFifteenTabsInOrder() {
		MainActivity activity = startApp();

		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		String[] labels = { "Yêu Thích", "Thời Sự", "Thế Giới", "Thể Thao", "Giải Trí", "Pháp Luật",
				"Đời Sống", "Kinh Doanh", "Du Lich", "Khoa Hoc", "Số Hóa", "Xe", "Cộng Đồng", "Tâm Sự", "Cười" };
		ActionBar actionBar = activity.getActionBar();
		assertEquals(labels.length, actionBar.getTabCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], actionBar.getTabAt(i).getText());
		}
		assertEquals(0, activity.viewPager.getCurrentItem());
	}

	@Test
	public void selectedTabAndPagerPageStayInStep() {
		MainActivity activity = startApp();
		ActionBar actionBar = activity.getActionBar();

		actionBar.getTabAt(5).select();
		// Idling lets the selection reach the pager and the pager create its fragment; page()
		// returns null before that.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, activity.viewPager.getCurrentItem());
		assertTrue(page(activity, 5) instanceof FragmentPL);

		// The other direction: a page change on the pager must select tab 13.
		activity.viewPager.setCurrentItem(13);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, actionBar.getSelectedNavigationIndex());
		assertTrue(page(activity, 13) instanceof FragmentTSu);
	}
}
