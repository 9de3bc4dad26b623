/*
 * One expense detail block on the reimbursement form. It inflates the block's views, keeps its
 * position, watches the money field and wires the delete button. refreshCount asks the activity to
 * recount through getAddCount. The delete dialog reads the position, and setPosition can change
 * it.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ContainsEmojiEditText;
import com.ershun.maintain.R;

class ReimburseDetailLayout extends LinearLayout {
    /**
     * Set to this same layout, so listeners reach the block through layout.item.
     */
    ReimburseDetailLayout item;

    TextView detailText;

    ContainsEmojiEditText moneyEdit;

    int position;

    LinearLayout deleteButton;

    ApprovalReimbursementActivity activity;

    ContainsEmojiEditText typeEdit;

    ContainsEmojiEditText explainEdit;

    public ReimburseDetailLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.activity_approval_addlayout, this, true);
        detailText = (TextView) findViewById(R.id.add_reimburse_detail);
        moneyEdit = (ContainsEmojiEditText) findViewById(R.id.add_reimburse_money);
        deleteButton = (LinearLayout) findViewById(R.id.add_reimburse_delete);
        detailText = (TextView) findViewById(R.id.add_reimburse_detail);
        typeEdit = (ContainsEmojiEditText) findViewById(R.id.add_reimburse_type);
        explainEdit = (ContainsEmojiEditText) findViewById(R.id.add_reimburse_explain);
        item = this;
        position = i;
        // The context must be an ApprovalReimbursementActivity, or this cast throws
        // ClassCastException.
        activity = (ApprovalReimbursementActivity)context;
        // Number input with the decimal flag, so digits and a decimal point are allowed but no
        // sign.
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        moneyEdit.addTextChangedListener(new ReimburseMoneyTextWatcher(this));
        deleteButton.setOnClickListener(new ReimburseDeleteLayoutClickListener(this));
    }

    final void refreshCount() {
        if (TextUtil.isEmpty(moneyEdit.getText().toString())) {
            activity.getAddCount();
        }
        else {
            activity.getAddCount();
        }
    }

    /**
     * Changes the index used both by the delete prompt and by deteleLayout.
     */
    public void setPosition(int i) {
        position = i;
    }
}
