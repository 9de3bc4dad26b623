/*
 * Holds the thumbnail and delete-icon views of one grid cell so that ImageGridAdapter does not
 * need findViewById when it reuses the cell.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ImageView;

public class ImageGridViewHolder {
    public ImageView thumbnail;
    public ImageView deleteButton;
    final ImageGridAdapter owner;

    public ImageGridViewHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }
}
