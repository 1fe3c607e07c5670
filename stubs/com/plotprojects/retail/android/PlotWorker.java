// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.PlotWorker
// (the SDK is not served): a WorkManager job that fires the plugin's work trigger.
package com.plotprojects.retail.android;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** Sends "com.plotprojects.work-trigger" with the job's "work-name" to the plugin's receiver. */
public class PlotWorker extends Worker {
    public PlotWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Intent intent = new Intent("com.plotprojects.work-trigger", null, context, PlotBroadcastHandler.class);
        intent.putExtra("extra-work-name", getInputData().getString("work-name"));
        context.sendBroadcast(intent);
        return Result.success();
    }
}
