/*
 * Binds each map of the caller's list to a row with a checkbox and its text, reusing inflated rows
 * through a ViewHolder kept in the view's tag. The adapter keeps the list it was given, so changes
 * to that list show after notifyDataSetChanged.
 */
package com.belvodex.hmp_002.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvodex.hmp_002.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serial number rows: "content" is the serial, and "flag" "true" ticks its box.
 */
public class DocumentaryListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> list;

	public DocumentaryListViewAdapter(ArrayList<HashMap<String, String>> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its two views are found once; recycled rows take them from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_documentary, null);
			holder = new ViewHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.doc_cb_item);
			holder.tv = (TextView) convertView.findViewById(R.id.doc_tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(list.get(position).get("content"));
		// Set on every bind because a recycled row keeps its old state; a missing or other flag
		// unticks the box.
		holder.cb.setChecked("true".equals(list.get(position).get("flag")));
		return convertView;
	}

	public class ViewHolder {
		public CheckBox cb;
		public TextView tv;
	}
}
