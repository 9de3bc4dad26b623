/*
 * Supplies UserInfo entries to an AdapterView as item_gridview cells, drawing the final entry as
 * an add button rather than a person. Every bind attaches listener objects that keep this adapter
 * and the bound position. Those listeners read users and cast context to EvectionActivity to call
 * back into it. The list passed in is kept by reference, so getCount and getView see the caller's
 * later changes to it.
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

public class EvectionApproverAdapter extends BaseAdapter {
	
    /**
     * Read by the listeners, which cast it to EvectionActivity, so the adapter must be built with
     * that activity.
     */
    Context context;
    List<UserInfo> users = new ArrayList<UserInfo>();
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	public EvectionApproverAdapter(Context context, List<UserInfo> list) {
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
		// Cells are built and bound only here. A view already tagged with a holder is reused and
		// bound again to the content and listeners of the current position.
		final EvectionViewHolder holder;
		if(convertView == null || convertView.getTag() == null) {
			holder = new EvectionViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview, null);
			holder.head = (ImageView) convertView.findViewById(R.id.item_head);
			holder.lineBetween = (ImageView) convertView.findViewById(R.id.iv_line_between);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_yout);
			convertView.setTag(holder);
		} else {
			holder = (EvectionViewHolder) convertView.getTag();
		}
			// Listeners are replaced on every bind because a recycled cell would otherwise still
			// act on the position it showed before.
			holder.layout.setOnClickListener(new EvectionRefreshClickListener(this));
			holder.head.setOnLongClickListener(new EvectionClearLongClickListener(this, position, holder));
			holder.clearImage.setOnClickListener(new EvectionDeleteClickListener(this, position));
			holder.head.setOnClickListener(new EvectionApprovalClickListener(this, position));
			// The divider is hidden after the last cell and after every fourth one. Position 3
			// gives (3+1)%4 == 0 and hides it, while position 2 shows it unless it is last.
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
				// An avatar equal to the text "null" gets the bundled default icon; any other
				// value is appended to the image base URL and loaded by BitmapUtils.
				if(users.get(position).getShowAvatar().equals("null")) {
					holder.head.setImageResource(R.drawable.default_person_head_icon);
				} else {
					imageLoader.display(holder.head, ServerConfig.imageBaseUrl + users.get(position).getShowAvatar());
				}
			}
		return convertView;
	}
}
