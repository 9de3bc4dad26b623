/*
 * Applies the project and status chosen in the filter popup. It closes the popup, swaps the search
 * bar for the filter bar, writes a label and a status code into the owning activity, then reloads
 * the repair list from page one.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.view.View;

class FilterConfirmListener implements android.view.View.OnClickListener {
	FilterConfirmListener(MyRepairActivity myRepairActivity) {
		owner = myRepairActivity;
	}

	public void onClick(View view) {
		owner.hidePopupWindow();
		owner.llSearchRepairs.setVisibility(View.GONE);
		owner.llFiltrateRepairs.setVisibility(View.VISIBLE);
		// sPosition and mPosition are the chosen project and status rows. A negative value means
		// nothing was picked, so projectId keeps whatever it held before.
		if (owner.sPosition >= 0)
			owner.projectId = String.valueOf(owner.project.getId());
		if (owner.mPosition >= 0) {
			switch (owner.mPosition) {
			case 0: // 未受理
				owner.tvRepairFiltra.setText("未受理");
				if (owner.sPosition >= 0)
					owner.tvRepairFiltra.setText((new StringBuilder("未受理-")).append(owner.project.getName())
							.toString());
				owner.state = 0;
				break;

			case 1: // 受理中
				owner.tvRepairFiltra.setText("受理中");
				if (owner.sPosition >= 0)
					owner.tvRepairFiltra.setText((new StringBuilder("受理中-")).append(owner.project.getName())
							.toString());
				owner.state = 1;
				break;

			case 2: // 维修中
				owner.tvRepairFiltra.setText("维修中");
				if (owner.sPosition >= 0)
					owner.tvRepairFiltra.setText((new StringBuilder("维修中-")).append(owner.project.getName())
							.toString());
				owner.state = 2;
				break;

			case 3: // 待确认
				owner.tvRepairFiltra.setText("待确认");
				if (owner.sPosition >= 0)
					owner.tvRepairFiltra.setText((new StringBuilder("待确认-")).append(owner.project.getName())
							.toString());
				owner.state = 3;
				break;

			case 4: // 待评价
				owner.tvRepairFiltra.setText("待评价");
				if (owner.sPosition >= 0)
					owner.tvRepairFiltra.setText((new StringBuilder("待评价-")).append(owner.project.getName())
							.toString());
				// Row 4 sends status 12 while row 5 sends status 4, so the status code is not the
				// row index.
				owner.state = 12;
				break;

			case 5: // 历史维修单
				owner.tvRepairFiltra.setText("历史维修单");
				if (owner.sPosition >= 0)
					owner.tvRepairFiltra.setText((new StringBuilder("历史维修单-")).append(owner.project.getName())
							.toString());
				owner.state = 4;
				break;
			}
		} else {
			// With no status row chosen, the label shows only the project name and state keeps its
			// earlier value.
			owner.tvRepairFiltra.setText(owner.project.getName());
		}
		owner.searchText.setText(""); // 清除输入
		owner.repairList.clear();
		owner.term = "";
		// page is set to 1 and then post-incremented in the call, so page 1 is requested and page
		// holds 2 for the next load-more.
		owner.page = 1;
		owner.loadMore(owner.page++, owner.size);
	}

	final MyRepairActivity owner;
}
