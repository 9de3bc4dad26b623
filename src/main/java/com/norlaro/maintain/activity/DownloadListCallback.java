/*
 * Handles one page of the project file list. Each objCollection entry is parsed with Gson into a
 * DownloadFileInfo, wrapped as a FileInfo with belong type 15 and a formatted project label, and
 * appended to listData; the adapter is then refreshed. Error codes of 300 or more end paging with
 * a toast, or show the empty view if nothing has loaded yet.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DownloadListCallback extends ApiListener {
	DownloadListCallback(ProjectDataActy projectDataActy) {
		outer = projectDataActy;
	}

	final ProjectDataActy outer;

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// The decrement keeps page on the last page that loaded: if page 3 fails, page goes back
		// to 2, and the next load-more asks for page 3 again.
		outer.page--;
		outer.projectImFresh.setLoading(false);
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			// The mode is set before parsing, so pulling from the end stays enabled for the next
			// page whatever the reply holds.
			outer.projectImFresh.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
			int code = result.getJSONObject("error").getInt("code");
			outer.adapter.loadDownloadedFiles();
			if (code < 300) {
				Gson gson = new Gson();
				JSONArray jsonArray = result.getJSONArray("objCollection");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					DownloadFileInfo fileInfo = new DownloadFileInfo();
					fileInfo = gson.fromJson(object.toString(),
							DownloadFileInfo.class);
					FileInfo fileInfo2 = new FileInfo(fileInfo);
					fileInfo2.setBelongType(15);
					fileInfo2.setProject(String.format(
							outer.getResources().getString(
									R.string.belongto_project),
							fileInfo2.getProjectName()));
					outer.listData.add(fileInfo2);
				}
				outer.adapter.setCurrentUser(outer.searchEdit.getText()
						.toString());
				outer.adapter.notifyDataSetChanged();
			} else {
				if (outer.listData.size() > 0) {
					outer.showToast("已无更多数据");
				} else {
					outer.listView
							.setEmptyView(outer.emptyView);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a caught JSONException, so the footer stops loading in that case too.
		outer.projectImFresh.setLoading(false);
	}

}
