/*
 * Lists the users picked for sharing, each with an avatar, a display name and a delete icon.
 * getView attaches a RemoveUserClickListener for the row's position. That listener removes the
 * user, refreshes the list and calls the DataChangeListener set through setListener. Avatars load
 * from ServerConfig.avatarUrl plus the user's avatar value, with a default face shown while
 * loading and on failure.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 共享选择人员Adapter
 */
public class SharedUserAdapter extends BaseAdapter {
  public SharedUserAdapter(Context context, ArrayList<UserInfo> users) {
    this.context = context;
    this.users = users;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Package-private so that RemoveUserClickListener can remove entries directly; this is the
   * caller's list itself.
   */
  ArrayList<UserInfo> users;
  private LayoutInflater inflater;
  private Context context;
  /**
   * Optional; while it is null, a removal only refreshes this list.
   */
  private DataChangeListener listener;

  public DataChangeListener getListener() {
    return listener;
  }

  public void setListener(DataChangeListener listener) {
    this.listener = listener;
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
  public View getView(int position, View v, ViewGroup vg) {
    SharedUserViewHolder holder;
    if (v == null) {
      holder = new SharedUserViewHolder(this);
      v = inflater.inflate(R.layout.checked_shareuser_listitem, null);
      holder.faceImage = (ImageView) v.findViewById(R.id.user_face);
      holder.nameText = (TextView) v.findViewById(R.id.row_title);
      holder.deleteImage = (ImageView) v.findViewById(R.id.delete);
      v.setTag(holder);
    }
    holder = (SharedUserViewHolder) v.getTag();
    holder.nameText.setText(users.get(position).getShowName());
    // The delete listener is replaced on every bind, because a recycled row may now show a
    // different position.
    holder.deleteImage.setOnClickListener(new RemoveUserClickListener(this, position));
    BitmapUtils imageLoader = new BitmapUtils(
        context);
    imageLoader.configDefaultLoadingImage(R.drawable.share_defaultface);
    imageLoader.configDefaultLoadFailedImage(R.drawable.share_defaultface);
    imageLoader.display(holder.faceImage, com.norlaro.maintain.net.ServerConfig.avatarUrl
        + users.get(position).getAvatar());
    return v;
  }

}
