/*
 * Fills each row of a repair-order list from a RepairListBean. getView reuses the ItemHolder
 * stored in a row's tag and copies the bean's text fields into its views. It then picks a status
 * icon and label from the bean's state and sub-state. The state, subState and customServiceId
 * fields are overwritten on every getView call, so they only hold the values of the row bound
 * last. The list passed to the constructor is read directly by getCount, getItem and getView.
 */
package com.norlaro.maintain.repairs.myrepairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.repairs.info.RepairListBean;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

import java.util.List;

public class RepairListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RepairListBean> repairs;
    private Context context;
    /**
     * Reset to empty before each row and copied from the bean only when the bean's value is
     * non-empty, so a row without a service id never carries over the previous row's id.
     */
    private String customServiceId="";
    private Integer state;
    private Integer subState;

    public RepairListAdapter(Context context,List<RepairListBean> repairs){
        this.inflater = LayoutInflater.from(context);
        this.repairs=repairs;
        this.context=context;
    }

    /**
     * Returns the first ten characters, e.g. characters 0 through 9 of a 19-character value; a
     * string shorter than ten characters throws StringIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    private String formatDate(String date){
        return date.substring(0, 10);
    }

    @Override
    public int getCount() {
        return repairs.size();
    }

    @Override
    public Object getItem(int position) {
        return repairs.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the repair, when the list
        // changes order.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder item;
        // A recycled view without a tag is handled like no view at all and a fresh row is
        // inflated, so the cast only ever sees holders set below.
        if (view != null&&view.getTag()!=null) {
            item = (ItemHolder) view.getTag();
        } else {
            item = new ItemHolder(this);
            view = inflater.inflate(R.layout.racty_my_repairs_item, null);
            item.titleView = (TextView) view.findViewById(R.id.tv_title_order);
            item.singleNumberView = (TextView) view.findViewById(R.id.item_single_number);
            item.deviceView = (TextView) view.findViewById(R.id.item_repair_divice);
            item.projectView = (TextView) view.findViewById(R.id.item_order_project);
            item.typeView= (TextView) view.findViewById(R.id.item_order_type);
            item.numberView= (TextView) view.findViewById(R.id.item_order_number);
            item.timeView= (TextView) view.findViewById(R.id.item_order_time);
            item.statusView = (ImageView) view.findViewById(R.id.iv_status_order);
            item.statusTextView = (TextView) view.findViewById(R.id.item_order_status);
            // Keeping the holder in the tag lets later calls for a recycled row skip all the
            // findViewById lookups.
            view.setTag(item);
        }
        RepairListBean bean = repairs.get(position);

        item.titleView.setText(bean.getDesc());
        item.singleNumberView.setText(bean.getOrderNo());
        item.deviceView.setText(bean.getDeviceName());
        item.projectView.setText(bean.getProjectName());
        item.typeView.setText(bean.getTypeName());
        item.numberView.setText(bean.getDeviceNo());
        item.timeView.setText(formatDate(bean.getCreateTime()));

        state = bean.getState();
        subState = bean.getSubState();

        customServiceId = "";
        if (!TextUtil.isEmpty(bean.getCustomServiceId())){
            customServiceId = bean.getCustomServiceId();
        }
        // Switching on an Integer unboxes it, so a null state throws NullPointerException. Only
        // the combinations listed write the icon and the label. For any other state, or state 1 or
        // 4 with a null or unlisted sub-state, neither view is written, and a recycled row keeps
        // what it showed before.
        switch (state){
            case 0: //待受理
                item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_not_accept));
                item.statusTextView.setText(R.string.sponsor);
                break;
            case 2: //接单
                item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_state_repair));
                item.statusTextView.setText(R.string.order_receiving);
                // Sub-state 16 replaces the icon and label just set for state 2.
                if (null != subState&&16==subState) {
                    item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_back));
                    item.statusTextView.setText(R.string.back);
                }
                break;
            case 1: //待接单
                if (null != subState) {
                    if (10==subState) {
                        item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_not_task));
                        // With sub-state 10, the label depends on whether the bean carried a
                        // non-empty service id.
                        if (!TextUtil.isEmpty(customServiceId)) {
                            item.statusTextView.setText(R.string.acceptance);
                        } else {
                            item.statusTextView.setText(R.string.sponsor);
                        }
                    }if (11==subState) {
                        item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_not_order_receiv));
                        item.statusTextView.setText(R.string.tasking);
                    }
                }
                break;
            case 3: //待确认
                item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_not_confrim));
                item.statusTextView.setText(R.string.send);
                break;
            case 4:
                if (null != subState) {
                    switch (subState){
                        case 12:  //已确认
                            item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_alrea_confrim));
                            // Unlike the other branches, this label is a literal string, not a
                            // string resource.
                            item.statusTextView.setText("确认");
                            break;
                        case 13:  //已终止
                            item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_alrea_stop));
                            item.statusTextView.setText(R.string.stop);
                            break;
                        case 14:
                            item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_already_evaluate_state));
                            item.statusTextView.setText(R.string.evaluate);
                            break;
                        case 15: //已撤回
                            item.statusView.setImageDrawable(context.getResources().getDrawable(R.drawable.racty_already_chehui));
                            item.statusTextView.setText(R.string.revoking);
                            break;
                    }
                }
                break;
        }
        return view;
    }
}
