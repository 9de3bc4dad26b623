/*
 * Pager adapter over ShowPhotoActivity's prebuilt PhotoView array; the page count is the array
 * length.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/* viewpager的适配器 */
public class ShowPhotoActivity$MyAdapter extends PagerAdapter
{
	final ShowPhotoActivity activity;
	
	public ShowPhotoActivity$MyAdapter(ShowPhotoActivity activity)
	{
		super();
		this.activity = activity;
	}

	public int getCount()
	{
		return activity.mImageViews.length;
	}

	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	public Object instantiateItem(ViewGroup container, int position){
		 // Each page's view is added to the pager and returned as its key, which is why
		 // isViewFromObject compares by identity. destroyItem removes the view, but the array
		 // keeps it so it can be added again.
		 container.addView(activity.mImageViews[position], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 return activity.mImageViews[position];
	 }
	public void destroyItem(ViewGroup container, int position, Object object){
		container.removeView((View)object);
	}
}
