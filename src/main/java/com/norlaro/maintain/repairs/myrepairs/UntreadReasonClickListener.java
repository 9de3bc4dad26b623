/*
 * Shows details.untreadReason in a new TipDialog titled "退回理由" that has only an OK button, which
 * OkDismissClickListener closes.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

import com.ershun.maintain.R;
import com.norlaro.maintain.widget.TipDialog;

class UntreadReasonClickListener implements View.OnClickListener {

    final MyMaintainDatails details;

    UntreadReasonClickListener(MyMaintainDatails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // 提示退回原因
        TipDialog dialog = new TipDialog(details);
        dialog.setTipText("退回理由");
        // The reason is read at click time and a fresh dialog is built on each click, so every tap
        // shows the current value.
        dialog.setContentText(details.untreadReason);
        dialog.hideNoButton();
        dialog.setOkButton(R.string.ok_i_know,
                new OkDismissClickListener(this, dialog));
        dialog.show();
    }

}
