package com.zentetec.vnexpresstinnhanh.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zentetec.vnexpresstinnhanh.CustomListViewAdapter;
import com.zentetec.vnexpresstinnhanh.News;
import com.zentetec.vnexpresstinnhanh.helper.GetStringFromUrl;
import com.zentetec.vnexpresstinnhanh.model.ChimChimArticle;

import java.util.ArrayList;

public class BaseFragment extends Fragment {
	public SwipeRefreshLayout mSwipeRefreshLayout;
	Gson gson;
	public ArrayList<News> arrNew = new ArrayList<News>();
	public CustomListViewAdapter adapter = null;
	public ListView lvNews = null;

	public ArrayList<ChimChimArticle> arrayListArticle = new ArrayList<ChimChimArticle>();
	
	/**
	 * Empties the article list and the adapter before a reload from page 1.
	 */
	public void refresh() {
			arrayListArticle.clear();
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
	
	/**
	 * Shows a progress dialog that is dismissed on every outcome: success, a parse or catalog
	 * error, or a failed download. Loads nothing without an activity, as when a refresh fires after
	 * the user left the screen.
	 */
	public void getNewsByPage(Activity activity, String subtitle,final int pagination) {
		if (activity == null) {
			return;
		}
		final ProgressDialog pd = new ProgressDialog(activity);
		pd.setMessage("loading");
		pd.show();
		
		// A new Gson is created on every call and kept in the field.
		gson = new Gson();
		GetStringFromUrl getStringFromUrl = new GetStringFromUrl(
				"http://newsfeed.example/api_extend_news/get_news_by_site?site=vnexpress&sub_site="
						+ subtitle + "&page=" + pagination);
		getStringFromUrl.setDataDownloadListener(new GetStringFromUrl.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(Object data) {

				// Any exception from parsing or from addArticlesSkippingRepeats ends up here and shows
				// the toast instead of the new items.
				try {
					ChimChimArticle[] resultArcs = gson.fromJson(data.toString(),
							ChimChimArticle[].class);
					addArticlesSkippingRepeats(resultArcs);
					pd.dismiss();
						
				} catch (Exception e) {
					pd.dismiss();
					ShowToast("Không tải được dữ liệu.");

				}

			}

			@Override
			public void dataDownloadFailed() {
				pd.dismiss();
				Log.d("Loading Data", "Failed ...");
			}
		});
		getStringFromUrl.execute();
	}
	
	/**
	 * Same request as getNewsByPage, but without a progress dialog.
	 */
	public void getNewsByCategory(final String subtitle, int pagination) {
		
		
		gson = new Gson();
		GetStringFromUrl getStringFromUrl = new GetStringFromUrl(
				"http://newsfeed.example/api_extend_news/get_news_by_site?site=vnexpress&sub_site="
						+ subtitle + "&page=" + pagination);
		getStringFromUrl.setDataDownloadListener(new GetStringFromUrl.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(Object data) {

				try {
					ChimChimArticle[] resultArcs = gson.fromJson(data.toString(),
							ChimChimArticle[].class);
					
					// The "tamsu" feed is appended as is, with no title or summary check.
					if("tamsu".equals(subtitle))
					{
						addArticles(resultArcs);
					}
					else{
						addArticlesSkippingRepeats(resultArcs);

					}
					
				} catch (Exception e) {
					ShowToast("Không tải được dữ liệu.");

				}

			}

			@Override
			public void dataDownloadFailed() {
				Log.d("Loading Data", "Failed ...");
			}
		});
		getStringFromUrl.execute();
	}
	
	// Adds the articles, dropping an article when a later one starts with the same title or summary
	public void addArticlesSkippingRepeats(ChimChimArticle[] arrArticle) {
		// Only compares within this batch; articles already in the list from earlier pages are
		// never checked.
		int c = arrArticle.length;
		for (int i = 0; i < c; i++) {
			arrayListArticle.add(arrArticle[i]);

			for (int x = i + 1; x < c; x++) {
				// The prefix is the first 10 characters, or the whole string if it is shorter.
				// Example: "Storm hits north" and "Storm hits south" share "Storm hits", so the
				// earlier one is removed.
				String it1 = arrArticle[i].title.substring(0, Math.min(10, arrArticle[i].title.length()));
				String is1 = arrArticle[i].summary.substring(0, Math.min(10, arrArticle[i].summary.length()));
				String xt1 = arrArticle[x].title.substring(0, Math.min(10, arrArticle[x].title.length()));
				String xs1 = arrArticle[x].summary.substring(0, Math.min(10, arrArticle[x].summary.length()));

				if ((it1.equals(xt1)) || (is1.equals(xs1))) {
					arrayListArticle.remove(arrArticle[i]);

				}
			}
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Appends every article as received, including repeats.
	 */
	public void addArticles(ChimChimArticle[] arrArticle) {
		int c = arrArticle.length;
		for (int i = 0; i < c; i++) {
			arrayListArticle.add(arrArticle[i]);

		}
		adapter.notifyDataSetChanged();
	}
		
	
	/**
	 * Shows nothing once the fragment has left its activity, as when the user left the screen
	 * while the page loaded.
	 */
	public void ShowToast(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

}
