/*
 * Renders each ChimChimArticle as one list row. getView inflates the row layout given at
 * construction, loads the article's thumbnail through Picasso, and fills in the title and a
 * shortened summary. The adapter keeps its own reference to the list it hands to ArrayAdapter and
 * reads rows from it by position.
 */
package com.zentetec.vnexpresstinnhanh;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.vnexpresstinnhanh.model.ChimChimArticle;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The Class CustomListViewAdapter.
 */
public class CustomListViewAdapter extends ArrayAdapter<ChimChimArticle>{

	/** The my array. */
	ArrayList<ChimChimArticle> myArray = null;
	
	/** The context. */
	Activity context = null;
	
	/** The layout id. */
	int layoutId;

	/**
	 * Instantiates a new custom list view adapter.
	 *
	 * @param context the context
	 * @param layoutId the layout id
	 * @param arr the arr
	 */
	public CustomListViewAdapter(Activity context, int layoutId, ArrayList<ChimChimArticle> arr) {
		super(context, layoutId, arr);

		// The Activity is kept because getView needs its layout inflater and also passes it to
		// Picasso as the context.
		this.context = context;
		this.layoutId = layoutId;
		myArray = arr;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(layoutId, null);

		ImageView imgProduct = (ImageView) rowView.findViewById(R.id.imgItem);
		TextView lbTitle = (TextView) rowView.findViewById(R.id.titleItem);
		TextView summary = (TextView) rowView.findViewById(R.id.summary);
		
		// position indexes myArray directly, so it must be below the list's size.
		ChimChimArticle art = myArray.get(position);
        Log.d("Image",art.thumb+"");
        // Shows the placeholder while loading and the error image if loading fails, and scales the
        // picture to 200 by 120 pixels.
        Picasso.with(context)
        .load(art.thumb)
        .placeholder(R.drawable.placeholder)
        .error(R.drawable.error_images)
        .resize(200, 120)
        .into(imgProduct);
        
		lbTitle.setText(art.title);
		
        String s = art.summary;
        // A summary longer than 70 characters keeps its first 69 and gains "...", so 100
        // characters become 72; a 70-character summary is shown whole. art.summary must be
        // non-null because its length is read.
        if (s.length() > 70) {
        	summary.setText(s.substring(0, 69) + "...");
        } else {
        	summary.setText(s);
        }
		
		return rowView;
	}
}
