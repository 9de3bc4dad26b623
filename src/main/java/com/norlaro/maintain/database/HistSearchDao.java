/*
 * Keeps a short list of recent searches in the histsearch table, capped at ten and read newest
 * first by time. addSearchHistory first loads the current list, uses it to decide whether to evict
 * the oldest entry and whether the name already exists, then updates or inserts.
 * clearSearchHistory removes every entry.
 */
package com.norlaro.maintain.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistSearchDao {
	private CrongDatabaseHelper dbHelper;

	public HistSearchDao(Context context) {
		dbHelper = new CrongDatabaseHelper(context);
	}

	public List<Map<String, Object>> loadSearchHistory() {
		List<Map<String, Object>> searchHistories = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("histsearch", null, null, null, null, null, "time desc");
		while (cursor.moveToNext()) {
			Map<String, Object> searchHistory = new HashMap<String, Object>();
			// Reads by position, matching the column order searchName, searchType, time.
			searchHistory.put("searchName", cursor.getString(0));
			searchHistory.put("searchType", cursor.getInt(1));
			searchHistory.put("time", cursor.getString(2));
			searchHistories.add(searchHistory);
		}
		db.close();
		cursor.close();
		return searchHistories;
	}

	public void addSearchHistory(String searchName, int searchType, String time) {
		ContentValues values = new ContentValues();
		values.put("searchName", searchName);
		values.put("searchType", searchType);
		values.put("time", time);
		List<Map<String, Object>> searchHistory = loadSearchHistory();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// With ten rows, index 9 of the newest-first list, the oldest entry, is deleted by name
		// before the new one is added, which keeps the count at ten or fewer; deleting by name
		// also removes any other row with that name.
		if (searchHistory.size() >= 10) {
			db.delete("histsearch", "searchName=?",
					new String[] { searchHistory.get(9).get("searchName").toString() });
			searchHistory.remove(9);
		}
		for (int i = 0; i < searchHistory.size(); i++) {
			// A repeated name refreshes its type and time instead of adding a second row, which
			// moves it to the top of the list.
			if (searchName.equals(searchHistory.get(i).get("searchName"))) {
				db.update("histsearch", values, "searchName=?",
						new String[] { searchHistory.get(i).get("searchName").toString() });
				return;
			}
		}
		db.insert("histsearch", null, values);
		db.close();
	}

	public void clearSearchHistory() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("histsearch", null, null, null, null, null, "time desc");
		while (cursor.moveToNext()) {
			// Deletes row by row by name until the table is empty.
			db.delete("histsearch", "searchName=?", new String[] { cursor.getString(0) });
		}
		db.close();
	}
}
