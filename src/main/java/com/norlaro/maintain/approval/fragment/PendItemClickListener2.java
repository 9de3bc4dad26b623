/*
 * Opens the detail screen for a tapped row of the fragment's pending list. The row's type code
 * picks one of six detail activities. The row's id, type code and creator name, plus a fixed
 * marker, are attached as string extras before the fragment starts the activity.
 */
package com.norlaro.maintain.approval.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.approval.activity.MyBussDelActy;
import com.norlaro.maintain.approval.activity.MyExpenDelActy;
import com.norlaro.maintain.approval.activity.MyLeaveDelActy;
import com.norlaro.maintain.approval.activity.MyPurDeclDetails;
import com.norlaro.maintain.approval.activity.MySpareCollarActy;
import com.norlaro.maintain.approval.activity.MyUsualDelActy;

class PendItemClickListener2 implements AdapterView.OnItemClickListener {
    /**
     * Owning fragment: its list supplies the tapped row by adapter position and it starts the
     * chosen activity, so the list order must match the rows on screen.
     */
    final CopyPendFragment fragment;

    PendItemClickListener2(CopyPendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = null;
        // Codes 0 to 5 each map to one detail activity; for example a row whose type code is 2
        // opens MyExpenDelActy.
        switch (fragment.list.get(position).getTypeEnum().getCode()) {
            case 0:
                it = new Intent(fragment.getActivity(), MyLeaveDelActy.class);// 请假审批详情
                break;
            case 1:
                it = new Intent(fragment.getActivity(), MyBussDelActy.class);// 出差申请
                break;
            case 2:
                it = new Intent(fragment.getActivity(), MyExpenDelActy.class);// 费用报销
                break;
            case 3:
                it = new Intent(fragment.getActivity(), MySpareCollarActy.class);// 备用金领用申请
                break;
            case 4:
                it = new Intent(fragment.getActivity(), MyPurDeclDetails.class);// 物资采购申请
                break;
            case 5:
                it = new Intent(fragment.getActivity(), MyUsualDelActy.class);// 日常申报
                break;
            default:
                break;
        }
        // All extras are Strings: a numeric id of 15 arrives as "15", and the type code 2 as "2".
        it.putExtra("id", String.valueOf(fragment.list.get(position).getId()));
        // TYPE carries the same fixed "2" for every row opened from this list and is distinct from
        // the lowercase type extra below.
        it.putExtra("TYPE", "2");
        it.putExtra("type", String.valueOf(fragment.list.get(position).getTypeEnum().getCode()));
        it.putExtra("name", fragment.list.get(position).getCreatorName());
        fragment.startActivity(it);
    }
}
