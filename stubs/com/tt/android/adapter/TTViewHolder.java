package com.tt.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the outside TT library's row holder: caches the row's views by id. */
public class TTViewHolder {
	private SparseArray<View> views = new SparseArray<View>();
	private View convertView;

	private TTViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static TTViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		return convertView == null ? new TTViewHolder(context, parent, layoutId)
				: (TTViewHolder) convertView.getTag();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return convertView;
	}
}
