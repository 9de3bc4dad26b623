/*
 * Shows the device's videos in a grid for the user to pick one, with the first cell opening a
 * recorder instead of a video. Picking a video, or a successful return from the recorder, puts the
 * file path and duration into the host activity's own intent, sets it as the result and finishes
 * the activity. onCreate reads the media store into mList, then builds the adapter and a thumbnail
 * worker with a memory cache. onCreateView attaches them to the grid. Grid position p maps to
 * mList entry p - 1, because position 0 is the recorder cell.
 */
package com.norlaro.maintain.chatui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.norlaro.maintain.bean.VideoEntity;
import com.norlaro.maintain.chatui.util.ImageCacheParams;
import com.norlaro.maintain.chatui.util.VideoThumbWorker;
import com.norlaro.maintain.util.ToastUtil;
import com.easemob.util.EMLog;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridFragment extends Fragment implements OnItemClickListener {

	private static final String TAG ="ImageGridFragment";
	/**
	 * Filled once in onCreate, before the adapter is built; entry i is drawn at grid position i +
	 * 1.
	 */
	List<VideoEntity> mList;
	/**
	 * Thumbnail size and spacing in pixels, read from dimension resources; the size is also handed
	 * to the thumbnail worker.
	 */
	int mImageThumbSize;
	int mImageThumbSpacing;

	VideoGridAdapter mAdapter;
	VideoThumbWorker mImageResizer;

	/**
	 * Queries every column of the external video table, sorted by display name, and appends one
	 * VideoEntity per row to mList. Any exception is caught and dropped, so the list keeps
	 * whatever rows were added before it.
	 */
	private void getVideoFile() {
		ContentResolver cr = getActivity().getContentResolver();
		Cursor c = null;

		try {
			c = cr.query(Video.Media.EXTERNAL_CONTENT_URI, null, null, null, Video.VideoColumns.DISPLAY_NAME);

			// moveToFirst returns false on an empty result, so no entities are added.
			if (c != null && c.moveToFirst()) {
				do {
					int id = c.getInt(c.getColumnIndexOrThrow(Video.VideoColumns._ID));
					String title = c.getString(c.getColumnIndexOrThrow(Video.VideoColumns.TITLE));
					String filePath = c.getString(c.getColumnIndexOrThrow(Video.VideoColumns.DATA));
					int duration = c.getInt(c.getColumnIndexOrThrow(Video.VideoColumns.DURATION));
					int size = (int) c.getLong(c.getColumnIndexOrThrow(Video.VideoColumns.SIZE));
					VideoEntity entity = new VideoEntity();
					entity.ID = id;
					entity.title = title;
					entity.filePath = filePath;
					entity.duration = duration;
					entity.size = size;
					mList.add(entity);
				} while (c.moveToNext());
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code onItemClick uses to start the recorder; other results fall
		// through untouched.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			int duration = 0;
			// The recorder hands back a content Uri under the "uri" extra, which is queried for
			// the file path and duration.
			Uri dataBack = data.getParcelableExtra("uri");
			String path = null;
			String[] mediaColumns = { Video.VideoColumns.DATA, Video.VideoColumns.DURATION };
			Cursor cursor = getActivity().getContentResolver().query(dataBack, mediaColumns, null, null, null);
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(Video.VideoColumns.DATA));
				duration = cursor.getInt(cursor.getColumnIndexOrThrow(Video.VideoColumns.DURATION));
				EMLog.d(TAG, "duration:" + duration);
			}
			if (null != cursor) {
				cursor.close();
			}
			// Uses the same "path" and "dur" extras as a grid pick, so the caller handles both
			// cases alike. If the query returns no row, path stays null and duration stays 0.
			getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtra("path", path).putExtra("dur", duration));
			getActivity().finish();
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		mImageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		mList = new ArrayList<VideoEntity>();
		getVideoFile();
		// Built after getVideoFile so the adapter sees the filled list.
		mAdapter = new VideoGridAdapter(this, getActivity());

		ImageCacheParams cacheParams = new ImageCacheParams();
		// A fraction of 0.25 is passed as the memory cache size percent.
		cacheParams.setMemCacheSizePercent(0.25f);

		mImageResizer = new VideoThumbWorker(getActivity(), mImageThumbSize);
		mImageResizer.setLoadingImage(R.drawable.empty_photo);
		mImageResizer.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_grid_fragment, container, false);
		final GridView mGridView = (GridView) v.findViewById(R.id.gridView);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		// The scroll and layout listeners get this fragment so they can reach its worker and
		// adapter.
		mGridView.setOnScrollListener(new ImageGridScrollListener(this));

		mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, mGridView));
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache is flushed first and then cleared.
		mImageResizer.flushCache();
		mImageResizer.clearCache();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Thumbnail work is paused on every tap; taps that only end in a toast resume it.
		mImageResizer.setPauseWork(true);
		if (0 == position) {
			int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.CAMERA);
			// The camera permission is only checked here, never requested; when it is missing a
			// toast is shown and thumbnail work resumes.
			if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
				ToastUtil.showToast(R.string.camera_has_no_right);
				mImageResizer.setPauseWork(false);
				return;
			} else {
				Intent chooseIntent = new Intent();
				chooseIntent.setClass(getActivity(), RecorderVideoActivity.class);
				startActivityForResult(chooseIntent, 100);
			}
		} else {
			// Minus one skips the recorder cell.
			VideoEntity entity = mList.get(position - 1);
			// 1024 * 1024 * 10 = 10,485,760 bytes. A 12,000,000-byte video gets the toast and
			// stays on screen; a file of exactly 10,485,760 bytes is accepted.
			if (entity.size > 1024 * 1024 * 10) {
				Toast.makeText(getActivity(), "发送视频不得大于10M", Toast.LENGTH_SHORT).show();
				mImageResizer.setPauseWork(false);
			} else {
				Intent intent = getActivity().getIntent().putExtra("path", entity.filePath)
						.putExtra("dur", entity.duration);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the worker's exit-early flag so thumbnail loading runs again after a pause, then
		// redraws the grid.
		mImageResizer.setExitTasksEarly(false);
		mAdapter.notifyDataSetChanged();
	}
}
