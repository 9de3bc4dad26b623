/*
 * Lists users with an avatar, a display name and a call icon. Each bind attaches a
 * UserCallClickListener to the call icon and a UserChatClickListener to the avatar, both given the
 * row's UserInfo. The context must be an Activity, because rows are inflated through
 * Activity.getLayoutInflater. The context is package-visible so the click listeners can start
 * activities from it.
 */
package com.norlaro.maintain.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends BaseAdapter {

	private List<UserInfo> users = new ArrayList<UserInfo>();
	/**
	 * Created on the first bind and kept, then configured with the default face again before each
	 * display.
	 */
	private BitmapUtils imageLoader;
	Context context;

	public UserAdapter(List<UserInfo> users, Context Context) {
		this.users = users;
		this.context = Context;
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

		UserViewHolder2 holder = null;
		// A view is reused only when it carries a holder tag; otherwise a new row is inflated and
		// its views are looked up.
		if (convertView != null && convertView.getTag() != null) {
			holder = (UserViewHolder2) convertView.getTag();
		} else {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.item_sharedobject, null);
			holder = new UserViewHolder2();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.item_head);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.callImage = (ImageView) convertView
					.findViewById(R.id.shared_call);
		}

		final UserInfo user = users.get(position);

		holder.nameText.setText(user.getShowName());

		if (imageLoader == null) {
			imageLoader = new BitmapUtils(context);
		}
		imageLoader.configDefaultLoadingImage(R.drawable.zaixain_share_defaultface);
		imageLoader.configDefaultLoadFailedImage(R.drawable.zaixain_share_defaultface);
		// 加载网络图片显示到imageView
		imageLoader.display(holder.headImage, ServerConfig.avatarUrl
				+ user.getAvatar());
		// Listeners are attached again on every bind, so a recycled row acts on the user it now
		// shows.
		holder.callImage.setOnClickListener(new UserCallClickListener(this, user));
		holder.headImage.setOnClickListener(new UserChatClickListener(this, user));
		return convertView;
	}

}
