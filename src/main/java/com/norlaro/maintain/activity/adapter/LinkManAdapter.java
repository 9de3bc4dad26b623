/*
 * Binds a list of LinkManInfo to item_unit rows. Each row's name is set either as plain text or
 * through ContextUtil.highlightText with the current keyword. The list is held by reference, and a
 * new keyword shows only after the caller redraws the list with notifyDataSetChanged.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.LinkManInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表，每行一个头像和姓名。highlightEnabled 为 true 时，姓名中与 setKeyword 给的关键字相同的部分高亮。
 */
public class LinkManAdapter extends BaseAdapter {

	/**
	 * The constructor always replaces this initial empty list.
	 */
	private List<LinkManInfo> linkMen = new ArrayList<LinkManInfo>();
	private LayoutInflater inflater;
	private Context context;
	private String keyword;
	private boolean highlightEnabled;

	public LinkManAdapter(Context context, List<LinkManInfo> linkMen,
			boolean highlightEnabled) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.linkMen = linkMen;
		this.highlightEnabled = highlightEnabled;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return linkMen.size();
	}

	@Override
	public Object getItem(int position) {
		return linkMen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnitViewHolder holder = null;
		// A recycled view without a tag has no holder, so it is handled like a new row and
		// inflated again.
		if (convertView == null || convertView.getTag() == null) {
			holder = new UnitViewHolder();
			convertView = inflater.inflate(R.layout.item_unit, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.unit_head);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.unit_name);
			convertView.setTag(holder);
		} else {
			holder = (UnitViewHolder) convertView.getTag();
		}

		LinkManInfo linkMan = linkMen.get(position);

		if (highlightEnabled) {
			// keyword is whatever setKeyword last stored; before the first call it is null and is
			// passed on as null.
			holder.nameText.setText(ContextUtil.highlightText(context, keyword,
					linkMan.getName()));
		} else {
			holder.nameText.setText(linkMan.getName());
		}

		return convertView;
	}

}
