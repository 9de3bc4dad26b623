/*
 * Inflates one line-item block of a declaration form inside ApprivalDeclareActivity. Price and
 * quantity fields each carry a NumberChangeWatcher bound to this row. updateTotal multiplies price
 * by quantity, shows the line total and has the activity recount. The delete button opens a
 * confirm prompt that removes the row by its index, which setIndex can renumber.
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

import java.util.ArrayList;
import java.util.List;

class DetailRowLayout extends LinearLayout {

	ContainsEmojiEditText detailsEdit, numberEdit, priceEdit, nameEdit, modelEdit, brandEdit, unitsEdit, standardEdit;
	public List<String> items = new ArrayList<>();
	LinearLayout deleteButton;
	int index;
	/**
	 * Lets listeners reach this row through row.self.
	 */
	DetailRowLayout self;
	TextView totalText;
	double total;
	ApprivalDeclareActivity declareActivity;

	/**
	 * Caps the line total; a product above it leaves the previous total and the display unchanged.
	 */
	double maxPrice = Double.MAX_VALUE;

	public DetailRowLayout(Context context, AttributeSet attrs, int index) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.apprival_declare_addlayout, this, true);
		detailsEdit = (ContainsEmojiEditText) findViewById(R.id.add_edit_procurement_details);
		numberEdit = (ContainsEmojiEditText) findViewById(R.id.add_number_title);
		priceEdit = (ContainsEmojiEditText) findViewById(R.id.add_price_title);
		nameEdit = (ContainsEmojiEditText) findViewById(R.id.add_name_title);
		modelEdit = (ContainsEmojiEditText) findViewById(R.id.add_model_title);
		deleteButton = (LinearLayout) findViewById(R.id.add_delete);
		totalText = (TextView) findViewById(R.id.add_total_counts);
		standardEdit = (ContainsEmojiEditText) findViewById(R.id.add_app_standard);
		brandEdit = (ContainsEmojiEditText) findViewById(R.id.add_app_brand);
		unitsEdit = (ContainsEmojiEditText) findViewById(R.id.add_app_units);
		this.index = index;
		self = this;
		// Casting the context throws ClassCastException if the row is inflated in any context
		// other than ApprivalDeclareActivity.
		declareActivity = (ApprivalDeclareActivity) context;

		// Decimal input limits typed text to digits and a point; a lone point counts as 0 below.
		priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		priceEdit.addTextChangedListener(new NumberChangeWatcher(this));
		numberEdit.addTextChangedListener(new NumberChangeWatcher(this));

		deleteButton.setOnClickListener(new DeleteRowClickListener(this));
	}

	/**
	 * An empty price or quantity resets total to 0 and still refreshes. Otherwise, for example,
	 * price 2.5 and quantity 4 give 10.0, which is shown and followed by getAddCount on the
	 * activity.
	 */
	final void updateTotal() {
		if (TextUtil.isEmpty(priceEdit.getText().toString())
				|| TextUtil.isEmpty(numberEdit.getText().toString())) {
			total = 0;
		} else {
			if (TextUtil.parseOrZero(priceEdit.getText().toString())
					* TextUtil.parseOrZero(numberEdit.getText().toString()) > maxPrice) {
				// Returning early skips both the text update and getAddCount, so the shown total
				// and the activity's count keep their last values.
				return;
			} else {
				total = TextUtil.parseOrZero(priceEdit.getText().toString())
						* TextUtil.parseOrZero(numberEdit.getText().toString());
			}

		}
		totalText.setText(String.valueOf(total));
		declareActivity.getAddCount();
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
