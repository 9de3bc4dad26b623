package com.norlaro.maintain.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购用途选择
 */
public class ProcurementPurposeAdapter extends BaseAdapter {

	List<String> items = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Holds item texts. It is seeded from selectedPositions when the adapter is created, then
	 * toggled by PurposeClickListener.
	 */
	List<String> selectedItems = new ArrayList<String>();

	private List<Integer> selectedPositions;

	public ProcurementPurposeAdapter(Context context, List<String> items,List<Integer> postions) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.selectedPositions=postions;
		for (int i = 0; i < items.size(); i++) {
			// i is boxed to Integer, so contains matches by value, not by index.
			if (selectedPositions.contains(i) && !selectedItems.contains(items.get(i)))
				selectedItems.add(items.get(i));
		}
	}

	/**
	 * Preselected rows are added when the adapter is created, so the list is complete whether or
	 * not their rows were ever built.
	 */
	public List getSelectedItems() {
		return selectedItems;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PurposeViewHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (PurposeViewHolder) convertView.getTag();
		} else {
			holder = new PurposeViewHolder();
			convertView = inflater.inflate(
					R.layout.item_procurement_purposes, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_item_procurement);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.ll_procurement);

			convertView.setTag(holder);
		}
		holder.checkBox.setChecked(selectedItems.contains(items.get(position)));
		holder.title.setText(items.get(position));
		holder.layout.setOnClickListener(new PurposeClickListener
				(ProcurementPurposeAdapter.this,holder,position));
		return convertView;
	}
}
