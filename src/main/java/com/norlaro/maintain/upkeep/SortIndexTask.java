/*
 * Turns the chooser's user list into an alphabetical list with letter headers, doing the work off
 * the UI thread. It first shows the loading view. In the background it sorts the users with
 * UserNameComparator and builds the item, header-position and header-letter lists in the task's
 * own fields. Back on the UI thread, it copies those into the activity's lists and shows either
 * the list through setListAdaptor or the empty view. Each run needs a fresh task, since the fields
 * are filled once and an AsyncTask executes only once.
 */
package com.norlaro.maintain.upkeep;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class SortIndexTask extends AsyncTask {
    final UpkeepChooseAt activity;
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    SortIndexTask(UpkeepChooseAt upkeepChooseAt) {
        this.activity = upkeepChooseAt;
    }

    private void showLoading(View listView, View loadingView, View emptyView) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showList(View listView, View loadingView, View emptyView) {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty(View listView, View loadingView, View emptyView) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills three lists that stay in step. items mixes headers and users, sectionPos holds each
     * header's position and sectionChar holds its letter.
     */
    protected Void sortAndIndex(ArrayList<UserInfo>... lists) {
        ArrayList<UserInfo> users = lists[0];
        if (users.size() > 0) {
            Collections.sort(users, new UserNameComparator(activity));
            String lastLetter = "";
            for (UserInfo user : users) {
                // A header is added whenever the letter differs from the previous user's, so
                // grouping depends on the sort above placing same-letter users next to each other.
                // Upper-casing puts a and A in one section.
                String letter = PinyinUtil.getInstance().getFirstLetter(user.getShowName()).toUpperCase(Locale.getDefault());
                if (!lastLetter.equals(letter)) {
                    // a new initial letter starts a section with its own header item
                    UserInfo header = new UserInfo();
                    header.setId(letter);
                    header.setName(letter);
                    this.items.add(header);
                    this.items.add(user);
                    // For example, users Ann, Amy and Bob give items [A, Amy, Ann, B, Bob],
                    // positions [0, 3] and letters [A, B].
                    this.sectionPos.add(Integer.valueOf(this.items.indexOf(header)));
                    this.sectionChar.add(letter);
                    lastLetter = letter;
                } else {
                    this.items.add(user);
                }
            }
        }
        // The results travel through the fields, not through this return value.
        return null;
    }

    protected void showResult(Void result) {
        // A cancelled task leaves the activity's lists and views unchanged.
        if (!isCancelled()) {
            // The activity's three lists are refilled here, on the UI thread.
            this.activity.mListItems.clear();
            this.activity.mListSectionPos.clear();
            this.activity.mListSectionChar.clear();
            this.activity.mListItems.addAll(this.items);
            this.activity.mListSectionPos.addAll(this.sectionPos);
            this.activity.mListSectionChar.addAll(this.sectionChar);
            // An empty user list, such as a filter with no matches, ends on the empty view.
            if (this.activity.mListItems.size() <= 0) {
                showEmpty(this.activity.mListView, this.activity.mLoadingView, this.activity.mEmptyView);
            } else {
                // The adapter is set only when there are items to show.
                this.activity.setListAdaptor();
                showList(this.activity.mListView, this.activity.mLoadingView, this.activity.mEmptyView);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The untyped AsyncTask passes the array given to execute straight through, and only its
        // first element is used.
        return sortAndIndex((ArrayList[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Void) result);
    }

    @Override
    protected void onPreExecute() {
        showLoading(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        super.onPreExecute();
    }
}
