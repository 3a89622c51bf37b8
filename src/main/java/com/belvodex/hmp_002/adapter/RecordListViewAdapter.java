/*
 * Binds a list of OrderInfo records to rows of the listviewitem_nocb layout, showing order number,
 * process, count and state for each record. getView reuses recycled rows through a ViewHolder kept
 * in the row's tag, fills the four text views from the record at that position, and marks the
 * order number red when the record carries error text. Tapping a row with error text opens a
 * dialog showing that text, while rows without it ignore taps. The list is held by reference, so
 * callers change it and then call notifyDataSetChanged to refresh.
 */
package com.belvodex.hmp_002.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.vo.entity.OrderInfo;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

public class RecordListViewAdapter extends BaseAdapter{
    private LayoutInflater inflater     = null;
    private ArrayList<OrderInfo> list   = null;
    private Context context;
    public RecordListViewAdapter(ArrayList<OrderInfo> list, Context context){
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
        // Ids are plain positions, so a record's id shifts when rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up only once; recycled rows get their holder
        // back from the tag set here.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listviewitem_nocb, null);
            holder.order_number     =(TextView)convertView.findViewById(R.id.order_numberTextView);
            holder.process          =(TextView)convertView.findViewById(R.id.processTextView);
            holder.count            =(TextView)convertView.findViewById(R.id.countTextView);
            holder.state            =(TextView)convertView.findViewById(R.id.stateTextView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Each getter must return a non-null value, because toString is called on all four
        // results.
        holder.order_number.setText(list.get(position).getOrderNumber().toString());
        holder.process.setText(list.get(position).getProcess().toString());
        holder.count.setText(list.get(position).getCount().toString());
        holder.state.setText(list.get(position).getState().toString());
        // Colour is set on every bind, so a recycled row that showed an error turns black again
        // for a record with empty error text.
        holder.order_number.setTextColor(TTStringUtil.isNullorEmpty(list.get(position).getErrTxt()) ? (Color.BLACK) : (Color.RED));

        // The listener is replaced on every bind so a recycled row reads the error text of its
        // current position rather than that of the record it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String ErrorString = list.get(position).getErrTxt();
                // Null or empty error text opens no dialog; the dialog has a single dismiss button
                // and no action.
                if(!TTStringUtil.isNullorEmpty(ErrorString)){
                    new AlertDialog.Builder(context)
                            .setTitle("详情")
                            .setMessage(ErrorString)
                            .setNegativeButton("确定", null)
                            .create()
                            .show();
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView order_number;
        public TextView process;
        public TextView count;
        public TextView state;
    }
}
