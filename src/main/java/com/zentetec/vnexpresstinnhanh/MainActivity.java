/*
 * Hosts the category pager under an ad banner and keeps it in step with fifteen action-bar tabs. A
 * swipe selects the tab at the new page index, and a tab tap moves the pager to that tab's index,
 * so tab i must name the page MyAdapter builds at position i. The pager is set up before the tabs
 * are added, because adding the first tab selects it, which calls onTabSelected and with it
 * viewPager.
 */
package com.zentetec.vnexpresstinnhanh;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.zentetec.vnexpresstinnhanh.model.ChimChimArticle;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements ActionBar.TabListener {
	ViewPager viewPager;
	ActionBar actionBar;

	ArrayList<News> arrNew = new ArrayList<News>();
	CustomListViewAdapter adapter = null;
	ListView lvNews = null;

	Gson gson;
	ArrayList<ChimChimArticle> arrayListArticle = new ArrayList<ChimChimArticle>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//************************ ADMOB ****************************//
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Requests from the emulator and from the listed device are marked as test requests.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		mAdView.loadAd(adRequest);
		//************************ END **************************//

		viewPager = (ViewPager) findViewById(R.id.pager);
		// The pager gets the activity's support fragment manager, which MyAdapter uses to hold the
		// fifteen page fragments.
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Only logs the scroll state; nothing else depends on it.
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					Log.d("TEST", "onPageScrollStateChanged IDLE");
				}

				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					Log.d("TEST", "onPageScrollStateChanged DRAGGING");

				}

				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					Log.d("TEST", "onPageScrollStateChanged SETTLING");

				}
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {

				// actionBar is assigned later in onCreate, but this runs only after a page change,
				// by which time it is set. Selecting the tab calls onTabSelected, which asks the
				// pager for the page already shown.
				actionBar.setSelectedNavigationItem(position);

			}
		});

		actionBar = getActionBar();
		// Hiding the home icon and the title leaves the bar showing only the tabs.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		ActionBar.Tab tab1 = actionBar.newTab();
		tab1.setText("Yêu Thích");
		tab1.setTabListener(this);

		ActionBar.Tab tab2 = actionBar.newTab();
		tab2.setText("Thời Sự");
		tab2.setTabListener(this);

		ActionBar.Tab tab3 = actionBar.newTab();
		tab3.setText("Thế Giới");
		tab3.setTabListener(this);

		ActionBar.Tab tab4 = actionBar.newTab();
		tab4.setText("Thể Thao");
		tab4.setTabListener(this);

		ActionBar.Tab tab5 = actionBar.newTab();
		tab5.setText("Giải Trí");
		tab5.setTabListener(this);

		ActionBar.Tab tab6 = actionBar.newTab();
		tab6.setText("Pháp Luật");
		tab6.setTabListener(this);

		ActionBar.Tab tab7 = actionBar.newTab();
		tab7.setText("Đời Sống");
		tab7.setTabListener(this);
		
		ActionBar.Tab tab8 = actionBar.newTab();
		tab8.setText("Kinh Doanh");
		tab8.setTabListener(this);
		
		ActionBar.Tab tab9 = actionBar.newTab();
		tab9.setText("Du Lich");
		tab9.setTabListener(this);
		
		ActionBar.Tab tab10 = actionBar.newTab();
		tab10.setText("Khoa Hoc");
		tab10.setTabListener(this);
		
		ActionBar.Tab tab11 = actionBar.newTab();
		tab11.setText("Số Hóa");
		tab11.setTabListener(this);
		
		ActionBar.Tab tab12 = actionBar.newTab();
		tab12.setText("Xe");
		tab12.setTabListener(this);
		
		ActionBar.Tab tab13 = actionBar.newTab();
		tab13.setText("Cộng Đồng");
		tab13.setTabListener(this);
		
		ActionBar.Tab tab14 = actionBar.newTab();
		tab14.setText("Tâm Sự");
		tab14.setTabListener(this);
		
		ActionBar.Tab tab15 = actionBar.newTab();
		tab15.setText("Cười");
		tab15.setTabListener(this);

		// Tabs are added in page order; the first add selects tab 0 and calls onTabSelected with
		// position 0.
		actionBar.addTab(tab1);
		actionBar.addTab(tab2);
		actionBar.addTab(tab3);
		actionBar.addTab(tab4);
		actionBar.addTab(tab5);
		actionBar.addTab(tab6);
		actionBar.addTab(tab7);
		actionBar.addTab(tab8);
		actionBar.addTab(tab9);
		actionBar.addTab(tab10);
		actionBar.addTab(tab11);
		actionBar.addTab(tab12);
		actionBar.addTab(tab13);
		actionBar.addTab(tab14);
		actionBar.addTab(tab15);
	}

	/**
	 * Tapping the current tab again does nothing.
	 */
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		Log.d("Selected Tabs", "Position:" + tab.getPosition() + "name:" + tab.getText());
		// tab.getPosition is the index in the order the tabs were added, the same index MyAdapter
		// uses for pages.
		viewPager.setCurrentItem(tab.getPosition());
	}

	/**
	 * Nothing needs undoing when a tab loses selection, since the pager already moves on select.
	 */
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

}
