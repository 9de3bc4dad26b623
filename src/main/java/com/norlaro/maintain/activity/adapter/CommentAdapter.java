/*
 * Binds a list of CommentItem objects to rows inflated from item_comment, keeping a
 * CommentViewHolder in each row's tag so views are looked up once. Every bind attaches three
 * things: a fresh avatar click listener that opens the commenter's page, a touch listener on the
 * content text that fires ClickableSpans, and one shared long-click listener. The shared listener
 * reads the row position from the avatar's tag and forwards it to the OnItemLongClickListener set
 * from outside. The context must be an Activity, because getView casts it to get the layout
 * inflater.
 */
package com.norlaro.maintain.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.CommentItem;
import com.norlaro.maintain.net.ServerConfig;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表的适配器
 */
public class CommentAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list without copying it, so changes to that
	 * list show after notifyDataSetChanged.
	 */
	private List<CommentItem> comments = new ArrayList<CommentItem>();
	private BitmapUtils bitmapUtils;
	Context context;
	/**
	 * One instance serves all rows; this works because getView stores each avatar's row position
	 * in its tag.
	 */
	private View.OnLongClickListener longClickListener = new CommentLongClickListener(this);
	/**
	 * May stay null; CommentLongClickListener checks for that before calling it.
	 */
	OnItemLongClickListener itemLongClickListener;
	public void setOnItemLongClickListener(
			OnItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	public CommentAdapter(List<CommentItem> comments, Context context) {
		this.comments = comments;
		this.context = context;
		// Avatars load through BitmapUtils, which shows the same default face while loading and
		// when loading fails.
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.zaixain_share_defaultface);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.zaixain_share_defaultface);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A recycled view without a tag is treated like a new one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_comment, null);
			holder = new CommentViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.iv_tv_name);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.ic_iv_head);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.ic_tv_content);
			// A transparent highlight means tapping a span in the comment leaves no colored
			// selection box.
			holder.contentText
					.setHighlightColor(context.getResources().getColor(R.color.transparent));
			holder.timeText = (TextView) convertView
					.findViewById(R.id.ic_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();

		}
		CommentItem item = comments.get(position);
		holder.nameText.setText(item.getUser().getShowName());
		// A prepared spannable is used when present; otherwise the raw message is rendered as
		// HTML.
		if (!"".equals(item.getSpannableString()) && item.getSpannableString() != null) {
			holder.contentText.setText(item.getSpannableString());
		}else{
			holder.contentText.setText(Html.fromHtml(item
					.getMsg()));
		}
		holder.timeText.setText(item.getCreate_time());
		// The avatar path is appended directly to ServerConfig.imageUrl, with no separator added
		// between them.
		bitmapUtils
				.display(holder.headImage,
						ServerConfig.imageUrl
								+ item.getUser().getAvatar());
		// New listeners are made on every bind so a recycled row acts on its current item and not
		// the one it first showed.
		holder.headImage.setOnClickListener(new CommentAvatarClickListener(this, item));
		holder.contentText.setOnTouchListener(new CommentTextTouchListener(this));
		// The shared long-click listener casts this tag back to Integer to get the position.
		holder.headImage.setTag(position);
		holder.headImage.setOnLongClickListener(longClickListener);
		return convertView;
	}
}
