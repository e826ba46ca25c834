package com.zentetec.vnexpresstinnhanh.helper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the body of a URL as UTF-8 text off the main thread and hands it to the listener on
 * the main thread.
 */
public class GetStringFromUrl extends AsyncTask<Void, Void, String> {

	/**
	 * Told on the main thread whether the download worked.
	 */
	public interface DataDownloadListener {
		void dataDownloadedSuccessfully(Object data);

		void dataDownloadFailed();
	}

	String url;
	DataDownloadListener dataDownloadListener;

	public GetStringFromUrl(String url) {
		this.url = url;
	}

	public void setDataDownloadListener(DataDownloadListener dataDownloadListener) {
		this.dataDownloadListener = dataDownloadListener;
	}

	/**
	 * Returns the body, or null when the download fails (no connection, unknown host, HTTP error).
	 */
	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.d("GetStringFromUrl", url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			dataDownloadListener.dataDownloadFailed();
		} else {
			dataDownloadListener.dataDownloadedSuccessfully(result);
		}
	}
}
