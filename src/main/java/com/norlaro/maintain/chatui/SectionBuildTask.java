/*
 * Turns a user list into the alphabetical, sectioned rows that the contact chooser shows.
 * onPreExecute shows the loading view. The background step sorts the list in place with
 * UserInfoComparator and inserts a header row whenever the upper-cased first letter changes.
 * onPostExecute replaces the activity's items, section positions and section letters with the
 * result, then shows either the list or the empty view. As an AsyncTask, each instance can be
 * executed only once.
 */
package com.norlaro.maintain.chatui;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

class SectionBuildTask extends AsyncTask<ArrayList<UserInfo>, Integer, Void> {
	final ChooseEpChatActy activity;
	/**
	 * These three lists are filled on the background thread and copied into the activity only in
	 * finishLoad, which runs on the UI thread.
	 */
	private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
	/**
	 * Holds the row index of each header in items, in step with sectionChar.
	 */
	private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
	private final ArrayList<String> sectionChar = new ArrayList<String>();
	SectionBuildTask(ChooseEpChatActy chooseEpChatActy) {
		super();
		this.activity = chooseEpChatActy;
	}


	private void showLoading(View contentView, View loadingView, View noContentView) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		noContentView.setVisibility(View.GONE);
	}

	private void showList(View contentView, View loadingView, View noContentView) {
		contentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		noContentView.setVisibility(View.GONE);
	}

	private void showEmpty(View contentView, View loadingView, View noContentView) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noContentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the first list passed to execute is used. An empty list leaves items empty, so
	 * finishLoad shows the empty view.
	 */
	protected Void buildSections(ArrayList<UserInfo>... userArrays) {
		ArrayList<UserInfo> userList = userArrays[0];
		
		if (userList.size() > 0) {
				Collections.sort(userList, new UserInfoComparator(activity)); // 对用户列表进行排序
				String header = "";
				
				Iterator<UserInfo> it = userList.iterator();
				while (it.hasNext()) {
					UserInfo user = it.next();
					String headerNew = PinyinUtil.getInstance()
							.getFirstLetter(user.getShowName()).toUpperCase(Locale.getDefault());
					
					// Sorted users with first letters A, A, B give rows [A header, A1, A2, B
					// header, B1]. The section positions are [0, 3] and the section letters are
					// [A, B].
					if (!header.equals(headerNew)) { // 首字母变化时插入分组标题
						header = headerNew;
						// A header is a plain UserInfo whose id and name are both the letter
						// itself.
						UserInfo itemSection = new UserInfo();
						itemSection.setId(header);
						itemSection.setName(header);
						items.add(itemSection);
						items.add(user);
						sectionPos.add(items.indexOf(itemSection)); // 对于新增的header对象的索引位置
						sectionChar.add(header); // 对应的sectionChar索引
					} else {
						items.add(user);
					} 
				}
			}
		return null;
	}

	protected void finishLoad(Void result) {
		// A cancelled task leaves the activity's previous rows and views as they were.
		if (!isCancelled()) {
			activity.mListItems.clear();
			activity.mListSectionPos.clear();
			activity.mListSectionChar.clear();
			activity.mListItems.addAll(items);
			activity.mListSectionPos.addAll(sectionPos);
			activity.mListSectionChar.addAll(sectionChar);
			if (activity.mListItems.size() > 0) {
				// The adapter is set only after all three activity lists are refilled, so it sees
				// the new rows and sections together.
				activity.setListAdaptor();
				showList(activity.mListView, activity.mLoadingView, activity.mEmptyView);
			} else {
				showEmpty(activity.mListView, activity.mLoadingView, activity.mEmptyView);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(ArrayList<UserInfo>... params) {
		return buildSections(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoad(result);
	}

	@Override
	protected void onPreExecute() {
		showLoading(activity.mListView, activity.mLoadingView, activity.mEmptyView);
		super.onPreExecute();
	}
}
