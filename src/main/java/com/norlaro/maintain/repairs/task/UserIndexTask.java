/*
 * Sorts a list of users by pinyin in the background and builds a display list with a header row
 * before each new first letter. It also records the position and letter of each header. On the UI
 * thread the results replace the activity's mListItems, mListSectionPos and mListSectionChar, and
 * the task then shows the list or the empty view. The loading view is shown before the work
 * starts.
 */
package com.norlaro.maintain.repairs.task;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class UserIndexTask extends AsyncTask<ArrayList<UserInfo>, Integer, Void> {
    final SerPersonActy activity;
    /**
     * Built off the UI thread and copied into the activity's lists only in onPostExecute.
     */
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    UserIndexTask(SerPersonActy activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(ArrayList<UserInfo>... params) {
        ArrayList<UserInfo> filteredUsers = params[0];
        // An empty input builds nothing, so updateView ends on the empty view.
        if (filteredUsers.size() > 0) {
            // 排序(实现了中英文混排)
            Collections.sort(filteredUsers, new UserComparator(activity));

            String lastFirstChar ="";
            final int size = filteredUsers.size();
            for (int i = 0; i < size; i++) {
                UserInfo user = filteredUsers.get(i);

                String firstChar = PinyinUtil.getInstance().getFirstLetter(user.getShowName());
                firstChar = firstChar.toUpperCase(Locale.getDefault());
                // Example: sorted names Ann, Ben, Bob give items [A, Ann, B, Ben, Bob], sectionPos
                // [0, 2] and sectionChar [A, B].
                if (!lastFirstChar.equals(firstChar)) {
                    // The header row is a plain UserInfo whose id and name are both the letter.
                    UserInfo user2 = new UserInfo();
                    user2.setId(firstChar);
                    user2.setName(firstChar);
                    items.add(user2);
                    items.add(user);
                    sectionPos.add(items.indexOf(user2));
                    sectionChar.add(firstChar);
                    lastFirstChar = firstChar;
                } else {
                    items.add(user);
                }
            }
        }
        return null;
    }

    /**
     * Runs from onPostExecute on the UI thread. If the task was cancelled, the activity's lists
     * are left untouched.
     */
    protected void updateView(Void v) {
        if (!isCancelled()) {
            // The lists are refilled in place, not replaced, because setListAdaptor gives these
            // same list objects to the adapter and the index bar.
            activity.mListItems.clear();
            activity.mListSectionPos.clear();
            activity.mListSectionChar.clear();
            activity.mListItems.addAll(items);
            activity.mListSectionPos.addAll(sectionPos);
            activity.mListSectionChar.addAll(sectionChar);
            if (activity.mListItems.size() <= 0) {
                showEmpty(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            } else {
                // setListAdaptor runs after each refill, and the adapter inside it is reused.
                activity.setListAdaptor();
                showList(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            }
        }
        super.onPostExecute(v);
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
    protected void onPostExecute(Void v) {
        updateView(v);
    }

    @Override
    protected void onPreExecute() {
        // The loading view is shown on the UI thread before doInBackground starts.
        showLoading(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        super.onPreExecute();
    }
}
