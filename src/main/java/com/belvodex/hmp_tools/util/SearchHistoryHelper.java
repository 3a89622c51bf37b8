package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Remembers what was entered in a field, under a key, and offers it again as suggestions. */
public class SearchHistoryHelper {
	private static final String PREFERENCES = "search_history";
	private static final int MAX = 10;

	/** Offers the field's past entries; text, when given, is put in the field. */
	public static void initAutoComplete(Context context, String key, AutoCompleteTextView view, String text) {
		view.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line,
				entries(context, key)));
		view.setThreshold(1);
		if (!TextUtils.isEmpty(text)) {
			view.setText(text);
		}
	}

	/** Keeps the field's current text first under the key. */
	public static void saveHistory(Context context, String key, AutoCompleteTextView view) {
		String text = view.getText().toString().trim();
		if (text.isEmpty()) {
			return;
		}
		List<String> entries = entries(context, key);
		entries.remove(text);
		entries.add(0, text);
		if (entries.size() > MAX) {
			entries = entries.subList(0, MAX);
		}
		preferences(context).edit().putString(key, TextUtils.join("\n", entries)).commit();
		initAutoComplete(context, key, view, "");
	}

	private static List<String> entries(Context context, String key) {
		String saved = preferences(context).getString(key, "");
		return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
