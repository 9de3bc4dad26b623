package com.norlaro.maintain.activity.adapter;

import android.view.View;

/**
 * 下拉列表某一行被点击
 */
public interface ItemSelectListener {
	/**
	 * @param v        被点击的行
	 * @param position 行在列表中的位置
	 */
	void onItemClick(View v, int position);
}
