/*
 * Handles one page of comments for CommentActy. On success, Gson parses each entry, acty.backAt
 * turns its HTML-decoded message into span text, and the comment is appended to commentList. The
 * list is then sorted with acty.comparator and the adapter refreshed. A failed request steps
 * acty.page back, undoing the increment made before loading, so the same page is requested next
 * time. Both paths hide the loading indicator and end the list's loading state.
 */
package com.norlaro.maintain.activity;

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

/**
 * 获取讨论列表回调
 */
class CommentListCallback extends ApiListener {


    final CommentActy acty;

    CommentListCallback(CommentActy acty) {
        this.acty = acty;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        acty.hideLoading();
        acty.page--;
        acty.refreshLV.setLoading(false);
        super.onFailure(error, msg);
    }

    /**
     * &nbsp; becomes a space before HTML decoding, then backAt builds each comment's span text.
     * The whole list is re-sorted after every page so appended pages merge by time.
     */
    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObject = response.getJSONObject("error");
            if (errorObject.getInt("code") < 300) {
                CommentItem comment;
                Gson gson = new Gson();
                JSONArray jsonArray = response.getJSONArray("objCollection");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objItem = jsonArray.getJSONObject(i);
                    comment = gson.fromJson(objItem.toString(),
                            CommentItem.class);
                    comment.setSpannableString(acty.backAt(acty,
                            Html.fromHtml(comment.getMsg().replaceAll("&nbsp;", " "))
                                    .toString()));
                    acty.commentList.add(comment);
                }
                Collections.sort(acty.commentList, acty.comparator);
                acty.commentAdapter.notifyDataSetChanged();
            } else {
                // An error code of 300 or more adds no comments, but the empty check and the total
                // count below still run.
                acty.showToast(R.string.connection_failure);
            }
            if (acty.commentList.size() == 0) {
                acty.refreshLV.setEmpty(true);
            }
            // totalElements is read even when the code signals an error. If it is missing, the
            // JSONException skips the count label, but the loading state is still cleared below.
            acty.totalNum = response.getInt("totalElements");
            acty.commentNumTV.setText(String.format(acty.stringFormat, acty.totalNum));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        acty.hideLoading();
        acty.refreshLV.setLoading(false);
    }

}
