/*
 * Builds the sectioned contact list with an AsyncTask. In the background, the given list is sorted
 * by UserNameComparator2 in place, so the activity's users or userList itself is reordered. A
 * header row is inserted before each run of users sharing the same upper-cased pinyin first
 * letter, and each header's index and letter are recorded. On the UI thread, the results replace
 * mListItems, mListSectionPos and mListSectionChar, and the view switches from loading to the list
 * or the empty view. The task's lists are filled once, so each rebuild uses a new instance.
 */
package com.norlaro.maintain.activity;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class SectionBuildTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {
    final ContactsActivity activity;
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    SectionBuildTask(ContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the progress view and hides the list and empty views; called from onPreExecute.
     */
    private void showLoading(View contentView, View progressBar, View errorTxt) {
        contentView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        errorTxt.setVisibility(View.GONE);
    }

    // 正常显示
    private void showList(View contentView, View progressBar, View errorTxt) {
        contentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorTxt.setVisibility(View.GONE);
    }

    /**
     * The error text view serves as the empty state.
     */
    private void showEmpty(View contentView, View progressBar, View errorTxt) {
        contentView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorTxt.setVisibility(View.VISIBLE);
    }

    protected Void buildSections(ArrayList<UserInfo>... params) {
        ArrayList<UserInfo> infos = params[0];
        // Empty input adds no rows, so showResult takes the empty branch.
        if (infos.size() > 0) {
            Collections.sort(infos, new UserNameComparator2(activity));
            // Starts empty, so the first user opens a section unless its own letter is empty.
            String lastKey = "";
            for (UserInfo user : infos) {
                String currentName = PinyinUtil.getInstance()
                        .getFirstLetter(user.getShowName())
                        .toUpperCase(Locale.getDefault());
                // section header
                if (!lastKey.equals(currentName)) {
                    // Example: users whose letters are A, A, B give items [A header, u1, u2, B
                    // header, u3], sectionPos [0, 3] and sectionChar [A, B].
                    lastKey = currentName;
                    // The header row is a plain UserInfo whose id and name are the letter.
                    UserInfo newUser = new UserInfo();
                    newUser.setId(currentName);
                    newUser.setName(currentName);
                    items.add(newUser);
                    items.add(user);
                    // Records where the header landed, one slot before the user just added.
                    sectionPos.add(Integer.valueOf(items
                            .indexOf(newUser)));
                    sectionChar.add(currentName);
                } else {
                    items.add(user);
                }
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute, and does nothing once the task is cancelled.
     */
    protected void showResult(Void result) {
        if (!isCancelled()) {
            // The activity's lists are cleared and refilled rather than replaced, so any holder of
            // these list objects sees the new rows.
            activity.mListItems.clear();
            activity.mListSectionPos.clear();
            activity.mListSectionChar.clear();
            activity.mListItems.addAll(items);
            activity.mListSectionPos.addAll(sectionPos);
            activity.mListSectionChar.addAll(sectionChar);
            if (activity.mListItems.size() <= 0) {
                showEmpty(activity.mListView, activity.mLoadingView,
                        activity.mEmptyView);
            } else {
                // The adapter is set before the list view is made visible.
                activity.setListAdaptor();
                showList(activity.mListView, activity.mLoadingView,
                        activity.mEmptyView);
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
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        showLoading(activity.mListView, activity.mLoadingView,
                activity.mEmptyView);
        super.onPreExecute();
    }

}
