/*
 * Sorts a user list in the background and builds a sectioned copy with a header entry before each
 * new first letter. It then publishes that copy on the UI thread into the activity's mListItems,
 * mListSectionPos and mListSectionChar. onPreExecute shows the loading view. The result shows the
 * list, or the empty view when no items were built. A new task is made for each list, and its
 * buffers are filled only in doInBackground.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class UserSectionTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {
    final RepairsPrcLeaderActivity activity;
    /**
     * These buffers are written only in doInBackground and read only after it finishes, in
     * showResult.
     */
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    UserSectionTask(RepairsPrcLeaderActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示正在加载
     */
    private void showLoading(View contentView, View loadingView, View emptyView) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示列表内容
     */
    private void showList(View contentView, View loadingView, View emptyView) {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示空数据
     */
    private void showEmpty(View contentView, View loadingView, View emptyView) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(ArrayList<UserInfo>... params) {
        ArrayList<UserInfo> users = params[0];

        if (users.size() > 0) {
            // The sort works in place on the list passed in, such as activity.userList or the
            // filter's result.
            Collections.sort(users, new UserNameComparator(activity));
            String previousLetter = "";
            String curLetter = "";
            for (UserInfo userInfo : users) {
                curLetter = PinyinUtil
                        .getInstance()
                        .getFirstLetter(userInfo.getShowName())
                        .toUpperCase(Locale.getDefault());
                // Because the list is sorted, each letter forms one run. If three users get first
                // letters A, A, B, items become [A header, user1, user2, B header, user3],
                // sectionPos becomes [0, 3] and sectionChar becomes [A, B].
                if (!previousLetter.equals(curLetter)) {
                    // The header is a bare UserInfo whose id and name are both the letter.
                    UserInfo headInfo = new UserInfo();
                    headInfo.setId(curLetter);
                    headInfo.setName(curLetter);
                    items.add(headInfo);
                    items.add(userInfo);
                    sectionPos.add(items.indexOf(headInfo));
                    sectionChar.add(curLetter);
                    previousLetter = curLetter;
                } else {
                    items.add(userInfo);
                }
            }
        }
        return null;
    }

    protected void showResult(Void result) {
        // A cancelled task leaves the activity's lists as they were.
        if (!this.isCancelled()) {
            // The shared section lists are replaced here on the UI thread.
            activity.mListItems.clear();
            activity.mListSectionPos.clear();
            activity.mListSectionChar.clear();
            activity.mListItems.addAll(items);
            activity.mListSectionPos.addAll(sectionPos);
            activity.mListSectionChar.addAll(sectionChar);
            // An empty input list builds no items, so the empty view is shown.
            if (activity.mListItems.size() <= 0) {
                showEmpty(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            } else {
                activity.setListAdaptor();
                showList(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.showResult(result);
    }

    @Override
    protected void onPreExecute() {
        showLoading(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        super.onPreExecute();
    }
}
