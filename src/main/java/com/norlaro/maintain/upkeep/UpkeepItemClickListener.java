/*
 * Opens a tapped row of the upkeep list. A row whose isRepeat value is the string true goes
 * straight to IStartUpRepeat with the row's id. For any other row the task status is fetched from
 * maintenance/query/status/<id>, and UpkeepStatusCallback picks the screen to open.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.net.SimpleApiClient;

class UpkeepItemClickListener implements AdapterView.OnItemClickListener {

    final IStartUpkeep upkeep;

    UpkeepItemClickListener(IStartUpkeep upkeep) {
        this.upkeep = upkeep;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String isRepeat = upkeep.list.get(position).get("isRepeat");
        if (isRepeat.equals("true")) {
            Intent repeatIntent = new Intent(upkeep, IStartUpRepeat.class);
            repeatIntent.putExtra("TYPE", "i_start_up");
            repeatIntent.putExtra("id", upkeep.list.get(position).get("id"));
            upkeep.startActivity(repeatIntent);
        } else {
            new SimpleApiClient(new UpkeepStatusCallback(this, position))
                    .get(String.format("maintenance/query/status/%s", upkeep.list.get(position).get("id")));
        }
    }
}
