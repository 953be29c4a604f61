// Stand-in for Firebase JobDispatcher's driver, which schedules through Google Play services on a
// device: this one starts the job's service at once through the Context.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        context.startService(new Intent(JobService.ACTION_EXECUTE)
                .setClass(context, job.service)
                .putExtra(JobService.EXTRA_TAG, job.tag));
    }
}
