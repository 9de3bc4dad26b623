/*
 * Reads the device's external image store and groups its images into buckets by bucket ID, giving
 * each image item the path of its thumbnail. getInstance creates one shared instance from the
 * first context it is given. getBuckets drives the work. When asked to, it clears the bucket map
 * and calls scanImages. scanImages first fills the thumbnail map through loadThumbnails and
 * readThumbnails, then walks the image rows. The thumbnail map is not cleared between scans, so a
 * later scan overwrites its entries by image ID.
 */
package com.norlaro.maintain.repairs.photo.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.norlaro.maintain.repairs.photo.image.ImageBucket;
import com.norlaro.maintain.repairs.photo.image.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 图像数据访问帮助类
 */
public class PhotoHelper {

	private static PhotoHelper instance = null;
	Context context = null;
	ContentResolver resolver = null;
	/**
	 * Maps an image ID, as a decimal string, to its thumbnail file path; readThumbnails fills it
	 * and scanImages looks each image up by its ID.
	 */
	HashMap<String, String> thumbnails = new HashMap<String, String>();
	List<HashMap<String, String>> thumbnailRows = new ArrayList<HashMap<String, String>>();
	/**
	 * Holds the buckets, keyed by the store's bucket ID string; getBuckets clears it before each
	 * scan.
	 */
	HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();
	boolean scanned = false;

	/**
	 * The context is kept only when it is non-null; with a null context the resolver stays null.
	 */
	private PhotoHelper(Context context) {
		if (this.context == null && context != null) {
			this.context = context;
			this.resolver = this.context.getContentResolver();
		}
	}

	/**
	 * Returns the first instance created; later calls do not use the context they pass.
	 */
	public static PhotoHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoHelper(context);
		}
		return instance;
	}

	private void loadThumbnails() {
		Cursor thumbnailCursor = null;
		final String[] projection = { MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		try {
			// Queries every thumbnail row, with no selection or sort order, using the three
			// projected columns.
			thumbnailCursor = resolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					projection, null, null, null);
			readThumbnails(thumbnailCursor);
		} catch (Exception e) {

		} finally {
			if (thumbnailCursor != null) {
				thumbnailCursor.close();
			}
		}
	}

	private void readThumbnails(Cursor thumbnailCursor) {
		try {
			// A null or empty cursor leaves the map unchanged.
			if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
				// Columns are found by their raw names, which are the values of the projected
				// MediaStore column constants.
				int thumbnailIdIndex = thumbnailCursor.getColumnIndex("_id");
				int thumbnailImageIdIndex = thumbnailCursor
						.getColumnIndex("image_id");
				int thumbnailImagePathIndex = thumbnailCursor
						.getColumnIndex("_data");
				do {

					int thumbnailId = thumbnailCursor
							.getInt(thumbnailIdIndex);
					int thumbnailImageId = thumbnailCursor
							.getInt(thumbnailImageIdIndex);
					String thumbnailImagePath = thumbnailCursor
							.getString(thumbnailImagePathIndex);
					// The image ID becomes a string key so it matches the string IDs that
					// scanImages reads; if several thumbnails name one image, the last row read
					// wins.
					thumbnails.put("" + thumbnailImageId, thumbnailImagePath);
				} while (thumbnailCursor.moveToNext());
			}
		} catch (Exception e) {

		}
	}

	private void scanImages() {
		Cursor imageCursor = null;
		try {
			// Thumbnails are loaded first so that each image row can look up its thumbnail path.
			loadThumbnails();
			final String[] columns = { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media.PICASA_ID,
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.TITLE,
					MediaStore.Images.Media.SIZE,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

			imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							columns, null, null, null);
			if (imageCursor != null) {
				if (imageCursor.moveToFirst()) {
					int photoIDIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
					int photoPathIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// The bucket's display name, not the file name, is read here and becomes the
					// bucket name.
					int photoNameIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
					int photoBucketId = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
					int totolCount = imageCursor.getCount();
					do {
						String photoId = imageCursor.getString(photoIDIndex);
						String photoPath = imageCursor.getString(photoPathIndex);
						String photoName = imageCursor.getString(photoNameIndex);
						String photoBucketID=imageCursor.getString(photoBucketId);
						// Rows are grouped by bucket ID, and the first row of a bucket creates it
						// and names it. For example, three rows with bucket ID 7 give one bucket
						// with count 3 and three items.
						ImageBucket photo = buckets.get(photoBucketID);

						if (photo == null) {
							photo = new ImageBucket();
							buckets.put(photoBucketID, photo);
							photo.imageList = new ArrayList<ImageItem>();
							photo.bucketName = photoName;

						}
						photo.count = photo.count + 1;
						ImageItem imageInfo = new ImageItem();
						imageInfo.setImageId(photoId);
						imageInfo.setImagePath(photoPath);
						// This is null when no thumbnail row names this image ID.
						imageInfo.setThumbnailPath(thumbnails.get(photoId));
						photo.imageList.add(imageInfo);

					} while (imageCursor.moveToNext());

				}
			}

		} catch (Exception e) {
			
		} finally {
			imageCursor.close();
		}
		try{
			for (Map.Entry<String, ImageBucket> entry : buckets.entrySet()) {
				ImageBucket photo = entry.getValue();
				for(int i=0;i<photo.imageList.size();i++){
					ImageItem	imageInfo= photo.imageList.get(i);
				}
			}
		}catch(Exception e){
			
		}

	}

	public List<ImageBucket> getBuckets(boolean refresh) {
		List<ImageBucket> tmpList = null;
		try {
			// Rescans when refresh is true or the scanned flag is false; the map is cleared first
			// so that images removed from the store do not remain.
			if (refresh || (!refresh && !scanned)) {
				buckets.clear();
				scanImages();
			}
			tmpList = new ArrayList<ImageBucket>();
			// The hash map's order decides the list order, except that each bucket named exactly
			// Camera is inserted at the front.
			for (Map.Entry<String, ImageBucket> entry : buckets.entrySet()) {
				ImageBucket photo = entry.getValue();
				if(photo.bucketName.equals("Camera")){
					tmpList.add(0, photo);
				}else{
					tmpList.add( photo);
				}
			}
		} catch (Exception e) {
			// Any failure, including a bucket with a null name, gives null instead of a partial
			// list.
			tmpList = null;
		}
		return tmpList;
	}

}
