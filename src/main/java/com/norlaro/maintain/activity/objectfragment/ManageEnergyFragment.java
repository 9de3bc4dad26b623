/*
 * Lists the devices of the hosting ChooseObjectActivity whose device system equals one fixed code,
 * and passes a tapped device back to that activity. onAttach must run before onCreateView, which
 * reads the activity's isLoading flag, deviceAllList and mSearchView. If loading has finished, the
 * list is filtered at once; otherwise a loading view shows until the activity calls
 * onDataQueryCompleted on this registered listener. mData is the list object the DeviceListAdapter
 * displays, so filling it and calling notifyDataSetChanged is how rows appear.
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
 * 管理能源Fragment
 */
public class ManageEnergyFragment extends Fragment implements AdapterView.OnItemClickListener, DataQueryListener{

	private ListView hvacListView;
	private DeviceListAdapter mAdaptor;
	/**
	 * Filled in place and never replaced, because the adapter keeps a reference to this exact
	 * list.
	 */
	private List<Device> mData = new ArrayList<Device>();
	private ChooseObjectActivity activity;
	/**
	 * Compared by calling equals on the constant, so a device whose getDevice_system() is null is
	 * skipped instead of throwing.
	 */
	private static final String HVAC_CODE = "510000007";
	//显示组件
	private View loadingView;
	private View emptyView;

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException if the host is any other Activity type.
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
		activity.addDataQueryListener(this);

		if(!activity.isLoading){
			// mData outlives the view, so it is cleared first; re-creating the view would
			// otherwise append the same devices again.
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
		// Example: five devices arrive and two carry the code, so two rows are appended and the
		// adapter is notified; if none match, the empty view shows instead.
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
			mAdaptor.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
