/*
 * Filters the host activity's device list down to the devices whose system code equals HVAC_CODE,
 * shows them in a list, and passes a tapped one back to the host. onAttach stores the host as a
 * ChooseObjectActivity. onCreateView wires the views, subscribes to query results, and fills mData
 * at once unless the host is still loading. onDataQueryCompleted switches on the result code. On
 * success it appends matches, and it hides the empty view before re-checking whether anything is
 * listed.
 */
package com.norlaro.maintain.activity.objectfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlaro.maintain.activity.ChooseObjectActivity;
import com.norlaro.maintain.activity.DataQueryListener;
import com.norlaro.maintain.activity.adapter.DeviceListAdapter;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  排水系统
 */
public class DrainageFragment extends Fragment
        implements AdapterView.OnItemClickListener,DataQueryListener {

    /**
     * Equality is tested from the constant, so a device with a null system code never matches and
     * never throws.
     */
    private static final String HVAC_CODE = "510000002";

    private ChooseObjectActivity activity;

    private ListView hvacListView;

    private View emptyView;
    private View loadingView;

    private List<Device> mData = new ArrayList<>();

    private DeviceListAdapter mAdaptor;

    @Override
    public void onAttach(Activity mActivity) {
        // A host that is not a ChooseObjectActivity makes this cast throw ClassCastException.
        activity = (ChooseObjectActivity) mActivity;
        super.onAttach(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root leaves attaching the view to the fragment manager.
        View view = inflater.inflate(R.layout.hvac_frament_layout, null);
        hvacListView = (ListView) view.findViewById(R.id.hvac_listview);
        loadingView = view.findViewById(R.id.loading_view);
        emptyView = view.findViewById(R.id.empty_view);
        hvacListView.setOnItemClickListener(this);
        // Results delivered here use the views and adapter set up in this method, so they must not
        // arrive before it runs.
        activity.addDataQueryListener(this);

        if (!activity.isLoading) {
            // Emptied first, so a second onCreateView on the same instance does not duplicate
            // rows.
            mData.clear();
            for (Device device : activity.deviceAllList) {
                if (HVAC_CODE.equals(device.getDevice_system())) {
                    mData.add(device);
                }
            }

            if (mData.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        mAdaptor = new DeviceListAdapter(getContext(),mData,activity.mSearchView);
        hvacListView.setAdapter(mAdaptor);

        return view;
    }

    @Override
    public void onDataQueryCompleted(int resultCode, List<Device> queryResult) {
        // A code outside 0 to 3 does nothing, so the loading view keeps its current state.
        switch (resultCode) {
            case 0://接口请求成功
                loadingView.setVisibility(View.GONE);
                if (!queryResult.isEmpty()) {
                    // Clears an empty state left from earlier; the check below shows the empty
                    // view again if mData is still empty.
                    emptyView.setVisibility(View.GONE);
                    for (Device device : queryResult) {
                        if (HVAC_CODE.equals(device.getDevice_system())) {
                            mData.add(device);
                        }
                    }

                    // Example: mData holds nothing and the result has four devices, none matching,
                    // so the empty view returns; with one match, the adapter is notified instead.
                    if (mData.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        mAdaptor.notifyDataSetChanged();
                    }
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 1://接口发生异常
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ToastUtil.showToast(R.string.sever_exception);
                break;
            // Shows the empty state like case 1, but without a toast.
            case 2:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 3://无数据
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                ToastUtil.showToast(R.string.no_data);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the tapped position and must be a Device for the cast
        // to succeed.
        Device device = (Device) parent.getAdapter().getItem(position);
        activity.checkDevice(device);
    }

}
