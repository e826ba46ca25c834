/*
 * Shows one article's HTML in a WebView. The request string from the "message" argument goes to
 * GetStringFromUrl. Its success callback renders the returned text as HTML, while its failure
 * callback and any WebView load error show a fixed error message instead. Without arguments the
 * fragment only shows a toast.
 */
package com.zentetec.vnexpresstinnhanh;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zentetec.vnexpresstinnhanh.base.BaseFragment;
import com.zentetec.vnexpresstinnhanh.helper.GetStringFromUrl;

/**
 * Fragment Webview content
 *
 */
public class FragmentDetail extends BaseFragment{

	WebView webviewArc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.fragment_detail, container, false);

		Bundle args = getArguments();

		webviewArc = (WebView)v.findViewById(R.id.webviewArc);
		
		webviewArc.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            return false;
		    }
		});
		
		// Enables zoom gestures and the WebView's built-in zoom controls.
		webviewArc.getSettings().setSupportZoom(true);
		webviewArc.getSettings().setBuiltInZoomControls(true);
		// setLayerType exists only from API 11 (Honeycomb), so older devices skip the switch to
		// software rendering.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webviewArc.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		webviewArc.setWebViewClient(new WebViewClient(){
		    @Override
		    public void onReceivedError (WebView view, int errorCode,
		                                String description, String failingUrl){

		        // Replaces whatever failed to load with the fixed error text.
		        webviewArc.loadDataWithBaseURL(null, "Không tải được dữ liệu", "text/html", "utf-8", null);

		    }


		});

		if (args == null){
			
			Toast.makeText(getActivity(), "arguments is null ", Toast.LENGTH_LONG).show();
		}

		else {
			
		
			// getString returns null if the caller set no "message" key.
			GetStringFromUrl getStringFromUrl = new GetStringFromUrl(args.getString("message"));
			getStringFromUrl.setDataDownloadListener(new GetStringFromUrl.DataDownloadListener() {
				@Override
				public void dataDownloadedSuccessfully(Object data) {
					// Set data of webview

					webviewArc.loadDataWithBaseURL(null,data.toString(),
                    "text/html", "utf-8",null);

				}

				@Override
				public void dataDownloadFailed() {
					webviewArc.loadDataWithBaseURL(null, "Không tải được dữ liệu", "text/html", "utf-8", null);
				}
			});
			// The listener is attached before execute() starts the download, so both callbacks are
			// in place.
			getStringFromUrl.execute();
		}
		



		return v;
	}

}
