/*
 * Sorts a user list off the UI thread with UserNameComparator and builds a flat list in which a
 * label entry precedes each group of users sharing a first letter, recording each label's position
 * and letter. onPreExecute shows the loading view. When the task finishes, the results replace
 * ChooseAtActy's mListItems, mListSectionPos and mListSectionChar, and either the list or the
 * empty view is shown. The working lists are fields of this task, and an AsyncTask runs only once,
 * so each sort needs a new instance.
 */
package com.norlaro.maintain.activity;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * 异步排序
 */
class SortUserListTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {

    final ChooseAtActy activity;
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    SortUserListTask(ChooseAtActy acty) {
        activity = acty;
    }

    private void showLoadingState(View listView, View progressView,
                                  View errorView) {
        listView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showListState(View listView, View progressView,
                               View errorView) {
        listView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showEmptyState(View listView, View progressView,
                                View errorView) {
        listView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The list passed in is sorted in place.
     */
    @Override
    protected Void doInBackground(ArrayList<UserInfo>... params) {
        ArrayList<UserInfo> userList = params[0];

        // An empty input leaves all three result lists empty, which handleResult shows as the
        // empty state.
        if (userList.size() > 0) {
            Collections.sort(userList, new UserNameComparator(activity));

            String lastFirstName = "";
            for (UserInfo user : userList) {
                // Letters are upper-cased so that groups and labels do not split by case.
                String firstName = PinyinUtil.getInstance().getFirstLetter(user.getShowName()).toUpperCase(Locale.getDefault());

                // Put a label between different first letters
                if (!lastFirstName.equals(firstName)) {
                    // Example: sorted Ann, Ben, Bob give items [A, Ann, B, Ben, Bob], sectionPos
                    // [0, 2] and sectionChar [A, B]. Each label is a UserInfo whose id and name
                    // are the letter.
                    UserInfo label = new UserInfo();
                    label.setId(firstName);
                    label.setName(firstName);
                    items.add(label);
                    items.add(user);
                    sectionPos.add(items.indexOf(label));
                    sectionChar.add(firstName);
                    lastFirstName = firstName;
                } else {
                    items.add(user);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        showLoadingState(activity.mListView, activity.mLoadingView,
                activity.mEmptyView);
        super.onPreExecute();
    }

    protected void handleResult(Void result) {
        // A cancelled task leaves the activity's lists and views as they were.
        if (isCancelled()) {
            return;
        }

        // The three activity lists are cleared and refilled here, on the UI thread.
        activity.mListItems.clear();
        activity.mListSectionPos.clear();
        activity.mListSectionChar.clear();
        activity.mListItems.addAll(items);
        activity.mListSectionPos.addAll(sectionPos);
        activity.mListSectionChar.addAll(sectionChar);
        if (activity.mListItems.size() <= 0) {
            showEmptyState(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        } else {
            // setListAdaptor runs only when there is at least one entry, and the list view is made
            // visible afterwards.
            activity.setListAdaptor();
            showListState(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        }
    }
}
