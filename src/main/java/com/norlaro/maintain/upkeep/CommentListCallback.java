/*
 * Handles one page of comments from the server. When the error code is below 300 it parses each
 * entry with Gson, builds clickable mention text, appends the items to the activity's list,
 * re-sorts them newest first and refreshes the adapter. It then shows the empty state if needed
 * and updates the total-count label. It always clears the loading indicators. On failure it moves
 * the page counter back.
 */
package com.norlaro.maintain.upkeep;

import android.text.Html;

import com.norlaro.maintain.bean.CommentItem;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback extends ApiListener {
    final UpkeepComment activity;

    CommentListCallback(UpkeepComment activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Codes of 300 and above count as server errors and only show a toast. The list is
            // left as it was.
            if (response.getJSONObject("error").getInt("code") < 300) {
                Gson gson = new Gson();
                JSONArray array = response.getJSONArray("objCollection");
                for (int i = 0; i < array.length(); i++) {
                    CommentItem commentItem = gson.fromJson(array.getJSONObject(i).toString(), CommentItem.class);
                    // HTML is reduced to plain text, with &nbsp; turned into spaces, before the
                    // mention spans are built.
                    commentItem.setSpannableString(this.activity.backAt(this.activity, Html.fromHtml(commentItem.getMsg().replaceAll("&nbsp;", " ")).toString()));
                    this.activity.commentList.add(commentItem);
                }
                // The whole accumulated list is re-sorted, so items from a new page merge into
                // place by time instead of just being added at the end.
                Collections.sort(this.activity.commentList, this.activity.comparator);
                this.activity.commentAdapter.notifyDataSetChanged();
            } else {
                this.activity.showToast(R.string.connection_failure);
            }
            // This check also runs after a server error, so a failed first load still shows the
            // empty state.
            if (this.activity.commentList.size() == 0) {
                this.activity.refreshLV.setEmpty(true);
            }
            // Reading totalElements throws if the field is missing. The catch then skips the label
            // update, but the loading cleanup below still runs.
            this.activity.totalNum = response.getInt("totalElements");
            this.activity.commentNumTV.setText(String.format(this.activity.stringFormat, Integer.valueOf(this.activity.totalNum)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These calls sit outside the try block, so they run even when parsing throws.
        this.activity.hideLoading();
        this.activity.refreshLV.setLoading(false);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.hideLoading();
        // Moves back the page number that the load-more listener increments before each request,
        // so the next attempt asks for the same page again.
        this.activity.page--;
        this.activity.refreshLV.setLoading(false);
        super.onFailure(error, msg);
    }
}
