/*
 * Caches one workflow step card's views, kept as the card's tag. Each bind either fills the
 * result, time and comment views inside the normal layout or shows the no-approval text instead.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WorkFlowStepViewHolder {
    final WorkFlowStepAdapter adapter;
    public WorkFlowStepViewHolder(WorkFlowStepAdapter adapter) {
        this.adapter = adapter;
    }
    public ImageView leftImage;
    public ImageView headImage;
    public TextView nameText;
    public LinearLayout normalLayout;
    public TextView resultText;
    public TextView timeText;
    public TextView contentText;
    public TextView noApprovalText;
}
