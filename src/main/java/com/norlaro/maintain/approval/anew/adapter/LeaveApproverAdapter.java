/*
 * Binds a list of UserInfo entries to item_gridview cells for the Leave screen, with the final
 * entry drawn as an add button. Cells forward taps to listener objects that keep this adapter and,
 * except for the refresh listener, the bound position. The listeners cast context to LeaveActivity
 * to reach it. The list given to the constructor is kept by reference rather than copied.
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

public class LeaveApproverAdapter extends BaseAdapter {
	
    /**
     * Must be a LeaveActivity, because each listener casts it to that type.
     */
    Context context;
    List<UserInfo> users = new ArrayList<UserInfo>();
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	public LeaveApproverAdapter(Context context, List<UserInfo> list) {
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
		// Cells are created once and their content and listeners are bound again for every
		// position they show.
		final LeaveViewHolder holder;
		if(convertView == null || convertView.getTag() == null) {
			holder = new LeaveViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview, null);
			holder.head = (ImageView) convertView.findViewById(R.id.item_head);
			holder.lineBetween = (ImageView) convertView.findViewById(R.id.iv_line_between);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_yout);
			// Set only when the cell is created: this listener carries no position, so a recycled
			// cell can keep it.
			holder.layout.setOnClickListener(new LeaveRefreshClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (LeaveViewHolder) convertView.getTag();
		}
		// These three capture the position, so they are replaced on each bind; otherwise a reused
		// cell would delete or open for its former row.
		holder.head.setOnLongClickListener(new LeaveClearLongClickListener(this,position, holder));
		holder.clearImage.setOnClickListener(new LeaveDeleteClickListener(this, position));
		holder.head.setOnClickListener(new LeaveApprovalClickListener(this, position));
		// Hides the divider after the last cell and after every fourth one, for example positions
		// 3 and 7; position 5 keeps it unless it is last.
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
			// Only the exact text "null" selects the default icon; other values are joined to the
			// image base URL and shown by BitmapUtils.
			if(users.get(position).getShowAvatar().equals("null")) {
				holder.head.setImageResource(R.drawable.default_person_head_icon);
			} else {
				imageLoader.display(holder.head, ServerConfig.imageBaseUrl + users.get(position).getShowAvatar());
			}
		}
		return convertView;
	}
}
