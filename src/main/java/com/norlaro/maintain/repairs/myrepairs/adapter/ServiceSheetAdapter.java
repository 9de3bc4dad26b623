/*
 * Shows each Sheets entry as a row with a label marking it as the current or a past service sheet,
 * plus its creation time. Rows are inflated once and then recycled. Child views are found through
 * ViewHolderUtil, which caches them in the row's tag.
 */
package com.norlaro.maintain.repairs.myrepairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.Sheets;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.List;

public class ServiceSheetAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Sheets> sheets;

    public ServiceSheetAdapter(Context context,List<Sheets> sheets){
        this.inflater = LayoutInflater.from(context);
        this.sheets=sheets;
    }

    @Override
    public int getCount() {
        return sheets.size();
    }

    @Override
    public Object getItem(int position) {
        return sheets.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view==null){
            // Passing the parent with attachToRoot false keeps the row layout's own layout params
            // without adding the row to the list here.
            view = inflater.inflate(R.layout.racty_art_service, parent, false);
        }
        TextView curve_art_service = ViewHolderUtil.findView(view,R.id.curve_art_service);
        TextView service_time = ViewHolderUtil.findView(view,R.id.service_time);

        Sheets sheet = sheets.get(position);
        // isPresent values 0 and 1 each set one label; any other value leaves whatever text a
        // recycled row already had.
        if (sheet.getIsPresent()==0){
            curve_art_service.setText("当前服务单");
        }
        if (sheet.getIsPresent()==1){
            curve_art_service.setText("历史服务单");
        }
        // An empty creation time writes nothing, so a recycled row keeps its previous time text.
        if (!TextUtil.isEmpty(sheet.getCreateTime())){
            service_time.setText(sheet.getCreateTime());
        }

        return view;
    }
}
