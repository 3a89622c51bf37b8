/*
 * Binds rows of the listviewitem_syn layout from a list of maps, where each map holds an OrderInfo
 * under "orderInfo" and a String under "flag". getView reuses rows through a ViewHolder stored in
 * the tag, fills four text views from the OrderInfo and sets the checkbox from the flag. The
 * adapter registers no listener on the checkbox, so the checked state shown comes only from the
 * map at bind time.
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
import com.belvodex.hmp_002.vo.entity.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SynListViewAdapter extends BaseAdapter{
    private LayoutInflater inflater     = null;
    private ArrayList<HashMap<String, Object>> list = null;
    private Context context;
    public SynListViewAdapter(ArrayList<HashMap<String, Object>> list, Context context){
        this.context    = context;
        this.list       = list;
        inflater        = LayoutInflater.from(context);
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
        // Views are looked up only when a row is first inflated; recycled rows take their holder
        // from the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listviewitem_syn, null);
            holder.order_number     =(TextView)convertView.findViewById(R.id.syn_tv_item1);
            holder.process          =(TextView)convertView.findViewById(R.id.syn_tv_item2);
            holder.count            =(TextView)convertView.findViewById(R.id.syn_tv_item3);
            holder.state            =(TextView)convertView.findViewById(R.id.syn_tv_item4);
            holder.cb               =(CheckBox)convertView.findViewById(R.id.syn_cb_item);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // The map value is cast without a check, so each entry must hold an OrderInfo under this
        // key.
        OrderInfo orderInfo=(OrderInfo) list.get(position).get("orderInfo");
        holder.order_number.setText(orderInfo.getOrderNumber());
        holder.process.setText(orderInfo.getProcess());
        holder.count.setText(orderInfo.getCount());
        holder.state.setText(orderInfo.getState());
        String flag=(String) list.get(position).get("flag");
        // Only the exact string "true" checks the box; for example "TRUE" or "1" leaves it
        // unchecked. It is set on every bind so a recycled row never keeps the previous row's
        // check.
        holder.cb.setChecked(flag.equals("true")?true:false);
        return convertView;
    }

    public class ViewHolder {
        public TextView order_number;
        public TextView process;
        public TextView count;
        public TextView state;
        public CheckBox cb;
    }
}
