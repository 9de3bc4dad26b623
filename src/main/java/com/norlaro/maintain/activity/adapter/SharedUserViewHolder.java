/*
 * Caches the avatar, name and delete-icon views of one shared-user row, together with a reference
 * back to its SharedUserAdapter.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SharedUserViewHolder {
  SharedUserViewHolder(SharedUserAdapter adapter) {
    this.adapter = adapter;
  }

  final SharedUserAdapter adapter;
  ImageView faceImage;
  TextView nameText;
  ImageView deleteImage;
}
