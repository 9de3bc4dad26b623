/*
 * One consumables detail row, built from approval_repairs_consuming_addlayout for RepairsActivity.
 * It binds seven text fields and wires its delete button to a confirmation flow. That flow reads
 * the row's index when it opens and again when it deletes, so index must be correct at both
 * moments.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norlaro.maintain.widget.ContainsEmojiEditText;
import com.ershun.maintain.R;

class RepairsConsumingItemLayout extends LinearLayout {

	ContainsEmojiEditText detailsEdit,nameEdit,modelEdit,standardEdit,brandEdit,buyNumberEdit,unitsEdit;
	LinearLayout deleteButton;
	int index;
	RepairsConsumingItemLayout self;
	RepairsActivity activity;
	
    public RepairsConsumingItemLayout(Context context, AttributeSet attrs, int index) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.approval_repairs_consuming_addlayout, this, true);
		detailsEdit = (ContainsEmojiEditText) findViewById(R.id.add_edit_repairs_details);
		deleteButton = (LinearLayout) findViewById(R.id.add_ll_delete);
		nameEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_name_title);
		modelEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_model_title);
		standardEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_standard);
		brandEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_brand);
		buyNumberEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_buy_number);
		unitsEdit = (ContainsEmojiEditText) findViewById(R.id.add_repairs_units);
		this.index = index;
		self = this;
		// Only a RepairsActivity context works; any other context throws ClassCastException.
		activity = (RepairsActivity) context;
		deleteButton.setOnClickListener(new RepairsConsumingDeleteClickListener(this));
	}
    /**
     * Changes the number shown in the delete dialog and the index passed to deteleLayout.
     */
    public void setIndex(int index) {
		this.index = index;
	}
}
