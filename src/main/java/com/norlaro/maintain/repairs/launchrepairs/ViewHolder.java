/*
 * Caches one grid item's photo view and delete icon so getView can skip repeated findViewById
 * lookups.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.widget.ImageView;

public class ViewHolder {
	final ImageGridAdapter2 adapter;
    public ImageView imageView;
    public ImageView cancelView;
    
    public ViewHolder(ImageGridAdapter2 adapter) {
	   this.adapter = adapter;
    }
}
