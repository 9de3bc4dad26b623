/*
 * A ViewPager for the full-size photo viewer. It behaves like the stock pager except when
 * intercepting touches: the pointer-index error raised during pinch zoom becomes a refusal to
 * intercept instead of a crash.
 */
package com.norlaro.maintain.repairs.photo.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图用的ViewPager。PhotoView 双指缩放时 ViewPager 拦截触摸会抛出
 * IllegalArgumentException（pointerIndex out of range），这里忽略该异常。
 */
public class MyViewPager extends ViewPager
{

	public MyViewPager(Context context)
	{
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e)
		{
			// Returning false leaves the event with the child view, so the pager simply does not
			// take over this gesture.
			return false;
		}
	}

}
