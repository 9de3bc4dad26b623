package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ContextMenu;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

/**
 * 非图片 ------     0转    1 删除    2 复制
 * **/
class TextMessageLongClick implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final int position;

    TextMessageLongClick(ChatMessageAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    /**
     * Builds a new action sheet on every long press. The forward, delete and copy handlers are
     * always attached.
     */
    @Override
    public boolean onLongClick(View v) {
        ContextMenu actionSheet = new ContextMenu(adapter.context);//非图片菜单
        // Only text messages show the copy item, so the copy handler can be reached for them
        // alone.
        if (message.getType().equals(Type.TXT)) {
            actionSheet.showCopyItem();
        }
        actionSheet.setOnForwardClick(new ForwardMenuClick(this, position, actionSheet));//转发
        actionSheet.setOnDeleteClick(new DeleteLongPressClick(this, actionSheet, position));//删除
        actionSheet.setOnCopyClick(new CopyClick(this, message, actionSheet));//复制
        actionSheet.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
