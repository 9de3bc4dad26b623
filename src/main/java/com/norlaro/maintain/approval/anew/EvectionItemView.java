/*
 * Inflates one detail row of the form, keeps references to its input fields and wires them to
 * listeners that call back into the hosting EvectionActivity. The start and end time views open
 * the activity's pickers, and the delete area opens a confirmation whose OK path removes the row
 * by its index and then calls getAddCount. The row's index is what the activity receives to
 * identify it, and setIndex lets the owner renumber it.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.widget.ContainsEmojiEditText;
import com.ershun.maintain.R;

import java.util.Calendar;

/**
 * 外勤的分页
 */
class EvectionItemView extends LinearLayout {

    /**
     * Position of this row; the delete confirm passes it to deteleLayout, and the delete prompt
     * displays it plus 2.
     */
    int index;
    /**
     * Points to this same instance; the delete confirm listener reads index through it.
     */
    EvectionItemView self;
    Calendar calendar;
    EvectionActivity activity;
    TextView startTimeView;// 开始时间
    TextView endTimeView;// 结束时间
    ContainsEmojiEditText daysEdit;// 出差天数
    TextView destinationView;// 目的地
    TextView explainView;// 费用说明
    LinearLayout deleteLayout;// 删除按钮
    ContainsEmojiEditText detailsEdit;// 出差细节

    public EvectionItemView(Context context, AttributeSet attrs, int i) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.evection_declare_addlayout, this, true);

        detailsEdit = (ContainsEmojiEditText) findViewById(R.id.evection_details);
        startTimeView = (TextView) findViewById(R.id.tv_start_times);
        endTimeView = (TextView) findViewById(R.id.tv_end_times);
        daysEdit = (ContainsEmojiEditText) findViewById(R.id.add_ed_count_days);
        destinationView = (TextView) findViewById(R.id.ed_travel_ocations);
        explainView = (TextView) findViewById(R.id.add_evection_explains);
        deleteLayout = (LinearLayout) findViewById(R.id.ev_add_delete);

        calendar = Calendar.getInstance();

        // The context must be an EvectionActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (EvectionActivity) context;
        this.self = this;
        this.index = i;

        // Number keyboard with the decimal point allowed, so a days value such as 1.5 can be
        // typed.
        daysEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 给出差时间添加点击
        startTimeView.setOnClickListener(new EvectionStartTimeClickListener(this));
        endTimeView.setOnClickListener(new EvectionEndTimeClickListener(this));
        daysEdit.addTextChangedListener(new EvectionDaysTextWatcher(this));
        deleteLayout.setOnClickListener(new EvectionRowDeleteClickListener(this));

    }

    /**
     * Delegates to activity.getAddCount so the activity recomputes from all rows.
     */
    final void refreshCount() {
        activity.getAddCount();
    }

    public void setIndex(int indes) {
        this.index = indes;
    }

}
