/*
 * Click handler on a head image that acts only on the last cell, the add tile. It reads the
 * current approver list from the hosting ReimbursementActivity and opens
 * ProcurementApprovalActivity for a result with request code 4, passing the list as the "userList"
 * extra.
 */
package com.norlaro.maintain.approval.anew.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.approval.activity.ProcurementApprovalActivity;
import com.norlaro.maintain.approval.anew.ReimbursementActivity;
import com.norlaro.maintain.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：点击最后一项时打开审批人选择界面
 */
class ProcurementApproverClickListener implements View.OnClickListener {
    final ReimbursementApproverAdapter adapter;
    private final int position;

    ProcurementApproverClickListener(ReimbursementApproverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every other position ignores the click, so only the add tile opens the picker.
        if (position == adapter.users.size() - 1) {
            List<UserInfo> list = ((ReimbursementActivity) adapter.context).getList();

            Intent intent = new Intent(adapter.context, ProcurementApprovalActivity.class);
            // The list object must itself be Serializable, such as an ArrayList, or this cast
            // throws at runtime.
            intent.putExtra("userList", (Serializable) list);
            ((ReimbursementActivity) adapter.context).startActivityForResult(intent, 4);

        }
    }
}
