/*
 * Caches one grid cell's thumbnail, video icon, length and size views so VideoGridAdapter can
 * rebind recycled cells without new lookups.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.widget.RecyclingImageView;

class VideoViewHolder {
    RecyclingImageView image;
    ImageView videoIcon;
    TextView lengthView;
    TextView sizeView;
    final VideoGridAdapter adapter;

    VideoViewHolder(VideoGridAdapter videoGridAdapter) {
        this.adapter = videoGridAdapter;
    }
}
