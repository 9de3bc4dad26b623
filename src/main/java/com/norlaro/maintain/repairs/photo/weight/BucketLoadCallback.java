/*
 * Puts an asynchronously loaded bitmap into an image view only when the first extra parameter,
 * read as a string, equals the view's current tag. A view that has since been bound to another
 * item therefore keeps its own picture.
 */
package com.norlaro.maintain.repairs.photo.weight;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norlaro.maintain.repairs.photo.loader.ImageLoadListener;

class BucketLoadCallback implements ImageLoadListener {
	final BucketItemView bucketView;

	BucketLoadCallback(BucketItemView bucketView) {
		this.bucketView = bucketView;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap,
							  Object... params) {
		// A null view or bitmap is ignored. Any exception, such as no extra parameter or a
		// non-string one, is swallowed and leaves the view unchanged.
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
