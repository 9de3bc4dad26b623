/*
 * Confirms an owner transfer. It dismisses the dialog, gives ApiClient a loading dialog from the
 * activity and posts groupId, newOwner and isOut to im/groupOwner/transfer. TransferOwnerCallback
 * receives the reply.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.TransferDialog;

import java.util.HashMap;
import java.util.Map;

class TransferOwnerClickListener implements View.OnClickListener {
    final OwnerItemClickListener itemListener;
    private final TransferDialog dialog;
    private final int position;

    TransferOwnerClickListener(OwnerItemClickListener itemListener, TransferDialog dialog, int position) {
        this.itemListener = itemListener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The same dialog goes to the callback, so its checkbox can still be read there after
        // dismissal.
        ApiClient apiClient = new ApiClient(new TransferOwnerCallback( this, dialog));
        apiClient.setDialog(itemListener.activity.createLoadingDialog(-1));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", itemListener.activity.groupId);
        // position indexes activity.list as it stands when the button is pressed.
        params.put("newOwner", itemListener.activity.list.get(position).getId());
        // isOut is 1 when the dialog's checkbox is ticked and 0 otherwise.
        params.put("isOut", dialog.isCheckBoxChecked()? 1 : 0);
        apiClient.post("im/groupOwner/transfer", params);
    }
}
