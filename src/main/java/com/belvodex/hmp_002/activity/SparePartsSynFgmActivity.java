/*
 * Lists upload records fetched for a work-order number, lets the user tick rows, and sends the
 * ticked rows' GUIDs to a sync endpoint. A search, from the search button or setInfo, runs
 * SearchRun on a new thread. The reply is parsed into maps that hold an OrderInfo under
 * "orderInfo" and a "flag" string, and searchHandler moves them into synArrayList on the main
 * thread. Taps flip a row's flag, and the confirm dialog gathers the flagged rows into a SyncData
 * thread whose success reply drops those rows. The host must be a ReportWorkActivity, captured in
 * onCreateView, because both paths read its report type, loginService and waitDialog.
 */
package com.belvodex.hmp_002.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.adapter.SynListViewAdapter;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.util.JsonHelper;
import com.belvodex.hmp_002.vo.entity.OrderInfo;
import com.belvodex.hmp_tools.util.BaseStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its views are created in onCreate rather than onCreateView, so they exist as soon as the
 * fragment is created.
 */
public class SparePartsSynFgmActivity extends Fragment implements View.OnClickListener {
    private ListView synListView;
    private View mMainView;
    private Button allUnSelect;
    private EditText orderNumber;
    public ImageButton search;
    private ImageButton quickMark;
    private SynListViewAdapter synListViewAdapter;
    /**
     * Backing list that the adapter is bound to once the adapter exists; structural changes to it
     * happen on the main thread, in searchHandler and in the clearing step of searchPartWork.
     */
    private ArrayList<HashMap<String, Object>> synArrayList = new ArrayList<HashMap<String, Object>>();
    /**
     * Scratch slot reused while parsing; each parsed row gets a fresh map assigned here before it
     * is added to the result list.
     */
    private HashMap<String, Object> synHashMap;
    /**
     * Host activity, assigned only in onCreateView when the host is a ReportWorkActivity; it
     * supplies loginService, waitDialog and getReportWorkType.
     */
    private ReportWorkActivity activity;
    /**
     * GUIDs of the rows last sent to sync; the confirm handler fills a new list and hands that
     * same instance to SyncData.
     */
    private ArrayList<String> guidLists;

