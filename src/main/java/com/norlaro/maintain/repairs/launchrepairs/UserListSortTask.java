/*
 * Sorts and groups a user list off the main thread for ChooseCopyProActivity. onPreExecute shows
 * the loading bar. doInBackground sorts the users and builds a flat list in which each new first
 * letter is preceded by a header UserInfo. onPostExecute copies the result into the activity's
 * lists and then shows either the list or the empty view. Selected users missing from the new list
 * are dropped from activity.users.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

class UserListSortTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {
	final ChooseCopyProActivity activity;
	/**
	 * These are filled on the worker thread and copied into the activity's lists only on the main
	 * thread, in showResult.
	 */
	private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
	private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
	private final ArrayList<String> sectionChar = new ArrayList<String>();

	UserListSortTask(ChooseCopyProActivity activity) {
		this.activity = activity;
	}
	
	private void showSecondPanel(View lv, View pbar, View tv) {
		lv.setVisibility(View.GONE);
		pbar.setVisibility(View.VISIBLE);
		tv.setVisibility(View.GONE);
	}

	private void showFirstPanel(View lv, View pbar, View tv) {
		lv.setVisibility(View.VISIBLE);
		pbar.setVisibility(View.GONE);
		tv.setVisibility(View.GONE);
	}

	private void showThirdPanel(View lv, View pbar, View tv) {
		lv.setVisibility(View.GONE);
		pbar.setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	protected Void sortAndGroupUsers(ArrayList<UserInfo>... filteredList) {
		// Only the first argument is read, and it is sorted in place.
		ArrayList<UserInfo> sortedList = filteredList[0];
		
		// An empty input skips everything. items stays empty, so showResult shows the empty view
		// and activity.users is left unchanged.
		if (sortedList.size() > 0) {
			Collections.sort(sortedList, new UserInfoComparator(activity));

			String lastFirstChar = "";

			for (UserInfo userInfo : sortedList) {
				String userFirstChar = PinyinUtil.getInstance().getFirstLetter(userInfo.getShowName()).toUpperCase(Locale.getDefault());

				// Each change of letter adds a header whose id and name are the letter. For
				// example, users under A, A and B give items [A, u1, u2, B, u3], sectionPos [0, 3]
				// and sectionChar [A, B].
				if (!lastFirstChar.equals(userFirstChar)) {
					lastFirstChar = userFirstChar;
					UserInfo user = new UserInfo();
					user.setId(lastFirstChar);
					user.setName(lastFirstChar);
					items.add(user);
					items.add(userInfo);
					sectionPos.add(items.indexOf(user));
					sectionChar.add(lastFirstChar);
				} else {
					items.add(userInfo);
				}
			}

			// 移除不在当前列表中的已选用户
			if (activity.users != null) {
				try {
					for (Iterator<UserInfo> ite = activity.users.iterator(); ite.hasNext();) {
						UserInfo info = ite.next();
						if (!items.contains(info)) {
							ite.remove();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	protected void showResult(Void result) {

		// A cancelled task leaves the activity's lists untouched.
		if (!isCancelled()) {
			activity.mListItems.clear();
			activity.mListSectionPos.clear();
			activity.mListSectionChar.clear();
			activity.mListItems.addAll(items);
			activity.mListSectionPos.addAll(sectionPos);
			activity.mListSectionChar.addAll(sectionChar);
			if (activity.mListItems.size() <= 0) {
				showThirdPanel(activity.mListView, activity.mLoadingView, activity.mEmptyView);
			} else {
				// The adapter is set before the list is made visible.
				activity.setListAdaptor();
				showFirstPanel(activity.mListView, activity.mLoadingView, activity.mEmptyView);
			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(ArrayList<UserInfo>... ps) {
		return sortAndGroupUsers(ps);
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		// Shows the loading bar and hides the list and the empty view while sorting runs.
		showSecondPanel(activity.mListView, activity.mLoadingView, activity.mEmptyView);
		super.onPreExecute();
	}
}
