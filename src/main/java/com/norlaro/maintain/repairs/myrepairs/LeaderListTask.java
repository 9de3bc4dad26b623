/*
 * Builds an alphabetically sectioned user list for LeaderChangeActivity off the UI thread.
 * onPreExecute shows the loading view. doInBackground sorts the given list with UserNameComparator
 * and puts a header UserInfo before each run of users sharing an upper-cased pinyin first letter,
 * recording header positions and letters in the task's own lists. onPostExecute copies those lists
 * into the activity's mListItems, mListSectionPos and mListSectionChar and shows either the list
 * or the empty view.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class LeaderListTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {

    final LeaderChangeActivity activity;
    /**
     * These hold the result of buildSectionedList: users with header entries mixed in, each
     * header's index in items, and each header's letter. They reach the activity only in
     * showResult.
     */
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    LeaderListTask(LeaderChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(ArrayList<UserInfo>... lists) {
        return buildSectionedList(lists);
    }

    /**
     * 显示进度指示
     *
     * @param listView    列表
     * @param loadingView 进度指示
     * @param emptyView   空视图
     */
    private void showLoading(View listView, View loadingView, View emptyView) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示列表内容
     *
     * @param listView    列表
     * @param loadingView 进度指示
     * @param emptyView   空视图
     */
    private void showList(View listView, View loadingView, View emptyView) {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示空结果
     *
     * @param listView    列表
     * @param loadingView 进度指示
     * @param emptyView   空视图
     */
    private void showEmpty(View listView, View loadingView, View emptyView) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 创建索引以及列表
     *
     * @param list 列表数据源，用于创建列表
     * @return void
     */
    protected Void buildSectionedList(ArrayList<UserInfo>... list) {

        // Only the first varargs list is read. Calling execute with no argument throws
        // ArrayIndexOutOfBoundsException here, and a null list throws NullPointerException at
        // size().
        ArrayList<UserInfo> adaptorList = list[0];

        // An empty input skips all work and leaves the three lists empty, so showResult picks the
        // empty view.
        if (adaptorList.size() > 0) {
            String lastChar, name;
            // The caller's list is sorted in place. Sorting must come before the loop, because a
            // header is added only when the letter differs from the previous user's; unsorted
            // input would repeat headers for the same letter.
            Collections.sort(adaptorList, new UserNameComparator(activity));
            UserInfo sectionItem;
            lastChar = "";
            for (UserInfo item : adaptorList) {
                // The section key is the first pinyin letter of the display name, upper-cased with
                // the device's default locale.
                name = PinyinUtil.getInstance().getFirstLetter(item.getShowName()).toUpperCase(Locale.getDefault());
                // Example: sorted users whose letters are A, A, B give items [header A, A1, A2,
                // header B, B1], sectionPos [0, 3] and sectionChar ["A", "B"].
                if (!lastChar.equals(name)) {
                    sectionItem = new UserInfo();
                    sectionItem.setId(name);
                    sectionItem.setName(name);
                    items.add(sectionItem);
                    items.add(item);
                    int delpos = items.indexOf(sectionItem);
                    sectionPos.add(delpos);
                    sectionChar.add(name);
                    lastChar = name;
                } else {
                    items.add(item);
                }
            }
        }

        return null;
    }

    /**
     * 显示结果
     */
    protected void showResult(Void nil) {
        // When the task has been cancelled, nothing is copied and no view visibility changes.
        if (!isCancelled()) {
            // The three activity lists are replaced here on the UI thread, so a rerun replaces
            // the previous result instead of appending to it.
            activity.mListItems.clear();
            activity.mListSectionPos.clear();
            activity.mListSectionChar.clear();
            activity.mListItems.addAll(items);
            activity.mListSectionPos.addAll(sectionPos);
            activity.mListSectionChar.addAll(sectionChar);
            // Header rows count toward the size, so any non-empty input shows the list and only an
            // empty input shows the empty view.
            if (activity.mListItems.size() > 0) {
                activity.setListAdaptor();
                showList(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            } else {
                showEmpty(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            }
        }
        super.onPostExecute(nil);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the list and empty views are hidden
        // while sorting runs.
        showLoading(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        super.onPreExecute();
    }

    /**
     * Overrides AsyncTask.onPostExecute with Result as Void even without the annotation, so
     * showResult runs on the UI thread after doInBackground.
     */
    protected void onPostExecute(Void nil) {
        showResult(nil);
    }

}
