package com.norlaro.maintain.photoview;

import android.view.View;

/**
 * 点击落在图片上时回调
 */
public interface PhotoTapListener {
	/**
	 * @param view 被点击的图片控件
	 * @param x    点击位置在图片宽度上的比例（0到1）
	 * @param y    点击位置在图片高度上的比例（0到1）
	 */
	void onViewTap(View view, float x, float y);
}
