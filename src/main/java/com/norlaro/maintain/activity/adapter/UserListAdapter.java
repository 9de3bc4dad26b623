/*
 * Backs a sectioned user list with a pinned header: users is the shown list, and the positions in
 * sectionPositions are section rows whose letters sit at the same index in sectionLetters.
 * Selection lives in selectedUsers, filled by position from users or wholesale from allUsers.
 * getPinnedHeaderState and configurePinnedHeader tell PinnedHeaderListView, driven from onScroll,
 * whether and with what text to draw the floating header. Filtering is handed to UserFilter, which
 * needs the context to be a ShareUserActivity.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.activity.ShareUserActivity;
import com.norlaro.maintain.activity.UserFilter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.PinyinUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.PinnedHeaderAdapter;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class UserListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, Filterable, PinnedHeaderAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<UserInfo> users;
	ArrayList<Integer> sectionPositions;
	ArrayList<String> sectionLetters;
	ArrayList<UserInfo> allUsers;
	ArrayList<UserInfo> selectedUsers;
	private boolean readOnly;

	public UserListAdapter(Context context, ArrayList<UserInfo> data, ArrayList<Integer> sectionPositions, ArrayList<String> sectionLetters, ArrayList<UserInfo> allUsers, boolean readOnly) {
		this.context = context;
		this.users = data;
		this.sectionPositions = sectionPositions;
		this.sectionLetters = sectionLetters;
		this.allUsers = allUsers;
		this.readOnly = readOnly;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedUsers = new ArrayList<UserInfo>();
	}
	/**
	 * viewMode 1 hides the row checkboxes; the field initializer runs before this body, so the
	 * value passed here is kept.
	 */
	public UserListAdapter(Context context, ArrayList<UserInfo> data, ArrayList<Integer> sectionPositions, ArrayList<String> sectionLetters, ArrayList<UserInfo> allUsers,int viewMode) {
		this.context = context;
		this.users = data;
		this.sectionPositions = sectionPositions;
		this.sectionLetters = sectionLetters;
		this.allUsers = allUsers;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedUsers = new ArrayList<UserInfo>();
		this.viewMode = viewMode;
	}
	public UserListAdapter(Context context, ArrayList<UserInfo> data, ArrayList<Integer> sectionPositions, ArrayList<String> sectionLetters, ArrayList<UserInfo> allUsers) {
		this.context = context;
		this.users = data;
		this.sectionPositions = sectionPositions;
		this.sectionLetters = sectionLetters;
		this.allUsers = allUsers;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedUsers = new ArrayList<UserInfo>();
	}

	// 查看模式（左侧不显示复选框）
	private int viewMode = 0;

	public ArrayList<UserInfo> getSelectedUsers() {
		return selectedUsers;
	}

	public void setSelectedUsers(ArrayList<UserInfo> selectedUsers) {
		this.selectedUsers = selectedUsers;
	}

	/**
	 * Copies every user from allUsers, not only the shown rows, so a filtered view still selects
	 * everyone.
	 */
	public void selectAll() {
		selectedUsers.clear();
		selectedUsers.addAll(this.allUsers);
	}

	public void clearSelection() {
		selectedUsers.clear();
	}

	/**
	 * Positions index users, the shown list; selecting one row twice adds the user twice, and
	 * deselectUser removes one copy.
	 */
	public void selectUser(int position) {
		selectedUsers.add(this.users.get(position));
	}

	/**
	 * True when every user in allUsers is selected; extra entries in selectedUsers do not matter.
	 */
	public boolean isAllSelected() {
		return selectedUsers.containsAll(this.allUsers);
	}

	public void deselectUser(int position) {
		selectedUsers.remove(this.users.get(position));
	}

	/**
	 * Maps a row to the start of its section: the uppercased first letter of the show name is
	 * found in sectionLetters and the same index read from sectionPositions. With letters [A, B]
	 * and positions [0, 4], a user "Bob" at row 6 maps to 4. The letter must be in sectionLetters,
	 * since an index of -1 throws.
	 */
	public int getSectionPosition(int position) {
		String selection = PinyinUtil.getInstance().getFirstLetter(users.get(position).getShowName()).toUpperCase(Locale.getDefault());
		return sectionPositions.get(sectionLetters.indexOf(selection));
	}

	/**
	 * Scratch values rewritten by each header query and not meaningful between calls.
	 */
	int currentSection = 0;
	int nextSection = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Each scroll repositions the pinned header for the first visible row.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// 0: 不显示, 1: 显示, 2: 被下一分组顶起
	@Override
	public int getPinnedHeaderState(int position) {
		// With section starts [0, 4, 9]: row 8 is the last before 9 and gets 2, row 4 is itself a
		// section row and gets 0, row 6 gets 1; an empty list or negative position gets 0.
		if (getCount() == 0 || position < 0) {
			return 0;
		}

		if (sectionPositions.indexOf(position) != -1) {
			return 0;
		}

		currentSection = getSectionPosition(position);
		nextSection = getNextSectionPosition(currentSection);
		if (nextSection != -1 && position == nextSection - 1) {
			return 2;
		}

		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		TextView tv = (TextView) header;
		// The header text is the show name of the section row that starts the current section.
		currentSection = getSectionPosition(position);
		tv.setText(users.get(currentSection).getShowName());
	}

	/**
	 * Returns the start of the following section, or the same start for the last one, so the
	 * pinned state never reaches 2 in the last section. With [0, 4, 9], 4 gives 9 and 9 gives 9; a
	 * position that is not a start gives index -1 and returns the first start.
	 */
	public int getNextSectionPosition(int currentSectionPosition) {
		int index = this.sectionPositions.indexOf(currentSectionPosition);
		if (index + 1 < this.sectionPositions.size()) {
			return this.sectionPositions.get(index + 1);
		} else {
			return this.sectionPositions.get(index);
		}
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
	public int getItemViewType(int position) {
		// Section rows are type 1 and user rows type 0, matching the two view types declared
		// below.
		if (sectionPositions.contains(position)) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False so the list consults isEnabled, which makes section rows unclickable.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !sectionPositions.contains(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder userViewHolder = null;
		// The layout is picked by row type on inflation; the list recycles views only within the
		// same type, so a reused view has the right layout. Section rows have no checkbox or
		// avatar, so those holder fields stay null.
		if (convertView == null) {
			userViewHolder = new UserViewHolder();
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.row_view, null);
				userViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				// viewMode is read only here, when a user row is inflated.
				if (1 == viewMode) {
					userViewHolder.checkBox.setVisibility(View.GONE);
				}
				userViewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_face);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.section_row_view, null);
				break;
			default:
				break;
			}
			userViewHolder.title = (TextView) convertView.findViewById(R.id.row_title);
			convertView.setTag(userViewHolder);
		} else {
			userViewHolder = (UserViewHolder) convertView.getTag();
		}

		UserInfo userInfo = users.get(position);

		// Both row kinds show getChatName in row_title.
		userViewHolder.title.setText(userInfo.getChatName());

		if (userViewHolder.checkBox != null) {
			userViewHolder.checkBox.setChecked(selectedUsers.contains(userInfo));
		}
		if (userViewHolder.avatar != null) {
			if (!TextUtil.isEmpty(userInfo.getAvatar())) {
				// A new BitmapUtils is made on each bind, with the default face as loading and
				// failure image; the address is ServerConfig.imageUrl followed by the avatar path.
				BitmapUtils bitmapUtils = new BitmapUtils(context);
				bitmapUtils.configDefaultLoadingImage(R.drawable.share_defaultface);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.share_defaultface);
				bitmapUtils.display(userViewHolder.avatar, ServerConfig.imageUrl + userInfo.getAvatar());
			} else {
				userViewHolder.avatar.setImageResource(R.drawable.share_defaultface);
			}
		}
		if (userViewHolder.avatar != null) {
			// A new listener on each bind replaces the old one, so a recycled avatar opens the
			// user now shown.
			userViewHolder.avatar.setOnClickListener(new AvatarClickListener(this, userInfo));
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {

		// The context must be a ShareUserActivity; any other context throws ClassCastException,
		// and requireNonNull only guards against null.
		return new UserFilter(Objects.requireNonNull((ShareUserActivity) context));
	}

}
