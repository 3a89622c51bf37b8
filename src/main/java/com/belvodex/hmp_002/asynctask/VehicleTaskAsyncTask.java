/*
 * Background task that picks one vehicle-task service call by a numeric flag and passes the result
 * to the subclass's myonPostExecute. onPreExecute shows the shared wait layer with searching or
 * uploading text, doInBackground switches on the flag to call the matching VehicleTaskService
 * method, and onPostExecute closes the layer before handing on the result. Each constructor stores
 * one payload in its own field, so the flag and the constructor chosen must match: flags 1 and 2
 * need the search entity, 3 and 7 the save entity, 4 the feedback entity, and 5 the Object
 * overload holding a detail-search entity.
 */
package com.belvodex.hmp_002.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_002.vo.entity.SaveVehicleTaskEntity;
import com.belvodex.hmp_002.vo.entity.SaveVehicleTaskFeedbackEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskDetailsearchEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskSearchinfoEntity;

public abstract class VehicleTaskAsyncTask extends AsyncTask<Void, Void, Object> {
	private WaitLayer waitLayer;
	private VehicleTaskService taskService;
	Context context;
	private int FLAG = 1;// 1 已接任务，2 已完成任务，3 上传整车状态和流程，4 上传整车一键反馈，5 获取装配线内容，7 保存整车完成
	private VehicleTaskSearchinfoEntity searchinfo;
	private SaveVehicleTaskEntity saveVehicleTask;
	private SaveVehicleTaskFeedbackEntity saveVehicleTaskFeedback;
	private Object myobject;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		   // waitLayer is dereferenced here, so it must not be null for flags 1 to 5 and 7; other
		   // flags show nothing.
		   switch (FLAG) {
		case 1:
			this.waitLayer.show(context.getResources().getString(R.string.searching));
			break;
		case 2:
			this.waitLayer.show(context.getResources().getString(R.string.searching));
			break;
		case 3:
			this.waitLayer.show(context.getResources().getString(R.string.uploading));
			break;
			case 4:
				this.waitLayer.show(context.getResources().getString(R.string.uploading));
				break;
		case 5:
			this.waitLayer.show(context.getResources().getString(R.string.searching));
			break;
			case 7:
				this.waitLayer.show(context.getResources().getString(R.string.uploading));
				break;
		default:
			break;
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
		Object temp = new Object();
		// A flag with no case returns the plain Object created above, so myonPostExecute must
		// tolerate a result that is not a service reply.
		switch (FLAG) {
		case 1:
			temp = getVehicleTaskready();
			break;
		case 2:
			temp = getVehicleTaskfinish();
			break;
		case 3:
			temp = saveVehicleTasksubmit();
			break;
			case 4:
				temp = SaveVehicleFeedback();
				break;
		case 5:
			temp = GetAssemblyLineContent();
			break;
			case 7:
				temp = SaveVehicleComplete();
				break;
		default:
			break;
		}
		return temp;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// closeDialog runs for every flag, including those for which nothing was shown, and always
		// before myonPostExecute.
		this.waitLayer.closeDialog();
		myonPostExecute(result);
	}
	
	/**
	 * With this overload no payload field is set, so the service methods receive null for
	 * whichever flag is used.
	 */
	public VehicleTaskAsyncTask(int flag, WaitLayer waitLayer, Context context) {
		this.waitLayer = waitLayer;
		FLAG = flag;
		this.context = context;
		taskService = new VehicleTaskService(context);
	}
	public VehicleTaskAsyncTask(int flag, WaitLayer waitLayer, Context context,SaveVehicleTaskEntity svTaskEntity) {
		this.waitLayer = waitLayer;
		FLAG = flag;
		this.context = context;
		taskService = new VehicleTaskService(context);
		saveVehicleTask=svTaskEntity;
	}

	public VehicleTaskAsyncTask(int flag, WaitLayer waitLayer, Context context,SaveVehicleTaskFeedbackEntity svTaskFeedbackEntity) {
		this.waitLayer = waitLayer;
		FLAG = flag;
		this.context = context;
		taskService = new VehicleTaskService(context);
		saveVehicleTaskFeedback=svTaskFeedbackEntity;
	}
	public VehicleTaskAsyncTask(int flag, WaitLayer waitLayer, Context context,VehicleTaskSearchinfoEntity infoEntity) {
		this.waitLayer = waitLayer;
		FLAG = flag;
		this.context = context;
		taskService = new VehicleTaskService(context);
		searchinfo=infoEntity;
	}
	/**
	 * Only flag 5 reads myobject, casting it to VehicleTaskDetailsearchEntity, so any other type
	 * passed here fails in the background with that flag.
	 */
	public VehicleTaskAsyncTask(int flag, WaitLayer waitLayer, Context context,Object vdentitry) {
		this.waitLayer = waitLayer;
		FLAG = flag;
		this.context = context;
		taskService = new VehicleTaskService(context);
		this.myobject=vdentitry;
	}
	public abstract void myonPostExecute(Object result);

	private Object getVehicleTaskready() {
		return taskService.GetAssemblyLineList(searchinfo);
	}

	private Object saveVehicleTasksubmit() {
		return taskService.SaveVehicleDailyTask(saveVehicleTask);
	}

	/**
	 * Flags 1 and 2 make the same call with the same search entity; any difference between ready
	 * and finished tasks must be carried in searchinfo.
	 */
	private Object getVehicleTaskfinish() {

		return taskService.GetAssemblyLineList(searchinfo);
	}
	private Object SaveVehicleFeedback() {

		return taskService.SaveVehicleFeedback(saveVehicleTaskFeedback);
	}

	private Object GetAssemblyLineContent(){
		VehicleTaskDetailsearchEntity vde=(VehicleTaskDetailsearchEntity)myobject;
		return taskService.GetAssemblyLineContent(vde);
	}
	/**
	 * Flag 7 reuses the SaveVehicleTaskEntity given to the same constructor as flag 3, but sends
	 * it to the completion call.
	 */
	private Object SaveVehicleComplete() {
		return taskService.SaveVehicleComplete(saveVehicleTask);
	}

}
