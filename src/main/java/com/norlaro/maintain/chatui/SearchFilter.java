/*
 * Filters recent chats off the UI thread and shows the matches in a new SearchChatAfterFragment.
 * performFiltering runs on the Filter's worker thread and only reads activity.nListItem.
 * publishResults runs on the UI thread, replaces the search_fragment container and stores the new
 * fragment in activity.afterFragment, which SearchTextWatcher uses to swap back.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.widget.Filter;

import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.chatui.fragment.SearchChatAfterFragment;
import com.norlaro.maintain.util.PinyinUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 聊天搜索：在最近会话（activity.nListItem）里按名字包含关键字、或拼音以关键字开头查找，
 * 结果交给 SearchChatAfterFragment（参数 filtered）显示在搜索区域。
 */
class SearchFilter extends Filter {
	final ChooseChatActy activity;

	SearchFilter(ChooseChatActy activity) {
		this.activity = activity;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// A null constraint becomes the empty string, which every name contains, so all chats with
		// a name match.
		String keyword = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
		ArrayList<SearchBean> matched = new ArrayList<SearchBean>();
		if (activity.nListItem != null) {
			for (SearchBean bean : activity.nListItem) {
				String name = bean.getChatName();
				if (name == null) {
					continue;
				}
				String lowerName = name.toLowerCase(Locale.getDefault());
				String pinyin = PinyinUtil.getInstance().toPinyin(name).toLowerCase(Locale.getDefault());
				// A name matches anywhere, but pinyin only at its start: keyword "zh" matches a
				// name whose pinyin begins with "zh", but not one with "zh" in the middle.
				if (lowerName.contains(keyword) || pinyin.startsWith(keyword)) {
					matched.add(bean);
				}
			}
		}
		FilterResults results = new FilterResults();
		results.values = matched;
		results.count = matched.size();
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Skips the fragment transaction once the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		// Even with no matches, the fragment is still replaced, with an empty list, after the
		// toast.
		if (results.count == 0) {
			activity.showToast("没有找到相关的聊天");
		}
		SearchChatAfterFragment fragment = new SearchChatAfterFragment();
		Bundle args = new Bundle();
		args.putSerializable("filtered", (ArrayList<SearchBean>) results.values);
		fragment.setArguments(args);
		activity.getFragmentManager().beginTransaction().replace(R.id.search_fragment, fragment).commit();
		activity.afterFragment = fragment;
	}
}
