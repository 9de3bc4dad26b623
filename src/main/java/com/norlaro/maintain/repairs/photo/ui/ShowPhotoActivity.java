/*
 * Full-screen viewer that pages through image paths passed in the intent. onCreate reads the start
 * index and the path list, sets the counter texts, then builds one PhotoView per path and hands
 * the array to the pager adapter. PagePageChangeListener updates the counter, and
 * ShowPhotoFinishListener closes the screen.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.photoview.PhotoView;
import com.norlaro.maintain.repairs.photo.weight.MyViewPager;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片viewPager 展示
 * 
 * @Description:查看图片
 */
public class ShowPhotoActivity extends BaseActivity
{
	/* 上个页面传递的图片地址 */
	private List<String> pathList = new ArrayList<String>();
	/* 显示的viewPager */
	private MyViewPager viewPager;
	/* 第几张 */
	private int index;
	/* 每张图片的视图 */
	PhotoView[] mImageViews;
	/* 取第几张 */
	TextView tvStart;
	/* 一共多少张 */
	private TextView tvCount;
	/* 退出 */
	private ImageView cancelImg;
	private BitmapUtils utils = null;

	/* 初始化viewPager数据 */
	private void initViewPagerData()
	{
		utils = new BitmapUtils(this);
		// RGB_565 uses two bytes per pixel with no alpha, half the memory of ARGB_8888.
		utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mImageViews = new PhotoView[pathList.size()];
		// 遍历集合将各个图片加入到views中
		for (int i = 0; i < pathList.size(); i++)
		{
			// 加载图片
			PhotoView photoView = new PhotoView(this);
			utils.display(photoView, pathList.get(i));
			mImageViews[i] = photoView;
		}
		// The adapter must be set before setCurrentItem, which otherwise has no pages to move to.
		viewPager.setAdapter(new ShowPhotoActivity$MyAdapter(this));
		viewPager.setCurrentItem(index);

		viewPager.setOnPageChangeListener(new PagePageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.racty_show);
		viewPager = (MyViewPager) findViewById(R.id.my_pager);
		tvStart = (TextView) findViewById(R.id.tv_start);
		tvCount = (TextView) findViewById(R.id.tv_count);
		cancelImg = (ImageView) findViewById(R.id.cancel_img);
		if (getIntent() != null)
		{
			// A missing index extra yields -1, so the counter then starts at 0.
			index = getIntent().getIntExtra("index", -1);
			pathList = getIntent().getStringArrayListExtra("pathList");
		}
		tvStart.setText((index + 1) + "");
		tvCount.setText(pathList.size() + "");
		initViewPagerData();
		cancelImg.setOnClickListener(new ShowPhotoFinishListener(this));
	}
}
