/*
 * Supplies UserInfo entries to item_gridview cells for the Procurement screen, drawing the last
 * entry as an add button. Each bind attaches listener objects that hold this adapter and the
 * position, and they cast context to ProcurementActivity to pass taps back. The constructor stores
 * the given list by reference.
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

public class ProcurementApproverAdapter extends BaseAdapter {
	
    /**
     * Must be a ProcurementActivity for the listener casts to work.
     */
    Context context;
    List<UserInfo> users = new ArrayList<UserInfo>();
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	public ProcurementApproverAdapter(Context context, List<UserInfo> list) {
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
		// Views are built only when no recycled view with a holder tag is given, and are bound to
		// the current position every time.
		ProcurementViewHolder holder;
		// A missing view, or one without a holder tag, leads to a fresh inflation and a new
		// holder.
		if(convertView == null || convertView.getTag() == null) {
			holder = new ProcurementViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview, null);
			holder.head = (ImageView) convertView.findViewById(R.id.item_head);
			holder.lineBetween = (ImageView) convertView.findViewById(R.id.iv_line_between);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_yout);
			convertView.setTag(holder);
		} else {
			holder = (ProcurementViewHolder) convertView.getTag();
		}
		// All four listeners are recreated on every bind, so a recycled cell never acts on the
		// position it showed earlier.
		holder.layout.setOnClickListener(new ProcurementRefreshClickListener(this));
		holder.head.setOnLongClickListener(new ProcurementClearLongClickListener(this,position, holder));
		holder.clearImage.setOnClickListener(new ProcurementDeleteClickListener(this, position));
		holder.head.setOnClickListener(new ProcurementApprovalClickListener(this, position));
		// The divider is hidden after the last cell and after each fourth one. Position 7 gives 8
		// % 4 == 0 and hides it; position 6 shows it unless it is last.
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
			// The exact text "null" means the bundled default icon; anything else is appended to
			// the image base URL and displayed through BitmapUtils.
			if(users.get(position).getShowAvatar().equals("null")) {
				holder.head.setImageResource(R.drawable.default_person_head_icon);
			} else {
				imageLoader.display(holder.head, ServerConfig.imageBaseUrl + users.get(position).getShowAvatar());
			}
		}
		return convertView;
	}
}
