package com.zentetec.vnexpresstinnhanh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.zentetec.vnexpresstinnhanh.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiStandIn;

/**
 * Runs the app under Robolectric against the news API stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithNewsApi {
	NewsApiStandIn newsApi;

	@Before
	public void startNewsApi() throws Exception {
		newsApi = new NewsApiStandIn(new File("stubs/newsapi"));
		newsApi.useAsProxy();
	}

	/**
	 * Also drops the Picasso of this test's app, so that the next test starts with a new one, as a
	 * new process would, and none of its images waits on a request to this stand-in.
	 */
	@After
	public void stopNewsApi() throws Exception {
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		Picasso picasso = (Picasso) singleton.get(null);
		singleton.set(null, null);
		if (picasso != null) {
			picasso.shutdown();
		}
		newsApi.stop();
	}

	static MainActivity startApp() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Lets time pass on the main looper, which receives the downloads' results, until the
	 * condition holds.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The fragment that the pager holds at a position, or null before it is made. */
	static BaseFragment page(MainActivity activity, int position) {
		return (BaseFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** The list fragment at a pager position, once its list shows rows. */
	static BaseFragment loadedPage(MainActivity activity, int position) throws InterruptedException {
		final BaseFragment[] page = new BaseFragment[1];
		waitFor(() -> {
			page[0] = page(activity, position);
			return page[0] != null && page[0].lvNews != null && page[0].lvNews.getCount() > 0;
		});
		return page[0];
	}

	/** The home list once all its pages have arrived: 1 and 2, then the empty 3, each under its dialog. */
	static BaseFragment loadedHome(MainActivity activity) throws InterruptedException {
		BaseFragment home = loadedPage(activity, 0);
		waitFor(() -> home.adapter.getCount() == 7 && ShadowDialog.getShownDialogs().size() == 3
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		return home;
	}

	static List<Integer> ids(BaseFragment page) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < page.adapter.getCount(); i++) {
			ids.add(page.adapter.getItem(i).id);
		}
		return ids;
	}
}
