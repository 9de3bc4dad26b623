/*
 * One reimbursement detail row, built from activity_approval_addlayout and added into
 * ReimbursementActivity. Any change to the money field makes the activity recompute its total
 * through recalculate. The row's delete button runs a confirm dialog that calls deteleLayout with
 * the row's index. That index is set by the constructor and by setIndex, and it must match what
 * the activity expects when a delete is confirmed.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ContainsEmojiEditText;
import com.ershun.maintain.R;

class ReimbursementItemLayout extends LinearLayout {

	ReimbursementItemLayout self;
	ReimbursementActivity activity;
	ContainsEmojiEditText moneyEdit, typeEdit, explainEdit;
	TextView detailView;
	int index;
	LinearLayout deleteButton;

    public ReimbursementItemLayout(Context context, AttributeSet attrs, int index) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
                R.layout.activity_approval_addlayout, this, true);
        detailView = (TextView) findViewById(R.id.add_reimburse_detail);
        moneyEdit = (ContainsEmojiEditText) findViewById(R.id.add_reimburse_money);
        deleteButton = (LinearLayout) findViewById(R.id.add_reimburse_delete);
        detailView = (TextView) findViewById(R.id.add_reimburse_detail);
        typeEdit = (ContainsEmojiEditText) findViewById(R.id.add_reimburse_type);
        explainEdit = (ContainsEmojiEditText) findViewById(R.id.add_reimburse_explain);
		self = this;
		this.index = index;
		// The context has to be a ReimbursementActivity; any other context throws
		// ClassCastException here.
		activity = (ReimbursementActivity) context;
        // Limits the keyboard to digits with a decimal point, for example 12.5.
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        moneyEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including deletions that leave the field empty.
                recalculate();
            }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
        });
        deleteButton.setOnClickListener(new ReimbursementDeleteClickListener2(this));
	}

	/**
	 * Both branches call getAddCount, so the total is recomputed whether or not the amount is
	 * empty.
	 */
	final void recalculate() {
		String str = moneyEdit.getText().toString();
		if (TextUtil.isEmpty(str)){
            activity.getAddCount();
		}else {
            activity.getAddCount();
		}
	}

    /**
     * Changes the number shown in the delete dialog and the index passed to deteleLayout on the
     * next delete.
     */
    public void setIndex(int index) {
		this.index = index;
	}
}
