/*
 * Handles the reply to the check-item toggle posted by CheckItemClickListener. On success it
 * recounts the ticked items and passes the count and the list size to setProgress. On failure it
 * reverts the optimistic flip.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class CheckItemProgressCallback extends ApiListener {

    final CheckItemClickListener parent;
    final CheckItemEntity checkItemEntity;

    CheckItemProgressCallback(CheckItemClickListener parent, CheckItemEntity checkItemEntity) {
        this.parent = parent;
        this.checkItemEntity = checkItemEntity;
    }

    /** The server kept the old value, so the flag the listener flipped is flipped back and shown. */
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        checkItemEntity.setFlag(!checkItemEntity.getFlag());
        parent.underWay.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(JSONObject json) {
        int currentValue = 0;
        // The count is rebuilt from the whole list on every reply; with 3 of 5 items ticked this
        // calls setProgress(3, 5). A null flag counts as unticked.
        for (CheckItemEntity entity : parent.underWay.taskEntity.getSpecification().getCheckItemList()) {
            if (Boolean.TRUE.equals(entity.getFlag())) {
                currentValue += 1;
            }
        }
        parent.underWay.setProgress(currentValue,parent.underWay.taskEntity.getSpecification().getCheckItemList().size());
    }
}
