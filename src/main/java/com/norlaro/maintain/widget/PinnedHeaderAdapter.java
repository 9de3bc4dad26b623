package com.norlaro.maintain.widget;

import android.view.View;

/**
 * 配合PinnedHeaderListView使用的适配器：告诉列表顶部悬浮的分组标题如何显示
 */
public interface PinnedHeaderAdapter {
	/** 不显示悬浮标题 */
	int PINNED_HEADER_GONE = 0;
	/** 显示悬浮标题 */
	int PINNED_HEADER_VISIBLE = 1;
	/** 悬浮标题被下一分组顶起 */
	int PINNED_HEADER_PUSHED_UP = 2;

	/**
	 * @param position 第一行可见数据在适配器中的位置
	 * @return PINNED_HEADER_GONE、PINNED_HEADER_VISIBLE 或 PINNED_HEADER_PUSHED_UP
	 */
	int getPinnedHeaderState(int position);

	/**
	 * 把position所在分组的标题填入header
	 */
	void configurePinnedHeader(View header, int position);
}
