/*
 * Inflates one purchase-detail row form, keeps references to its input fields and computes a row
 * total as price times number. The price and number fields each get a ProcurementNumberTextWatcher
 * built with this row, and the delete area gets a DetailDeleteClickListener. The owning
 * ProcurementActivity is reached by casting the context and is asked to recount through
 * getAddCount whenever updateTotal accepts a total. setIndex lets the owner renumber the row.
 */
package com.norlaro.maintain.approval.anew;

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

/**
 * 自定义view  采购列表(分页)
 */
class ProcurementItemView extends LinearLayout {

    /**
     * Row position, set at construction and changeable through setIndex.
     */
    int index;
    /**
     * Last accepted price × number for this row; 0 when either field is empty.
     */
    double total;
    public List<String> items = new ArrayList<String>();
    /**
     * Upper bound for a row subtotal; it starts at Double.MAX_VALUE, so no finite subtotal is
     * rejected unless a caller lowers it.
     */
    double priceLimit = Double.MAX_VALUE;
    LinearLayout deleteLayout;
    ContainsEmojiEditText detailsEdit;// 采购细节
    ContainsEmojiEditText numberEdit;// 采购数量
    ContainsEmojiEditText priceEdit; // 采购价格
    ContainsEmojiEditText nameEdit; // 物料名称
    ContainsEmojiEditText modelEdit; // 物料型号
    ContainsEmojiEditText standardEdit; // 规格标准
    ContainsEmojiEditText brandEdit; // 品牌
    ContainsEmojiEditText unitsEdit; // 单位
    TextView totalCountView; //总价格
    ProcurementItemView self;
    ProcurementActivity activity;

    public ProcurementItemView(Context context, AttributeSet attrs,
                               int auditIndex) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.apprival_declare_addlayout, this, true);

        detailsEdit = (ContainsEmojiEditText) findViewById(R.id.add_edit_procurement_details);
        numberEdit = (ContainsEmojiEditText) findViewById(R.id.add_number_title);
        priceEdit = (ContainsEmojiEditText) findViewById(R.id.add_price_title);
        nameEdit = (ContainsEmojiEditText) findViewById(R.id.add_name_title);
        modelEdit = (ContainsEmojiEditText) findViewById(R.id.add_model_title);
        deleteLayout = (LinearLayout) findViewById(R.id.add_delete);

        totalCountView = (TextView) findViewById(R.id.add_total_counts);

        standardEdit =(ContainsEmojiEditText) findViewById(R.id.add_app_standard);
        brandEdit =(ContainsEmojiEditText) findViewById(R.id.add_app_brand);
        unitsEdit =(ContainsEmojiEditText) findViewById(R.id.add_app_units);

        this.index = auditIndex;
        this.self = this;
        // The context must be a ProcurementActivity, otherwise this cast throws
        // ClassCastException.
        activity = (ProcurementActivity) context;

        // Only the price field gets the decimal number keyboard here; the number field keeps the
        // input type its layout gives it.
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        priceEdit.addTextChangedListener(new ProcurementNumberTextWatcher(this));

        numberEdit.addTextChangedListener(new ProcurementNumberTextWatcher(this));

        deleteLayout.setOnClickListener(new DetailDeleteClickListener(this));

    }

    final void updateTotal() {
        // Either field empty, as TextUtil.isEmpty decides, sets total to 0 and skips parsing.
        if (TextUtil.isEmpty(priceEdit.getText().toString()) || TextUtil.isEmpty(numberEdit.getText().toString())) {
            total = 0;
        } else {
            // Example: price 12.5 and number 4 give 50.0. Text that is not a number, such as a
            // lone ".", counts as a subtotal of 0.
            double subTotal;
            try {
                subTotal = 1.0d * Double.parseDouble(priceEdit.getText().toString()) * Double.parseDouble(numberEdit.getText().toString());
            } catch (NumberFormatException e) {
                subTotal = 0;
            }

            // A subtotal above priceLimit returns early, leaving total and totalCountView at their
            // previous values and skipping getAddCount.
            if (subTotal > priceLimit) {
                return;
            } else {
                total = subTotal;
                activity.getAddCount();
            }
        }

        // Reached for empty fields, with total 0, and for accepted subtotals; for an accepted
        // subtotal getAddCount runs twice, once in the else branch and once below.
        totalCountView.setText(String.valueOf(total));
        activity.getAddCount();
    }

    public void setIndex(int indes) {
        this.index = indes;
    }

}
