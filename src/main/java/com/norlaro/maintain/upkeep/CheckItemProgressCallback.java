package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class CheckItemProgressCallback extends ApiListener {

    final CheckItemClickListener parent;

    CheckItemProgressCallback(CheckItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    /**
     * Recounts all local flags instead of reading the reply. For example, 3 of 5 items flagged
     * gives setProgress(3, 5).
     */
    @Override
    public void onSuccess(JSONObject json) {
        int currentValue = 0;
        for (CheckItemEntity entity : parent.underWay.taskEntity.getSpecification().getCheckItemList()) {
            if (Boolean.TRUE.equals(entity.getFlag())) {
                currentValue += 1;
            }
        }
        parent.underWay.setProgress(currentValue,parent.underWay.taskEntity.getSpecification().getCheckItemList().size());
    }
}
