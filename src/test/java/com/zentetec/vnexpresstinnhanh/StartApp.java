package com.zentetec.vnexpresstinnhanh;

import android.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.zentetec.vnexpresstinnhanh.base.BaseFragment;

import org.junit.Test;

/**
 * Starts the app: the news API stand-in of stubs/ on this machine, then MainActivity under
 * Robolectric against it, and prints what the screen shows. Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends WithNewsApi {

	@Test
	public void start() throws Exception {
		MainActivity activity = startApp();
		BaseFragment home = loadedPage(activity, 0);

		System.out.println("Ad banner: " + activity.findViewById(R.id.adView).getClass().getSimpleName());
		ActionBar actionBar = activity.getActionBar();
		StringBuilder tabs = new StringBuilder("Tabs:");
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			boolean selected = i == actionBar.getSelectedNavigationIndex();
			tabs.append(selected ? " [" : " ").append(actionBar.getTabAt(i).getText()).append(selected ? "]" : "");
		}
		System.out.println(tabs);
		for (int i = 0; i < home.adapter.getCount(); i++) {
			View row = home.adapter.getView(i, null, home.lvNews);
			System.out.println("- " + ((TextView) row.findViewById(R.id.titleItem)).getText());
			System.out.println("  " + ((TextView) row.findViewById(R.id.summary)).getText());
		}
	}
}