    /**
     * Each tap flips the row's checkbox and mirrors the new state into the row map's "flag" entry
     * as the string "true" or "false", which the sync confirm step reads.
     */
    AdapterView.OnItemClickListener synItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox cb = (CheckBox) view.findViewById(R.id.syn_cb_item);
            cb.toggle();
            if (cb.isChecked()) {
                synArrayList.get(position).put("flag", "true");
            } else {
                synArrayList.get(position).put("flag", "false");
            }

        }
    };

    /**
     * A long press shows the row OrderInfo's report person, transfer date, transfer time and error
     * text in a custom dialog that closes on an outside touch.
     */
    AdapterView.OnItemLongClickListener synItemLongListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // 弹出Dialog

            View reasonView = getActivity().getLayoutInflater().inflate(R.layout.syn_dailog, null); // 获取自定义布局
            TextView dailogReportPerson = (TextView) reasonView.findViewById(R.id.dailogReportPerson);
            TextView transDate = (TextView) reasonView.findViewById(R.id.transDate);
            TextView transTime = (TextView) reasonView.findViewById(R.id.transTime);
            TextView errTxt = (TextView) reasonView.findViewById(R.id.errTxt);
            errTxt.setText(((OrderInfo) (synArrayList.get(position).get("orderInfo"))).getErrTxt());
            dailogReportPerson.setText(((OrderInfo) (synArrayList.get(position).get("orderInfo"))).getReportWorkPerson());
            transDate.setText(((OrderInfo) (synArrayList.get(position).get("orderInfo"))).getTransDate());
            transTime.setText(((OrderInfo) (synArrayList.get(position).get("orderInfo"))).getTransTime());
            Log.e("SYN备注信息", "备注信息内容为" + (((OrderInfo) (synArrayList.get(position).get("orderInfo"))).getTransDate()));
            Dialog synDialog = new Dialog(getActivity(), R.style.myDialogTheme);
            synDialog.setContentView(reasonView);
            synDialog.setCanceledOnTouchOutside(true);
            synDialog.show();

            // The long press is consumed, so releasing does not also toggle the row.
            return true;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initGui needs getActivity(), which is available here because onCreate runs after the
        // fragment is attached; the list listeners can only be set once initGui has found
        // synListView.
        initGui();
        synListView.setOnItemClickListener(synItemListener);
        synListView.setOnItemLongClickListener(synItemLongListener);

    }

    protected void initGui() {
        LayoutInflater i = getActivity().getLayoutInflater();
        // The view pager is passed only so the root gets that parent's layout params; because
        // attachToRoot is false, the root is not added to it.
        mMainView = i.inflate(R.layout.activity_sparepartssynfgm, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);

        synListView = (ListView) mMainView.findViewById(R.id.synlistView);
        allUnSelect = (Button) mMainView.findViewById(R.id.allunselect);
        orderNumber = (EditText) mMainView.findViewById(R.id.orderNumber3);
        search = (ImageButton) mMainView.findViewById(R.id.synSearch);
        quickMark = (ImageButton) mMainView.findViewById(R.id.synQuickMark);
        // The fragment handles all three buttons itself, and onClick tells them apart by view id.
        search.setOnClickListener(this);
        quickMark.setOnClickListener(this);
        allUnSelect.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mMainView is built once and returned on every onCreateView. A View can have only one
        // parent, so it is detached first from that parent, whose other children stay.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeViewInLayout(mMainView);
        }
        // activity is assigned here, and search, sync and the handler all read it, so they rely on
        // this having run under a ReportWorkActivity host.
        if (getActivity() instanceof ReportWorkActivity) {
            activity = (ReportWorkActivity) getActivity();
        }
        return mMainView;
    }

    @Override
    public void onClick(View view) {

        // The allunselect button starts the sync flow: with no rows it only shows a toast;
        // otherwise it logs each row's order number by its flag and asks for confirmation.
        if (view.getId() == R.id.allunselect) {
            if (synArrayList.size() == 0) {
                Toast.makeText(activity, "请选择要同步的工单", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < synArrayList.size(); i++) {
                    if ((synArrayList.get(i).get("flag")) == "true") {
                        Log.e("选择的订单", "synArr " + ((OrderInfo) (synArrayList.get(i).get("orderInfo"))).getOrderNumber());
                    } else {
                        Log.e("未选择的订单", "synArr " + ((OrderInfo) (synArrayList.get(i).get("orderInfo"))).getOrderNumber());
                    }
                }
                AlertDialog.Builder giveUp = new AlertDialog.Builder(getActivity());
                giveUp.setMessage("确认取消同步？");
                giveUp.setNegativeButton("取消", null);
                giveUp.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the flagged rows are collected on the main thread before the
                        // network work moves to a new thread.
                        activity.waitDialog.show("正在为您同步数据!");
                        guidLists = new ArrayList<>();
                        String str = "";
                        String process = "";
                        // str and process come from the first flagged row while isBlank reports
                        // them empty, and every flagged GUID is collected. For example, rows A
                        // unflagged, B flagged (order 100, process 0010, GUID g1) and C flagged
                        // (order 200, GUID g2) send order 100, process 0010 and [g1, g2].
                        for (HashMap<String, Object> temp : synArrayList) {
                            if (temp.get("flag").toString().equals("true")) {
                                OrderInfo orderInfo = (OrderInfo) temp.get("orderInfo");
                                if (BaseStringUtil.isBlank(str)) {
                                    str = orderInfo.getOrderNumber();
                                }
                                if (BaseStringUtil.isBlank(process)) {
                                    process = orderInfo.getProcess();
                                }
                                guidLists.add(orderInfo.getGuid());
                            }
                        }
                        // The report type picks the sync endpoint, ignoring case; for any type
                        // other than spart or documentary no thread is started.
                        if (activity.getReportWorkType().equalsIgnoreCase("spart")) {
                            new Thread(new SyncData(Config.SPART_SYNC_PATH, str,
                                    process, guidLists)).start();
                        } else if (activity.getReportWorkType().equalsIgnoreCase("documentary")) {
                            new Thread(new SyncData(Config.DOC_SYNC_PATH, str,
                                    process, guidLists)).start();
                        }

                    }
                });
                giveUp.create();
                giveUp.show();
            }
        }
        if (view.getId() == R.id.synSearch) {    // 根据条件查询数据
            synSearch();
        }
        if (view.getId() == R.id.synQuickMark) {
            Toast.makeText(getActivity(), "点击了同步设置的二维码按钮", Toast.LENGTH_SHORT).show();
            ((ReportWorkActivity) getActivity()).scanCode(getActivity(), 4);        //调用扫码当前fragment和fragment对应的scanCode值
        }
    }

    /**
     * Runs the query for the typed order number off the main thread; the endpoint again follows
     * the report type, and the status argument is always "E" with days left empty.
     */
    public void synSearch() {
        String workOrder = orderNumber.getText().toString();
        if (activity.getReportWorkType().equalsIgnoreCase("spart")) {
            new Thread(new SearchRun(Config.SPART_RECODE_SEARCH, workOrder,
                    "", "E")).start();
        } else if (activity.getReportWorkType().equalsIgnoreCase("documentary")) {
            new Thread(new SearchRun(Config.DOC_RECODE_SEARCH, workOrder,
                    "", "E")).start();
        }
    }

    /**
     * Fills the order field with the given code and searches at once, the same path as pressing
     * the search button.
     */
    public void setInfo(String code) {
        orderNumber.setText(code);
        synSearch();
    }

    /**
     * Carries the search arguments to a background thread and runs searchPartWork there.
     */
    class SearchRun implements Runnable {
        String url;
        String workOrder;
        String days;
        String status;

        private SearchRun(String url, String workOrder, String days,
                          String status) {
            this.url = url;
            this.workOrder = workOrder;
            this.days = days;
            this.status = status;
        }

        @Override
        public void run() {
            searchPartWork(url, workOrder, days, status);
        }
    }

    /**
     * Runs on a worker thread. It posts the UI clear, calls the service synchronously, then
     * reports back only through searchHandler or runOnUiThread, because views may be touched only
     * on the main thread.
     */
    private void searchPartWork(String url, String workOrder, String days,
                                String status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.waitDialog.show("加载数据，请等待!");
                if (synListViewAdapter != null) {
                    // Empties the old rows and the visible list before the reply arrives, so stale
                    // rows are not shown while loading; before the first results no adapter
                    // exists, and this step is skipped.
                    synArrayList.removeAll(synArrayList);
                    synListViewAdapter.notifyDataSetChanged();
                }
            }
        });
        // Blocking network call on this worker thread; a blank result is treated as a failed
        // request and handled by the else branch.
        String result = activity.loginService.searPartWork(url, workOrder,
                "", "", status);
        if (BaseStringUtil.isNotBlank(result)) {
            JsonHelper jsonHelper = new JsonHelper(result);
            String Tag = jsonHelper.getValue("Tag");
            String Message = jsonHelper.getValue("Message");
            // With Tag 0 the server's Message is shown in an alert; with Tag 1 the records are
            // parsed.
            if (Tag.equals("0")) {
                sendMessage(0, Message);
            } else if (Tag.equals("1")) {
                // The rows are gathered in their own list and moved into the adapter's list on
                // the main thread by message 1.
                final ArrayList<HashMap<String, Object>> found = new ArrayList<HashMap<String, Object>>();
                if (activity.getReportWorkType().equalsIgnoreCase("spart")) {
                    // spart replies carry rows under PartInfo and documentary replies under
                    // Result, with the same field names. For any other type, found stays empty, so
                    // message 1 leaves the list empty.
                    JSONArray partInfos = jsonHelper.getJSONArray("PartInfo");
                    for (int i = 0; i < partInfos.length(); i++) {
                        OrderInfo orderInfo = new OrderInfo();
                        synHashMap = new HashMap<String, Object>();
                        try {
                            JSONObject object = partInfos.getJSONObject(i);
                            orderInfo.setReportWorkPerson(object.getString("REALNAME"));
                            orderInfo.setTransDate(object.getString("TRANSDATE"));
                            orderInfo.setTransTime(object.getString("TRANSTIME"));
                            orderInfo.setErrTxt(object.getString("ERRTXT"));
                            orderInfo.setOrderNumber(object.getString("AUFNR"));
                            orderInfo.setProcess(object.getString("VORNR"));
                            orderInfo.setCount(object.getString("LMNGA"));
                            orderInfo.setState(object.getString("ISSUCCESS"));
                            orderInfo.setGuid(object.getString("GUID"));
                            // New rows start unflagged; the flag is set last in the try, so it is
                            // written only when every field was read.
                            synHashMap.put("flag", "false");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A row is still added when parsing fails partway, holding whatever fields
                        // were set before the exception.
                        synHashMap.put("orderInfo", orderInfo);
                        found.add(synHashMap);
                    }
                } else if (activity.getReportWorkType().equalsIgnoreCase("documentary")) {
                    JSONArray resultarr = jsonHelper.getJSONArray("Result");
                    for (int i = 0; i < resultarr.length(); i++) {
                        OrderInfo orderInfo = new OrderInfo();
                        synHashMap = new HashMap<String, Object>();
                        try {
                            JSONObject object = resultarr.getJSONObject(i);
                            orderInfo.setReportWorkPerson(object.getString("REALNAME"));
                            orderInfo.setTransDate(object.getString("TRANSDATE"));
                            orderInfo.setTransTime(object.getString("TRANSTIME"));
                            orderInfo.setErrTxt(object.getString("ERRTXT"));
                            orderInfo.setOrderNumber(object.getString("AUFNR"));
                            orderInfo.setProcess(object.getString("VORNR"));
                            orderInfo.setCount(object.getString("LMNGA"));
                            orderInfo.setState(object.getString("ISSUCCESS"));
                            orderInfo.setGuid(object.getString("GUID"));
                            synHashMap.put("flag", "false");
                            Log.e("存入内容为", "Record" + orderInfo.getOrderNumber() + orderInfo.getCount() + orderInfo.getGuid() + orderInfo.getProcess());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        synHashMap.put("orderInfo", orderInfo);

                        found.add(synHashMap);
                    }
                }
                // obtainMessage(1, found) puts the parsed list in msg.obj; case 1 of searchHandler
                // copies it into synArrayList on the main thread.
                searchHandler.sendMessage(searchHandler.obtainMessage(1, found));

            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.waitDialog.closeDialog();
                    Toast.makeText(activity, "请求失败,请检查网络再尝试!", Toast.LENGTH_LONG)
                            .show();
                }
            });
        }
    }

    /**
     * Carries the sync arguments to a background thread; list is the same guidLists instance built
     * in the confirm handler.
     */
    private class SyncData implements Runnable {

        private String url;
        private String workOrder;
        private String process;
        private ArrayList<String> list;

        private SyncData(String url, String workOrder, String process,
                         ArrayList<String> list) {
            this.url = url;
            this.workOrder = workOrder;
            this.process = process;
            this.list = list;
        }

        @Override
        public void run() {
            syncPartWork(url, workOrder, process, list);
        }
    }

    /**
     * Runs on a worker thread. Any non-blank reply first queues its Message for an alert, and a
     * Tag of 1 then queues the trimmed list, so the alert is handled before the list update.
     */
    private void syncPartWork(String url, String workOrder, String process,
                              ArrayList<String> list) {
        String result = activity.loginService.syncPartWork(url, workOrder,
                process, list);
        if (BaseStringUtil.isNotBlank(result)) {
            JsonHelper jsonHelper = new JsonHelper(result);
            String Tag = jsonHelper.getValue("Tag");
            String Message = jsonHelper.getValue("Message");
            sendMessage(0, Message);
            if (Tag.equals("0")) {

            } else if (Tag.equals("1")) {
                // On success the flagged rows are removed, so only unsynced rows remain listed. They
                // are removed from a copy that message 1 moves into the adapter's list.
                guidLists = new ArrayList<>();
                // The copy is taken and trimmed on this worker thread. For example, rows A
                // unflagged and B, C flagged leave kept = [A], and message 1 then makes
                // synArrayList [A].
                ArrayList<HashMap<String, Object>> kept = new ArrayList<HashMap<String, Object>>(synArrayList);
                for (Iterator<HashMap<String, Object>> iterator = kept
                        .iterator(); iterator.hasNext(); ) {
                    HashMap<String, Object> temp = iterator.next();
                    if (temp.get("flag").toString().equals("true")) {
                        iterator.remove();
                    }
                }
                searchHandler.sendMessage(searchHandler.obtainMessage(1, kept));
            }
        } else {
            // Blank reply: the wait dialog is closed and the found_message string resource is
            // shown on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.waitDialog.closeDialog();
                    Toast.makeText(activity,
                            getResources().getString(R.string.found_message),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and its messages are handled on that thread.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // what 0 shows msg.obj as a string in an info alert whose only button just
                // dismisses it.
                case 0:
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            activity);
                    dialog.setTitle("消息");
                    dialog.setMessage((String) (msg.obj));
                    dialog.setIcon(android.R.drawable.ic_dialog_info);
                    dialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    dialog.show();
                    break;
                case 1:
                    // msg.obj holds the rows to show. The adapter is created on the first results
                    // and bound to synArrayList itself. Later changes need only notifyDataSetChanged.
                    synArrayList.clear();
                    // msg.obj is an ArrayList of row maps here, since searchPartWork and
                    // syncPartWork are the only senders of what 1 in this class.
                    synArrayList.addAll((ArrayList<HashMap<String, Object>>) msg.obj);
                    if (synListViewAdapter == null) {
                        synListViewAdapter = new SynListViewAdapter(
                                synArrayList, getActivity());
                        synListView.setAdapter(synListViewAdapter);
                    } else {
                        synListViewAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Runs after every message, whatever its what value, so each search or sync reply that
            // reaches the handler closes the wait dialog.
            activity.waitDialog.closeDialog();
        }
    };

    /**
     * Posts a what/text pair to searchHandler; it can be called from worker threads because the
     * handler delivers the message on its own looper thread.
     */
    public void sendMessage(int num, String msgInfo) {
        android.os.Message msg = searchHandler.obtainMessage();
        msg.obj = msgInfo;
        msg.what = num;
        searchHandler.sendMessage(msg);
    }

}
