/*
 * Shows the feedback thread for one task and lets the user add a question to it. The TaskWorkId
 * extra from the launching intent drives both the GET that loads the list and the JSON POST that
 * creates an entry, which also sends the AUFNR extra. The list lives in mFeedbackEntities, shared
 * by reference with MyAdapter, so each load clears and refills that same list and then notifies
 * the adapter. After every create attempt, whether it succeeds or fails, the list is reloaded from
 * the server.
 */
package com.belvodex.hmp_002.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.model.HLHttpClient;
import com.belvodex.hmp_002.model.JSONParse;
import com.belvodex.hmp_002.model.ResponseHandle;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.FeedbackEntity;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 作业反馈
 */
public class TaskFeedbackActivity extends BaseActivityEx implements View.OnClickListener {

    private EditText mFeedbackEdit;
    private MyAdapter myAdapter;
    /**
     * Backing list handed to MyAdapter; it must be changed in place, not replaced, or the adapter
     * keeps showing the old list.
     */
    private List<FeedbackEntity> mFeedbackEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_feedback);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feedback);
        mFeedbackEdit = (EditText) findViewById(R.id.et_feedback);
        Button feedbackBtn = (Button) findViewById(R.id.btn_feedback);
        feedbackBtn.setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.lv_list);
        mFeedbackEntities = new ArrayList<>();
        myAdapter = new MyAdapter(this, mFeedbackEntities);
        listView.setAdapter(myAdapter);
        // The first load starts as soon as the adapter is attached, so replies can fill the list
        // directly.
        requestList();
    }

    private void requestList() {
        final WaitLayer waitLayer = new WaitLayer(this);

        //请求参数
        Intent intent = getIntent();
        String url= AppHelper.getInstance().getApiUrl() + Config.GET_FEEDBACK_LIST;
        RequestParams params = new RequestParams();
        // A missing extra sends TaskWorkId 0.
        params.put("TaskWorkId", intent.getLongExtra("TaskWorkId", 0L));
        HLHttpClient.get(url, params, new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();

                if (waitLayer != null) {
                    waitLayer.show();
                }
                // Clearing at start makes each reload replace the list instead of appending to
                // earlier results; if the request then fails, the list stays empty.
                mFeedbackEntities.clear();
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (waitLayer != null) {
                    waitLayer.closeDialog();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (waitLayer != null) {
                    waitLayer.closeDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only logged; the wait layer is still closed by onFinish.
                LogHelper.d("TaskFeedbackActivity", responseString);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogHelper.d("TaskFeedbackActivity", responseString);

                Type type = new TypeToken<BaseInputEntity<List<FeedbackEntity>>>() {
                }.getType();
                // The TypeToken carries the generic type so the result decodes as a list of
                // FeedbackEntity, and items are added only when ResponseHandle.checkResponse
                // accepts the envelope.
                BaseInputEntity<List<FeedbackEntity>> baseInputEntity = (BaseInputEntity) JSONParse
                        .decodeJson(responseString, type);
                if (ResponseHandle.checkResponse(baseInputEntity)) {
                    mFeedbackEntities.addAll(baseInputEntity.getResult());
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_feedback:
                createFeedback();
                break;
        }
    }

    /**
     * 创建反馈
     */
    private void createFeedback() {

        String feedbackContent=mFeedbackEdit.getText().toString();
        // Empty text stops here with a toast and sends no request.
        if(TextUtils.isEmpty(feedbackContent)){
            ToastHelper.showToast(this,R.string.feedback_content_can_not_be_empty);
            return;
        }

        final WaitLayer waitLayer = new WaitLayer(this);

        //请求参数
        Intent intent = getIntent();
        String url= AppHelper.getInstance().getApiUrl() + Config.CREATE_FEEDBACK;
        // A TreeMap keeps its keys in string order, here AUFNR, Question, TaskWorkId.
        Map<String,Object> map=new TreeMap<String,Object>();
        map.put("TaskWorkId",intent.getLongExtra("TaskWorkId", 0L));
        map.put("AUFNR", intent.getStringExtra("AUFNR"));
        map.put("Question", feedbackContent);

        HLHttpClient.postJSON(url,JSONParse.toJson(map), new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                if (waitLayer != null) {
                    waitLayer.show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (waitLayer != null) {
                    waitLayer.closeDialog();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (waitLayer != null) {
                    waitLayer.closeDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed post still reloads the list, so the screen shows whatever the server
                // holds.
                requestList();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogHelper.d("TaskFeedbackActivity", responseString);

                Type type = new TypeToken<BaseInputEntity<Object>>() {
                }.getType();
                BaseInputEntity<Object> baseInputEntity = (BaseInputEntity) JSONParse.decodeJson(responseString, type);
                if (ResponseHandle.checkResponse(baseInputEntity)) {
                    // The input is cleared only on an accepted response, so rejected text stays
                    // for another try; the reload below runs either way.
                    mFeedbackEdit.setText("");
                    ToastHelper.showToast(getApplicationContext(), R.string.feedback_success);
                }
                requestList();
            }
        });
    }

    private static class MyAdapter extends ArrayAdapter<FeedbackEntity> {

        public MyAdapter(Context context, List<FeedbackEntity> objects) {
            // Resource id 0 is passed because getView inflates list_item_feedback itself and never
            // uses the adapter's default view.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new row is inflated with its child views cached in a Holder
            // tag, and otherwise the cached Holder is reused.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(getContext(), R.layout.list_item_feedback, null);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.nameAndContent = (TextView) convertView.findViewById(R.id.tv_name_and_content);
                holder.fbnameAndContent = (TextView) convertView.findViewById(R.id.fb_name_and_content);
                holder.lay_connect = (RelativeLayout) convertView.findViewById(R.id.lay_connects);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            FeedbackEntity entity = getItem(position);
            if(!TextUtils.isEmpty(entity.getCreateDate())){
                holder.date.setText(entity.getCreateDate());
            }else{
                // Set to an empty string explicitly because a recycled row would otherwise keep
                // the previous item's date.
                holder.date.setText("");
            }
            // When the entry's author name equals the logged-in user's real name, the "me" format
            // replaces the name; an empty current name keeps the plain format.
            String realName= WorkApp.getInstance().getUserinfo().get_user().getRealName();
            String nameAndContent=getContext().getString(R.string.format_name_and_content,entity.getRealName(),entity.getQuestion());
            if(!TextUtils.isEmpty(realName)&&realName.equals(entity.getRealName())){
                nameAndContent=getContext().getString(R.string.format_me_and_content,entity.getQuestion());
            }
            holder.nameAndContent.setText(nameAndContent);

            // State 1 means answered and shows the answer row with the answerer's name; any other
            // state hides the row, which also clears what a recycled row showed.
            if(entity.getState()==1){//已回复
                String fbnameAndContent=getContext().getString(R.string.format_name_and_content,entity.getAnswerRealName(),entity.getAnswer());
                holder.lay_connect.setVisibility(View.VISIBLE);
                holder.fbnameAndContent.setText(fbnameAndContent);
            }else{
                holder.lay_connect.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches a row's child views so getView skips repeated findViewById calls.
         */
        private class Holder {

            TextView date;
            TextView nameAndContent;
            TextView fbnameAndContent;
            RelativeLayout lay_connect;
        }
    }
}
