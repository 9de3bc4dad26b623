package com.norlaro.maintain.upkeep;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Toggles a check item's flag. It acts only in "i_executor" mode, and clicks reporting id -1 are
 * ignored.
 */
class CheckItemClickListener implements AdapterView.OnItemClickListener {

    final IStartUpUnderWay underWay;

    CheckItemClickListener(IStartUpUnderWay underWay) {
        this.underWay = underWay;
    }

    @Override
    public void onItemClick(AdapterView <?> parent, View view, int position,
            long id) {
        if (id != -1) {
            if (underWay.TYPE.equals("i_executor")) {
                CheckItemEntity checkItemEntity = underWay.taskEntity.getSpecification().getCheckItemList().get(position);
                SimpleApiClient client = new SimpleApiClient(new CheckItemProgressCallback(this, checkItemEntity));
                Map <String,String> params = new HashMap <>();
                params.put("id", String.valueOf(underWay.taskEntity.getSpecification().getCheckItemList().get(position).getId()));
                // The local flag is flipped and the list redrawn before the request is sent, so
                // the tick changes at once. The request carries the new value; when it fails, the
                // callback flips the flag back.
                if(Boolean.TRUE.equals(checkItemEntity.getFlag())){
                    params.put("flag", "false");
                    checkItemEntity.setFlag(false);
                }else{
                    params.put("flag", "true");
                    checkItemEntity.setFlag(true);
                }
                underWay.adapter.notifyDataSetChanged();
                client.postWithParams("maintenance/umci", params);
            }
        }
    }

}
