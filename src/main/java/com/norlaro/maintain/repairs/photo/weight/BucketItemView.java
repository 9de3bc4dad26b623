/*
 * Binds one image bucket to a list row. initViews looks up the cover, name, count and arrow views,
 * and refreshViews fills them from the current data through loadBucket. The cover comes from the
 * loader's cache when it is there. Otherwise an asynchronous load starts, and BucketLoadCallback
 * applies its result only if the cover's tag still matches this bucket's first image path.
 */
package com.norlaro.maintain.repairs.photo.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.repairs.photo.loader.ImageLoadListener;
import com.norlaro.maintain.repairs.photo.loader.ImageLoader;
import com.norlaro.maintain.repairs.photo.image.ImageBucket;
import com.norlaro.maintain.repairs.photo.view.BaseItemView;
import com.ershun.maintain.R;

public class BucketItemView extends BaseItemView<ImageBucket> {

	private ImageView coverView;
	private TextView nameView;
	private TextView countView;
	private ImageView arrowView;

	/**
	 * The listener keeps a reference to this row. It is built once and reused for every cover load
	 * the row starts.
	 */
	ImageLoadListener loadListener = new BucketLoadCallback(this);
	private ImageLoader imageLoader;

	public BucketItemView(Context context) {
		super(context);

		imageLoader = ImageLoader.getInstance();
	}

	private void loadBucket() {
		final ImageBucket bucket = this.data;
		// The count is shown in parentheses, so a bucket of 5 shows "(5)".
		countView.setText("(" + bucket.count + ")");

		String name = bucket.bucketName;
        // Names longer than 14 characters keep their first 14 characters plus "...", so a
        // 20-character name shows as 17 characters. The checks below see the shortened name, but
        // both names they test are shorter than 14 characters.
        if(name.length() >14){
            name = name.substring(0,14) + "...";
        }
        // Two folder names get fixed labels. Every other name is shown as it is.
        if(name.equals("Camera")){
            nameView.setText("相机");

        }else if(name.equals("Screenshots")){
            nameView.setText("截屏");

        }else
        nameView.setText(name);

		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String url = bucket.imageList.get(0).getThumbnailPath();
			String imagePath = bucket.imageList.get(0).getImagePath();
			// The tag is set before any load so the callback can tell whether the row still shows
			// this bucket when the bitmap arrives.
			coverView.setTag(imagePath);

			// The cache lookup uses both the thumbnail path and the full image path.
			Bitmap bitmap = imageLoader.getCachedBitmap(url, imagePath);

			if (bitmap != null) {
				coverView.setImageBitmap(bitmap);

			} else {
				imageLoader.displayImage(coverView, url, imagePath, loadListener);

			}
		} else {
			// A null or empty image list clears the cover so it does not keep a bitmap from
			// earlier data.
			coverView.setImageBitmap(null);
			Log.e("fff", "no images in bucket " + bucket.bucketName);
		}
	}

	@Override
	protected void initViews() {
		coverView = (ImageView) findViewById(R.id.image);
		nameView = (TextView) findViewById(R.id.name);
		countView = (TextView) findViewById(R.id.count);
		arrowView = (ImageView) findViewById(R.id.im_album_arrow);
	}

	@Override
	protected void refreshViews() {
		loadBucket();
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.racty_pick_typeview;
	}

}
