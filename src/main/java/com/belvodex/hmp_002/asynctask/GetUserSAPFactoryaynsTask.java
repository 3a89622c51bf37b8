/*
 * Runs the SAP call of VehicleTaskService on a background thread and returns its result. The class
 * does nothing with the result itself; callers receive it through an onPostExecute override or
 * AsyncTask.get().
 */
package com.belvodex.hmp_002.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_002.service.OutputEntity;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

public class GetUserSAPFactoryaynsTask extends AsyncTask<String, Void, BaseInputEntity<OutputEntity>> {

    public GetUserSAPFactoryaynsTask(Context context){
        this.context=context;
        taskService = new VehicleTaskService(context);
    }

    private Context context;
    private VehicleTaskService taskService;

    @Override
    protected BaseInputEntity<OutputEntity> doInBackground(String... params) {
        return taskService.SAPcall();
    }
}
