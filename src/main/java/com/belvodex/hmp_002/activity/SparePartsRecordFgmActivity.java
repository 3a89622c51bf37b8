/*
 * Shows a searchable list of past report records as a view pager page; its view is inflated once
 * in onCreate and handed back from onCreateView each time the page is shown. The search button, or
 * a code passed to setInfo, reads the order number and the two drop-down labels on the main thread
 * and starts a SearchRun thread, which calls searchPartWork. That method turns the labels into a
 * date range and a status code, queries the host activity's loginService, parses the JSON reply
 * into OrderInfo rows and posts them, or an error text, to searchHandler, which refreshes the list
 * and closes the wait dialog. The host's report type picks both the query URL and the JSON layout
 * that is read.
 */
package com.belvodex.hmp_002.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.adapter.RecordListViewAdapter;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.spinneradapter.AbstractSpinerAdapter;
import com.belvodex.hmp_002.spinneradapter.SpinerPopWindow;
import com.belvodex.hmp_002.util.JsonHelper;
import com.belvodex.hmp_002.vo.entity.OrderInfo;
import com.belvodex.hmp_tools.util.BaseStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 记录查询
 */
public class SparePartsRecordFgmActivity extends Fragment implements  View.OnClickListener {

    private ImageButton quickMark;
    public Button search;
    private RecordListViewAdapter recordListViewAdapter;
    /**
     * Set in onCreateView only when the host is a ReportWorkActivity; recordSearch and
     * searchPartWork dereference it, so a search needs onCreateView to have run first.
     */
    private ReportWorkActivity activity;
    private TextView daysSpinner,stateSpinner;
    private EditText orderNumber;
    /**
     * Shared with the adapter, which is built from this same instance, so it is only refilled in
     * place and only on the main thread, and notifyDataSetChanged then shows the new rows.
     */
    private ArrayList<OrderInfo> orderInfos = new ArrayList<>();
    private SpinerPopWindow daysSpinerPop = null;
    private SpinerPopWindow stateSpinerPop = null;
    /**
     * searchPartWork matches these labels by text: the first gives a start date of today, the
     * second three days back and the third seven days back.
     */
    private String[] daysSpinnerStr = {"当天", "三天", "一周"};
    /**
     * searchPartWork matches these labels by text and sends the status codes S, E and X in this
     * order instead.
     */
    private String[] stateSpinnerStr = {"已同步", "待同步", "已取消"};
    private ListView mListView;
    private View mMainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initGui must run first, because init hands daysSpinner and stateSpinner to the popup
        // listeners and sets text on daysSpinner, both of which need the views to exist.
        initGui();
        init();
    }

    /***
     * 初始化spinner选择列表
     */
    public void init() {
        daysSpinerPop = new SpinerPopWindow(getActivity());
        stateSpinerPop = new SpinerPopWindow(getActivity());
        setupSpinnerContext(daysSpinerPop, daysSpinnerStr, daysSpinner);
        setupSpinnerContext(stateSpinerPop, stateSpinnerStr, stateSpinner);
        // Only the day field gets a default, so a search made without picking anything covers
        // today; the state field is left as inflated, and a blank status is sent unchanged.
        daysSpinner.setText(daysSpinnerStr[0]);
    }

    protected void initGui() {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated here instead of in onCreateView so the same view, with its list and entered
        // text, is reused each time the pager asks for the page; the pager is passed only for
        // layout parameters, with attachToRoot false.
        mMainView = inflater.inflate(R.layout.activity_sparepartsrecordfgm, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);

        mListView = (ListView) mMainView.findViewById(R.id.listView1);
        daysSpinner = (TextView) mMainView.findViewById(R.id.daysSpinner);
        stateSpinner = (TextView) mMainView.findViewById(R.id.stateSpinner);
        search = (Button) mMainView.findViewById(R.id.recordSearch);
        quickMark = (ImageButton) mMainView.findViewById(R.id.recordQuickMark);
        orderNumber = (EditText) mMainView.findViewById(R.id.orderNumber2);

        search.setOnClickListener(this);
        quickMark.setOnClickListener(this);
        daysSpinner.setOnClickListener(this);
        stateSpinner.setOnClickListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // 长按 显示该记录的同步详情
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                View reasonView = getActivity().getLayoutInflater().inflate(
                        R.layout.syn_dailog, null);
                TextView dailogReportPerson = (TextView) reasonView
                        .findViewById(R.id.dailogReportPerson);
                TextView transDate = (TextView) reasonView
                        .findViewById(R.id.transDate);
                TextView transTime = (TextView) reasonView
                        .findViewById(R.id.transTime);
                TextView errTxt = (TextView) reasonView.findViewById(R.id.errTxt);
                // position indexes orderInfos directly, which holds because no header views are
                // added to this list.
                errTxt.setText(orderInfos.get(position).getErrTxt());
                dailogReportPerson.setText(orderInfos.get(position)
                        .getReportWorkPerson());
                transDate.setText(orderInfos.get(position).getTransDate());
                transTime.setText(orderInfos.get(position).getTransTime());

                Dialog reason = new Dialog(getActivity(),
                        R.style.myDialogTheme);

                reason.setContentView(reasonView);
                reason.setCanceledOnTouchOutside(true);
                reason.show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the cached view is detached from the container that
        // held it before; returning it still attached would make the container's addView throw.
        // removeViewInLayout detaches it without requesting a new layout pass.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeViewInLayout(mMainView);
        }
        if(getActivity() instanceof ReportWorkActivity)
        {
            activity = (ReportWorkActivity)getActivity();
        }

        return mMainView;
    }

    /***
     * 该方法将列表数据传给选择列表适配器,设置spinner,初始化
     *
     * @param SpinerSpinnerContext
     * @param SpinnerStr
     */
    private void setupSpinnerContext(SpinerPopWindow SpinerSpinnerContext,
                                     final String[] SpinnerStr, final TextView spinnertextview) {
        // The popup's adapter gets the label array; the listener below writes the picked label
        // back into the anchor text view.
        SpinerSpinnerContext.setSpinnerAdatper(SpinnerStr);
        /*
         * 为选择列表设置监听器
         */
        SpinerSpinnerContext
                .setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                    public void onItemClick(int pos) {
                        // recordSearch later reads the filter from this text, not from the
                        // position, so the text itself is what reaches the query.
                        setSpinnerContext(pos, spinnertextview, SpinnerStr);
                    }

                });
    }

    /***
     * 初始化spinner选择内容
     *
     * @param pos
     * @param spinnertextview
     * @param SpinnerStr
     */
    private void setSpinnerContext(int pos, TextView spinnertextview,
                                   String[] SpinnerStr) {
        // Positions outside the array are ignored and the current text stays.
        if (pos >= 0 && pos < SpinnerStr.length) {
            spinnertextview.setText(SpinnerStr[pos]);
        }
    }

    /***
     * 显示spinner
     *
     * @param spinerSpinnerContext1
     * @param spinnertextview1
     */
    private void showSpinnerContext(SpinerPopWindow spinerSpinnerContext1,
                                    TextView spinnertextview1) {
        // Matches the popup width to the anchor so the list lines up directly under it.
        spinerSpinnerContext1.setWidth(spinnertextview1.getWidth());
        spinerSpinnerContext1.showAsDropDown(spinnertextview1);
    }

    @Override
    public void onClick(View view) {
        // The checks are independent, but each id belongs to one view, so a click runs one branch
        // at most.
        if (view.getId() == R.id.daysSpinner) {
            showSpinnerContext(daysSpinerPop, daysSpinner);
            Log.e("State>>>>>>>", "msg");
        }
        if (view.getId() == R.id.stateSpinner) {
            showSpinnerContext(stateSpinerPop, stateSpinner);
            Log.e(">>>>>>>", "msg");
        }

        if (view.getId() == R.id.recordSearch) {
            //查询
            recordSearch();
        }

        if (view.getId() == R.id.recordQuickMark) {
            //二维码扫描
            Toast.makeText(getActivity(), "点击了记录查询的二维码按钮", Toast.LENGTH_SHORT).show();
            ((ReportWorkActivity)getActivity()).scanCode(getActivity(), 3);

        }
    }


    /***
     * 点击查询按钮
     */
    public void recordSearch() {
        // The three inputs are read here on the main thread and copied into SearchRun, so the
        // worker thread never reads views.
        String workOrder = orderNumber.getText().toString().trim();
        String days = daysSpinner.getText().toString().trim();
        String status = stateSpinner.getText().toString().trim();
        // Only the report types spart and documentary start a search; with any other type the
        // click has no effect.
        if (activity.getReportWorkType().equalsIgnoreCase("spart"))
        {
            // Each search runs on its own new thread, which calls searchPartWork.
            new Thread(new SearchRun(Config.SPART_RECODE_SEARCH, workOrder, days, status)).start();
        }
        else if(activity.getReportWorkType().equalsIgnoreCase("documentary"))
        {
            new Thread(new SearchRun(Config.DOC_RECODE_SEARCH, workOrder, days, status)).start();
        }

    }

    public void setInfo(String code) {
        // Fills the order field and searches at once; it touches views, so it has to be called on
        // the main thread.
        orderNumber.setText(code);
        recordSearch();
    }

    /**
     * 查询报工记录信息
     */
    private void searchPartWork(String url, final String workOrder, String day,
                                String status) {
        // This method runs on the worker thread, so the dialog and list changes are posted to the
        // main thread. The clear is skipped while no adapter exists, since orderInfos is only
        // filled in the same step that creates the adapter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.waitDialog.show("加载数据，请等待!");
                if (recordListViewAdapter != null) {
                    orderInfos.removeAll(orderInfos);
                    recordListViewAdapter.notifyDataSetChanged();
                }
            }
        });
        String starDate = "";
        // The end of the range is always today; getData's pattern leaves a trailing space after
        // the date.
        String endDate = getData(0);
        if(BaseStringUtil.isNotBlank(day))
        {
            // The today label falls through with 0, giving a one-day range; for the one-week label
            // nowDay is -7 and starDate is the date seven days before endDate. Any other non-blank
            // label also yields today, and a blank label leaves starDate empty.
            int nowDay = 0;
            if (day.equals("三天"))
            {
                nowDay = -3;
            }
            else if (day.equals("一周")) {
                nowDay = -7;
            }
            starDate = getData(nowDay);
        }
        if(BaseStringUtil.isNotBlank(status))
        {
            // The checks run one after another, but a replaced code never matches a later label,
            // so at most one replacement happens; unknown text is sent unchanged.
            if (status.equals("已同步")) {
                status = "S";
            }
            if (status.equals("待同步")) {
                status = "E";
            }
            if (status.equals("已取消")) {
                status = "X";
            }
        }
        // Blocking network call on this worker thread; a blank result is treated as a network
        // failure further down.
        String result = activity.loginService.searPartWork(url, workOrder,
                starDate, endDate, status);
        Log.e(">>>", "searchRecord url:"+url+"  order:"+workOrder+"  day:"+day+"  status:"+status+"  star:"+starDate+"  end:"+endDate);
        if (BaseStringUtil.isNotBlank(result)) {
            JsonHelper jsonHelper = new JsonHelper(result);
            String tag = jsonHelper.getValue("Tag");
            String message = jsonHelper.getValue("Message");
            // The rows are gathered in their own list here and moved into the adapter's list on
            // the main thread by message 1.
            final ArrayList<OrderInfo> found = new ArrayList<>();
            // Tag 0 carries an error text for the dialog and tag 1 carries rows; only these two
            // tags are handled.
            if (tag.equals("0"))
            {
                sendMessage(0, message);
            }
            else if (tag.equals("1"))
            {
                if (activity.getReportWorkType().equalsIgnoreCase("spart")) {

                    JSONArray partInfos = jsonHelper.getJSONArray("PartInfo");
                    // A row that throws JSONException is still added, keeping the fields set
                    // before the failing key and leaving the rest unset.
                    for (int i = 0; i < partInfos.length(); i++)
                    {
                        OrderInfo orderInfo = new OrderInfo();
                        try
                        {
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
                        }
                        catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }
                        found.add(orderInfo);
                    }

                } else if (activity.getReportWorkType().equalsIgnoreCase("documentary"))
                {
                    JSONArray resultarr = jsonHelper.getJSONArray("Result");

                    JSONArray serialarr = jsonHelper.getJSONArray("ResultSerial");
                    // Rows come from Result; ResultSerial is read at the same index, so the i-th
                    // serial belongs to the i-th row, and rows beyond its end, or all rows when it
                    // is absent, get no serial number.
                    for (int i = 0; i < resultarr.length(); i++)
                    {
                        OrderInfo orderInfo = new OrderInfo();
                        try
                        {
                            if (serialarr != null)
                            {
                                if (i < serialarr.length()) {
                                    JSONObject serialOb = serialarr.getJSONObject(i);

                                    orderInfo.setGernr(serialOb.getString("GERNR"));
                                }

                            }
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
                            Log.e("存入内容为","Record" + orderInfo.getOrderNumber() + orderInfo.getCount() + orderInfo.getGuid() + orderInfo.getProcess());
                        }
                        catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }

                        found.add(orderInfo);
                    }
                }

                // Message 1 is sent even when no rows were found, which empties the list on
                // screen.
                searchHandler.sendMessage(searchHandler.obtainMessage(1, found));
            }
        } else {
            // The handler is not used on this path, so the wait dialog is closed here directly.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.waitDialog.closeDialog();
                    Toast.makeText(activity, "请求失败,请检查网络再尝试!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 获取相对今天偏移day天的日期
     *
     * @param day
     * @return
     */
    public String getData(int day) {
        // Calendar.add carries across month and year ends, so an offset of -7 from the third of a
        // month lands on a day of the previous month. The date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        Date date = new Date();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        rightNow.add(Calendar.DAY_OF_MONTH, day);
        date = rightNow.getTime();
        String s = sdf.format(date);

        return s;
    }

    /***
     * msg.what: 0 表示搜索错误 1，表示搜索成功
     */
    private Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 显示消息,用于返回错误信息
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("消息");
                    dialog.setMessage((String) msg.obj);
                    // The button does nothing beyond dismissing the dialog.
                    dialog.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    dialog.show();
                    break;
                case 1:
                    // The contents are replaced rather than the list object, because the adapter
                    // keeps the instance it was built with.
                    orderInfos.clear();
                    orderInfos.addAll((ArrayList<OrderInfo>) msg.obj);
                    // The adapter is built on the first successful search and reused after that.
                    if (recordListViewAdapter == null) {
                        recordListViewAdapter = new RecordListViewAdapter(
                                orderInfos, getActivity());
                        mListView.setAdapter(recordListViewAdapter);
                    } else {
                        recordListViewAdapter.notifyDataSetChanged();
                    }
                    Log.e(">>>", "success");
                    break;

                default:
                    break;
            }
            activity.waitDialog.closeDialog();
        }

    };

    /**
     * Wraps a text for the error case; message 1 is built with the row list directly instead.
     */
    public void sendMessage(int what, String msgInfo) {
        Message msg = searchHandler.obtainMessage();
        msg.obj = msgInfo;
        msg.what = what;
        searchHandler.sendMessage(msg);
    }


    /**
     * Carries one search's URL and inputs to the worker thread and hands them to searchPartWork
     * there.
     */
    class SearchRun implements Runnable {
        String url;
        String workOrder;
        String days;
        String status;

        private SearchRun(String url,String workOrder,String days,String status) {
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
}
