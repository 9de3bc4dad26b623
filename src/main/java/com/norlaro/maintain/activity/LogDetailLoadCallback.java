/*
 * Loads a log's details into LogDetilsActivity. On a code below 300, it parses the first
 * "objCollection" entry into mylog and fills the title, content, submitter, share time, severity
 * mark, reply count and share views. It then starts uploading filePath. Other codes show the
 * no_more toast. Any exception is printed and leaves the screen partly filled.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class LogDetailLoadCallback extends ApiListener{
    private final String filePath;
    final LogDetilsActivity logDetailsActivity;
    LogDetailLoadCallback(LogDetilsActivity logDetailsActivity,String filepath){
        this.logDetailsActivity = logDetailsActivity;
        filePath = filepath;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                
                // Only the first record is used. An empty array throws here and skips every later
                // step, including the upload.
                JSONObject json = array.getJSONObject(0);
                
                Gson gson = new Gson();
                
                logDetailsActivity.mylog = gson.fromJson(json.toString(), MyLog.class);
                
                // A severity of "1" checks the mark box; any other value, null included, unchecks
                // it.
                logDetailsActivity.mark.setChecked("1".equals(logDetailsActivity.mylog.getSeverity()) ? true : false);
                logDetailsActivity.reply_text.setText(String.format(logDetailsActivity.reply_number, logDetailsActivity.mylog.getMsgcount()));
                logDetailsActivity.logNameTV.setText(String.valueOf(logDetailsActivity.mylog.getSubject()));
                logDetailsActivity.contentTV.setText(logDetailsActivity.mylog.getContent().toString());
                logDetailsActivity.issureTV.setText(logDetailsActivity.mylog.getSubmitter().getShowName());
                // Share time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and shown as
                // "yyyy.MM.dd HH:mm".
                Date shareTime = ContextUtil.parseDate(logDetailsActivity.mylog.getShareTime(), "yyyy-MM-dd HH:mm:ss");
                logDetailsActivity.issureTimeoneTV.setText(ContextUtil.formatDate(shareTime, "yyyy.MM.dd HH:mm"));
                
                StringBuffer names = new StringBuffer();
                if (logDetailsActivity.mylog.getShareusers() != null && !logDetailsActivity.mylog.getShareusers().isEmpty()) {
                    // Share users are added to selectUsers, which LogCommentClickListener later
                    // passes to CommentActy.
                    logDetailsActivity.selectUsers.addAll(logDetailsActivity.mylog.getShareusers());
                    logDetailsActivity.shareNum.setText(String.format(logDetailsActivity.numFormat, logDetailsActivity.mylog.getShareusers().size()));
                    for (UserInfo user : logDetailsActivity.mylog.getShareusers()) {
                        names.append(user.getShowName());
                        names.append(",");
                    }
                    // Drops the trailing comma. The non-empty check above guarantees at least one
                    // name was appended, so users A and B give "A,B".
                    names.deleteCharAt(names.length() - 1);
                    logDetailsActivity.addNameTV.setText(names.toString());
                }
                logDetailsActivity.shareTv.setText(R.string.share);
                // The pending upload starts only after every view has been filled, so it runs only
                // when parsing got this far.
                logDetailsActivity.upLoadFiles(filePath);
            } else {
               logDetailsActivity.showToast(R.string.no_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
