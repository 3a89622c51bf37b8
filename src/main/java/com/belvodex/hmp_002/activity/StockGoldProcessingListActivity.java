/*
 * Shows a list of material rows looked up either by a serial number or by a material number passed
 * in the launching intent, and lets the user submit one row at a time. onCreate reads the intent
 * extras, initGUI binds an adapter to the shared datalist, and initDATE starts a GETLIST
 * StockGoldAsyncTask whose onPostExecute refills datalist and Ttemlist. Each row's Submit button
 * calls PostStockGold, which runs a POSTITEM task, and its completion calls initDATE again to
 * reload the list. The adapter reserves position 0 for a header row and uses the shared field
 * index to tie edits and focus to the last touched row.
 */
package com.belvodex.hmp_002.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.OkhttpService;
import com.belvodex.hmp_002.service.OutFields;
import com.belvodex.hmp_002.service.OutputEntity;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_002.vo.entity.StockGoldAufnr;
import com.belvodex.hmp_002.vo.entity.StockGoldListEntity;
import com.belvodex.hmp_002.vo.entity.StockGoldMatnr;
import com.belvodex.hmp_002.vo.entity.StockGoldProcessingEntity;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class StockGoldProcessingListActivity extends BaseActivityEx  implements
        View.OnClickListener {
    /**
     * Public extra keys that a caller uses to pass the serial number and material number; onCreate
     * reads them back with these same constants.
     */
    public static final String zeinr = "ZEINR";
    public static final String matnr = "MATNR";
    /**
     * Both start empty; only the one chosen by Type is overwritten, so the other reaches the list
     * request as an empty string.
     */
    private String ZEINR = "";
    private String MATNR = "";
    private TextView tv_title;
    private ListView listview;
    private StockGoldProcessingAdapter adapter;
    /**
     * 0 selects lookup by serial number and 1 by material number; a missing extra defaults to 0,
     * and any other value assigns neither key.
     */
    private int Type = 0;
    /**
     * The adapter wraps this same instance, so the async task can clear and refill it and then
     * call notifyDataSetChanged without building a new adapter.
     */
    private List<StockGoldMatnr> datalist = new ArrayList<StockGoldMatnr>();
    /**
     * Holds the order-level items from the last list response; it is attached to every entity sent
     * by PostStockGold.
     */
    private ArrayList<StockGoldAufnr> Ttemlist = new ArrayList<StockGoldAufnr>();
    /**
     * Chooses which request StockGoldAsyncTask sends in doInBackground and how onPostExecute casts
     * and reads the result.
     */
    public static enum ATTYPE {
        GETLIST,
        POSTITEM
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_gold_processing_list);
        Intent intent = this.getIntent();
        if (null != intent) {
            Type = intent.getIntExtra("type", 0);
            if (Type == 0) {
                ZEINR = intent.getStringExtra(zeinr);
                if (TTStringUtil.isNullorEmpty(ZEINR)) {
                    TTDialogUtil.showMyToast(this, "请输入流水号");
                    // finish only schedules the close, so initGUI and initDATE below still run for
                    // this call.
                    this.finish();
                }
            } else if (Type == 1) {
                MATNR = intent.getStringExtra(matnr);
                if (TTStringUtil.isNullorEmpty(MATNR)) {
                    TTDialogUtil.showMyToast(this, "请输入物料号");
                    this.finish();
                }
            }
        }
        // initGUI must run first, because the GETLIST task's onPreExecute calls
        // adapter.notifyDataSetChanged.
        initGUI();
        initDATE();
    }

    private void initGUI() {
        this.listview = (ListView) findViewById(R.id.listView);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.tv_title.setText("物料报工");
        // The title ends with whichever key drives the lookup.
        if (Type == 0) {
            this.tv_title.setText("物料报工  流水号" + this.ZEINR);
        } else if (Type == 1) {
            this.tv_title.setText("物料报工  物料号号" + this.MATNR);
        }
        adapter = new StockGoldProcessingAdapter(this.datalist, this);
        this.listview.setAdapter(adapter);
    }

    /**
     * Also called after every submit to reload the list; when both keys are empty it shows a toast
     * but still sends the request.
     */
    private void initDATE() {
        if (TTStringUtil.isNullorEmpty(MATNR) &&
                TTStringUtil.isNullorEmpty(ZEINR)) {
            TTDialogUtil.showMyToast(this, "请输入流水号或者物料号");
        }
        new StockGoldAsyncTask(ATTYPE.GETLIST,this).execute();
    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * Row 0 is a header with fixed labels; row p for p >= 1 shows datalist.get(p - 1).
     */
    public class StockGoldProcessingAdapter extends BaseAdapter {
        private Context context;
        private List<StockGoldMatnr> datalist;

        public List<StockGoldMatnr> getDatalist() {
            return datalist;
        }

        public StockGoldProcessingAdapter(List<StockGoldMatnr> datalist,
                                          Context context) {
            this.datalist = datalist;
            this.context = context;
        }

        @Override
        public int getCount() {
            // the first row is the header
            return datalist.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The header position returns a new, empty StockGoldProcessingEntity instead of a list
            // item.
            return position - 1 >= 0 ? datalist.get(position - 1) : new StockGoldProcessingEntity();

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Position of the row whose quantity field was last released by a touch, or -1 before any
         * touch; getView uses it to restore focus, and the text watchers use it to decide which
         * item receives typed text.
         */
        private int index = -1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated and looked up only for new rows; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.stockgoldlistitem, parent, false);
                holder = new ViewHolder();
                holder.textview1 = (TextView) convertView
                        .findViewById(R.id.TextView01);
                holder.textview2 = (TextView) convertView
                        .findViewById(R.id.TextView02);

                holder.textview3 = (TextView) convertView
                        .findViewById(R.id.TextView03);

                holder.textview4 = (TextView) convertView
                        .findViewById(R.id.TextView04);

                holder.textview5 = (TextView) convertView
                        .findViewById(R.id.TextView05);

                holder.textview6 = (EditText) convertView
                        .findViewById(R.id.TextView06);
                holder.textview7 = (TextView) convertView
                        .findViewById(R.id.TextView07);
                holder.Submit= (Button) convertView
                        .findViewById(R.id.Submit);
                holder.textWatcher = new MyTextWatcher();
                // Stores the touched row's position when the finger lifts; returning false lets
                // the EditText still take focus and place the cursor.
                holder.textview6.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            index = (Integer) v.getTag();
                        }
                        return false;
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind, because a recycled view can now show another position, and the
            // listeners read this tag when an event fires.
            holder.textview6.setTag(position);
            // Only data rows enter this branch, so each position == 0 test below always takes the
            // data side.
            if (position > 0) {
                holder.textview1.setText(position == 0 ? "序号" : "" + position);
                holder.textview2
                        .setText(position == 0 ? "物料号" : datalist.get(position - 1)
                                .getMatnr());
                holder.textview3
                        .setText(position == 0 ? "物料描述" : datalist.get(
                                position - 1).getMaktx());
                holder.textview4
                        .setText(position == 0 ? "需求数"
                                : datalist.get(position - 1).getOrderAmount());
                holder.textview5
                        .setText(position == 0 ? "单位"
                                : datalist.get(position - 1).getTxdim());
                holder.textview6
                        .setText(position == 0 ? "报工数" : datalist.get(position - 1)
                                .getActualAmount());
                holder.textview6.setEnabled(position <= 0 ? false : true);
                holder.Submit.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                holder.textview7.setVisibility(position <= 0 ? View.VISIBLE : View.GONE);
                // After a refresh, the touched row gets focus back with the cursor at the end of
                // its text; other rows give up focus so a recycled view does not keep it.
                if (index == position) {
                    if (!holder.textview6.isFocused()) {
                        holder.textview6.requestFocus();
                        holder.textview6.setSelection(holder.textview6.getText().toString().length());
                    }
                } else {
                    if (holder.textview6.isFocused())
                        holder.textview6.clearFocus();
                }
                final ViewHolder holder1 = holder;
                // Writes the text into ActualAmount only when this view still shows the touched
                // row. For example, if row 2 is touched and "5" is typed, the tag and index are
                // both 2, so datalist.get(1) gets "5"; text set during binding on other rows fails
                // the tag check.
                holder.textview6.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        int po = (Integer) holder1.textview6.getTag();
                        if(po == index && index > 0) {
                            datalist.get(index - 1).setActualAmount(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int po = (Integer) holder1.textview6.getTag();
                        if(po == index && index > 0) {
                            datalist.get(index - 1).setActualAmount(s.toString());
                        }
                    }
                });
                // The button's tag holds the row position; the click converts it to the list index
                // by subtracting one.
                holder.Submit.setTag(position);
                holder.Submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = (Integer) v.getTag();
                        if(i > 0)
                            PostStockGold(i - 1);
                    }
                });
            } else {
                // Header row: fixed labels, a disabled quantity field, no Submit button, and
                // textview7 shown.
                holder.textview1.setText("序号");
                holder.textview2.setText("物料号");
                holder.textview3.setText("物料描述");
                holder.textview4.setText("需求数");
                holder.textview5.setText("单位");
                holder.textview6.setText("报工数");
                holder.textview6.setEnabled(position <= 0 ? false : true);
                holder.Submit.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                holder.textview7.setVisibility(position <= 0 ? View.VISIBLE : View.GONE);
                holder.textview6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's views after a single lookup per inflated view.
         */
        public class ViewHolder {
            private TextView textview1;
            private TextView textview2;
            private TextView textview3;
            private TextView textview4;
            private TextView textview5;
            private EditText textview6;
            private TextView textview7;
            private Button Submit;
            private MyTextWatcher textWatcher;
        }
        /**
         * On each change, stores the text as Lmnga of the item at index - 1, provided a data row
         * has been touched.
         */
        public class MyTextWatcher implements TextWatcher {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (index > 0 && datalist.get(index - 1) !=null) {
                    datalist.get(index - 1).setLmnga(s.toString());
                    TTLogUtil.i("POSITION[" + index + "] = " + s.toString());
                }
            }
        }
    }

    /*************************************************************
     * 功能描述：提交一条物料报工
     *************************************************************/
    private void PostStockGold(int i) {
        // i is the list index, that is, the row position minus one.
        StockGoldMatnr entity = adapter.getDatalist().get(i);
        // Fills the submitter's user name and real name from the logged-in user before sending.
        entity.setUsername(LoginApplication.getInstance()
                .getUserinfo().get_user().getUserName());
        entity.setRealname(LoginApplication.getInstance()
                .getUserinfo().get_user().getRealName());
        entity.setItemlist(Ttemlist);
        // Lmnga is sent as the order amount; the ActualAmount typed in the row stays on the
        // entity.
        entity.setLmnga(entity.getOrderAmount());
        new StockGoldAsyncTask(ATTYPE.POSTITEM, entity, this).execute(); //执行提交方法

    }
    /**
     * One task per request: the two-argument constructor serves GETLIST, and the three-argument
     * constructor also carries the entity for POSTITEM.
     */
    public class StockGoldAsyncTask extends AsyncTask<Void, Void, Object> {
        private OkhttpService okhttpService;
        private Context context;
        private WaitLayer waitLayer;
        private ATTYPE type;
        private VehicleTaskService taskService;
        private StockGoldMatnr entity;
        public StockGoldAsyncTask(ATTYPE type, StockGoldMatnr entity, Context context) {
            this.type = type;
            this.entity = entity;
            this.context = context;
            waitLayer = new WaitLayer(this.context);
            okhttpService = new OkhttpService(this.context);
            taskService = new VehicleTaskService(context);
        }
        public StockGoldAsyncTask(ATTYPE type, Context context) {
            this.type = type;
            this.context = context;
            waitLayer = new WaitLayer(this.context);
            okhttpService = new OkhttpService(this.context);
            taskService = new VehicleTaskService(context);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (waitLayer != null) {
                waitLayer.show();
            }
            // Clears the rows before a reload so stale data is not shown while the request is
            // running.
            if(type == ATTYPE.GETLIST) {
                datalist.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object object = null;
            // Runs off the main thread; an unmatched type or a null service result reaches
            // onPostExecute as null and is reported as a network error.
            switch (type) {
                case GETLIST:
                    object = okhttpService.GetTaskBySerialNoList(ZEINR, MATNR);
                    break;
                case POSTITEM:
                    object = okhttpService.SaveReportByMatnr(entity);
                    break;
                default:
                    break;
            }
            return object;
        }

        /**
         * Fills Common.SAPWERKS from SAPcall only while it is empty and the call returns a
         * non-empty WERKS, so the first good value is kept for later calls.
         */
        private void initMes() {
            if (TTStringUtil.isNullorEmpty(Common.SAPWERKS)) {
                BaseInputEntity<OutputEntity> entity = taskService.SAPcall();// 处理SAPweks
                if (entity.getResult() != null) {
                    OutFields fields = entity.getResult().getOutField();
                    if (!TTStringUtil.isNullorEmpty(fields.getWERKS()))
                        Common.SAPWERKS = fields.getWERKS();
                }
            }
            if (TTStringUtil.isNullorEmpty(LoginApplication.getInstance().getUserinfo().get_user().getMesAccont())) {

            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (waitLayer != null) {
                waitLayer.closeDialog();
            }

            if (result != null) {
                switch (type) {
                    case GETLIST:
                        // Cleared before the response is checked, so after a failed reload later
                        // submits carry an empty item list until a load succeeds.
                        Ttemlist.clear();
                        BaseInputEntity<StockGoldListEntity> entity = (BaseInputEntity<StockGoldListEntity>) result;
                        // A tag of "1" means success; any other tag shows the server's message in
                        // a toast.
                        if (entity.getTag().equals("1")) {
                            if (entity.getResult() != null && entity.getResult().getMatnrTask() != null &&
                                    entity.getResult().getMatnrTask().size() > 0) {
                                datalist.clear();
                                datalist.addAll(entity.getResult().getMatnrTask());
                                Ttemlist.addAll(entity.getResult().getAufnrTask());
                                // Copies the stored Lmnga into ActualAmount, so each quantity
                                // field starts with the amount the server returned.
                                for(StockGoldMatnr item : datalist) {
                                    item.setActualAmount(item.getLmnga());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                TTDialogUtil.showMyToast(
                                        StockGoldProcessingListActivity.this, "未查到报工单");
                            }
                        } else {
                            TTDialogUtil.showMyToast(
                                    StockGoldProcessingListActivity.this, entity.getMessage());
                        }
                        break;
                    case POSTITEM:
                        BaseInputEntity<String> info = (BaseInputEntity<String>) result;
                        if (info != null) {
                            if (info.getTag().equals("1")) {
                                TTDialogUtil.showMyToast(StockGoldProcessingListActivity.this, "已报工");
                            } else {
                                TTDialogUtil.showMyToast(StockGoldProcessingListActivity.this, info.getMessage());
                            }
                        }
                        // Reloads after every answered submit; the reload clears datalist in
                        // onPreExecute, so amounts edited in other rows but not submitted are
                        // replaced by server values.
                        initDATE();
                        break;
                }
            } else {
                // A null result covers both a failed request and an unmatched type.
                TTDialogUtil.showMyToast(
                        StockGoldProcessingListActivity.this, "网络异常");
            }

        }
    }

}
