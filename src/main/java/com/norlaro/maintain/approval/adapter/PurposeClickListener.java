/*
 * Toggles one purpose row when it is tapped. The checkbox's current state decides the direction:
 * checked removes the row's text from the adapter's selectedItems and unchecks it, unchecked adds
 * the text and checks it. getView sets the checkbox from selectedItems, so the list and the box
 * stay in step.
 */
package com.norlaro.maintain.approval.adapter;

import android.view.View;

class PurposeClickListener implements View.OnClickListener{
	final ProcurementPurposeAdapter adapter;
	private final PurposeViewHolder holder;
	private final int position;

	PurposeClickListener(ProcurementPurposeAdapter adapter, PurposeViewHolder holder, int position) {
		this.adapter=adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(holder.checkBox.isChecked()){
			// remove takes a String here, so the first equal text is removed, not an index.
			adapter.selectedItems.remove(adapter.items.get(position));
			holder.checkBox.setChecked(false);
		}else{
			adapter.selectedItems.add(adapter.items.get(position));
			holder.checkBox.setChecked(true);
		}
	}
}
