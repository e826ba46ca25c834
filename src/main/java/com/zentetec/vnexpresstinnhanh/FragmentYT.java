/*
 * Shows the "trangchu" feed as an endless list, using the list, adapter and loader inherited from
 * BaseFragment. Page 1 loads when the view is created. Each scroll to the end loads the page the
 * scroll listener passes, and pull-to-refresh clears the list and reloads page 1. Tapping a row
 * swaps in FragmentDetail with that article's detail URL, and a back-to-top button appears once
 * more pages have loaded.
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

public class FragmentYT extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_yt, container, false);

		lvNews = (ListView) v.findViewById(R.id.lview1);
		// The adapter must exist before the first load, since the download callback calls
		// adapter.notifyDataSetChanged.
		adapter = new CustomListViewAdapter(getActivity(),
				R.layout.my_item_layout, arrayListArticle);
		lvNews.setAdapter(adapter);
		getNewsByPage(getActivity(), "trangchu", 1);

		lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tap position indexes arrayListArticle directly, the list the adapter was
				// built on.
				String message = "http://newsfeed.example/api_extend_news/get_noi_dung_tin?arcid="
						+ arrayListArticle.get(position).id;

				Bundle bundle = new Bundle();
				bundle.putString("message", message);

				FragmentDetail fragmentDetail = new FragmentDetail();
				fragmentDetail.setArguments(bundle);

				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.frag_yt, fragmentDetail);
				// Back pops FragmentDetail and shows the list again.
				ft.addToBackStack(null);
				ft.commit();
			}
		});

		final Button backtotop = (Button) v.findViewById(R.id.btnBackToTop);
		backtotop.setVisibility(View.INVISIBLE);

		lvNews.setOnScrollListener(new EndlessScrollListener() {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				getNewsByPage(getActivity(), "trangchu", page);
				backtotop.setVisibility(View.VISIBLE);

			}
		});

		backtotop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lvNews.smoothScrollToPosition(0);
				backtotop.setVisibility(View.INVISIBLE);
			}
		});

		mSwipeRefreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.activity_main_swipe_refresh_layout);
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The Handler is made on the main thread, so the clear, the reload and the
						// spinner reset run there after 2.5 s.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Clearing first keeps page 1 from being appended after the old
								// items.
								refresh();
								getNewsByPage(getActivity(), "trangchu", 1);
								mSwipeRefreshLayout.setRefreshing(false);
							}
						}, 2500);

					}
				});
		return v;
	}

}
