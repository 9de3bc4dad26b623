/*
 * Lists units by name, optionally highlighting the search keyword. The highlightEnabled flag,
 * fixed at construction, chooses between ContextUtil.highlightText with the keyword from
 * setKeyword and the plain name. Each row's head image is hidden when the row is inflated, and
 * views are reused through a UnitViewHolder tag.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class UnitAdapter extends BaseAdapter {

	private List<UnitInfo> units = new ArrayList<UnitInfo>();
	private LayoutInflater inflater;
	private Context context;
	private String keyword;
	/**
	 * Fixed for the adapter's lifetime; when it is false, the keyword is ignored.
	 */
	private boolean highlightEnabled;

	public UnitAdapter(Context context, List<UnitInfo> projects,
			boolean highlightEnabled) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.units = projects;
		this.highlightEnabled = highlightEnabled;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UnitViewHolder holder = null;
		// A view without a tag is inflated again, so every bound row has its holder and a hidden
		// head image.
		if (convertView == null || convertView.getTag() == null) {
			holder = new UnitViewHolder();
			convertView = inflater.inflate(R.layout.item_unit, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.unit_head);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.unit_name);
			// Hidden once, at inflation; reused rows stay hidden because nothing here makes the
			// image visible again.
			holder.headImage.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (UnitViewHolder) convertView.getTag();
		}

		UnitInfo unit = units.get(position);

		if (highlightEnabled) {
			holder.nameText.setText(ContextUtil.highlightText(context, keyword,
					unit.getName()));
		} else {
			holder.nameText.setText(unit.getName());
		}

		return convertView;
	}

}
