/*
 * Removes the first group whose id matches groupId from the NormalFragment's normallist, then
 * rebuilds the GroupListAdapter so the list view shows the change. It reaches the fragment through
 * the NormalGroupChangeListener it is given.
 */
package com.norlaro.maintain.chatui.fragment;

import com.norlaro.maintain.chatui.adapter.GroupListAdapter;

class GroupRemover implements Runnable {
	private final String groupId;
	final NormalGroupChangeListener loader;

	GroupRemover(NormalGroupChangeListener loader, String groupId) {
		this.loader = loader;
		this.groupId = groupId;

	}

	@Override
	public void run() {
		
		// The loop breaks after the first match, so only one entry is removed even if an id
		// repeats.
		for(int i=0;i<loader.fragment.normallist.size();i++){
			if(loader.fragment.normallist.get(i).getGroupId().equals(groupId)){
				loader.fragment.normallist.remove(loader.fragment.normallist.get(i));
				loader.fragment.groupAdapter = new GroupListAdapter(loader.fragment.getActivity(),loader.fragment.normallist,loader.fragment.sendMsg,loader.fragment.getActivity());
				loader.fragment.listView.setAdapter(loader.fragment.groupAdapter);

				break;
			}
		}
	}
}
