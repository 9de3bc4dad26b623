/*
 * Puts an asynchronously loaded thumbnail into an image view only if the first extra parameter,
 * read as a string, still equals the view's tag. Stale loads for a reused cell are dropped.
 */
package com.norlaro.maintain.repairs.photo.weight;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norlaro.maintain.repairs.photo.loader.ImageLoadListener;

class ImageItemLoadCallback implements ImageLoadListener {
	final ImageItemView itemView;

	ImageItemLoadCallback(ImageItemView itemView) {
		this.itemView=	itemView;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {

		// Null views or bitmaps are skipped. Any exception, such as an empty params array or a
		// non-string value, is swallowed and leaves the view as it was.
		if (imageView != null && bitmap != null) {
			try {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {

					imageView.setImageBitmap(bitmap);


				}
			}
			catch (Exception e) {
			}
		}
	}
}
