package com.norlaro.maintain.photoview;

import android.view.View;

/**
 * 点击图片控件（包括图片以外的空白处）时回调
 */
public interface ViewTapListener {
	/**
	 * @param view 被点击的控件
	 * @param x    点击位置在控件中的横坐标
	 * @param y    点击位置在控件中的纵坐标
	 */
	void onViewTap(View view, float x, float y);
}
