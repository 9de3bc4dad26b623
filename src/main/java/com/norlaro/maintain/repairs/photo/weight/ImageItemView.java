/*
 * Binds one image item to a grid cell. refreshViews calls loadImage, which tags the thumbnail with
 * the image path and uses a cached bitmap when one exists. Otherwise it starts an asynchronous
 * load through ImageItemLoadCallback or, when showThumbnail is false, shows a placeholder. The
 * selection marker is then set from the item's selected flag.
 */
package com.norlaro.maintain.repairs.photo.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norlaro.maintain.repairs.photo.loader.ImageLoadListener;
import com.norlaro.maintain.repairs.photo.loader.ImageLoader;
import com.norlaro.maintain.repairs.photo.image.ImageItem;
import com.norlaro.maintain.repairs.photo.view.BaseItemView;
import com.ershun.maintain.R;

public class ImageItemView extends BaseItemView<ImageItem> {

	private ImageView thumbnailView;
	private ImageView selectedView;
	/**
	 * When this is false, images missing from the cache are not loaded and the cell shows the
	 * placeholder drawable instead.
	 */
	public boolean showThumbnail = true;

	ImageLoadListener loadListener = new ImageItemLoadCallback(this);
	private ImageLoader imageLoader;

	public ImageItemView(Context context) {
		super(context);

		imageLoader = ImageLoader.getInstance();
	}

	private void loadImage() {
		// The tag must be set before the load starts, because the callback compares it to decide
		// whether this cell still wants the bitmap.
		thumbnailView.setTag(data.getImagePath());
		Bitmap thumbnailbitmap = imageLoader.getCachedBitmap(data.getThumbnailPath(), data.getImagePath());

		if (thumbnailbitmap != null) {
			thumbnailView.setImageBitmap(thumbnailbitmap);

		} else {
			if (showThumbnail) {
				imageLoader.displayImage(thumbnailView, data.getThumbnailPath(), data.getImagePath(), loadListener);
			} else {
				// The placeholder is the same drawable the selection marker uses for the
				// unselected state.
				thumbnailView.setImageResource(R.drawable.ricon_not_selected);
			}
		}

		// The marker is set on every refresh, cached or not, so it always follows the item's
		// current flag.
		if (data.isSelected()) {
			selectedView.setImageResource(R.drawable.ricon_selected);
		} else {
			selectedView.setImageResource(R.drawable.ricon_not_selected);
		}
	}

	@Override
	protected void initViews() {
		thumbnailView = (ImageView) findViewById(R.id.image);
		selectedView = (ImageView) findViewById(R.id.isselected);
	}

	@Override
	protected void refreshViews() {
		loadImage();
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.racty_image_typeview;
	}
}
