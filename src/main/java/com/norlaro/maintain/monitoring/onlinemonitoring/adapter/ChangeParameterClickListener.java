/*
 * Click listener for a parameter row's edit icon: it opens a ModifyParamsDialog titled with the
 * key's name and prefilled with the row's current value and unit, then wires its OK button to an
 * OperationClickListener.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.view.View;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.onlinemonitoring.dialogs.ModifyParamsDialog;
import com.norlaro.maintain.util.TextUtil;

class ChangeParameterClickListener implements View.OnClickListener {
	final ParameterAdapter adapter;
	private final Key key;
	private final DeviceViewHolder holder;

	ChangeParameterClickListener(ParameterAdapter adapter, Key key, DeviceViewHolder holder) {
		this.adapter = adapter;
		this.key = key;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		final ModifyParamsDialog dialog = new ModifyParamsDialog(adapter.context);
		dialog.setTitle(key.getNameCn());
		// The full-width dashes mark a disconnected device, so no original value is passed in that
		// case.
		if (!holder.valueText.getText().equals("－－")) {
			dialog.setOriginalValue(holder.valueText.getText().toString());
		}
		// A blank unit, or the literal string "null", counts as no unit.
		if (!TextUtil.isEmpty(key.getUnit()) && !"null".equals(key.getUnit())) {
			dialog.setUnit(key.getUnit());
		}
		dialog.show();
		dialog.setOkListener(new OperationClickListener(this, dialog, key));
	}
}
