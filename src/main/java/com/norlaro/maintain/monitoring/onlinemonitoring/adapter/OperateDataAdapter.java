/*
 * Lists adjustable data keys with a name and a formatted live value, read from MonitorDeviceActy's
 * static readings object. Each bind resets the value to the none placeholder when the row switches
 * keys. It shows full-width dashes when the readings carry a true "change" flag. Then, if a
 * reading exists for the key and the key has a unit, the number and unit overwrite that text.
 * Numbers in exponent form, or at least 100000, use scientific notation with two decimals; smaller
 * ones are cut, not rounded, to two decimals.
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
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//调节数据
public class OperateDataAdapter extends BaseAdapter {
    private Context context;
    private List<Key> keys = new ArrayList<Key>();

    public OperateDataAdapter(Context context, List<Key> keys) {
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
        OperateDataViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            holder = new OperateDataViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_monitor_operate_data, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.valueText = (TextView) convertView.findViewById(R.id.value);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        else {
            holder = (OperateDataViewHolder) convertView.getTag();
        }

        Key key = keys.get(position);
        if (!TextUtil.isEmpty(key.getNameCn())) {
            holder.titleText.setText(key.getNameCn());
        }
        //设备中断连接,调节数据中数字显示为“- -”
        // A row bound to another key drops that key's value; the same key keeps its last value.
        if (!key.getNameEn().equals(holder.valueText.getTag())) {
            holder.valueText.setText(R.string.mon_value_none);
            holder.valueText.setTag(key.getNameEn());
        }
        JSONObject finalJSJsonObject = MonitorDeviceActy.getFinalJSJsonObject();
        if(finalJSJsonObject!=null && finalJSJsonObject.containsKey("change")) {
            // The dashes are only a starting point; a reading for this key, if present, replaces
            // them below.
            if (finalJSJsonObject.getBooleanValue("change")) {
                holder.valueText.setText("－－");
            }
        }
        if (finalJSJsonObject != null && finalJSJsonObject.containsKey(key.getNameEn())) {
            // Without a unit the method returns early, so the row keeps the placeholder, the
            // dashes or its previous value.
            if (TextUtil.isEmpty(key.getUnit()) || "null".equals(key.getUnit())) {
                return convertView;
            }
            BigDecimal b;
            try {
                b = new BigDecimal(finalJSJsonObject.getJSONObject(key.getNameEn()).getString("val"));
                // Example: "123456.7" gives "1.23E5", and "0.0000001", whose BigDecimal text is
                // "1E-7", gives "1.00E-7".
                if(b.toString().contains("E") || b.toString().contains("e") || b.floatValue()>=100000){
                    DecimalFormat df = new DecimalFormat();
                    String style = "0.00E0";
                    df.applyPattern(style);// 将格式应用于格式化器
                    holder.valueText.setText(new StringBuffer().append(df.format(b.doubleValue())).append(key.getUnit()).toString());
                }else {
                    // Passing through float drops trailing zeros: "12.349" shows "12.34", and "5"
                    // shows "5.0".
                    float f1 = b.setScale(2, BigDecimal.ROUND_DOWN).floatValue();//保留两位小数,多余位舍去
                    holder.valueText.setText(new StringBuffer().append(f1).append(key.getUnit()).toString());
                }

            } catch (Exception e) {
                // Text that is not a number is shown as received, followed by the unit.
                holder.valueText.setText(new StringBuffer().append(finalJSJsonObject.getJSONObject(key.getNameEn()).getString("val"))
                        .append(key.getUnit()).toString());
            }
        }
        return convertView;
    }
}
