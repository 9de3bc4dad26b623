/*
 * Opens a detail screen for the tapped entry of HistoryUpkeepFragment's list. The entry's status
 * code picks the activity class, and the fragment's TYPE and the entry's id go along as extras.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.upkeep.IStartUpUnderWay;
import com.norlaro.maintain.upkeep.IStartUpkeepDetail;
import com.norlaro.maintain.upkeep.UpkeekBreakOff;
import com.norlaro.maintain.upkeep.UpkeepComplete;
import com.norlaro.maintain.upkeep.UpkeepToConfirm;
import com.norlaro.maintain.upkeep.info.TaskEntity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{
    final HistoryUpkeepFragment fragment;

    HistoryItemClickListener(HistoryUpkeepFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // The status code chooses the screen: 1 opens IStartUpUnderWay, 2 UpkeepToConfirm, 3
        // UpkeepComplete, 5 UpkeekBreakOff, any other IStartUpkeepDetail.
        if ("1".equals(fragment.list.get(position).getStatus().getCode())){
            intent = new Intent(fragment.getActivity(),IStartUpUnderWay.class);
        }else if ("2".equals(fragment.list.get(position).getStatus().getCode())){
            intent = new Intent(fragment.getActivity(),UpkeepToConfirm.class);
        }else if ("3".equals(fragment.list.get(position).getStatus().getCode())){
            intent = new Intent(fragment.getActivity(),UpkeepComplete.class);
        }else if ("5".equals(fragment.list.get(position).getStatus().getCode())){
            intent = new Intent(fragment.getActivity(),UpkeekBreakOff.class);
        }else {
            intent = new Intent(fragment.getActivity(),IStartUpkeepDetail.class);
            // Only this fallback branch passes the status code as the lowercase type extra: an
            // entry with code 4 gets type=4, while codes 1, 2, 3 and 5 get no type extra.
            intent.putExtra("type",fragment.list.get(position).getStatus().getCode());
        }

        // This extra and id are added on every branch. Intent extra keys are case-sensitive, so
        // TYPE and type are separate entries.
        intent.putExtra("TYPE",fragment.TYPE);
        // Whatever getId returns is sent in its string form, for example 42 becomes "42".
        intent.putExtra("id",String.valueOf(fragment.list.get(position).getId()));
        fragment.startActivity(intent);
    }
}
