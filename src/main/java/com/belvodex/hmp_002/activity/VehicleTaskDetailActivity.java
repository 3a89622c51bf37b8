/*
 * Shows one vehicle of a task and, when the caller asks, lets the user act on it. onCreate reads
 * the launch extras, then runs request type 5 to fetch the vehicle's fields and files, adding a
 * row per entry to two layouts. The action button leads to confirm(), which builds the save entity
 * and asks the user; accepting calls save(), whose answer is passed back as the activity result.
 * Both requests share one WaitLayer and both read detail, so the intent must carry the vehicle
 * entity.
 */
package com.belvodex.hmp_002.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.asynctask.VehicleTaskAsyncTask;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.view.VehicleTaskLable;
import com.belvodex.hmp_002.vo.entity.NameValue;
import com.belvodex.hmp_002.vo.entity.SaveVehicleTaskEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskDetailsearchEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskdetailitemEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskitemDetailEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

/**
 * 车辆详情: the vehicle's fields and files. buttontype 1 launches it, 2 reports it, 3 completes it
 * (each then returns the row's position under that result code); -1 only shows it.
 */
public class VehicleTaskDetailActivity extends BaseActivityEx {
	/**
	 * Read once from the intent, -1 when absent; it picks the button label, the prompt, the
	 * feedback state, the request type and the result code.
	 */
	private int buttontype;
	private VehicleTaskitemDetailEntity detail;
	private WaitLayer waitLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_task_detail);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.vehicle_detail);
		waitLayer = new WaitLayer(this);
		Intent intent = getIntent();
		buttontype = intent.getIntExtra("buttontype", -1);
		// The key of the entity's extra is itself passed in the "nameentity" extra, so the caller
		// must set both extras.
		detail = (VehicleTaskitemDetailEntity) intent.getSerializableExtra(intent.getStringExtra("nameentity"));

		Button action = (Button) findViewById(R.id.btn_action);
		if (buttontype == 1 || buttontype == 2 || buttontype == 3) {
			// The array is indexed by buttontype - 1, so type 2 takes the second label.
			action.setText(getResources().getStringArray(R.array.vehicle_detail_actions)[buttontype - 1]);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirm();
				}
			});
		} else {
			// Any other type, such as the default -1, leaves the screen read-only.
			action.setVisibility(View.GONE);
		}

		VehicleTaskDetailsearchEntity search = new VehicleTaskDetailsearchEntity();
		search.setVehicle_assign_id(intent.getStringExtra("Vehicle_assign_id"));
		search.setAufnr(detail.getAufnr());
		search.setVehiclenumber(detail.getVehiclenumber());
		new VehicleTaskAsyncTask(5, waitLayer, this, search) {
			@SuppressWarnings("unchecked")
			@Override
			public void myonPostExecute(Object result) {
				BaseInputEntity<VehicleTaskdetailitemEntity> entity = (BaseInputEntity<VehicleTaskdetailitemEntity>) result;
				// A failed or empty answer leaves both layouts empty and shows no message.
				if (entity != null && entity.getResult() != null) {
					addRows(R.id.layout_fields, entity.getResult().getVehicleField());
					addRows(R.id.layout_files, entity.getResult().getVehicleFile());
				}
			}
		}.execute();
	}

	/**
	 * Appends one VehicleTaskLable per entry under the layout; a null list adds nothing, and rows
	 * already there stay.
	 */
	private void addRows(int layoutId, List<NameValue> rows) {
		LinearLayout layout = (LinearLayout) findViewById(layoutId);
		if (rows != null) {
			for (NameValue row : rows) {
				layout.addView(new VehicleTaskLable(this, row));
			}
		}
	}

	/** Asks first, then launches or reports (flag 3) or completes (flag 7) the vehicle. */
	private void confirm() {
		int[] messages = { R.string.vehicle_sure_message, R.string.vehicle_sure_message_baogong,
				R.string.vehicle_sure_message_finish };
		final SaveVehicleTaskEntity task = new SaveVehicleTaskEntity();
		task.setVehicle_assign_id(getIntent().getStringExtra("Vehicle_assign_id"));
		task.setAufnr(detail.getAufnr());
		task.setVehiclenumber(detail.getVehiclenumber());
		task.setVehiclemodel(detail.getVehiclemodel());
		task.setVehiclecount(detail.getVehiclecount());
		// Completing (type 3) sends feedback state "2"; launching and reporting send "1".
		task.setFeedbackstate(buttontype == 3 ? "2" : "1");
		task.setVehicle_type(getIntent().getStringExtra("Vehicle_type"));
		// The prompt is picked with the same buttontype - 1 index as the label, and its "CH"
		// placeholder becomes the vehicle number; the confirm button is the one that saves.
		new AlertDialog.Builder(this).setTitle(R.string.wxts).setIcon(R.drawable.ico_right)
				.setMessage(getString(messages[buttontype - 1]).replace("CH", detail.getVehiclenumber()))
				.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						save(task);
					}
				}).setPositiveButton(R.string.cancel, null).show();
	}

	private void save(SaveVehicleTaskEntity task) {
		new VehicleTaskAsyncTask(buttontype == 3 ? 7 : 3, waitLayer, this, task) {
			@SuppressWarnings("unchecked")
			@Override
			public void myonPostExecute(Object result) {
				BaseInputEntity<String> entity = (BaseInputEntity<String>) result;
				if (entity == null) {
					Toast.makeText(VehicleTaskDetailActivity.this, R.string.found_message, Toast.LENGTH_SHORT).show();
				} else if ("1".equals(entity.getTag())) {
					// The result code is buttontype itself, and the row's position comes from the
					// launching intent (-1 if absent), so the caller knows which action succeeded
					// on which row.
					setResult(buttontype, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
					finish();
				} else {
					Toast.makeText(VehicleTaskDetailActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
