/*
 * Loads older messages through the CancelCallback hook. It asks the conversation for up to 20
 * messages before the first entry of activity.messages, converts each one to a display item and
 * appends it to list. The list is then re-sorted with the activity comparator. Every path stops
 * the refresh spinner. An empty messages list, or a page with no results, shows the no-more toast
 * instead.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.widget.CancelCallback;
import com.easemob.chat.EMMessage;
import com.ershun.maintain.R;

import java.util.Collections;
import java.util.List;

class LoadMoreListener implements CancelCallback{
    final CompanyMessageActivity activity;

    LoadMoreListener(CompanyMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        if(activity.messages.size() == 0){
            activity.showToast(R.string.no_more);
            activity.refreshLayout.setRefreshing(false);
        }else{
            // The id of messages.get(0) anchors the page, and 20 is the page size.
            List<EMMessage> olderMessages = activity.conversation.loadMoreMsgFromDB(activity.messages.get(0).getMsgId(), 20);
            // Items are appended at the end of list, so the sort below is what puts the older
            // messages into time order.
            if(olderMessages.size() != 0){
                for(int i = 0;i < olderMessages.size(); i++){
                    SystemInformationItem item = activity.getSysItem(olderMessages.get(i));
                    activity.list.add(item);
                }
                //加载完成，停止刷新
                activity.refreshLayout.setRefreshing(false);
                //重新排序
                Collections.sort(activity.list, activity.comparator);
                activity.adapter.notifyDataSetChanged();
            }else{
                activity.showToast(R.string.no_more);
                activity.refreshLayout.setRefreshing(false);
            }
        }
    }
}
