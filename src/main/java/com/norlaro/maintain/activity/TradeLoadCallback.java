/*
 * Handles the trades API response for HomeFragment. When error.code is below 300, it replaces
 * trades with the Gson-parsed "objCollection" entries and renders them into tradeLayout through
 * initTrade. Parse errors are printed and skip initTrade, possibly leaving a partly filled list.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TradeLoadCallback extends ApiListener{
	final HomeFragment homeFragment;
	TradeLoadCallback(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		int code;
		try {
			code = response.getJSONObject("error").getInt("code");
			if (code < 300) {
				JSONArray data = response.getJSONArray("objCollection");
				homeFragment.trades = new ArrayList<Industry>();
				int length2 = data.length();
				for (int i = 0; i < length2; i++) {
					JSONObject obj = data.getJSONObject(i);
					Gson gson = new Gson();
					Industry trade = gson.fromJson(obj.toString(), Industry.class);
					// addTime is multiplied by 1000 as a long before the trade is stored, e.g.
					// 1600000000 becomes 1600000000000.
					trade.setAddTime(trade.getAddTime() * 1000L);
					homeFragment.trades.add(trade);
				}
				homeFragment.initTrade(homeFragment.trades, homeFragment.tradeLayout);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
