/*
 * Handles the exhibitions API response for HomeFragment. When error.code is below 300, it rebuilds
 * the fragment's exhibitions list from the "objCollection" entries with Gson. It then renders that
 * list into exhibitionLayout through initTrade.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExhibitionLoadCallback extends ApiListener{
	final HomeFragment homeFragment;
	ExhibitionLoadCallback(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		int code;
		try {
			code = response.getJSONObject("error").getInt("code");
			if (code < 300) {
				JSONArray data = response.getJSONArray("objCollection");
				// A fresh list replaces the previous one on each accepted response, so entries
				// never pile up across reloads. A parse error partway through leaves this new list
				// partly filled, and initTrade is skipped.
				homeFragment.exhibitions = new ArrayList<Industry>();
				int length2 = data.length();
				for (int i = 0; i < length2; i++) {
					JSONObject obj = data.getJSONObject(i);
					Gson gson = new Gson();
					Industry exhibition = gson.fromJson(obj.toString(), Industry.class);
					// addTime is multiplied by 1000 as a long before the item is stored, e.g.
					// 1500000000 becomes 1500000000000.
					exhibition.setAddTime(exhibition.getAddTime() * 1000L);
					homeFragment.exhibitions.add(exhibition);
				}
				homeFragment.initTrade(homeFragment.exhibitions, homeFragment.exhibitionLayout);
			}
			// The more link is shown whenever the code itself parses, even for codes of 300 or
			// above. A parse exception skips this line.
			homeFragment.tradeMore.setVisibility(View.VISIBLE);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
