/*
 * Builds one repeatable detail row of the consuming form by inflating the row layout into itself,
 * binding the eight input views and wiring the delete button to a DeleteItemClickListener. The row
 * keeps its own index, which the delete prompt and the activity's removal call both read. The
 * hosting activity must therefore keep that index current through setPosition.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norlaro.maintain.widget.ContainsEmojiEditText;
import com.ershun.maintain.R;

class ConsumingDetailItemLayout extends LinearLayout {
    ContainsEmojiEditText detailsEdit;
    LinearLayout deleteButton;
    ContainsEmojiEditText nameEdit;
    ContainsEmojiEditText modelEdit;
    ContainsEmojiEditText standardEdit;
    ContainsEmojiEditText brandEdit;
    ContainsEmojiEditText buyNumberEdit;
    ContainsEmojiEditText unitsEdit;
    /**
     * Index of this row among the added detail rows. It is read when the delete prompt is built
     * and again when deletion is confirmed.
     */
    int position;
    ApprovalRepairsConsumingActivity activity;
    ConsumingDetailItemLayout self;

    public ConsumingDetailItemLayout(Context context, AttributeSet attrs, int position) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.approval_repairs_consuming_addlayout, this, true);
        detailsEdit = (ContainsEmojiEditText) findViewById(R.id.add_edit_repairs_details);
        deleteButton = (LinearLayout) findViewById(R.id.add_ll_delete);
        nameEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_name_title);
        modelEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_model_title);
        standardEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_standard);
        brandEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_brand);
        buyNumberEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_buy_number);
        unitsEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_units);
        this.position = position;
        self = this;
        // The context must be an ApprovalRepairsConsumingActivity, otherwise this cast throws
        // ClassCastException.
        activity = (ApprovalRepairsConsumingActivity) context;
        deleteButton.setOnClickListener(new DeleteItemClickListener(this));
    }

    /**
     * Call this after rows ahead of this one are removed, so that a later delete names and removes
     * the right row.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
