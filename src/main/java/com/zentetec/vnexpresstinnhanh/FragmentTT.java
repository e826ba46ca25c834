/*
 * Lists "thethao" articles and opens FragmentDetail for a tapped one. onCreateView binds the
 * inherited list view and adapter to arrayListArticle and loads page 1. It then adds
 * endless-scroll paging, a back-to-top button shown after more pages load, and pull-to-refresh
 * that reloads page 1 after 2500 ms.
 */
package com.zentetec.vnexpresstinnhanh;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zentetec.vnexpresstinnhanh.base.BaseFragment;

public class FragmentTT extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tt, container, false);
		lvNews = (ListView) v.findViewById(R.id.lview1);
		// The adapter wraps arrayListArticle, which lets the click handler look up the tapped row
		// by position.
		adapter = new CustomListViewAdapter(getActivity(), R.layout.my_item_layout, arrayListArticle);
		lvNews.setAdapter(adapter);
		// Page 1 only; later pages arrive through onLoadMore.
		getNewsByCategory("thethao",1);
		lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped article's id is appended as text, so id 8 yields "...?arcid=8".
				String message = "http://api.example/api_extend_news/get_noi_dung_tin?arcid="+
			arrayListArticle.get(position).id;
				Bundle bundle = new Bundle();
				bundle.putString("message", message);
				FragmentDetail fragmentDetail = new FragmentDetail();
				fragmentDetail.setArguments(bundle);
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.frag_tt, fragmentDetail);
				// Placing the replace on the back stack lets Back bring this list back.
				ft.addToBackStack(null);
				ft.commit();
				}
	});
	final Button backtotop = (Button)v.findViewById(R.id.btnBackToTop);
	// Made visible by onLoadMore, so it appears only once a second page has been requested.
	backtotop.setVisibility(View.INVISIBLE);
	lvNews.setOnScrollListener(
	new EndlessScrollListener() {
		@Override
		public void onLoadMore(int page, int totalItemsCount) {
			getNewsByCategory("thethao", page);
			backtotop.setVisibility(View.VISIBLE);
		}
	});

	backtotop.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		lvNews.smoothScrollToPosition(0);
		backtotop.setVisibility(View.INVISIBLE);
		}
	});
	mSwipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout.setOnRefreshListener(
			new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// A Handler made on the UI thread runs this runnable there after 2500 ms, so
					// the spinner stays up at least that long.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// refresh() runs, then page 1 is asked for again, then the spinner is
							// stopped.
							refresh();
							getNewsByCategory("thethao", 1);
							mSwipeRefreshLayout.setRefreshing(false);
							}
						}, 2500);
					}
			});
		return v;
		}
}
