/*
 * Forward button handler of the image menu: it opens ChooseChatActy with the shown message's id
 * under the forward_msg_id extra and then dismisses the menu dialog.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.GroupFileDialog;

class ForwardClickListener2 implements View.OnClickListener {
    final ImageLongClickListener listener;
    private final GroupFileDialog dialog;

    ForwardClickListener2(ImageLongClickListener imageLongClickListener, GroupFileDialog dialog) {
        this.listener = imageLongClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listener.activity, ChooseChatActy.class);
        intent.putExtra("forward_msg_id", listener.activity.msgId);
        listener.activity.startActivity(intent);
        dialog.dismiss();
    }
}
