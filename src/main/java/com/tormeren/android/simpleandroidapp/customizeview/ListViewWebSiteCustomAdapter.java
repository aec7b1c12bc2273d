/*
 * Shows each WebSiteInfo record as a row inflated from website_grid_row, with its name,
 * description and link in three text views. Taps on any of those views are passed to the
 * OnClickListenerDetails given to the constructor. getView reuses recycled rows through a
 * ViewHolder kept as the row's tag. It also tags each text view with the record it currently
 * shows, so the click handlers report whichever record the row holds when tapped.
 */
package com.tormeren.android.simpleandroidapp.customizeview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bribevan.bdlinks.R;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;

import java.util.List;

public class ListViewWebSiteCustomAdapter extends ArrayAdapter<WebSiteInfo>{

	private List<WebSiteInfo> webSiteInfoList;
	public LayoutInflater inflater;
	public Activity context;
	
	/**
	 * Receives the record behind any tapped text view; it is set once in the constructor and used
	 * by OnClickDetailsButton.
	 */
	private OnClickListenerDetails m_OnClickListenerDetails;
	
	public ListViewWebSiteCustomAdapter(Activity context, List<WebSiteInfo> webSiteInfoList, OnClickListenerDetails onClickListenerDetails) {
		super(context, R.layout.website_grid_row, webSiteInfoList);
		this.context = context;
		this.webSiteInfoList = webSiteInfoList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_OnClickListenerDetails = onClickListenerDetails;
	}
	/**
	 * Caches one row's three text views so a recycled row can skip findViewById.
	 */
	public static class ViewHolder {
		public TextView textView_webSite_Name;
		public TextView textView_webSite_Info;
		public TextView textView_webSite_link;
	}
	
	@Override
	public int getCount() {
		// Counts the list object held by this adapter, so changes made to that same list are
		// reflected in the count.
		return webSiteInfoList.size();
	}
	
	@Override
	public WebSiteInfo getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row gets a new holder and new listeners; a recycled row keeps
		// those from when it was first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.website_grid_row, null);
			convertView.setMinimumHeight(40);
			
			holder.textView_webSite_Name = convertView.findViewById(R.id.textView_website_gridview_name);
			
			holder.textView_webSite_Info = convertView
					.findViewById(R.id.textView_website_gridview_webinfo);
			
			holder.textView_webSite_link = convertView
					.findViewById(R.id.textView_website_gridview_urllink);
			
			// The listener reads the record from the view's tag at click time instead of capturing
			// position, because a recycled row is later bound to other positions.
			holder.textView_webSite_Name.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OnClickDetailsButton((WebSiteInfo)v.getTag());
				}
			});
			holder.textView_webSite_Info.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OnClickDetailsButton((WebSiteInfo)v.getTag());
				}
			});
			holder.textView_webSite_link.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					OnClickDetailsButton((WebSiteInfo)v.getTag());
				}
			});
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Tags are reset on every call, so a row first built for position 0 and reused for
		// position 12 reports item 12 when tapped.
		holder.textView_webSite_Name.setTag(webSiteInfoList.get(position));
		holder.textView_webSite_Info.setTag(webSiteInfoList.get(position));
		holder.textView_webSite_link.setTag(webSiteInfoList.get(position));
		
		holder.textView_webSite_Name.setText(webSiteInfoList.get(position).getName());
		holder.textView_webSite_Info.setText(webSiteInfoList.get(position).getDescription());
		holder.textView_webSite_link.setText(webSiteInfoList.get(position).getLink());
		return convertView;
	}
	
	public interface OnClickListenerDetails {
		public void OnDetailsButtonClick(WebSiteInfo webSiteInfo);
	}
	private void OnClickDetailsButton(WebSiteInfo webSiteInfo) {
		m_OnClickListenerDetails.OnDetailsButtonClick(webSiteInfo);
	}
}
