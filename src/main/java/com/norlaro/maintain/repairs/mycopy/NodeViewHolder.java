/*
 * Caches the four views of one node row, so RepairNodeAdapter can look them up once and reuse them
 * through the row's tag.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 维修中显示节点类列表
 * */
class NodeViewHolder {

	/** 节点图标 */
	ImageView iconView;

	/** 节点名称 */
	TextView titleView;

	/** 节点时间 */
	TextView timeView;

	/** 整个布局 */
	LinearLayout layout;
	final CopyDatailsActivity activity;

    NodeViewHolder(CopyDatailsActivity activity) {
        this.activity = activity;
    }

}
