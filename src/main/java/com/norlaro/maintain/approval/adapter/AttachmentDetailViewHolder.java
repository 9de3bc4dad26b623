/*
 * Caches one attachment detail card's text views. AttachmentDetailAdapter stores it as the card's
 * tag and refills every field on each bind.
 */
package com.norlaro.maintain.approval.adapter;

import android.widget.TextView;

public class AttachmentDetailViewHolder {
    final AttachmentDetailAdapter adapter;
    public AttachmentDetailViewHolder(AttachmentDetailAdapter adapter) {
        this.adapter = adapter;
    }
    public TextView titleText;

    public TextView nameText;

    public TextView modelText;
    public TextView specText;
    public TextView numText;
    public TextView brandText;
    public TextView unitText;
}
