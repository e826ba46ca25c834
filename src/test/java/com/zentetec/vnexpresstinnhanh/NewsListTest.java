/*
 * Checks the news lists. Page 1 loads under a "loading" ProgressDialog, later pages append as the
 * list nears its end, and pull-to-refresh reloads after a delay. Each category tab shows only its
 * own sub_site, and rows shorten long summaries and fetch thumbnails. For bad data, a second
 * HttpServer that always answers "<html>" takes over the proxy port. A task held on AsyncTask's
 * serial executor delays downloads until the activity is gone. Reflection reaches
 * SwipeRefreshLayout's private listener to fire a refresh.
 */
package com.zentetec.vnexpresstinnhanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zentetec.vnexpresstinnhanh.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NewsListTest extends WithNewsApi {

	@Test
	public void homeListShowsPageOneUnderLoadingDialog() throws Exception {
		MainActivity activity = startApp();
		BaseFragment home = loadedPage(activity, 0);

		assertTrue(home instanceof FragmentYT);
		// A page holds 5 articles, and later pages may already have been appended, so only the
		// first 5 ids are checked.
		assertEquals(Arrays.asList(101, 102, 103, 104, 105), ids(home).subList(0, 5));
		Dialog first = ShadowDialog.getShownDialogs().get(0);
		assertEquals("loading", shadowOf((ProgressDialog) first).getMessage());
		// Lets the remaining pages arrive and their dialogs close before the test ends.
		loadedHome(activity);
	}

	@Test
	public void loadingDialogGoesAwayOnBadDataAndOnFailedDownload() throws Exception {
		MainActivity activity = startApp();
		BaseFragment home = loadedHome(activity);
		// From here the JVM's proxy port points at the bad-data server, so every download gets
		// "<html>".
		HttpServer badData = servingBadData();

		// Page 1 now downloads but does not parse: the dialog must close and a toast must report
		// it.
		home.getNewsByPage(activity, "trangchu", 1);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Không tải được dữ liệu.", ShadowToast.getTextOfLatestToast());

		// With the server stopped, the proxy port no longer answers, so the download itself fails.
		// The dialog still closes, no toast appears, and the list keeps its 7 rows.
		badData.stop(0);
		ShadowToast.reset();
		home.getNewsByPage(activity, "trangchu", 1);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(7, home.adapter.getCount());
	}

	/** Both lists' page 1 answers, and a pulled refresh fires, after the user has left the app. */
	@Test
	public void leavingWhileListsLoadEndsQuietly() throws Exception {
		HttpServer badData = servingBadData();
		CountDownLatch left = new CountDownLatch(1);
		// This task runs first on the serial executor and blocks until countDown, so every
		// download the app starts waits behind it until after destroy.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				left.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		pull(page(app.get(), 0));
		app.pause().stop().destroy();
		// Releases the queue once the activity is destroyed; the queued downloads then run against
		// the bad-data server.
		left.countDown();
		CountDownLatch answered = new CountDownLatch(1);
		// The serial executor runs tasks one at a time in order, so this countdown comes only
		// after every earlier download has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
		assertTrue(answered.await(10, TimeUnit.SECONDS));
		// 2500 ms covers the refresh delay seen in the pull-to-refresh test and delivers the
		// downloads' results to the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(0, ShadowToast.shownToastCount());
		badData.stop(0);
	}

	@Test
	public void categoryListsShowTheirOwnSubSiteAndDropEarlierRepeats() throws Exception {
		String[] subSites = { "trangchu", "thoisu", "thegioi", "thethao", "giaitri", "phapluat", "doisong",
				"kinhdoanh", "dulich", "khoahoc", "sohoa", "xe", "congdong", "tamsu", "cuoi" };
		MainActivity activity = startApp();
		// Starts at 1 because tab 0 is shown on launch; each other tab is selected, loaded, and
		// every row must carry that tab's sub_site.
		for (int position = 1; position < subSites.length; position++) {
			activity.getActionBar().getTabAt(position).select();
			BaseFragment page = loadedPage(activity, position);
			for (int i = 0; i < page.adapter.getCount(); i++) {
				assertEquals(subSites[position], page.adapter.getItem(i).sub_site);
			}
		}
		// 201 shares its title's first 10 characters with 203, 202 its summary's with 204.
		assertEquals(Arrays.asList(203, 204, 205), ids(loadedPage(activity, 1)));
	}

	@Test
	public void tamSuListKeepsRepeats() throws Exception {
		MainActivity activity = startApp();
		activity.getActionBar().getTabAt(13).select();

		BaseFragment tamSu = loadedPage(activity, 13);
		assertTrue(tamSu instanceof FragmentTSu);
		// Both articles stay in this list, unlike the category above, where an earlier repeat is
		// dropped.
		assertEquals(Arrays.asList(1301, 1302), ids(tamSu));
	}

	@Test
	public void rowShowsTitleShortSummaryAndThumbnail() throws Exception {
		MainActivity activity = startApp();
		BaseFragment home = loadedHome(activity);

		// A summary longer than 70 characters shows its first 69 plus "...", while row 1's summary
		// of exactly 70 shows unchanged.
		View longSummary = row(home, 0);
		assertEquals("Hà Nội mở thêm tuyến buýt điện", text(longSummary, R.id.titleItem));
		assertEquals(home.adapter.getItem(0).summary.substring(0, 69) + "...", text(longSummary, R.id.summary));
		assertEquals(70, home.adapter.getItem(1).summary.length());
		assertEquals(home.adapter.getItem(1).summary, text(row(home, 1), R.id.summary));

		// Row 0's image arrives as a bitmap 200 pixels wide; row 2's ends as the error_images
		// drawable.
		waitFor(() -> thumbnail(home, 0) instanceof BitmapDrawable
				&& ((BitmapDrawable) thumbnail(home, 0)).getBitmap().getWidth() == 200);
		waitFor(() -> shadowOf(thumbnail(home, 2)).getCreatedFromResId() == R.drawable.error_images);
	}

	@Test
	public void scrollingToTheEndAppendsNextPageAndBackToTopReturns() throws Exception {
		MainActivity activity = startApp();
		BaseFragment home = loadedHome(activity);
		// With a threshold of 5, 5 rows give 0 + visible + 5 ≥ 5, which asks for page 2. 7 rows
		// then ask for page 3, which adds nothing, so loading stays true and no further request
		// goes out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// One request a page: 1, 2, then 3, which is empty and ends the list.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106, 107), ids(home));
		View backToTop = home.getView().findViewById(R.id.btnBackToTop);
		assertEquals(View.VISIBLE, backToTop.getVisibility());
		home.lvNews.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.lvNews.getFirstVisiblePosition() > 0);
		// The click hides the button at once, while the list reaches the top only after more
		// looper time, hence waitFor.
		backToTop.performClick();
		assertEquals(View.INVISIBLE, backToTop.getVisibility());
		waitFor(() -> home.lvNews.getFirstVisiblePosition() == 0);
	}

	@Test
	public void pullToRefreshReloadsPageOneAfterTwoAndAHalfSeconds() throws Exception {
		MainActivity activity = startApp();
		BaseFragment home = loadedHome(activity);

		// Until 2500 ms the spinner stays on and the old 7 rows remain. After that the reload runs
		// as a fresh download, and the list must settle at the same 7 ids in order.
		pull(home);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertEquals(7, home.adapter.getCount());
		assertTrue(home.mSwipeRefreshLayout.isRefreshing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(home.mSwipeRefreshLayout.isRefreshing());
		waitFor(() -> home.adapter.getCount() == 7);
		assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106, 107), ids(home));
	}

	/** A server that answers every request with a body that does not parse, set as the proxy. */
	private static HttpServer servingBadData() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer badData = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		badData.createContext("/", exchange -> {
			// The length 6 matches the six bytes of "<html>".
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes());
			exchange.close();
		});
		badData.start();
		System.setProperty("http.proxyPort", String.valueOf(badData.getAddress().getPort()));
		return badData;
	}

	/**
	 * What the layout does when a pull ends: the spinner shows, then the listener is told. Under
	 * Robolectric the spinner's animation is never drawn, so it is told here.
	 */
	private static void pull(BaseFragment page) throws Exception {
		// setOnRefreshListener stores the fragment's listener in this private field, so reflection
		// is the way to call it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		page.mSwipeRefreshLayout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(page.mSwipeRefreshLayout)).onRefresh();
	}

	private static View row(BaseFragment page, int position) {
		// getChildAt counts from the first visible row, so the list position is shifted by
		// getFirstVisiblePosition; a row off screen gives null.
		return page.lvNews.getChildAt(position - page.lvNews.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Drawable thumbnail(BaseFragment page, int position) {
		return ((ImageView) row(page, position).findViewById(R.id.imgItem)).getDrawable();
	}
}
