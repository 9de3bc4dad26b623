/*
 * Static helpers for the chat layer: resolving a revoke command into the message to display,
 * building one-line previews per message type, sending a revoke command for a recent sent message,
 * and checking storage and network state. The revoke pair is linked by the em_revoke_messageId
 * attribute. revokeMessage writes it into a CMD message, and resolveRevokedMessage reads it back
 * to find the original and rewrite it as a text notice.
 */
package com.norlaro.maintain.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.norlaro.maintain.chatui.adapter.MessageViewHolder;
import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.ershun.maintain.R;

/**
 * @Title: CommonUtils
 * @Package com.norlaro.maintain.util
 */
public class CommonUtils {

    /**
     * 根据消息撤回指令生成对应的提示消息并设置相关的扩展属性
     * @param context
     * @param cmdMsg
     * @return
     */
    public static EMMessage resolveRevokedMessage(Context context, EMMessage cmdMsg) {
        // The conversation is keyed by the command's sender, and it is the only place the fallback
        // lookup searches.
        EMConversation conversation = EMChatManager.getInstance().getConversation(cmdMsg.getFrom());
        // Without this attribute, the command itself is returned unchanged at the end.
        final String action = cmdMsg.getStringAttribute("em_revoke_messageId", null);
        if (action != null) {
            EMMessage revokeMsg = EMChatManager.getInstance().getMessage(action);
            if(revokeMsg == null){
                //本地SDK数据库不存在这条消息，有可能消息是环信SDK还没加载
                revokeMsg = conversation.loadMessage(action);
            }
            // A message found nowhere (deleted here) leaves nothing to show: null is returned.
            if (revokeMsg == null) {
                return null;
            }
            // Only the original's sender can revoke it. A command from anyone else returns the
            // command untouched and leaves the stored message as it was.
            if (!TextUtils.equals(revokeMsg.getFrom(), cmdMsg.getFrom())) {
                return cmdMsg;
            }
            // The original becomes a text notice flagged em_revoke and marked acked, and the
            // changed body is written back through the chat manager.
            TextMessageBody messageBody = new TextMessageBody(String.format("对方撤回了一条消息"));

            revokeMsg.addBody(messageBody);
            revokeMsg.setType(EMMessage.Type.TXT);
            revokeMsg.setAttribute("em_revoke", true);
            EMChatManager.getInstance().updateMessageBody(revokeMsg);
            revokeMsg.isAcked = true;

            // Re-read by id after the update and given the command's chat type before it is
            // returned.
            EMMessage message = EMChatManager.getInstance().getMessage(action);
            message.setChatType(cmdMsg.getChatType());

            return message;
        }
        return cmdMsg;
    }

    static String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Chooses a preview string by message type. TXT messages carrying the voice-call, video-call
     * or big-expression flags get a localized prefix or fallback; other text messages show their
     * own text. An unknown type is logged and gives an empty string.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                digest = "[位置]";
                break;
            case IMAGE: // 图片消息
                digest = "[图片]";
                break;
            case VOICE:// 语音消息
                digest = getStringRes(context, R.string.voice_prefix);
                break;
            case VIDEO: // 视频消息
                digest = getStringRes(context, R.string.video);
                break;
            case TXT: // 文本消息
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    digest = getStringRes(context, R.string.voice_call)
                            + txtBody.getMessage();
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    digest = getStringRes(context, R.string.video_call)
                            + txtBody.getMessage();
                } else if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    // Example: a big-expression message with empty text shows the
                    // dynamic_expression string instead of nothing.
                    digest = !TextUtils.isEmpty(txtBody.getMessage())
                            ? txtBody.getMessage()
                            : getStringRes(context, R.string.dynamic_expression);
                } else {
                    digest = txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = getStringRes(context, R.string.file);
                break;
            default:
                EMLog.e("CommonUtils", "error, unknow type");
                return "";
        }

        return digest;
    }

    /**
     * Reports only through callBack. Code 0 means the message is not yet SUCCESS, and code 1 means
     * more than ten minutes have passed. Otherwise the CMD send's outcome is passed on through
     * RevokeMessageCallback.
     */
    public static void revokeMessage(Activity context, final EMMessage emMessage, final MessageViewHolder holder, final EMCallBack callBack){
        if(emMessage.status != EMMessage.Status.SUCCESS){
            callBack.onError(0, "sending");
            return;
        }
        long revokeInterval = System.currentTimeMillis();
        long msgTime = emMessage.getMsgTime();

        // The window is 600000 ms. Example: a message sent 9 minutes ago passes, since 540000 <=
        // 600000. A message timestamped ahead of the local clock fails the first test and gets the
        // code 1 error.
        if(revokeInterval >= msgTime && revokeInterval - msgTime <= 10 * 60 * 1000){
            final String msgId = emMessage.getMsgId();
            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            // 如果是群聊，设置chattype,默认是单聊
            if(emMessage.getChatType() == EMMessage.ChatType.GroupChat){
                cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
            }
            // The command is addressed to whoever the original message was sent to.
            cmdMsg.setReceipt(emMessage.getTo());
            CmdMessageBody cmdBody = new CmdMessageBody("em_revoke");
            cmdMsg.addBody(cmdBody);
            cmdMsg.setAttribute("em_revoke_messageId", msgId);
            EMChatManager.getInstance().sendMessage(cmdMsg, new RevokeMessageCallback(emMessage, callBack));
        } else {
            callBack.onError(1, "不能撤回发送时间超过10分钟的消息");
        }
    }

    /**
     * 检查是否有sdcard
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 检查网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, no active network, or a network that is not both available and connected
        // all give false.
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetworkInfo = mgr.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable()
                        && activeNetworkInfo.isConnected();
            }
            return false;
        }
        return false;
    }
}
