/*
 * Binds maintenance records, each a map of string fields, to rows of the item_istart layout.
 * getView fetches or creates an UpkeepItemHolder. It then builds a title from "title" and the
 * secondType label, a device line from "deviceName" and "deviceNo", an icon chosen by firstType, a
 * summary of the secondType label plus a repeat or once string picked by "isRepeat", and a
 * date-like prefix of "statusUpdateTime". firstType, isRepeat and statusUpdateTime must be
 * present, and firstType and any non-empty secondType must parse as decimal integers.
 */
package com.norlaro.maintain.upkeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpkeepItemAdapter extends BaseAdapter {

	private List<Map<String, String>> items = new ArrayList<Map<String,String>>();
	private Context context;
	/**
	 * Icons are indexed by firstType 0 to 5. Any other firstType leaves the icon view untouched,
	 * so a recycled row keeps its previous icon.
	 */
	private int[] iconResIds = new int[] {R.drawable.upkeep_be_announced,
    		R.drawable.upkeep_be_execute,
    		R.drawable.upkeep_be_confirmed,
    		R.drawable.upkeep_be_completed,
    		R.drawable.upkeep_be_cancled,
    		R.drawable.upkeep_be_suspend};
	/**
	 * Labels are indexed by secondType 0 to 5 and are used both in the title and in the summary
	 * line.
	 */
	private String[] typeNames = new String[]{"半月保养", "月保养", "季度保养", "半年度保养", "年度保养", "自定义"};
	public UpkeepItemAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UpkeepItemHolder holder;
		// A view without a holder tag is inflated afresh, while a tagged view is reused with its
		// cached children.
		if(convertView == null || convertView.getTag() == null) {
			holder = new UpkeepItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_istart, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.image);
			holder.thirdNameText = (TextView) convertView.findViewById(R.id.third_name);
			holder.secondNameText = (TextView) convertView.findViewById(R.id.second_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (UpkeepItemHolder) convertView.getTag();
		}
		Map<String, String> item = items.get(position);
		StringBuffer title = new StringBuffer();
		title.append(item.get("title"));
		// With title "Pump" and secondType "1" the title becomes "Pump-月保养". A secondType outside
		// 0 to 5 leaves it as "Pump-", and an empty one leaves just "Pump".
		if(!TextUtil.isEmpty(item.get("secondType"))){
			title.append("-");
			switch (Integer.valueOf(item.get("secondType"))) {
	            case 0:
	                title.append(typeNames[0]);
	                break;
	            
	            case 1:
	                title.append(typeNames[1]);
	                break;
	            case 2:
	                title.append(typeNames[2]);
	                break;
	            case 3:
	                title.append(typeNames[3]);
	                break;
	            case 4:
	                title.append(typeNames[4]);
	                break;
	            case 5:
	                title.append(typeNames[5]);
	                break;
	            default:
	                break;
	        }
		}
		holder.nameText.setText(title.toString());
		StringBuffer deviceName = new StringBuffer();
		// StringBuffer.append writes a null field as the text "null", so a record with deviceName
		// "Lift" and no deviceNo shows "Lift-null".
		holder.thirdNameText.setText(deviceName.append(item.get("deviceName")).append("-").append(item.get("deviceNo")));
		switch (Integer.valueOf(item.get("firstType"))) {
	    case 0:
	        holder.iconView.setImageResource(iconResIds[0]);
            break;
        
        case 1:
            holder.iconView.setImageResource(iconResIds[1]);
            break;
        case 2:
            holder.iconView.setImageResource(iconResIds[2]);
            break;
        case 3:
        	holder.iconView.setImageResource(iconResIds[3]);
            break;
        case 4:
        	holder.iconView.setImageResource(iconResIds[4]);
            break;
        case 5:
        	holder.iconView.setImageResource(iconResIds[5]);
            break;
        default:
            break;
		}
		StringBuffer string = new StringBuffer();
		// The label and a "/" are added only when secondType is non-empty. So secondType "3" with
		// isRepeat "true" gives "季度保养/" followed by the repeat_run string, and an empty secondType
		// gives that string alone.
		if(!TextUtil.isEmpty(item.get("secondType"))){
			switch (Integer.valueOf(item.get("secondType"))) {
	            case 0:
	                string.append(typeNames[0]);
	                break;
	            
	            case 1:
	                string.append(typeNames[1]);
	                break;
	            case 2:
	                string.append(typeNames[2]);
	                break;
	            case 3:
	                string.append(typeNames[3]);
	                break;
	            case 4:
	                string.append(typeNames[4]);
	                break;
	            case 5:
	                string.append(typeNames[5]);
	                break;
	            default:
	                break;
	        }
			string.append("/");
		}
		// Only the exact string "true" selects repeat_run; any other value selects once_run.
		if(item.get("isRepeat").equals("true"))
			string.append(context.getResources().getString(R.string.repeat_run));
		else
			string.append(context.getResources().getString(R.string.once_run));
		holder.secondNameText.setText(string.toString());
		// Keeps the first ten characters, so the value must be at least ten long or substring
		// throws.
		holder.timeText.setText(item.get("statusUpdateTime").substring(0, 10));
		return convertView;
	}

}
