/*
 * Turns a user list into the sectioned data shown on the share-user screen. onPreExecute shows the
 * loading view. doInBackground sorts the list with UserNameComparator3, inserts a header UserInfo
 * wherever the first letter changes, and records each header's index and letter. onPostExecute
 * copies these into the activity's lists and shows either the list or the empty view. Results live
 * in the task's own fields, so each run uses a new instance.
 */
package com.norlaro.maintain.activity;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

class UserListTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {
	final ShareUserActivity activity;
	private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
	private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
	private final ArrayList<String> sectionChar = new ArrayList<String>();

	UserListTask(ShareUserActivity activity) {
		this.activity = activity;
	}

	private void showLoading(View contentView, View loadingView, View emptyView) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	private void showList(View contentView, View loadingView, View emptyView) {
		contentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	private void showEmpty(View contentView, View loadingView, View emptyView) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(ArrayList<UserInfo>... arg0) {
		ArrayList<UserInfo> userList = arg0[0];
		if (userList.size() > 0) {
			// Sorting changes the caller's list in place, which may be the activity's userList
			// itself.
			Collections.sort(userList, new UserNameComparator3(this.activity));
			String preChar = "";
			for (UserInfo user : userList) {
				String tmpChar = PinyinUtil.getInstance()
						.getFirstLetter(user.getShowName())
						.toUpperCase(Locale.getDefault());
				// With sorted first letters A, A, B, items become [A header, user1, user2, B
				// header, user3], sectionPos becomes [0, 3] and sectionChar becomes [A, B].
				if (!preChar.equals(tmpChar)) {
					UserInfo user2 = new UserInfo();
					user2.setId(tmpChar);
					user2.setName(tmpChar);
					this.items.add(user2);
					this.items.add(user);

					this.sectionPos.add(Integer
							.valueOf(this.items.indexOf(user2)));
					this.sectionChar.add(tmpChar);
					preChar = tmpChar;
				} else {
					this.items.add(user);
				}
			}
			// Removes from the activity's users every entry not found in items; the contains test
			// relies on UserInfo equality, and any error is printed.
			if (this.activity.users != null) {
				try {
					for (Iterator<UserInfo> iter = this.activity.users
							.iterator(); iter.hasNext();) {
						UserInfo user = iter.next();
						if (!this.items.contains(user)) {
							iter.remove();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		this.showUsers(result);
	}

	@Override
	protected void onPreExecute() {
		this.showLoading(this.activity.mListView, this.activity.mLoadingView,
				this.activity.mEmptyView);
		super.onPreExecute();
	}

	protected void showUsers(Void result) {
		// A cancelled task leaves the activity's lists untouched.
		if (!this.isCancelled()) {
			this.activity.mListItems.clear();
			this.activity.mListSectionPos.clear();
			this.activity.mListSectionChar.clear();
			this.activity.mListItems.addAll(this.items);
			this.activity.mListSectionPos.addAll(this.sectionPos);
			this.activity.mListSectionChar.addAll(this.sectionChar);
			// An empty result, including one from an empty input list, shows the empty view
			// instead of the list.
			if (this.activity.mListItems.size() <= 0) {
				this.showEmpty(this.activity.mListView,
						this.activity.mLoadingView, this.activity.mEmptyView);
			} else {
				this.activity.setListAdaptor();
				this.showList(this.activity.mListView,
						this.activity.mLoadingView, this.activity.mEmptyView);
			}
		}

		super.onPostExecute(result);
	}
}
