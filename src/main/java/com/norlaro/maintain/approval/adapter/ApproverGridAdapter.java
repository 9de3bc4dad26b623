/*
 * Fills item_gridview cells from an approver list and shows the last entry as an add_approver
 * button without a name; other entries show a name and an avatar that is either a default icon or
 * loaded from a URL. Listeners that need a position are rebuilt on every bind, so a reused view
 * acts on the row it now shows. Separators are hidden at the end of each group of four and on the
 * last cell.
 */
package com.norlaro.maintain.approval.adapter;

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

/**
 * 显示审批人列表
 */
public class ApproverGridAdapter extends BaseAdapter {

	/**
	 * Package-visible so listener classes in this package can read it; held by reference to the
	 * caller's list.
	 */
	List<UserInfo> users = new ArrayList<UserInfo>();
	private LayoutInflater inflater;
	/**
	 * Package-visible for the same listener classes.
	 */
	Context context;
	private BitmapUtils imageLoader;

	public ApproverGridAdapter(Context context, List<UserInfo> users) {
		inflater = LayoutInflater.from(context);
		this.users = users;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ApprovalDeclareViewHolder holder = null;
		// Views are inflated once and reused; every cell is bound for its current position below.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ApprovalDeclareViewHolder) convertView.getTag();
		} else {
			holder = new ApprovalDeclareViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview, null);
			holder.headImage = (ImageView) convertView.findViewById(R.id.item_head);
			holder.lineImage = (ImageView)convertView.findViewById(R.id.iv_line_between);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.clearImage = (ImageView) convertView.findViewById(R.id.clear_image);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_yout);
			// Set once at inflation because it takes only the adapter and no position, so it stays
			// valid when the view is reused for another row.
			holder.container.setOnClickListener(new ApprovalDeclareRefreshListener(this));
			convertView.setTag(holder);
		}
		// Each listener captures the position this view is bound for.
		holder.headImage.setOnLongClickListener(new ApprovalDeclareLongClickListener(this, position,holder));
		holder.clearImage.setOnClickListener(new ApprovalDeclareDeleteListener(this, position));
		holder.headImage.setOnClickListener(new ApprovalDeclareAddListener(this, position));
		// 每页显示4个，行尾和最后一项不显示分隔线
		if (position == users.size() - 1 ||
				(position + 1) % 4 == 0) {
			// Example: with five entries, position 3 ((3+1) % 4 == 0) and position 4 (last) hide
			// the separator.
			holder.lineImage.setVisibility(View.GONE);
		} else {
			holder.lineImage.setVisibility(View.VISIBLE);
		}
		if (position == users.size() - 1) {
			holder.nameText.setVisibility(View.GONE);
			// The last entry is the add slot, so its name is hidden.
			holder.headImage.setImageResource(R.drawable.add_approver);
		} else {
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(users.get(position).getShowName());
			// getShowAvatar must be non-null; the text "null" selects the default icon.
			if(users.get(position).getShowAvatar().equals("null"))
				holder.headImage.setImageResource(R.drawable.default_person_head_icon);
			else
				imageLoader.display(holder.headImage, ServerConfig.avatarUrlPrefix + users.get(position).getShowAvatar());
		}
		return convertView;
	}

}
