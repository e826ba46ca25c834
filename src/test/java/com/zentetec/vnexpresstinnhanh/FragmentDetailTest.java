/*
 * Checks the article screen. Tapping a row of the home list replaces the R.id.frag_yt container
 * with a FragmentDetail. That fragment gets the tapped article's content URL as its "message"
 * argument, loads the article's HTML into its WebView, and is removed again by back. A
 * FragmentDetail with no arguments, or whose WebView fails to load, reports the error as a toast
 * or as text in the WebView.
 */
package com.zentetec.vnexpresstinnhanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.vnexpresstinnhanh.base.BaseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class FragmentDetailTest extends WithNewsApi {

	@Test
	public void tappingARowShowsItsArticleAndBackReturnsToTheList() throws Exception {
		MainActivity activity = startApp();
		BaseFragment home = loadedHome(activity);

		// Row 1 is the second article, id 102, so the URL handed to the fragment must end in
		// arcid=102.
		home.lvNews.performItemClick(home.lvNews.getChildAt(1), 1, home.adapter.getItemId(1));
		// Runs what the click posted to the main looper, so the fragment manager holds the new
		// fragment before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.frag_yt);
		assertTrue(detail instanceof FragmentDetail);
		assertTrue(detail.getArguments().getString("message").endsWith("get_noi_dung_tin?arcid=102"));
		WebView webView = detail.getView().findViewById(R.id.webviewArc);
		// The HTML comes from a background download, so the test lets main-looper time pass until
		// the WebView has been given data.
		waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		assertEquals("<h1>Giá xăng giảm lần thứ ba liên tiếp</h1>"
				+ "<p>Giá xăng RON 95 giảm gần 300 đồng mỗi lít từ chiều nay theo điều hành.</p>",
				shadowOf(webView).getLastLoadDataWithBaseURL().data);

		// After back, no fragment sits in the container and its view group is left with two child
		// views.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frag_yt));
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.frag_yt)).getChildCount());
	}

	@Test
	public void detailShowsItsErrors() throws Exception {
		MainActivity activity = startApp();
		loadedPage(activity, 0);

		FragmentDetail detail = new FragmentDetail();
		// commitNow runs the transaction at once, so the toast about the missing arguments already
		// shows on the next line.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.frag_yt, detail).commitNow();
		assertEquals("arguments is null ", ShadowToast.getTextOfLatestToast());

		WebView webView = detail.getView().findViewById(R.id.webviewArc);
		// Calls the fragment's WebViewClient directly with an error, as a failed load would, and
		// expects it to put the error text into the WebView.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", "http://newsfeed.example/");
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(webView).getLastLoadDataWithBaseURL();
		assertEquals("Không tải được dữ liệu", shown.data);
	}
}
