/*
 * Sorts a list of users in the background and turns it into the person picker's sectioned rows,
 * which are then published to the activity on the UI thread. onPreExecute shows the loading view.
 * doInBackground sorts params[0] with UserInfoComparator and inserts a header entry each time the
 * upper-cased first letter changes. onPostExecute copies the rows and section tables into the
 * activity and shows either the list or the empty view. The task's own items, sectionPos and
 * sectionChar fields carry the results between threads, so each instance serves a single run.
 */
package com.norlaro.maintain.approval.activity;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * 异步对用户进行显示数据的检索和排序
 */
class UserSortTask extends AsyncTask {
    final ChoosePersonActivity activity;
    /**
     * Sorted rows with section headers mixed in. Each header is a UserInfo whose id and name are
     * the section letter.
     */
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    /**
     * Position in items of each section header, in order.
     */
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    /**
     * Upper-cased letter of each section, parallel to sectionPos.
     */
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    UserSortTask(ChoosePersonActivity choosePersonActivity) {
        activity = choosePersonActivity;
    }

    private void showLoading(View mListView, View mLoadingView,
                             View mEmptyView) {
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    private void showList(View mListView, View mLoadingView, View mEmptyView) {
        mListView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    private void showEmpty(View mListView, View mLoadingView, View mEmptyView) {
        mListView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs in doInBackground. Builds items, sectionPos and sectionChar from params[0].
     */
    protected Void sortUsers(ArrayList<UserInfo>... params) {
        // The list is sorted in place, so when PersonFilter passes activity.userList unfiltered,
        // that list is reordered too.
        ArrayList<UserInfo> users = params[0];
        if (users.size() > 0) {
            Collections.sort(users, new UserInfoComparator(activity));
            String prevSection = "";
            for (UserInfo user : users) {
                String currentSection = PinyinUtil.getInstance()
                        .getFirstLetter(user.getShowName()).toUpperCase(Locale.getDefault());
                // A new section starts when the letter differs from the previous user's. For
                // example, if Amy, Ann and Bob yield letters A, A, B, items becomes [A, Amy, Ann,
                // B, Bob] with sectionPos [0, 3] and sectionChar [A, B].
                if (!prevSection.equals(currentSection)) {
                    UserInfo userCurrentSection = new UserInfo();
                    userCurrentSection.setId(currentSection);
                    userCurrentSection.setName(currentSection);
                    items.add(userCurrentSection);
                    items.add(user);
                    // indexOf finds the first element equal to the new header, as defined by
                    // UserInfo equality.
                    sectionPos.add(items.indexOf(userCurrentSection));
                    sectionChar.add(currentSection);
                    prevSection = currentSection;
                } else {
                    items.add(user);
                }
            }
            // Entries of activity.users that no longer appear in the rebuilt items are
            // removed; any exception is printed and the rest of the pass stops.
            if (activity.users != null) {
                try {
                    Iterator<UserInfo> it = activity.users.iterator();
                    while (it.hasNext()) {
                        UserInfo currentUser = it.next();
                        // Matching here also relies on UserInfo equality between activity.users
                        // and the rebuilt rows.
                        if (!items.contains(currentUser)) {
                            it.remove();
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
        // A cancelled task publishes nothing, so the activity's previous rows and views stay as
        // they were.
        if (!isCancelled()) {
            // Clears and rebuilds mListItems, mListSectionPos and mListSectionChar on the UI
            // thread; empty input leaves all three empty.
            activity.mListItems.clear();
            activity.mListSectionPos.clear();
            activity.mListSectionChar.clear();
            activity.mListItems.addAll(items);
            activity.mListSectionPos.addAll(sectionPos);
            activity.mListSectionChar.addAll(sectionChar);
            if (activity.mListItems.size() <= 0) {
                showEmpty(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            } else {
                // The adapter is set only when there is at least one row; the empty case just
                // swaps visibility.
                activity.setListAdaptor();
                showList(activity.mListView, activity.mLoadingView, activity.mEmptyView);
            }
        }

        // This calls AsyncTask's base onPostExecute rather than the override below, so it does not
        // recurse.
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Callers pass an array built as new ArrayList[]{list}, and sortUsers reads only its first
        // element.
        return sortUsers((ArrayList<UserInfo>[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Void) result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, showing the loading view and hiding the
        // list and empty views.
        showLoading(activity.mListView, activity.mLoadingView, activity.mEmptyView);
        super.onPreExecute();
    }

}
