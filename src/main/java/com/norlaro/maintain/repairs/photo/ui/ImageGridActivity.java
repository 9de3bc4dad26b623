/*
 * Shows the images of one album in a grid and lets the user tick up to five of them. onCreate sets
 * the title from the name extra, then deep-copies the list PickPhotoActivity left in
 * ImageDataHolder.images and gives the copy to an ImageItemAdapter. Taps go through
 * ImageGridItemClickListener to handleItemClick, which updates the static count and the
 * position-keyed map. The send listener reads that map, and onDestroy resets the static state.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.repairs.photo.adapter.ImageItemAdapter;
import com.norlaro.maintain.repairs.photo.bean.ImageDataHolder;
import com.norlaro.maintain.repairs.photo.image.ImageItem;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 展示手机某个相册下的所有图片
 * 
 * @Description:手机照片列表
 */
@ContentView(R.layout.racty_image_grid)
public class ImageGridActivity extends BaseActivity implements View.OnTouchListener
{
	/* 要关闭的广播 */
	static String COLOSE = "colose";
	/* SharedPreferences文件名 */
	public static final String SP_FILE_NAME = "push_msg_sp";
	/* 显示的gridView */
	@ViewInject(R.id.gridview)
	private GridView mGridView;
	/* 全部的照片数据 */
	private List<ImageItem> mDataList = null;
	/* finish的text */
	@ViewInject(R.id.finish)
	private static TextView mFinishTv;
	/* 上下文 */
	private static Context mContext = null;
	/* 预览的textView */
	private TextView mPreviewTv = null;
	/* intent的name */
	private String mName = null;
	/* 选择的项数的total */
	static int mSelectTotal = 0;
	/* 存放当前选择过的图片 */
	static Map<Integer, ImageItem> mSelectedMap = new TreeMap<Integer, ImageItem>();

	/* 图片照片适配器 */
	private static ImageItemAdapter mAdapter = null;
	/* 发送的广播intent，要传递的已经选择的图片 */
	static String SEND_DATA = "send_data";
	/**
	 * True while at least one image is ticked; the send button ignores clicks while it is false.
	 */
	static boolean isIvIamgeRight = false;
	@ViewInject(R.id.iv_iamge_right)
	static TextView ivIamgeRight;

	/**
	 * Created with the activity, so it runs on that thread; handleItemClick posts message 0 to it
	 * to show the five-image limit toast.
	 */
	private Handler mHandler = new ImageGridHandler(this);

	/* 初始化适配器 */
	private void initAdapter2()
	{
		mAdapter = new ImageItemAdapter(this);
	}

	private void initData()
	{
		mContext = this;
		// Starts as an empty list so that, if the copy below throws, the grid still gets a
		// non-null list and shows nothing.
		mDataList = new ArrayList<ImageItem>();

		// Because the grid works on a copy, the setStyle and setSelected calls here leave the
		// album lists held by PickPhotoActivity unchanged.
		try
		{
			/* 取得照片数据 */
			mDataList = deepCopy(ImageDataHolder.images);
			// Serializing a null source list reads back null, so this falls back to an empty list.
			if (mDataList == null)
			{
				mDataList = new ArrayList<ImageItem>();
			}
		} catch (Exception e)
		{
		}
		initAdapter2();
		mGridView.setSelector(new ColorDrawable(0));
		for (ImageItem item : mDataList)
		{
			item.setStyle(1);
		}
		mAdapter.setItems(mDataList);

		mGridView.setAdapter(mAdapter);
	}

	private void initOnClick()
	{
		mGridView.setOnItemClickListener(new ImageGridItemClickListener(this));
		ivIamgeRight.setOnClickListener(new ImageGridSendClickListener(this));
	}

	private void initView()
	{
		// Starts the send button in the text_9 color; ImageGridItemClickListener switches it to
		// text_3 once something is ticked.
		ivIamgeRight.setTextColor(getResources().getColor(R.color.text_9));

	}

	/* 发送按钮的设置 */
	public static void setSendText(int total)
	{
		// Example: a total of 0 shows the plain confirm text, and a total of 3 shows the confirm
		// text followed by (3).
		if (total == 0)
		{
			ivIamgeRight.setText(mContext.getResources().getString(R.string.confirm));
		} else
		{
			ivIamgeRight.setText(mContext.getResources().getString(R.string.confirm) + "(" + total + ")");
		}
	}

	/* 通过序列化深拷贝列表 */
	@SuppressWarnings("unchecked")
	public List deepCopy(List dest) throws IOException, ClassNotFoundException
	{
		// Round-trips the list through Java serialization in memory, so the result shares no
		// objects with the source; the list and every element must be serializable, or writeObject
		// throws.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(dest);
		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		return (List) in.readObject();
	}

	@SuppressWarnings("rawtypes")
	protected void handleItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ImageItem item = mAdapter.getItem(position);
		ImageView view1 = (ImageView) view.findViewById(R.id.isselected);

		// Below five ticks, a tap toggles the item and moves the count up or down. At five, only
		// ticked items can be toggled off, and an unticked one triggers the limit toast. Example:
		// with 4 ticked, a fifth tap makes 5; tapping a new item after that only posts message 0.
		if (mSelectTotal < 5)
		{
			item.setSelected(!item.isSelected());
			if (item.isSelected())
			{

				view1.setImageResource(R.drawable.ricon_selected);
				mSelectTotal++;
				setSendText(mSelectTotal);
				// Keyed by grid position, so the TreeMap later yields the ticked images in grid
				// order.
				mSelectedMap.put(position, mDataList.get(position));
			} else if (!item.isSelected())
			{
				view1.setImageResource(R.drawable.ricon_not_selected);
				mSelectTotal--;
				setSendText(mSelectTotal);
				mSelectedMap.remove(position);
			}
		} else if (mSelectTotal >= 5)
		{
			if (item.isSelected())
			{
				item.setSelected(!item.isSelected());
				view1.setImageResource(R.drawable.ricon_not_selected);
				mSelectTotal--;
				setSendText(mSelectTotal);
				mSelectedMap.remove(position);
			} else
			{
				Message.obtain(mHandler, 0).sendToTarget();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The name extra must be present, because the title checks call equals on it directly;
		// Camera and Screenshots get fixed titles, and any other album name is shown as is.
		initView();
		/* 设置title */
		if (getIntent().getStringExtra("name").equals("Camera"))
		{
			setStTitle("相机");
		} else if (getIntent().getStringExtra("name").equals("Screenshots"))
		{
			setStTitle("截屏");
		} else
		{
			setStTitle(getIntent().getStringExtra("name"));
		}
		initData();
		initOnClick();
	}

	@Override
	protected void onDestroy()
	{
		if (mSelectedMap != null)
		{
			mSelectedMap.clear();
		}
		// The count, map and flag are static and outlive this instance; resetting them here makes
		// the next grid start with nothing ticked.
		mSelectTotal = 0;
		isIvIamgeRight = false;
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		return false;
	}

}
