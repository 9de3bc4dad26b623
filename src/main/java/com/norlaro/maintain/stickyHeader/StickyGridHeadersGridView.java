/*
 * A GridView subclass that only forwards the three standard constructors, so it behaves as a plain
 * GridView. The two-argument constructor lets it be inflated from XML layouts.
 */
package com.norlaro.maintain.stickyHeader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按日期分组显示图片的网格
 */
public class StickyGridHeadersGridView extends GridView {

	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
