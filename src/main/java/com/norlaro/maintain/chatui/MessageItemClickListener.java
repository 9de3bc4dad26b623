/*
 * Reacts to a tap on a notification row by reading the tapped EMMessage's string attributes (flag,
 * type, role, subjectId, chatSessionId, status) and opening the matching screen. Messages with
 * flag "3" open a detail screen with a comment screen stacked on top; other messages open only the
 * detail screen. Some branches first query the server and let a callback such as
 * UpkeepStatusCallback2, OnlineStatusCallback or ScheduleStatusCallback start the activity.
 * Executor and acceptor upkeep taps are handed to the activity's getRepairUserId and
 * getRepairUserIds. Any exception while reading attributes or parsing numbers is printed and the
 * tap is abandoned.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.AnnouncementDetailActy;
import com.norlaro.maintain.activity.CommentActy;
import com.norlaro.maintain.activity.LogDetilsActivity;
import com.norlaro.maintain.activity.OnlineCompletedActivity;
import com.norlaro.maintain.activity.OnlineReceUnderwayActy;
import com.norlaro.maintain.activity.OnlineUnderwayActivity;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.mycopy.CopyDatailsActivity;
import com.norlaro.maintain.repairs.myrepairs.MyMaintainDatails;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.easemob.chat.EMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击消息图标事件
 *
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity supplies the message list and the Context for every Intent, and it receives the
     * repair-user lookups; the callbacks built here reach it through this field.
     */
    final WorkNoticeActy activity;

    MessageItemClickListener(WorkNoticeActy workNoticeActy) {
        activity = workNoticeActy;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int layoutId, long id) {
        // The clicked position is used directly as an index into activity.messages, so that list
        // must be in the same order as the adapter's rows.
        EMMessage message = activity.messages.get(layoutId);
        try {
            // subjectId and type are read once here and reused by several branches; the upkeep
            // branches read the attributes again from the message.
            String subjectId = message.getStringAttribute("subjectId");
            String type = message.getStringAttribute("type");
            // Because the literal comes first, a null flag falls to the else branch instead of
            // throwing.
            if ("3".equals(message.getStringAttribute("flag"))) {
                // chatSessionId is later passed to Long.parseLong, so a non-numeric value throws
                // NumberFormatException into the outer catch, and no screen opens.
                String chatSessionId = message.getStringAttribute("chatSessionId");
                // Integer.valueOf throws for a null or non-numeric type, which the outer catch
                // swallows; a numeric type without a case reaches default and returns.
                switch (Integer.valueOf(message.getStringAttribute("type"))) {
                    //保修
                    case 5:
                        // The message does not carry the item's current status, so the server is
                        // asked first. UpkeepStatusCallback2 picks the detail screen from the
                        // returned status code and stacks the comment screen with this type and
                        // session.
                        SimpleApiClient repairClient = new SimpleApiClient(new UpkeepStatusCallback2(this, message, type, chatSessionId, subjectId));
                        Map<String, String> uMaps =new HashMap<String, String>();
                        uMaps.put("role", message.getStringAttribute("role"));
                        // Example: subjectId "42" becomes the path maintenance/query/42, and the
                        // role attribute is sent as a query parameter. Long.parseLong rejects a
                        // non-numeric id before any request is made.
                        repairClient.getWithParams(String.format("maintenance/query/%s", Long.parseLong(message.getStringAttribute("subjectId"))), uMaps);
                        return;
                    //保养
                    case 6:
                        //点击进入保养详情
                        if(message.getStringAttribute("flag") !=null&&message.getStringAttribute("flag").equals("3")){

                            // intent3 is the detail screen and intent2 the comment screen.
                            // startActivities puts the last array element on top, so the comment
                            // screen shows first and Back returns to the detail screen.
                            Intent intent2 = new Intent();
                            Intent intent3 = new Intent();
                            // A role other than 1, 2, 4 or 5 matches no case, so the tap opens
                            // nothing.
                            switch (Integer.valueOf(message.getStringAttribute("role"))){
                                //报修人
                                case 1:
                                    intent2.setClass(activity, UpkeepComment.class);
                                    intent3.setClass(activity, MyMaintainDatails.class);
                                    intent3.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent2.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    // The session id travels as a long, while the id extra travels
                                    // as a String.
                                    intent2.putExtra("chatSessionId", Long.parseLong(message.getStringAttribute("chatSessionId")));
                                    intent2.putExtra("type", message.getStringAttribute("subjectId"));
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // FLAG_ACTIVITY_CLEAR_TOP is set on both intents, so an
                                    // existing instance of either screen in the task is brought
                                    // forward and the screens above it are cleared, rather than a
                                    // duplicate being stacked.
                                    activity.startActivities(new Intent[]{intent3, intent2});
                                    break;
                                //执行人
                                case 2:
                                    String TaskId = message.getStringAttribute("subjectId");
                                    String UserId = message.getStringAttribute("userId");
                                    // For executors the choice of screen is left to the activity's
                                    // getRepairUserId, which receives the message together with
                                    // the task id and user id.
                                    activity.getRepairUserId(message,2, TaskId, UserId);//获取用户ID
                                    break;
                                //抄送人
                                case 4:
                                    intent2.setClass(activity, UpkeepComment.class);
                                    intent3.setClass(activity, CopyDatailsActivity.class);
                                    intent3.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent2.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    intent2.putExtra("chatSessionId", Long.parseLong(message.getStringAttribute("chatSessionId")));
                                    intent2.putExtra("type", message.getStringAttribute("subjectId"));
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Copied users get the same two-screen stack as reporters, but
                                    // with CopyDatailsActivity as the detail screen.
                                    activity.startActivities(new Intent[]{intent3, intent2});
                                    break;
                                //验收人
                                case 5:
                                    String taskId = message.getStringAttribute("subjectId");
                                    String UserId2 = message.getStringAttribute("userId");
                                    // For acceptors the choice is left to getRepairUserIds in the
                                    // same way, with role 5.
                                    activity.getRepairUserIds(message,5, taskId, UserId2);
                                    break;
                            }
                            return;
                        }
                        // Role values here use the same numbering as the switch above: 1 reporter,
                        // 2 executor, 4 copied, 5 acceptor.
                        switch (Integer.parseInt(message.getStringAttribute("role"))){
                          //报修人
                            case 1:
                                Intent intent = new Intent(activity, MyMaintainDatails.class);
                                intent.putExtra("id", message.getStringAttribute("subjectId"));
                                activity.startActivity(intent);
                                break;
                            //执行人
                            case 2:
                                String TaskId = message.getStringAttribute("subjectId");
                                String  UserId  = message.getStringAttribute("userId");
                                // This overload of getRepairUserId is called without the message.
                                activity.getRepairUserId(2, TaskId, UserId);//获取用户ID
                                break;
                           //抄送人
                            case 4:
                                String Id = message.getStringAttribute("subjectId");
                                Intent intents = new Intent(activity, CopyDatailsActivity.class);
                                intents.putExtra("id", Id);
                                activity.startActivity(intents);
                                break;
                           //验收人
                            case 5:
                                String UserId2 = message.getStringAttribute("userId");
                                String taskId = message.getStringAttribute("subjectId");
                                activity.getRepairUserIds(5, taskId, UserId2);
                                break;
                        }


                        return;
                    //通知
                    case 3:
                        // For notices, AnnouncementDetailActy takes the id under "current", while
                        // CommentActy takes it under "id", along with the raw type string and the
                        // session id as a long.
                        Intent intent2 = new Intent(activity, CommentActy.class);
                        Intent intent3 = new Intent(activity, AnnouncementDetailActy.class);
                        intent3.putExtra("current", subjectId);
                        intent2.putExtra("type", type);
                        intent2.putExtra("chatSessionId", Long.parseLong(chatSessionId));
                        intent2.putExtra("id", subjectId);
                        activity.startActivities(new Intent[]{intent3, intent2});
                        return;
                    //工作单
                    case 2:
                        // For work orders, LogDetilsActivity takes subjectId as a String under
                        // "data", which differs from the instant-work screens, where "data" is a
                        // long.
                        Intent intent4 = new Intent(activity, CommentActy.class);
                        Intent intent5 = new Intent(activity, LogDetilsActivity.class);
                        intent5.putExtra("data", subjectId);
                        intent4.putExtra("type", type);
                        intent4.putExtra("chatSessionId", Long.parseLong(chatSessionId));
                        intent4.putExtra("id", subjectId);
                        activity.startActivities(new Intent[]{intent5, intent4});
                        return;
                    //即时工作
                    case 1:
                        Intent intent = new Intent(activity, CommentActy.class);
                        Intent intent6 = null;
                        // Status "1" chooses between the two underway screens by ownership; status
                        // "3" opens the completed screen.
                        if ("1".equals(message.getStringAttribute("status"))) {
                            // currUser is a static field on WorkNoticeActy. The current user
                            // counts as the owner when their id equals the message's owner
                            // attribute.
                            if (WorkNoticeActy.currUser.getId().equals(message.getStringAttribute("owner"))) {
                                intent6 = new Intent(activity, OnlineUnderwayActivity.class);
                            } else {
                                intent6 = new Intent(activity, OnlineReceUnderwayActy.class);
                            }
                            intent6.putExtra("data", Long.parseLong(subjectId));

                        } else if ("3".equals(message.getStringAttribute("status"))) {
                            intent6 = new Intent(activity, OnlineCompletedActivity.class);
                            intent6.putExtra("data", Long.parseLong(subjectId));
                        }

                        intent.putExtra("type", type);
                        intent.putExtra("chatSessionId", Long.parseLong(chatSessionId));
                        intent.putExtra("id", subjectId);
                        // The comment screen is last in the array, so it sits on top of the
                        // instant-work screen.
                        activity.startActivities(new Intent[]{intent6, intent});
                        return;
                    default:
                        return;
                }
            } else {
                // Without flag "3" only the detail screen opens, with no comment screen stacked on
                // it.
                switch (Integer.valueOf(message.getStringAttribute("type"))) {
                    case 1:
                        // Status "1" items are checked again with a /realtime/{id} request, and
                        // OnlineStatusCallback picks the screen from the server's status and
                        // creator. Any other status goes straight to the completed screen.
                        if ("1".equals(message.getStringAttribute("status"))) {
                            // ApiClient is used here with a leading slash in the path, while the
                            // other requests in this method use paths without one.
                            new ApiClient(new OnlineStatusCallback(this, subjectId)).get(String.format("/realtime/%s", subjectId));
                        } else {
                            Intent intent8 = new Intent(activity, OnlineCompletedActivity.class);
                            intent8.putExtra("data", Long.parseLong(subjectId));
                            activity.startActivity(intent8);
                        }
                        break;
                    //工作单
                    case 2:
                        Intent intent9 = new Intent(activity, LogDetilsActivity.class);
                        intent9.putExtra("data", subjectId);
                        activity.startActivity(intent9);
                        break;
                    //通知
                    case 3:
                        Intent intent10 = new Intent(activity, AnnouncementDetailActy.class);
                        intent10.putExtra("current", subjectId);
                        activity.startActivity(intent10);
                        break;
                    //集中排班
                    case 4:
                        // Schedules are looked up first; ScheduleStatusCallback shows a toast if
                        // the server answers 404, and otherwise opens the schedule details.
                        ApiClient apiClient = new ApiClient(new ScheduleStatusCallback(this, subjectId, message));
                        // The loading dialog is handed to the client, so it is shown while the
                        // work/plans request is in flight.
                        apiClient.setDialog(activity.createLoadingDialog(-1));
                        apiClient.get(String.format("work/plans/%s", Long.parseLong(subjectId)));
                        break;
                    //保修
                    case 5:
                        // This is the same maintenance query as the flag-3 branch, but the reply
                        // goes to UpkeepStatusCallback3, with no session or type passed in.
                        SimpleApiClient client = new SimpleApiClient(new UpkeepStatusCallback3(this, message));
                        Map< String, String> params = new HashMap<String, String>();
                        params.put("role", message.getStringAttribute("role"));
                        client.getWithParams(String.format("maintenance/query/%s", Long.parseLong(message.getStringAttribute("subjectId"))), params);
                        return;
                    //保养
                    case 6:
                        //点击进入保养详情

                        if(message.getStringAttribute("flag") !=null&&message.getStringAttribute("flag").equals("3")){
                            Intent intent2 = new Intent();
                            Intent intent3 = new Intent();
                            switch (Integer.valueOf(message.getStringAttribute("role"))){
                                //报修人
                                case 1:
                                    intent2.setClass(activity, UpkeepComment.class);
                                    intent3.setClass(activity, MyMaintainDatails.class);
                                    intent3.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent2.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    intent2.putExtra("chatSessionId", Long.parseLong(message.getStringAttribute("chatSessionId")));
                                    intent2.putExtra("type", message.getStringAttribute("subjectId"));
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivities(new Intent[]{intent3, intent2});
                                    break;
                                //执行人
                                case 2:
                                    String TaskId = message.getStringAttribute("subjectId");
                                    String UserId = message.getStringAttribute("userId");
                                    activity.getRepairUserId(message,2, TaskId, UserId);//获取用户ID
                                    break;
                                //抄送人
                                case 4:
                                    intent2.setClass(activity, UpkeepComment.class);
                                    intent3.setClass(activity, CopyDatailsActivity.class);
                                    intent3.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent2.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                                    intent2.putExtra("chatSessionId", Long.parseLong(message.getStringAttribute("chatSessionId")));
                                    intent2.putExtra("type", message.getStringAttribute("subjectId"));
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivities(new Intent[]{intent3, intent2});
                                    break;
                                //验收人
                                case 5:
                                    String taskId = message.getStringAttribute("subjectId");
                                    String UserId2 = message.getStringAttribute("userId");
                                    activity.getRepairUserIds(message,5, taskId, UserId2);
                                    break;
                            }
                            return;
                        }

                        // Reporters and copied users open their detail screen directly; executors
                        // and acceptors go through the activity's lookups, using the overloads
                        // that take no message.
                        switch (Integer.valueOf(message.getStringAttribute("role"))) {
                            //报修人
                            case 1:
                                String M_taskId = message.getStringAttribute("subjectId");
                                Intent intent12 = new Intent(activity, MyMaintainDatails.class);
                                intent12.putExtra("id", M_taskId);
                                activity.startActivity(intent12);
                                break;
                            //执行人
                            case 2:
                                String TaskId = message.getStringAttribute("subjectId");
                                String UserId = message.getStringAttribute("userId");
                                activity.getRepairUserId(2, TaskId, UserId);//获取用户ID
                                break;
                            //抄送人
                            case 4:
                                String Id = message.getStringAttribute("subjectId");
                                Intent intent11 = new Intent(activity, CopyDatailsActivity.class);
                                intent11.putExtra("id", Id);
                                activity.startActivity(intent11);
                                break;
                            //验收人
                            case 5:
                                String UserId2 = message.getStringAttribute("userId");
                                String taskId = message.getStringAttribute("subjectId");
                                activity.getRepairUserIds(5, taskId, UserId2);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // This catches EaseMobException from attribute reads, NumberFormatException from
            // parsing and any other exception alike, prints it and returns.
            e.printStackTrace();
        }
    }
}
