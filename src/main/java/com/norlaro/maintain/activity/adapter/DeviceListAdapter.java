/*
 * Shows a searchable list of devices, each row with four text fields: name, serial number, model
 * number and the value from getPart_type. Two references are kept: allDevices is the source that
 * filtering reads, and displayDevices is what the list shows. Both start as the same list passed
 * in. The constructor attaches a DeviceSearchWatcher to the given EditText, and DeviceFilter
 * replaces displayDevices with the filtered result before notifying the list.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norlaro.maintain.bean.Device;
import com.ershun.maintain.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter implements Filterable {

    /**
     * Read by getCount, getItem and getView; DeviceFilter reassigns it to the filtered result.
     */
    List<Device> displayDevices;
    /**
     * The full set that DeviceFilter searches; the displayed list is derived from it.
     */
    List<Device> allDevices;
    private LayoutInflater inflater;
    private TextWatcher textWatcher = new DeviceSearchWatcher(this);

    public DeviceListAdapter(Context context, List<Device> devices,
                             EditText filterText) {
        this.displayDevices = devices;
        this.allDevices = devices;
        inflater = LayoutInflater.from(context);
        // The watcher is registered on each construction, so two adapters built with the same
        // EditText both listen to it.
        filterText.addTextChangedListener(textWatcher);
    }

    @Override
    public int getCount() {
        return displayDevices.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on every call, but it holds only the adapter reference, so its
        // results still land in this adapter.
        return new DeviceFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return displayDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so the same device can get a different id after
        // filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FourTextHolder deviceHolder = null;
        // A recycled view is assumed to carry a FourTextHolder in its tag.
        if (convertView == null) {
            deviceHolder = new FourTextHolder(this);
            convertView = inflater.inflate(R.layout.object_listitem, null);
            deviceHolder.firstView = (TextView) convertView
                    .findViewById(R.id.device_name);
            deviceHolder.secondView = (TextView) convertView
                    .findViewById(R.id.serial_number);
            deviceHolder.thirdView = (TextView) convertView
                    .findViewById(R.id.device_model);
            deviceHolder.fourthView = (TextView) convertView
                    .findViewById(R.id.seat);
            convertView.setTag(deviceHolder);
        }
        Device device = displayDevices.get(position);

        // The holder is read back from the tag for both new and recycled rows; for a new row this
        // is the holder just built.
        deviceHolder = (FourTextHolder) convertView.getTag();

        deviceHolder.firstView.setText(device.getName());

        deviceHolder.secondView.setText(device.getDeviceNo());
        // getDeviceModel() is dereferenced directly, so every device shown needs a model.
        deviceHolder.thirdView.setText(device.getDeviceModel().getModelNum());
        deviceHolder.fourthView.setText(device.getPart_type());
        return convertView;
    }

}
