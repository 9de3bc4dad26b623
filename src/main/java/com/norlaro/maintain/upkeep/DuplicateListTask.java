/*
 * Rebuilds the sectioned user list off the UI thread. onPreExecute shows the loading view, and
 * buildSections sorts the given users and inserts a header item wherever the first letter changes,
 * recording each header's position and letter. handleResult then copies the three lists into the
 * UpkeepDuplicate screen and shows either the list or the empty view. The builder also drops from
 * duplicate.users any user missing from the built items. The result fields start empty and are
 * filled once, because an AsyncTask executes only once.
 */
package com.norlaro.maintain.upkeep;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

class DuplicateListTask
extends AsyncTask<ArrayList<UserInfo>, Void, Void> {
    final UpkeepDuplicate duplicate;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes those writes
     * visible on the UI thread.
     */
    private final ArrayList<UserInfo> items = new ArrayList<UserInfo>();
    private final ArrayList<Integer> sectionPos = new ArrayList<Integer>();
    private final ArrayList<String> sectionChar = new ArrayList<String>();

    DuplicateListTask(UpkeepDuplicate upkeepDuplicate) {
        this.duplicate = upkeepDuplicate;
    }

    /**
     * Each helper takes the list, loading and empty views in that order and leaves exactly one
     * visible.
     */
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
     * Runs on the background thread.
     */
    protected Void buildSections(ArrayList<UserInfo> ... arrayLists) {
        ArrayList<UserInfo> arrayList = arrayLists[0];
        if (arrayList.size() <= 0) return null;
        // The caller's list is sorted in place by UserNameComparator2 before grouping.
        Collections.sort(arrayList, new UserNameComparator2(this.duplicate));
        String lastLetter = "";
        for (UserInfo userInfo : arrayList) {
            String letter = PinyinUtil.getInstance().getFirstLetter(userInfo.getShowName()).toUpperCase(Locale.getDefault());
            // Example: sorted users Alex, Anna and Bob, with letters A, A and B, give items [A,
            // Alex, Anna, B, Bob], sectionPos [0, 3] and sectionChar [A, B].
            if (!lastLetter.equals(letter)) {
                // a new first letter starts a section with a header item
                UserInfo header = new UserInfo();
                header.setId(letter);
                header.setName(letter);
                this.items.add(header);
                this.items.add(userInfo);
                this.sectionPos.add(this.items.indexOf(header));
                this.sectionChar.add(letter);
                lastLetter = letter;
                continue;
            }
            this.items.add(userInfo);
        }
        // An empty input returns before this point, so duplicate.users is left as it was; a null
        // collection is skipped too.
        if (this.duplicate.users == null) return null;
        try {
            // drop selected users that are no longer in the list
            Iterator<UserInfo> iterator = this.duplicate.users.iterator();
            while (iterator.hasNext()) {
                UserInfo userInfo = iterator.next();
                if (!this.items.contains(userInfo)) {
                    iterator.remove();
                }
            }
            return null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    protected void handleResult(Void result) {
        // A cancelled task leaves the screen's lists and views untouched.
        if (!this.isCancelled()) {
            // Items, section positions and section letters are cleared first, so empty input
            // leaves all three empty.
            this.duplicate.mListItems.clear();
            this.duplicate.mListSectionPos.clear();
            this.duplicate.mListSectionChar.clear();
            this.duplicate.mListItems.addAll(this.items);
            this.duplicate.mListSectionPos.addAll(this.sectionPos);
            this.duplicate.mListSectionChar.addAll(this.sectionChar);
            if (this.duplicate.mListItems.size() <= 0) {
                this.showEmpty(this.duplicate.mListView, this.duplicate.mLoadingView, this.duplicate.mEmptyView);
            } else {
                // setListAdaptor runs only when there are items; with none, only the empty view is
                // shown.
                this.duplicate.setListAdaptor();
                this.showList(this.duplicate.mListView, this.duplicate.mLoadingView, this.duplicate.mEmptyView);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(ArrayList<UserInfo> ... arrayList) {
        return this.buildSections(arrayList);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.showLoading(this.duplicate.mListView, this.duplicate.mLoadingView, this.duplicate.mEmptyView);
        super.onPreExecute();
    }
}
