/*
 * Lists the monitored device's status keys, each row showing the key's name and an icon chosen
 * from the live readings that MonitorDeviceActy exposes through the static getFinalJSJsonObject.
 * The readings map a key's English name to an object whose "val" string is compared with the key's
 * option values. The matching option's icon name is turned into a drawable by MonitorStatusIcons.
 * A true "change" flag shows the double-lines icon first, and a matching option then overrides it.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorDeviceActy;
import com.norlaro.maintain.monitoring.onlinemonitoring.icons.MonitorStatusIcons;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

////设备状态
public class DeviceStatusAdapter extends BaseAdapter {
    private Context context;
    private List<Key> keys = new ArrayList<Key>();

    public DeviceStatusAdapter(Context context, List<Key> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceStatusViewHolder holder = null;
        // A view without a holder tag is not reused; a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new DeviceStatusViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_status, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);
            holder.dividerView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }
        else {
            holder = (DeviceStatusViewHolder) convertView.getTag();
        }

        Key key = keys.get(position);
        // An empty name leaves the row's existing text untouched.
        if (!TextUtil.isEmpty(key.getNameCn())) {
            holder.nameText.setText(key.getNameCn());
        }
        // Only the last row hides its divider.
        if (position == keys.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        }
        else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        JSONObject finalJSJsonObject = MonitorDeviceActy.getFinalJSJsonObject();
        // A row bound to another key drops that key's icon; the same key keeps its last icon.
        if (!key.getNameEn().equals(holder.iconView.getTag())) {
            holder.iconView.setImageDrawable(null);
            holder.iconView.setTag(key.getNameEn());
        }
        //设备中断连接,设备状态显示为“线”
        if(finalJSJsonObject!=null && finalJSJsonObject.containsKey("change")) {
            if (finalJSJsonObject.getBooleanValue("change")) {
                holder.iconView.setImageResource(R.drawable.monitor_device_double_lines);
            }
        }
        if (finalJSJsonObject != null && finalJSJsonObject.containsKey(key.getNameEn())) {
            // Every option is checked, and the last one whose value equals the reading wins; for
            // example, options "0" and "1" with readings {"run":{"val":"1"}} for key run show
            // option "1"'s icon. With no match, the icon stays as set above.
            for (int i = 0; i < key.getOptions().size(); i++) {
                if (key.getOptions().get(i).getValue().equals(finalJSJsonObject.getJSONObject(key.getNameEn()).getString("val"))) {
                    holder.iconView.setImageResource(MonitorStatusIcons.findIconResource
                            (key.getOptions().get(i).getIcon()));
                }
            }
        }
        return convertView;
    }
}
