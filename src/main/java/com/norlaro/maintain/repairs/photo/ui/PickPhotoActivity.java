/*
 * Lists the phone's photo albums and opens the image grid for the tapped one. onCreate loads the
 * buckets from PhotoHelper, gives them to a BucketAdapter, wires BucketClickListener and registers
 * a CloseReceiver. openImageGridActivity passes the album name as an extra and its image list
 * through the static ImageDataHolder.images. When the grid sends its selection, it broadcasts
 * COLOSE, the receiver finishes this activity, and onDestroy unregisters the receiver.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.repairs.photo.adapter.BucketAdapter;
import com.norlaro.maintain.repairs.photo.bean.ImageDataHolder;
import com.norlaro.maintain.repairs.photo.helper.PhotoHelper;
import com.norlaro.maintain.repairs.photo.image.ImageBucket;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.List;

/**
 * 从图库里面挑取图片的activity
 * 
 * @Description:选择手机图片
 */
@ContentView(R.layout.racty_pick_photo)
public class PickPhotoActivity extends BaseActivity implements View.OnTouchListener
{

	/**
	 * Must equal ImageGridActivity.COLOSE, because that is the broadcast this activity listens
	 * for.
	 */
	static String COLOSE = "colose";
	private BroadcastReceiver receiver;

	private void initBroadCast()
	{
		receiver = new CloseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(COLOSE);
		registerReceiver(receiver, filter);
	}

	/* 照片帮助类 */
	private PhotoHelper mHelper;

	public static Bitmap mPhotoBimap = null;

	/* 数据 */
	List<ImageBucket> mDataList = null;

	/* 显示 */
	private ListView mListView;

	/* 适配器 */
	private BucketAdapter mAdapter;
	private void initData()
	{
		mHelper = PhotoHelper.getInstance(getApplicationContext());
		mDataList = mHelper.getBuckets(false);
		mPhotoBimap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_notify_msg);
	}

	/* 点击事件 */
	private void initListListtener()
	{
		mListView.setOnTouchListener(this);
		mListView.setOnItemClickListener(new BucketClickListener(this));
	}

	final void openImageGridActivity(int position)
	{
		Intent intent = new Intent(this, ImageGridActivity.class);
		intent.putExtra("name", mDataList.get(position).getBucketName());
		// The list goes through a static field set before startActivity, so the grid's onCreate
		// finds it there; the grid then works on a copy rather than on this list.
		ImageDataHolder.images = mDataList.get(position).getImageList();
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.pohoto);
		mListView = (ListView) findViewById(R.id.list);
		initData();
		mAdapter = new BucketAdapter(this);

		for (ImageBucket item : mDataList)
		{
			item.setStyle(1);
		}
		mAdapter.setItems(mDataList);
		mListView.setAdapter(mAdapter);
		initListListtener();
		initBroadCast();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// receiver stays null if onCreate never reached initBroadCast, and the check skips
		// unregistering a receiver that was never registered.
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
