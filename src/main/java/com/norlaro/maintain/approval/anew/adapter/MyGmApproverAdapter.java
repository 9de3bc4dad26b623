/*
 * Adapts a list of UserInfo entries to item_gridview cells for the MyGm screen, showing the final
 * entry as an add button. Listener objects attached to each cell hold this adapter, read its users
 * list and cast its context to MyGmActivity to hand taps back. The constructor keeps the given
 * list by reference.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGmApproverAdapter extends BaseAdapter {
	
    /**
     * Has to be a MyGmActivity, as every listener casts it to that type.
     */
    Context context;
    List<UserInfo> users = new ArrayList<UserInfo>();
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	public MyGmApproverAdapter(Context context, List<UserInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.users = list;
		this.context = context;
		imageLoader = new BitmapUtils(context);
	}
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are created only when needed. Every cell, recycled or new, is bound to its
		// current position.
		if(convertView == null || convertView.getTag() == null) {
			// A view without a holder tag is inflated fresh and tagged, so the lookup below always
			// finds a holder.
			final MyGmViewHolder holder = new MyGmViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview, null);
			holder.head = (ImageView) convertView.findViewById(R.id.item_head);
			holder.lineBetween = (ImageView) convertView.findViewById(R.id.iv_line_between);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_yout);
			// Added only at creation, since this listener holds no position and stays correct on a
			// recycled cell.
			holder.layout.setOnClickListener(new MyGmRefreshClickListener(this));
			convertView.setTag(holder);
		}
		// Read back from the tag on both paths, so new and recycled cells are bound the same way.
		final MyGmViewHolder holder = (MyGmViewHolder) convertView.getTag();
		// These listeners keep the position, so each bind replaces them for the row now shown.
		holder.head.setOnLongClickListener(new MyGmClearLongClickListener(this, position, holder));
		holder.clearImage.setOnClickListener(new MyGmDeleteClickListener(this, position));
		holder.head.setOnClickListener(new MyGmApprovalClickListener(this, position));
		// The divider is hidden after the last cell and whenever position+1 is a multiple of 4, so
		// positions 3, 7 and 11 hide it.
		if(position == users.size() - 1 || (position + 1) % 4 == 0) {
			holder.lineBetween.setVisibility(View.GONE);
		} else {
			holder.lineBetween.setVisibility(View.VISIBLE);
		}
		// the last cell is the "add approver" button
		if(position == users.size() - 1) {
			holder.name.setVisibility(View.GONE);
			holder.head.setImageResource(R.drawable.add_approver);
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(users.get(position).getShowName());
			// Only the literal text "null" picks the default icon; other values become the image
			// base URL plus the avatar path, loaded by BitmapUtils.
			if(users.get(position).getShowAvatar().equals("null")) {
				holder.head.setImageResource(R.drawable.default_person_head_icon);
			} else {
				imageLoader.display(holder.head, ServerConfig.imageBaseUrl + users.get(position).getShowAvatar());
			}
		}
		return convertView;
	}
}
