/*
 * Builds the sectioned list for the executor picker off the UI thread. It sorts the given users by
 * pinyin name, inserts a header entry each time the first letter changes, and records each
 * header's position and letter. onPreExecute shows the loading view and doInBackground fills the
 * task's own lists. onPostExecute then copies those lists into the activity's mListItems,
 * mListSectionPos and mListSectionChar before showing either the list or the empty view. As
 * AsyncTask requires, each instance is executed once.
 */
package com.norlaro.maintain.upkeep;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class SectionBuildTask extends AsyncTask<ArrayList<UserInfo>, Integer, Void> {

    final ExecutorActy activity;
    /**
     * Results are built in these private lists and copied to the activity only on the UI thread,
     * so the activity's lists are never half-filled.
     */
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    SectionBuildTask(ExecutorActy activity) {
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

    /**
     * Example: sorted users whose first letters are A, B, B become the A header, the first user,
     * the B header, then the other two. The section positions are 0 and 2 and the letters are A
     * and B.
     */
    protected Void buildSections(ArrayList<UserInfo>... params) {
        ArrayList<UserInfo> filterResult = params[0];
        // An empty input leaves all three lists empty, so showResult clears the activity's lists
        // and shows the empty view.
        if (filterResult.size() <= 0)
            return null;
        // The input list is sorted in place, so the caller's list order changes too.
        Collections.sort(filterResult, new UserInfoComparator(activity));
        String lastLetter = "";
        for (UserInfo cresult : filterResult) {
            String firstLetter = PinyinUtil.getInstance().getFirstLetter(cresult
                    .getShowName()).toUpperCase(Locale.getDefault());
            // a new first letter starts a section with its own header entry
            if (!lastLetter.equals(firstLetter)) {
                lastLetter = firstLetter;
                // The header is a bare UserInfo whose id and name are both the letter.
                UserInfo insertUserInfo = new UserInfo();
                insertUserInfo.setId(lastLetter);
                insertUserInfo.setName(lastLetter);
                items.add(insertUserInfo);
                items.add(cresult);
                sectionPos.add(items.indexOf(insertUserInfo));
                sectionChar.add(lastLetter);
            } else {
                items.add(cresult);
            }
        }
        return null;
    }

    protected void showResult(Void result) {
        // A cancelled task leaves the activity's lists and views as they were.
        if (!isCancelled()) {
            activity.mListItems.clear();
            activity.mListSectionPos.clear();
            activity.mListSectionChar.clear();
            activity.mListItems.addAll(items);
            activity.mListSectionPos.addAll(sectionPos);
            activity.mListSectionChar.addAll(sectionChar);
            if (activity.mListItems.size() <= 0) {
                showEmpty(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            } else {
                // The adapter is set anew on each run before the list is shown.
                activity.setListAdaptor();
                showList(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            }
        }
        super.onPostExecute(result);
    }

    protected Void doInBackground(ArrayList<UserInfo>... params) {
        return buildSections(params);
    }

    protected void onPostExecute(Void result) {
        showResult(result);
    }

    protected void onPreExecute() {
        showLoading(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        super.onPreExecute();
    }
}
