/*
 * Builds the letter-sectioned user list for ProcurementApprovalActivity off the main thread.
 * onPreExecute shows the loading view. doInBackground sorts the users and puts one header entry
 * before each new initial letter. onPostExecute copies the result into the activity's item,
 * section-position and section-letter lists, then shows the list or the empty view. The task's own
 * lists are only appended to, so each run needs a new instance.
 */
package com.norlaro.maintain.approval.activity;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class UserIndexTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {
	final ProcurementApprovalActivity activity;
	/**
	 * Filled in the background and read on the main thread afterwards; sectionPos and sectionChar
	 * grow together, one entry per header added to items.
	 */
	private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
	private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
	private final ArrayList<String> sectionChar = new ArrayList<String>();

	UserIndexTask(ProcurementApprovalActivity activity) {
		this.activity = activity;

	}

	/**
	 * Each of these three helpers leaves exactly one of the list, loading and empty views visible.
	 */
	private void showLoadingState(View vListview, View vLoading, View vEmpty) {
		vListview.setVisibility(View.GONE);
		vLoading.setVisibility(View.VISIBLE);
		vEmpty.setVisibility(View.GONE);
	}

	private void showListState(View vListview, View vLoading, View vEmpty) {
		vListview.setVisibility(View.VISIBLE);
		vLoading.setVisibility(View.GONE);
		vEmpty.setVisibility(View.GONE);
	}

	private void showEmptyState(View vListview, View vLoading, View vEmpty) {
		vListview.setVisibility(View.GONE);
		vLoading.setVisibility(View.GONE);
		vEmpty.setVisibility(View.VISIBLE);
	}

	/**
	 * params[0] is sorted in place.
	 */
	protected Void buildIndex(ArrayList<UserInfo>... params) {
		ArrayList<UserInfo> mUsers = params[0];
		// An empty input leaves items empty, which later shows the empty view.
		if (mUsers.size() > 0) {
			UserNameComparator mUserComparator = new UserNameComparator(activity);
			Collections.sort(mUsers, mUserComparator);

			String prevSectionChar = "";

			for (UserInfo user : mUsers) {
				// a section header precedes the first user of each initial letter
				String firstChar = PinyinUtil.getInstance().getFirstLetter(user.getShowName())
						.toUpperCase(Locale.getDefault());
				// Headers are added only when the letter changes, so the sort must keep each
				// letter's users together; for example Amy, Anna, Bob gives header A, Amy, Anna,
				// header B, Bob.
				if (!prevSectionChar.equals(firstChar)) {
					UserInfo userSection = new UserInfo();
					// A header is a UserInfo whose id and name are both the letter.
					userSection.setId(firstChar);
					userSection.setName(firstChar);
					items.add(userSection);
					items.add(user);

					sectionPos.add(items.indexOf(userSection));
					sectionChar.add(firstChar);
					prevSectionChar = firstChar;
				} else
					items.add(user);
			}
		}
		return null;

	}

	protected void showResult(Void dummy) {
		// we are done, update list view
		if (!isCancelled()) {
			// The activity's item, section-position and section-letter lists are rebuilt from
			// scratch.
			activity.mListItems.clear();
			activity.mListSectionPos.clear();
			activity.mListSectionChar.clear();
			activity.mListItems.addAll(items);
			activity.mListSectionPos.addAll(sectionPos);
			activity.mListSectionChar.addAll(sectionChar);
			// The list is empty only when no users came in, since each user adds at least itself.
			if (activity.mListItems.size() <= 0) {
				showEmptyState(activity.mListView, activity.mLoadingView, activity.mEmptyView);
			} else {
				// The adapter is set before the list view is made visible.
				activity.setListAdaptor();
				showListState(activity.mListView, activity.mLoadingView, activity.mEmptyView);
			}
		}
		super.onPostExecute(dummy);
	}

	@Override
	protected Void doInBackground(ArrayList<UserInfo>... params) {
		return buildIndex(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		showLoadingState(activity.mListView, activity.mLoadingView, activity.mEmptyView);
		super.onPreExecute();
	}

}
