/*
 * Shows the host ChooseObjectActivity's devices whose device system matches one fixed code, and
 * reports a tapped device to the activity through checkDevice. The activity field set in onAttach
 * is needed by onCreateView, which either filters the already loaded deviceAllList or shows the
 * loading view and waits for onDataQueryCompleted. Devices are added to mData, the list shared
 * with DeviceListAdapter, and notifyDataSetChanged makes them visible.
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

public class OtherFragment extends Fragment implements  AdapterView.OnItemClickListener, DataQueryListener {
	private ListView hvacListView;
	private DeviceListAdapter mAdaptor;
	private List<Device> mData = new ArrayList<Device>();
	/**
	 * Matched with equals on the constant, so null device systems never match and never throw.
	 */
	private static final String HVAC_CODE = "510000370";
	private ChooseObjectActivity activity;
	//显示组件
	private View loadingView;
	private View emptyView;

	@Override
	public void onAttach(Activity activity) {
		this.activity = (ChooseObjectActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.hvac_frament_layout,null);
		hvacListView = (ListView)v.findViewById(R.id.hvac_listview);
		emptyView = v.findViewById(R.id.empty_view);
		loadingView = v.findViewById(R.id.loading_view);
		hvacListView.setOnItemClickListener(this);
		// Registering lets the activity deliver its query result later, when this view was created
		// while it was still loading.
		activity.addDataQueryListener(this);

		if(!activity.isLoading){
			// Cleared because mData survives view destruction; without it a re-created view would
			// list devices twice.
			mData.clear();
			for(Device device:activity.deviceAllList){
				if(HVAC_CODE.equals(device.getDevice_system())){
					mData.add(device);
				}
			}

			if(mData.isEmpty()){
				emptyView.setVisibility(View.VISIBLE);
			}
			loadingView.setVisibility(View.GONE);
		}else{
			loadingView.setVisibility(View.VISIBLE);
		}

		mAdaptor = new DeviceListAdapter(getContext(), mData,activity.mSearchView);
		hvacListView.setAdapter(mAdaptor);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Device mDevice = (Device) parent.getAdapter().getItem(position);
		activity.checkDevice(mDevice);
	}

	@Override
	public void onDataQueryCompleted(int result, List<Device> mdata) {

		switch (result) {
		case 1:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			ToastUtil.showToast(R.string.sever_exception);
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		case 3:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			ToastUtil.showToast(R.string.no_data);
			break;
		// Example: of four devices received, one has the code, so one row is appended; an empty
		// result or no match shows the empty view and skips the notify.
		case 0:
			loadingView.setVisibility(View.GONE);
			//拆分
			if(mdata.isEmpty()){
				emptyView.setVisibility(View.VISIBLE);
				break;
			}
			for(Device device:mdata){
				if(HVAC_CODE.equals(device.getDevice_system())){
					mData.add(device);
				}
			}
			if(mData.isEmpty()){
				emptyView.setVisibility(View.VISIBLE);
				break;
			}
			// Required because the adapter reads mData directly and does not know it grew.
			mAdaptor.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
