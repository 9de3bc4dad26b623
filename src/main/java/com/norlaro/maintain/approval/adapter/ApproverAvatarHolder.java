/*
 * Caches the five child views of one approver cell, stored as the view's tag so findViewById runs
 * once per inflated view.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ApproverAvatarHolder {
    public ImageView avatar;
    public ImageView line;
    public TextView name;
    public ImageView clearImage;
    public LinearLayout layout;
}
