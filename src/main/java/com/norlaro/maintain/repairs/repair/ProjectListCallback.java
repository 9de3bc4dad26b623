/*
 * Replaces the repairs list screen's projects with the entries of the response's data array and
 * refreshes the project adapter. Failures are left to ApiListener's default handling.
 */
package com.norlaro.maintain.repairs.repair;

import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ProjectListCallback extends ApiListener {
	final MyRepairsActivity activity;

	ProjectListCallback(MyRepairsActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray array = null;
		try {
			// Parsed into a temporary list first, so a JSONException leaves projectList as it was.
			array = response.getJSONArray("data");

			Gson gson = new Gson();
			List<Project> parsed = new ArrayList<Project>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);

				parsed.add(gson.fromJson(object.toString(),
						Project.class));
			}
			// The list is cleared only after every element has parsed, so an empty data array
			// empties it, but a broken one does not.
			activity.projectList.clear();
			activity.projectList.addAll(parsed);
			activity.prAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A missing data key or a bad element ends here, with projectList and the adapter left
			// unchanged.
			e.printStackTrace();
		}
	}

}
