/*
 * Shows the system settings panel and routes taps on its rows. Personal info, power settings and
 * other settings each open their own screen with a slide-in from the right. The back icon and the
 * blank left strip both close the panel with a slide-out, and the exit button calls WorkApp's
 * exit. Every listener is this activity's onClick, which picks the branch by view id.
 */
package com.belvodex.hmp_002.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.util.AnimUtils;
import com.belvodex.hmp_002.util.WorkApp;

public class SystemSettingActivity extends BaseActivityEx implements View.OnClickListener {
	private LinearLayout left_blank;
	private LinearLayout perInfo,others;// 个人信息
	private ImageView returnBack;
	private LinearLayout lightPattern;// 电源设置
	private Button backSystem;
	private LinearLayout publicUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_sys_setting);
		initGui();
	}

	public void initGui() {

		perInfo = (LinearLayout) findViewById(R.id.perInfo);
		lightPattern = (LinearLayout) findViewById(R.id.lightPattern);
		others = (LinearLayout) findViewById(R.id.others);
		backSystem = (Button) findViewById(R.id.backSystem);
		returnBack = (ImageView) findViewById(R.id.retrunBack);
		left_blank = (LinearLayout) findViewById(R.id.left_gblank);
		publicUpdate = (LinearLayout) findViewById(R.id.publicUpdate);

		perInfo.setOnClickListener(this);
		lightPattern.setOnClickListener(this);
		others.setOnClickListener(this);
		backSystem.setOnClickListener(this);
		
		returnBack.setOnClickListener(this);
		left_blank.setOnClickListener(this);
		publicUpdate.setOnClickListener(this);
	}

	// 事件触发
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 个人信息
		if (id == R.id.perInfo) {
			Intent intent = new Intent();
			intent.setClass(this, PersonInfoActivity.class);
			startActivity(intent);
			// The transition is applied right after startActivity so it targets the launch just
			// made, while no_anim keeps this screen still.
			AnimUtils.bothActivityAnim(this,
					R.anim.dialog_right_in,
					R.anim.no_anim);
		}
		// 电源设置
		else if (id == R.id.lightPattern) {
			Intent intent = new Intent();
			intent.setClass(this,
					PowerSettingActivity.class);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this,
					R.anim.dialog_right_in,
					R.anim.no_anim);
		}
		// 两个返回保持同步
		else if (id == R.id.retrunBack || id == R.id.left_gblank) {
			// Finish comes first and the exit animation right after, pairing the slide-out with
			// this closing activity.
			this.finish();//返回上一级
			AnimUtils.bothActivityAnim(this,
					R.anim.no_anim, R.anim.dialog_right_out);
		}
		// 退出系统
		else if (id == R.id.backSystem) {
			// Leaves through the shared WorkApp instance rather than closing only this screen.
			WorkApp.getInstance().exit();
		}
		//其他
		else if(id == R.id.others){
			Intent intent = new Intent();
			intent.setClass(this,
					OthersActivity.class);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this,
					R.anim.dialog_right_in,
					R.anim.no_anim);
		}
	}

}
