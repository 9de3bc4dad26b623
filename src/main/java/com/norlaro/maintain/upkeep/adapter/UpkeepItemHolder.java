/*
 * Caches the five child views of one item_istart row. UpkeepItemAdapter.getView stores it as the
 * row's tag, so a recycled row is rebound without findViewById.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class UpkeepItemHolder {
	final UpkeepItemAdapter adapter;

	public UpkeepItemHolder(UpkeepItemAdapter upkeepItemAdapter) {
		this.adapter = upkeepItemAdapter;
	}
	public TextView nameText;
	public ImageView iconView;
	public TextView thirdNameText;
	public TextView secondNameText;
	public TextView timeText;
}
