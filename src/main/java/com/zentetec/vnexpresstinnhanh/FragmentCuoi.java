/*
 * Shows the "cuoi" article list in a ListView and opens an article in FragmentDetail when a row is
 * tapped. Scrolling to the end asks for the next page and reveals a back-to-top button, which
 * scrolls up and hides itself again. Pulling to refresh waits 2500 ms, calls refresh() and
 * requests page 1 again. Each step works on the inherited lvNews, adapter, arrayListArticle and
 * mSwipeRefreshLayout fields.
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

/**
 * The Class FragmentCuoi.
 */
public class FragmentCuoi extends BaseFragment {
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_cuoi, container, false);
		
		lvNews = (ListView)view.findViewById(R.id.lview1);
		// The adapter and the click handler share arrayListArticle, so a tapped position picks the
		// same article that its row shows.
		adapter = new CustomListViewAdapter(getActivity(),R.layout.my_item_layout, arrayListArticle);
		lvNews.setAdapter(adapter);
		
		// Only page 1 is requested here; later pages come from the scroll listener.
		getNewsByCategory("cuoi", 1);
		
		lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The article id is appended to a fixed request string, which FragmentDetail reads
                // back from its "message" argument.
                String message = "http://news-api.example/api_extend_news/get_noi_dung_tin?arcid=" + arrayListArticle.get(position).id;


                Bundle bundle = new Bundle();
                bundle.putString("message", message);

                FragmentDetail fragInfo = new FragmentDetail();
                fragInfo.setArguments(bundle);

                // Replacing the frag_cuoi container and adding the step to the back stack lets
                // Back return to this list.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.replace(R.id.frag_cuoi, fragInfo);

                transaction.addToBackStack(null);

                transaction.commit();

            }
        });
		final Button backtotop = (Button)view.findViewById(R.id.btnBackToTop);
    	// The button stays hidden until a further page has been requested.
    	backtotop.setVisibility(View.INVISIBLE);
    	
        // The page number comes from the listener and is passed on unchanged. Every load-more also
        // shows the back-to-top button.
        lvNews.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                getNewsByCategory("cuoi", page);
                backtotop.setVisibility(View.VISIBLE);
            }
            
        });
        
        backtotop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Animates to the first row, and the button hides until the next load-more.
				lvNews.smoothScrollToPosition(0);
				backtotop.setVisibility(View.INVISIBLE);
			}
		});
        
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				 // The Handler is created inside a UI callback, so the runnable runs on that
				 // thread. The spinner stays up for the 2500 ms delay and is cleared only after
				 // page 1 has been requested again.
				 new Handler().postDelayed(new Runnable() {
		                @Override public void run() {
		                            // This method will be executed once the timer is over
		                            refresh();		                            
		                            getNewsByCategory("cuoi", 1);
		                            mSwipeRefreshLayout.setRefreshing(false);
		                        }
		                    }, 2500);
				
			}
		});
  
		return view;
	}

}
