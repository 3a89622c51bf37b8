package com.belvodex.hmp_002.adapter;

import android.widget.BaseAdapter;

import com.belvodex.hmp_002.vo.entity.VehicleTaskitemDetailEntity;

import java.util.List;

/**
 * The vehicle rows of a task tab, over the caller's own list: the caller changes it and calls
 * notifyDataSetChanged. Subclasses give getView.
 */
public abstract class VehicleTaskAdapter extends BaseAdapter {
	private List<VehicleTaskitemDetailEntity> items;

	public VehicleTaskAdapter(List<VehicleTaskitemDetailEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
