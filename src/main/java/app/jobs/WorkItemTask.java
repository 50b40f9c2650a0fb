/*
 * Implements O6.a() to finish one JobWorkItem. It then queues a ConfigJobRunnable for the same
 * service and parameters on the sn taken from the service's OooO0o field.
 */
package app.jobs;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;

import com.yandex.metrica.ConfigurationJobService;
import com.yandex.metrica.impl.ob.O6;
import com.yandex.metrica.impl.ob.rn;
import com.yandex.metrica.impl.ob.sn;

public final class WorkItemTask implements O6 {
    public final JobParameters parameters;
    public final JobWorkItem workItem;

    public final ConfigurationJobService service;

    public WorkItemTask(ConfigurationJobService configurationJobService, JobParameters parameters, JobWorkItem workItem) {
        this.service = configurationJobService;
        this.parameters = parameters;
        this.workItem = workItem;
    }

    @Override
    public final void a() {
        ConfigJobRunnable runnable2;
        try {
            // The work item is completed before the follow-up runnable is queued; if completeWork
            // throws, the catch below skips the scheduling entirely.
            this.parameters.completeWork(this.workItem);
            ConfigurationJobService configurationJobService = this.service;
            JobParameters parameters = this.parameters;
            sn settings = configurationJobService.OooO0o.a();
            // The sn is cast to rn to call execute. A failing cast, like any Throwable in this
            // block, is swallowed, so a() never throws.
            runnable2 = new ConfigJobRunnable(configurationJobService, parameters);
            ((rn) settings).execute(runnable2);
        } catch (Throwable unused) {
        }
    }
}
