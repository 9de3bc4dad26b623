/*
 * Shows a list of string maps as one-line rows, putting each map's "name" value into the row's
 * text view. getView reuses a recycled row when it carries a SingleLineHolder tag; otherwise it
 * inflates a new row and tags it, so findViewById runs once per row view.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SingleLineAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so later edits to
	 * that list appear after notifyDataSetChanged.
	 */
	private List<Map<String, String>> items = new ArrayList<Map<String,String>>();
	private Context context;

	public SingleLineAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleLineHolder holder;
		if(convertView == null || convertView.getTag() == null) {
			holder = new SingleLineHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_singleline, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (SingleLineHolder) convertView.getTag();
		}
		Map<String, String> item = items.get(position);
		holder.textView.setText(item.get("name"));
		return convertView;
	}

}
