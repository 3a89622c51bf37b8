/*
 * Shows the current user's factory code and warehouse and a live Wi-Fi signal icon. initDate
 * starts a worker thread that requests Config.PERSONALINFORMATION, parses the JSON reply and posts
 * handler message 6 or 7 depending on its "Tag". A Timer reads the Wi-Fi RSSI every 2 seconds and
 * posts messages 1 to 5 by strength band. The Handler from initHandler makes every view update on
 * the main thread and reads handler, jsh and level from fields the workers write, so initHandler
 * runs before initDate and before the timer starts.
 */
package com.belvodex.hmp_002.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.service.impl.BizService;
import com.belvodex.hmp_002.util.AnimUtils;
import com.belvodex.hmp_002.util.JsonHelper;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class PersonInfoActivity extends BaseActivityEx implements View.OnClickListener{
	private ImageView returnBack;
	private Timer timer;
	private TextView userName;
	private TextView factoryCode;
	private TextView warehouse;
	public BizService loginService;
	private ImageView signalPower;
	/**
	 * Latest RSSI in dBm, written on the timer thread and read when the handler builds its Toast
	 * text.
	 */
	private int level;
	private WifiInfo wifiInfo;//获得的Wifi信息
	private WifiManager wifiManager;//Wifi管理器
	private String url = null;//用于存储请求地址
	private String result;//请求放回的字符串
	/**
	 * Parsed reply, assigned on the request thread before message 6 is posted; handler case 6
	 * reads it.
	 */
	private JsonHelper jsh;
	private Handler handler;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_info_activity);
		initGUI();
		initHandler();
		initDate();
		// Assigned before the timer is scheduled, because the task reads it on its first run at
		// delay 0.
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		timer = new Timer();
		// The first read runs at once, then every 2000 ms on the Timer's own thread, until
		// onDestroy cancels it.
		timer.schedule(getTimerTask(), 0, 2000);
		
	}
	private void initGUI(){
		signalPower = (ImageView) findViewById(R.id.signalPower);
		returnBack = (ImageView) findViewById(R.id.retrunBack);
		userName = (TextView) findViewById(R.id.userName);
		factoryCode = (TextView) findViewById(R.id.factoryCode);
		warehouse = (TextView) findViewById(R.id.warehouse);
		loginService = new BizService();
		/* 监听返回按键*/
        returnBack.setOnClickListener(this);
         
	}
	
	//初始化数据
	private void initDate(){
		userName.setText("");
		url = Config.PERSONALINFORMATION;
		// The UserName query parameter is appended with no value.
		url += "?UserName=";
		Thread th=new Thread(new Runnable(){
			
			// The dialog is built when the Runnable is created on the main thread, and it is shown
			// and cancelled only through runOnUiThread because run executes on the worker thread.
			private ProgressDialog pd = new ProgressDialog(PersonInfoActivity.this);

			@Override
			public void run() {
				PersonInfoActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pd.setTitle("消息");
						pd.setMessage("信息获取中……");
						pd.show();
					}
				});
				// Blocking network call, which is why this work runs on its own thread instead of
				// the main thread.
				result = loginService.commonRequest(url);
				// A blank reply only closes the dialog and leaves the text fields empty.
				if (BaseStringUtil.isBlank(result)) {
					PersonInfoActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pd.cancel();
						}
					});
				} else {
					jsh = new JsonHelper(result);
					String tag = "";
					String message = "";
					if (jsh != null) {
						tag = jsh.getValue("Tag");
						message = jsh.getValue("Message");
					}
					// Tag "1" posts message 6, which fills the factory code and warehouse from
					// jsh. Tag "0" posts message 7, which shows the server message in an alert.
					// Any other tag only closes the dialog.
					if (tag.equals("1")) {
						PersonInfoActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								pd.cancel();
							}
						});
						Message mes = handler.obtainMessage();
						// For tag "1" the message text rides along, but case 6 reads its fields
						// from jsh instead.
						mes.obj = message;
						mes.what=6;
						handler.sendMessage(mes);
					} else if (tag.equals("0")) {
						PersonInfoActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								pd.cancel();
							}
						});
						Message mes = handler.obtainMessage();
						mes.obj = message;
						mes.what=7;
						handler.sendMessage(mes);
					} else {
						PersonInfoActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								pd.cancel();
							}
						});
					}
				}
			}
		});
		th.start();
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.retrunBack:
		    finish();
		    AnimUtils.bothActivityAnim(this, R.anim.no_anim,
					R.anim.dialog_right_out);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
	    finish();
	    AnimUtils.bothActivityAnim(this, R.anim.no_anim,
				R.anim.dialog_right_out);
		super.onBackPressed();
	}
	
	
	
	/**
	 * 返回一个定时任务，读取wifi信号强度
	 */
	private TimerTask getTimerTask(){
		// Bands: 0 to -50 dBm posts 1, -51 to -70 posts 2, -71 to -80 posts 3 and -81 to -100
		// posts 4; anything else, such as a positive value or one below -100, posts 5. For
		// example, -65 falls into band 2.
		TimerTask timeTask = new TimerTask(){

			public void run() {
				wifiInfo = wifiManager.getConnectionInfo();//当前链接信息
				level = wifiInfo.getRssi();
				Log.e("wifiInfo", "wifiInfo：" + level);
				if(level <= 0 && level >= -50){
				   Message msg = new Message();
				   msg.what = 1;
				   handler.sendMessage(msg);
				}else if(level < -50 && level >= -70){
				   Message msg = new Message();
				   msg.what = 2;
				   handler.sendMessage(msg);
				}else if(level < -70 && level >= -80){
				   Message msg = new Message();
				   msg.what = 3;
				   handler.sendMessage(msg);
				}else if( level < -80 && level >= -100){
				   Message msg = new Message();
				   msg.what = 4;
				   handler.sendMessage(msg);
				}else{
				   Message msg = new Message();
				   msg.what = 5;
				   handler.sendMessage(msg); 
				}
			}	
		};
		return timeTask;
	}
	
	
	private void initHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Cases 1 to 5 come from the timer and cases 6 and 7 from the request thread;
				// bands 1 and 2 share the high icon and bands 3 and 4 the mid icon.
				switch (msg.what) {
				case 1:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level + " 信号最好", Toast.LENGTH_SHORT).show();
					signalPower.setBackgroundResource(R.drawable.single_high);
					break;
				case 2:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level + " 信号较好", Toast.LENGTH_SHORT).show();
					signalPower.setBackgroundResource(R.drawable.single_high);
					break;
				case 3:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level + " 信号一般", Toast.LENGTH_SHORT).show();
					signalPower.setBackgroundResource(R.drawable.single_mid);
					break;
				case 4:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level + " 信号较差", Toast.LENGTH_SHORT).show();
					signalPower.setBackgroundResource(R.drawable.single_mid);
					break;
				case 5:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level + " 无信号",  Toast.LENGTH_SHORT).show();
					signalPower.setBackgroundResource(R.drawable.single_low);
					break;
				case 6:
					// Fills the views from the "WERKS" and "LGORT" fields of the stored reply, not
					// from msg.obj.
					factoryCode.setText(jsh.getValue("WERKS"));
					warehouse.setText(jsh.getValue("LGORT"));
					break;
				case 7:
					// Shows the server's "Message" text with a single confirm button.
					DialogHelper.Alert(PersonInfoActivity.this, "消息", (String)msg.obj, "确认", null);
					break;
				default:
				    Toast.makeText(PersonInfoActivity.this, "无信号", Toast.LENGTH_SHORT).show();
				    break;
				}
			};
		};
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the periodic task so that it posts no further messages once the activity is
		// destroyed.
		timer.cancel();
	}
	
}
